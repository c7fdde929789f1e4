/*
 * Every text is a fixed English string returned by a method of one shared instance, so callers ask
 * getInstance() for each text rather than keep their own copies.
 */
package net.synorex.locale;

/**
 * The texts that the mini client and its dialogs show.
 */
public class LocaleStrings {
	private static LocaleStrings instance=null;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static LocaleStrings getInstance(){
		if(instance==null){
			instance=new LocaleStrings();
		}
		return instance;
	}

	public String startingMessage(){ return "Starting..."; }

	public String checkingPermissionMessage(){ return "Checking permissions..."; }

	public String updateFailedTitle(){ return "Update failed"; }

	public String updateFailedMessage(){ return "The update could not be downloaded. Please check your connection and try again."; }

	/** One %s: the error that the updater reported. */
	public String updateFailedErrorFormat(){ return "The update failed with an error:\n%s"; }

	/**
	 * Retry and Continue label the buttons of the not-on-Wi-Fi prompt; Retry is also the only
	 * button after a failed update.
	 */
	public String retryLabel(){ return "Retry"; }

	public String continueLabel(){ return "Continue"; }

	public String confirmButtonText(){ return "OK"; }

	public String appSettingButtonText(){ return "App settings"; }

	public String checkAgainButtonText(){ return "Check again"; }

	/**
	 * Shown together with the app settings and check again buttons when a permission is refused.
	 */
	public String permissionDeniedMessage(){ return "The game needs all of the permissions it asked for. Please allow them in the app's settings, then check again."; }

	/**
	 * Titles of the dialogs for a page's JavaScript alert, confirm and prompt.
	 */
	public String jsAlertTitle(){ return "Alert"; }

	public String jsConfirmTitle(){ return "Confirm"; }

	public String jsPromptTitle(){ return "Prompt"; }

	/**
	 * Text of the spinner dialog shown while a web page loads.
	 */
	public String downloadingMessage(){ return "Loading..."; }

	public String closeButtonText(){ return "Close"; }
}
