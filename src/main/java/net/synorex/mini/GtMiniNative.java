package net.synorex.mini;

import java.util.Locale;

class GtMiniNative {
	static{
		System.loadLibrary("Cry");
	}
	
	private static GtMiniActivity activity=null;

	static void destroyClient(){
		cpp_miniclient_destroy();
		activity=null;
	}
	
	static void initClient(GtMiniActivity activity){
		GtMiniNative.activity=activity;
		
		String cacheDir=GtMiniNative.activity.getFilesDir().getAbsolutePath();
		String internalCacheDir=GtMiniNative.activity.getCacheDir().getAbsolutePath();
		String externalCacheDir=null;
		try{externalCacheDir=GtMiniNative.activity.getExternalFilesDir(null).getAbsolutePath();}catch(Exception e){externalCacheDir="";}
		String externalInternalCacheDir=null;
		try{externalInternalCacheDir=GtMiniNative.activity.getExternalCacheDir().getAbsolutePath();}catch(Exception e){externalInternalCacheDir="";}
		String apkPath=GtMiniNative.activity.getPackageResourcePath();
		String packName=GtMiniNative.activity.getPackageName();
		String language=Locale.getDefault().getISO3Language();

		cpp_miniclient_init(cacheDir, externalCacheDir, internalCacheDir, externalInternalCacheDir, apkPath, packName, language);
	}
	
	static void startClient(boolean wifiAllowed) {
		cpp_miniclient_start(wifiAllowed);
	}

	public static native void cpp_miniclient_init(String cacheDir, String externalCacheDir, String internalCacheDir, String externalInternalCacheDir, String apkPath, String packName, String language);
	public static native void cpp_miniclient_destroy();
	public static native void cpp_miniclient_start(boolean wifiAllowed);
	
	public static void callback_downloadStatus(final int status, final String connectionName, final String threadName, final String apkName, final float progress) {
		final GtMiniActivity activity=GtMiniNative.activity;
		if(activity==null){
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.showStatus(status, connectionName, threadName, apkName, progress);
			}
		});
	}
}
