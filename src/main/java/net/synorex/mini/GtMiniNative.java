/*
 * JNI bridge to the native download client in libCry. It passes device paths and language to
 * native init, starts or destroys the client, and routes native status reports to the registered
 * GtMiniActivity on its UI thread.
 */
package net.synorex.mini;

import java.util.Locale;

class GtMiniNative {
	static{
		System.loadLibrary("Cry");
	}
	
	/**
	 * Set by initClient and cleared by destroyClient; callbacks are dropped while it is null.
	 */
	private static GtMiniActivity activity=null;

	static void destroyClient(){
		cpp_miniclient_destroy();
		activity=null;
	}
	
	static void initClient(GtMiniActivity activity){
		GtMiniNative.activity=activity;
		
		String cacheDir=activity.getFilesDir().getAbsolutePath();
		String internalCacheDir=activity.getCacheDir().getAbsolutePath();
		String externalCacheDir=null;
		// The external directories may be null when external storage is unavailable; any failure
		// passes an empty string instead.
		try{externalCacheDir=activity.getExternalFilesDir(null).getAbsolutePath();}catch(Exception e){externalCacheDir="";}
		String externalInternalCacheDir=null;
		try{externalInternalCacheDir=activity.getExternalCacheDir().getAbsolutePath();}catch(Exception e){externalInternalCacheDir="";}
		String apkPath=activity.getPackageResourcePath();
		String packName=activity.getPackageName();
		// A three-letter ISO 639 code, such as eng.
		String language=Locale.getDefault().getISO3Language();

		cpp_miniclient_init(cacheDir, externalCacheDir, internalCacheDir, externalInternalCacheDir, apkPath, packName, language);
	}
	
	static void startClient(boolean notOnWifi) {
		cpp_miniclient_start(notOnWifi);
	}

	public static native void cpp_miniclient_init(String cacheDir, String externalCacheDir, String internalCacheDir, String externalInternalCacheDir, String apkPath, String packName, String language);
	public static native void cpp_miniclient_destroy();
	public static native void cpp_miniclient_start(boolean notOnWifi);
	
	public static void callback_downloadStatus(final int status, final String message, final String updateUrl, final String baseVersion, final float progress) {
		// Copies the field once so a concurrent destroyClient cannot null it between the check and
		// the posted run.
		final GtMiniActivity activity=GtMiniNative.activity;
		if(activity==null){
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.showStatus(status, message, updateUrl, baseVersion, progress);
			}
		});
	}
}
