/*
 * Runs the app under Robolectric in the order a device would: the launcher, its permission prompt,
 * its yes/no dialog, and then the activity the launcher starts. After each user action the test
 * drains the queued background tasks and the main looper, so callbacks and posted work run before
 * a screen is printed or read. It then plays the game's side by sending a battery broadcast and by
 * building the SDK platform through reflection to send an open_url message. Each screen is printed
 * by looking up every UiElementId ordinal as a view id.
 */
package net.synorex.mini;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrevia.itf.ICommonSDKPlatform;

import java.lang.reflect.Constructor;
import java.util.Arrays;

import net.synorex.locale.UiElementId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as Android would and plays the user and the game's scripts, printing each
 * screen: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// AsyncTasks queue on this paused executor instead of running at once, so background work
		// happens only when runAll is called.
		PausedExecutorService background=new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		Application app=RuntimeEnvironment.getApplication();

		// Resolves the manifest's launcher activity; getLaunchIntentForPackage returns null when
		// there is none.
		Intent launch=app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity launcher=Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		background.runAll();
		// Runs what the background tasks posted back to the main thread, such as onPostExecute.
		ShadowLooper.idleMainLooper();
		print("Launcher", launcher);

		// Assumes the launcher has already asked for permissions; with no request recorded this is
		// null.
		String[] asked=shadowOf(launcher).getLastRequestedPermission().requestedPermissions;
		System.out.println("Permission prompt: "+Arrays.toString(asked)+" -> the user allows all");
		// Granting in the shadow makes later permission checks pass, but the result callback still
		// has to be called by hand with the recorded request code.
		shadowOf(app).grantPermissions(asked);
		int[] granted=new int[asked.length];
		Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
		launcher.onRequestPermissionsResult(shadowOf(launcher).getLastRequestedPermission().requestCode, asked, granted);
		ShadowLooper.idleMainLooper();
		print("Launcher", launcher);

		Dialog prompt=ShadowDialog.getLatestDialog();
		print("Dialog", prompt.getWindow().getDecorView());
		System.out.println("The user presses Continue");
		// View ids are UiElementId ordinals, the same ids that print looks up.
		prompt.findViewById(UiElementId.gt_mini_client_yesno_yes.ordinal()).performClick();
		ShadowLooper.idleMainLooper();
		print("Launcher", launcher);

		// Robolectric only records startActivity, so the started activity is built and set up here
		// from the recorded intent.
		Intent started=shadowOf(launcher).getNextStartedActivity();
		System.out.println("Started: "+started.getComponent().getClassName());
		Activity game=Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
		// Level 42 on a scale of 100 is the battery state that get_battery_level reads back at the
		// end.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100));
		// The broadcast is queued on the main looper and reaches registered receivers only when
		// the looper idles.
		ShadowLooper.idleMainLooper();

		// The game's scripts create the SDK platform through JNI, which ignores Java access.
		Constructor<?> platformConstructor=Class.forName("com.calrevia.itf.ACommonSDKPlatform").getDeclaredConstructor(android.content.Context.class);
		platformConstructor.setAccessible(true);
		ICommonSDKPlatform platform=(ICommonSDKPlatform)platformConstructor.newInstance(game);
		platform.SendGameExtData("open_url", "{\"url\":\"https://example.com/notice\"}");
		ShadowLooper.idleMainLooper();
		// Assumes the newest dialog is the one that open_url opened.
		WebView webView=(WebView)ShadowDialog.getLatestDialog().findViewById(UiElementId.gt_web_view.ordinal());
		System.out.println("Web dialog loads: "+shadowOf(webView).getLastLoadedUrl());
		System.out.println("Battery level: "+platform.GetSDKConfig("get_battery_level", ""));
	}

	private static void print(String screen, Activity activity){
		print(screen, activity.getWindow().getDecorView());
	}

	/**
	 * Visits every UiElementId and skips ids that are missing, GONE or INVISIBLE. Views that are
	 * none of the three handled types are left out. Buttons are TextViews, so they print their
	 * label.
	 */
	private static void print(String screen, View root){
		StringBuilder shown=new StringBuilder("== "+screen+" ==");
		for(UiElementId id:UiElementId.values()){
			View view=root.findViewById(id.ordinal());
			if(view==null||view.getVisibility()!=View.VISIBLE){
				continue;
			}
			if(view instanceof TextView){
				shown.append("\n  ").append(id).append(": ").append(((TextView)view).getText());
			}else if(view instanceof ProgressBar){
				// Appends % to the raw progress value, which reads as a percentage only when the
				// bar's max is 100.
				shown.append("\n  ").append(id).append(": ").append(((ProgressBar)view).getProgress()).append("%");
			}else if(view instanceof android.widget.ImageView){
				shown.append("\n  ").append(id).append(": ").append(((android.widget.ImageView)view).getDrawable()!=null?"background shown":"no image");
			}
		}
		System.out.println(shown);
	}
}
