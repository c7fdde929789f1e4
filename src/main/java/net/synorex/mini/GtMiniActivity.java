/*
 * A launch screen that obtains runtime permissions, then runs a native downloader and shows its
 * progress until it hands over to MainActivity. onCreate builds the loading view and calls
 * checkPermissions, which either requests missing permissions or goes straight to startMiniClient.
 * onRequestPermissionsResult resumes that path or offers the settings dialog. GtMiniNative
 * delivers status callbacks on the UI thread to showStatus, which updates the text and progress
 * bar or shows a YesNoDialog whose buttons restart the native client.
 */
package net.synorex.mini;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Set;
import java.util.TreeSet;

import net.dragonnest.MainActivity;
import net.synorex.dialog.DialogCallbacks;
import net.synorex.dialog.NetworkState;
import net.synorex.dialog.YesNoDialog;
import net.synorex.locale.LocaleStrings;
import net.synorex.locale.MiniClientViewFactory;
import net.synorex.locale.UiElementId;
import net.synorex.pub.GtPublic;

public class GtMiniActivity extends Activity{
	ProgressBar progressBar=null;
	TextView loadingText=null;
	TextView statusText=null;
	TextView statusTextDebug=null;
	TextView versionText=null;
	ImageView loadingImage=null;
	
	/**
	 * Request code that onRequestPermissionsResult matches; replies carrying any other code are
	 * ignored.
	 */
	int permissionRequestCode=20011992;
	
	void checkPermissions(){
		boolean callMiniClient=true;
		// Below API 23 permissions are granted at install time, so the client starts at once.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			try {
				PackageManager pm=getPackageManager();
				PackageInfo pi=pm.getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
				
				// Checks every permission the manifest requests; the TreeSet drops duplicates
				// before the request.
				if(pi.requestedPermissions!=null){
					Set<String> missingPermissions=new TreeSet<String>();
					for(String permission:pi.requestedPermissions){
						if(ContextCompat.checkSelfPermission(this, permission)!=PackageManager.PERMISSION_GRANTED){
							missingPermissions.add(permission);
						}
					}
					
					// When any permission is missing, the start is deferred to
					// onRequestPermissionsResult. If an exception occurs earlier, callMiniClient
					// stays true and the client starts anyway.
					if(missingPermissions.size()>0){
						callMiniClient=false;
						ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[0]), permissionRequestCode);
					}					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(callMiniClient){
			startMiniClient();
		}
	}
	
	/**
	 * Dispatches native status codes: 0 hands over to MainActivity, 1, 5 and 6 show a retry
	 * dialog, 2 updates progress, 3 asks continue or retry, 4 opens a URL and 7 sets the version.
	 * Each retry calls startClient again with whether the device is off Wi-Fi.
	 */
	void showStatus(int status, String message, String updateUrl, String baseVersion, float progress){
		switch(status){
		case 0:
			// download finished, start the game
			launchMain();
			break;
		case 1:{
			// download failed, offer a retry
			updateProgress(LocaleStrings.getInstance().updateFailedTitle(), "", "", -1.0f);
			YesNoDialog yesNoDialog=new YesNoDialog(GtMiniActivity.this, new DialogCallbacks.ConfirmCallback() {
				
				@Override
				public boolean check() {
					GtMiniNative.startClient(NetworkState.getNetworkType(GtMiniActivity.this)!=NetworkState.NETWORK_WIFI);
					return true;
				}
				
				@Override
				public boolean cancelled() {
					return true;
				}
			});
			yesNoDialog.setButtonTexts(LocaleStrings.getInstance().retryLabel(), null);
			yesNoDialog.setMessage(LocaleStrings.getInstance().updateFailedMessage());
			yesNoDialog.show();
			}break;
		case 2:{
			// Here updateUrl and baseVersion are displayed as the status and debug lines.
			updateProgress(message,updateUrl,baseVersion,progress);
			}break;
		case 3:{
			YesNoDialog yesNoDialog=new YesNoDialog(GtMiniActivity.this, new DialogCallbacks.ConfirmCallback() {
				
				@Override
				public boolean check() {
					// Continue always passes false, while Retry passes the real off-Wi-Fi state.
					GtMiniNative.startClient(false);
					return true;
				}
				
				@Override
				public boolean cancelled() {
					GtMiniNative.startClient(NetworkState.getNetworkType(GtMiniActivity.this)!=NetworkState.NETWORK_WIFI);
					return true;
				}
			});
			yesNoDialog.setMessage(message);
			yesNoDialog.setButtonTexts(LocaleStrings.getInstance().continueLabel(), LocaleStrings.getInstance().retryLabel());
			
			yesNoDialog.show();
			}break;
		case 4:{
			// opens the given url in a browser
			final String url=updateUrl;
			YesNoDialog yesNoDialog=new YesNoDialog(GtMiniActivity.this, new DialogCallbacks.ConfirmCallback() {
				
				@Override
				public boolean check() {
					Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
					startActivity(i);
					// Returning false keeps the dialog showing after the browser opens, and
					// because the no button is hidden the dialog stays up.
					return false;
				}
				
				@Override
				public boolean cancelled() {
					return true;
				}
			});
			yesNoDialog.setMessage(message);
			yesNoDialog.setButtonTexts(LocaleStrings.getInstance().confirmButtonText(), null);
			yesNoDialog.show();
			}break;
		case 5:{
			// Clears all three text lines and hides the progress bar (progress -1) before showing
			// the retry dialog.
			updateProgress("", "", "", -1.0f);
			YesNoDialog yesNoDialog=new YesNoDialog(GtMiniActivity.this, new DialogCallbacks.ConfirmCallback() {
				
				@Override
				public boolean check() {
					GtMiniNative.startClient(NetworkState.getNetworkType(GtMiniActivity.this)!=NetworkState.NETWORK_WIFI);
					return true;
				}
				
				@Override
				public boolean cancelled() {
					return true;
				}
			});
			yesNoDialog.setMessage(message);
			yesNoDialog.setButtonTexts(LocaleStrings.getInstance().retryLabel(), null);
			yesNoDialog.show();
			}break;
		case 6:{
			// download failed with an error message
			updateProgress(LocaleStrings.getInstance().updateFailedTitle(), "", "", -1.0f);
			// The native message is formatted into the localized error template with
			// String.format.
			String errorMsg=String.format(LocaleStrings.getInstance().updateFailedErrorFormat(), message);
			YesNoDialog yesNoDialog=new YesNoDialog(this, new DialogCallbacks.ConfirmCallback() {
				
				@Override
				public boolean check() {
					GtMiniNative.startClient(NetworkState.getNetworkType(GtMiniActivity.this)!=NetworkState.NETWORK_WIFI);
					return true;
				}
				
				@Override
				public boolean cancelled() {
					return true;
				}
			});
			yesNoDialog.setMessage(errorMsg);
			yesNoDialog.setButtonTexts(LocaleStrings.getInstance().retryLabel(), null);
			yesNoDialog.show();
			
			}break;
		case 7:{
			setVersionText(message);
			}break;
		}
	}
	
	void updateProgress(String loadingText, String statusText, String statusTextDebug, float progress){
		this.loadingText.setText(loadingText);
		this.statusText.setText(statusText);
		this.statusTextDebug.setText(statusTextDebug);
		
		// Any negative progress hides the bar; otherwise the value is truncated, so 42.7f shows as
		// 42.
		if(progress<0.0f){
			this.progressBar.setVisibility(View.INVISIBLE);
		}else{
			this.progressBar.setVisibility(View.VISIBLE);
			this.progressBar.setProgress((int)progress);
		}
	}
	
	/**
	 * Billing is the only permission whose denial does not block startup.
	 */
	boolean isBillingPermission(String s){
		switch(s){
		case "com.android.vending.BILLING":return true;
		}
		return false;
	}
	
	void showSettingsDialog(){
		YesNoDialog yesNoDialog=new YesNoDialog(this, new DialogCallbacks.ConfirmCallback() {
			
			@Override
			public boolean check() {
				Intent intent=null;
				String packageName=getPackageName();
				// ACTION_APPLICATION_DETAILS_SETTINGS exists from API 9; older devices open the
				// Settings app's details screen by class name.
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD){
					Uri uri=Uri.parse("package:"+packageName);
					intent=new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
				}else{
					intent=new Intent(Intent.ACTION_VIEW);
					intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
					intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
					intent.putExtra("pkg", packageName);
				}
				startActivity(intent);
				
				// Returns false so the dialog stays behind the settings screen; Check again runs
				// checkPermissions again.
				return false;
			}
			
			@Override
			public boolean cancelled() {
				checkPermissions();
				return true;
			}
		});
		yesNoDialog.setButtonTexts(LocaleStrings.getInstance().appSettingButtonText(), LocaleStrings.getInstance().checkAgainButtonText());
		yesNoDialog.setMessage(LocaleStrings.getInstance().permissionDeniedMessage());
		yesNoDialog.show();
	}
	
	void setVersionText(String version){
		this.versionText.setText(version);
	}
	
	void startMiniClient(){
		// initClient must run before startClient: it hands the native side its storage paths,
		// package and language and lets callbacks reach this activity.
		this.loadingText.setText(LocaleStrings.getInstance().checkingPermissionMessage());
		GtMiniNative.initClient(this);
		GtMiniNative.startClient(NetworkState.getNetworkType(this)!=NetworkState.NETWORK_WIFI);
	}
	
	void launchMain(){
		// The native client is destroyed first, which also stops GtMiniNative forwarding callbacks
		// to this activity.
		GtMiniNative.destroyClient();

		Intent intent = new Intent(getApplicationContext(),MainActivity.class);
        startActivity(intent);
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		GtPublic.getInstance().init(this);
		
		// requestWindowFeature has to come before setContentView, or Android throws.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		setContentView(new MiniClientViewFactory(this).createLoadingView());
		
		loadingText=(TextView)findViewById(UiElementId.gt_mini_client_loadingText.ordinal());
		statusText=(TextView)findViewById(UiElementId.gt_mini_client_statusText.ordinal());
		versionText=(TextView)findViewById(UiElementId.gt_mini_client_versionText.ordinal());
		statusTextDebug=(TextView)findViewById(UiElementId.gt_mini_client_statusTextDebug.ordinal());
		progressBar=(ProgressBar)findViewById(UiElementId.gt_mini_client_progressbar.ordinal());
		loadingImage=(ImageView)findViewById(UiElementId.gt_mini_client_loadingImage.ordinal());
				
		progressBar.setProgress(0);
		loadingText.setText(LocaleStrings.getInstance().startingMessage());
		statusText.setText("");
		versionText.setText("");
		statusTextDebug.setText("");
		
		// The background image loads off the UI thread while permissions are being checked.
		new BackgroundImageTask().execute(this);
		
		checkPermissions();
	}
	
	/**
	 * Decodes assets/bg.png on a worker thread and sets it on loadingImage only if the activity is
	 * still alive.
	 */
	private class BackgroundImageTask extends AsyncTask<GtMiniActivity, Void, Void>{
		Bitmap background=null;
		GtMiniActivity activity=null;
		
		@Override
		protected Void doInBackground(GtMiniActivity... activities) {
			activity=activities[0];
			try {
				InputStream stream=activity.getAssets().open("bg.png");
				background=BitmapFactory.decodeStream(stream);
				stream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(background!=null){
				// A late result must not touch a finishing or destroyed activity; isDestroyed
				// exists only from API 17.
				if(activity.isFinishing()){
					return;
				}
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
					if(activity.isDestroyed()){
						return;
					}
				}
				activity.loadingImage.setImageBitmap(background);
			}
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		if(requestCode==permissionRequestCode){
			boolean notComplete=false;
			// Only the grants in this reply are checked; for example, billing denied with
			// everything else granted still starts the client.
			for(int i=0;i<grantResults.length;i++){
				if(grantResults[i]!=PackageManager.PERMISSION_GRANTED){
					if(!isBillingPermission(permissions[i])){
						notComplete=true;
					}
				}
			}
			if(notComplete){
				showSettingsDialog();
			}else{
				startMiniClient();
			}
		}
	}
}
