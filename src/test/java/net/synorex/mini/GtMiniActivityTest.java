/*
 * Runs GtMiniActivity, the launcher activity, under Robolectric through its whole start-up: the
 * loading screen, the permission request, the not-on-Wi-Fi prompt, the update reports sent through
 * GtMiniNative.callback_downloadStatus, and the hand-off to MainActivity. A PausedExecutorService
 * replaces the AsyncTask executor, so background work such as loading the background image runs
 * only when runAll() is called. The network type and the granted permissions are set before each
 * activity is built, because the activity checks both during setup().
 */
package net.synorex.mini;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.dragonnest.MainActivity;
import net.synorex.locale.LocaleStrings;
import net.synorex.locale.UiElementId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GtMiniActivityTest {
	/**
	 * Every permission the client asks for; tests grant all of them to get past the permission
	 * step.
	 */
	private static final String[] ALL={Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
			Manifest.permission.READ_PHONE_STATE, "com.android.vending.BILLING"};

	/**
	 * Expected texts come from the same shared LocaleStrings that the client uses, so changing a
	 * wording does not break the tests.
	 */
	private final LocaleStrings strings=LocaleStrings.getInstance();
	private Application app;
	private PausedExecutorService background;

	@Before
	public void setUp(){
		app=RuntimeEnvironment.getApplication();
		background=new PausedExecutorService();
		// Must run before any activity is built, so that its AsyncTasks queue here instead of
		// running.
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	@Test
	public void launcherShowsLoadingScreenWithBackground() throws Exception {
		Intent launch=app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The manifest's launcher entry must be GtMiniActivity.
		assertEquals(GtMiniActivity.class.getName(), launch.getComponent().getClassName());
		GtMiniActivity activity=Robolectric.buildActivity(GtMiniActivity.class, launch).setup().get();

		assertEquals(strings.startingMessage(), text(activity, UiElementId.gt_mini_client_loadingText));
		// Status and version texts start empty, before any update report arrives.
		assertEquals("", text(activity, UiElementId.gt_mini_client_statusText));
		assertEquals("", text(activity, UiElementId.gt_mini_client_versionText));
		ProgressBar progress=activity.findViewById(UiElementId.gt_mini_client_progressbar.ordinal());
		assertEquals(0, progress.getProgress());
		assertEquals(100, progress.getMax());
		ImageView image=activity.findViewById(UiElementId.gt_mini_client_loadingImage.ordinal());
		// The image loads in the background, so there is no drawable before runAll().
		assertNull(image.getDrawable());
		// runAll() runs the queued background work, and idling the main looper then delivers its
		// result to the view.
		background.runAll();
		ShadowLooper.idleMainLooper();
		assertNotNull("bg.png shows", image.getDrawable());
	}

	@Test
	public void requestsOnlyTheMissingPermissions(){
		// Only INTERNET is granted, so the other three are requested, in the same order as ALL.
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
		GtMiniActivity activity=Robolectric.buildActivity(GtMiniActivity.class).setup().get();

		assertArrayEquals(new String[]{Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE, "com.android.vending.BILLING"},
				shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		assertEquals(strings.startingMessage(), text(activity, UiElementId.gt_mini_client_loadingText));
		// Nothing is decided until onRequestPermissionsResult arrives.
		assertNull("the client waits for the answer", ShadowDialog.getLatestDialog());
	}

	@Test
	public void refusedPermissionBringsSettingsDialog(){
		GtMiniActivity activity=Robolectric.buildActivity(GtMiniActivity.class).setup().get();
		// Refusing READ_PHONE_STATE must bring up the settings dialog.
		answer(activity, Manifest.permission.READ_PHONE_STATE);

		Dialog dialog=ShadowDialog.getLatestDialog();
		assertEquals(strings.permissionDeniedMessage(), text(dialog, UiElementId.gt_mini_client_yesno_msg));
		assertEquals(strings.appSettingButtonText(), text(dialog, UiElementId.gt_mini_client_yesno_yes));
		assertEquals(strings.checkAgainButtonText(), text(dialog, UiElementId.gt_mini_client_yesno_no));

		// App settings opens this app's details page and leaves the dialog open, so the user can
		// check again on return.
		click(dialog, UiElementId.gt_mini_client_yesno_yes);
		Intent settings=shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals(Uri.parse("package:"+app.getPackageName()), settings.getData());
		assertTrue("the dialog stays for Check again", dialog.isShowing());

		// Grants everything and switches to Wi-Fi, as if the user had fixed both; Check again then
		// closes the dialog and the client goes straight on to MainActivity.
		setWifi();
		shadowOf(app).grantPermissions(ALL);
		click(dialog, UiElementId.gt_mini_client_yesno_no);
		assertFalse(dialog.isShowing());
		assertStartedMain(activity);
	}

	@Test
	public void onlyBillingRefusedStillStartsTheClient(){
		setWifi();
		GtMiniActivity activity=Robolectric.buildActivity(GtMiniActivity.class).setup().get();
		// BILLING is the one permission whose refusal does not stop the client.
		answer(activity, "com.android.vending.BILLING");

		assertStartedMain(activity);
	}

	@Test
	public void onWifiTheUpdateRunsThroughToMainActivity(){
		// On Wi-Fi with every permission granted, the update runs to the end during setup()
		// without runAll(): progress reaches 100, the version text is set and no prompt is shown.
		setWifi();
		shadowOf(app).grantPermissions(ALL);
		GtMiniActivity activity=Robolectric.buildActivity(GtMiniActivity.class).setup().get();

		assertFalse(text(activity, UiElementId.gt_mini_client_versionText).isEmpty());
		assertEquals(100, ((ProgressBar)activity.findViewById(UiElementId.gt_mini_client_progressbar.ordinal())).getProgress());
		assertNull("no prompt on Wi-Fi", ShadowDialog.getLatestDialog());
		Intent main=assertStartedMain(activity);
		// The intent that was started must build a working MainActivity.
		assertNotNull(Robolectric.buildActivity(MainActivity.class, main).setup().get());

		// A report with status 2 and progress 50, sent after the hand-off to MainActivity.
		GtMiniNative.callback_downloadStatus(2, "late report", "", "", 50f);
		assertEquals("a report after the client is destroyed is dropped", 100, ((ProgressBar)activity.findViewById(UiElementId.gt_mini_client_progressbar.ordinal())).getProgress());
	}

	@Test
	public void notOnWifiAsksFirstAndRetryAsksAgain(){
		// Robolectric's default network is a mobile one, so this launch gets the not-on-Wi-Fi
		// prompt.
		shadowOf(app).grantPermissions(ALL);
		GtMiniActivity activity=Robolectric.buildActivity(GtMiniActivity.class).setup().get();

		Dialog prompt=ShadowDialog.getLatestDialog();
		assertFalse(text(prompt, UiElementId.gt_mini_client_yesno_msg).isEmpty());
		assertEquals(strings.continueLabel(), text(prompt, UiElementId.gt_mini_client_yesno_yes));
		assertEquals(strings.retryLabel(), text(prompt, UiElementId.gt_mini_client_yesno_no));

		// Retry dismisses the prompt and checks the network again; it is still mobile, so a new
		// prompt appears and nothing is started.
		click(prompt, UiElementId.gt_mini_client_yesno_no);
		Dialog again=ShadowDialog.getLatestDialog();
		assertFalse(prompt.isShowing());
		assertTrue(again!=prompt&&again.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Continue goes on over mobile data to MainActivity.
		click(again, UiElementId.gt_mini_client_yesno_yes);
		assertStartedMain(activity);
	}

	@Test
	public void failedStatusesOfferRetryThatStartsTheClientAgain(){
		// Indexed by status. Status 1 with an empty message shows the generic failure text, status
		// 5 shows the reported message as it is, and status 6 wraps the message in the error
		// format, giving "The update failed with an error:" and "Disk full" on the next line.
		String[] expected={null, strings.updateFailedMessage(), null, null, null, "Server busy",
				String.format(strings.updateFailedErrorFormat(), "Disk full")};
		String[] reported={null, "", null, null, null, "Server busy", "Disk full"};
		// Each status gets a fresh client, launched on mobile with its prompt dismissed.
		for(int status:new int[]{1, 5, 6}){
			GtMiniActivity activity=launchNotOnWifi();
			// Switched to Wi-Fi after the launch, so that Retry restarts the update without a
			// prompt and reaches MainActivity.
			setWifi();
			GtMiniNative.callback_downloadStatus(status, reported[status], "", "", 0f);

			Dialog dialog=ShadowDialog.getLatestDialog();
			assertEquals(expected[status], text(dialog, UiElementId.gt_mini_client_yesno_msg));
			assertEquals(strings.retryLabel(), text(dialog, UiElementId.gt_mini_client_yesno_yes));
			// A failure dialog has a single button: the no button is GONE.
			assertEquals(View.GONE, dialog.findViewById(UiElementId.gt_mini_client_yesno_no.ordinal()).getVisibility());
			// The progress bar is hidden but keeps its space, since it is INVISIBLE rather than
			// GONE.
			assertEquals(View.INVISIBLE, activity.findViewById(UiElementId.gt_mini_client_progressbar.ordinal()).getVisibility());

			click(dialog, UiElementId.gt_mini_client_yesno_yes);
			assertFalse(dialog.isShowing());
			assertStartedMain(activity);
		}
	}

	@Test
	public void linkStatusOpensTheBrowser(){
		GtMiniActivity activity=launchNotOnWifi();
		// Status 4 carries a message, and its third argument is a link.
		GtMiniNative.callback_downloadStatus(4, "A new version is out", "https://example.com/get", "", 0f);

		Dialog dialog=ShadowDialog.getLatestDialog();
		assertEquals("A new version is out", text(dialog, UiElementId.gt_mini_client_yesno_msg));
		assertEquals(strings.confirmButtonText(), text(dialog, UiElementId.gt_mini_client_yesno_yes));
		// OK opens the link in the browser and leaves the dialog showing.
		click(dialog, UiElementId.gt_mini_client_yesno_yes);
		Intent view=shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.com/get"), view.getData());
		assertTrue(dialog.isShowing());
	}

	private GtMiniActivity launchNotOnWifi(){
		setNetwork(ConnectivityManager.TYPE_MOBILE);
		shadowOf(app).grantPermissions(ALL);
		GtMiniActivity activity=Robolectric.buildActivity(GtMiniActivity.class).setup().get();
		// Dismisses the not-on-Wi-Fi prompt, so the next dialog a test sees is the one it
		// triggers.
		ShadowDialog.getLatestDialog().dismiss();
		return activity;
	}

	/** The user's answer to the permission prompt: all allowed but the refused one. */
	private void answer(GtMiniActivity activity, String refused){
		// Answers exactly the permissions that were asked, in the same order, so each result lines
		// up with its permission.
		String[] asked=shadowOf(activity).getLastRequestedPermission().requestedPermissions;
		int[] results=new int[asked.length];
		for(int i=0;i<asked.length;i++){
			results[i]=asked[i].equals(refused)?PackageManager.PERMISSION_DENIED:PackageManager.PERMISSION_GRANTED;
		}
		// Calls the callback directly with the request code the activity used, as the system
		// would.
		activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, results);
	}

	private Intent assertStartedMain(GtMiniActivity activity){
		// Takes the next started intent, so a second call sees only later starts.
		Intent started=shadowOf(activity).getNextStartedActivity();
		assertNotNull("MainActivity is started", started);
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		return started;
	}

	private void setWifi(){
		setNetwork(ConnectivityManager.TYPE_WIFI);
	}

	private void setNetwork(int type){
		// A connected network of the given type; getNetworkType reports Wi-Fi only for TYPE_WIFI.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	private static String text(GtMiniActivity activity, UiElementId id){
		return ((TextView)activity.findViewById(id.ordinal())).getText().toString();
	}

	private static String text(Dialog dialog, UiElementId id){
		return ((TextView)dialog.findViewById(id.ordinal())).getText().toString();
	}

	private static void click(Dialog dialog, UiElementId id){
		dialog.findViewById(id.ordinal()).performClick();
		// Each click is followed by idling, so that work posted to the main thread, such as
		// showing the next dialog, has run.
		ShadowLooper.idleMainLooper();
	}
}
