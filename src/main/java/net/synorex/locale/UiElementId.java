/*
 * Names every view the mini client looks up. Because the ids are ordinals, inserting or reordering
 * constants changes the ids.
 */
package net.synorex.locale;

/**
 * The ids of the views that MiniClientViewFactory builds: each view's id is its constant's ordinal().
 */
public enum UiElementId {
	gt_mini_client_loadingText,
	gt_mini_client_statusText,
	gt_mini_client_statusTextDebug,
	gt_mini_client_versionText,
	gt_mini_client_progressbar,
	gt_mini_client_loadingImage,
	gt_mini_client_yesno_yes,
	gt_mini_client_yesno_no,
	gt_mini_client_yesno_msg,
	/**
	 * Used by LoadingDialog's layout, not by the loading screen.
	 */
	loadingText,
	gt_web_view,
	gt_web_view_close,
	prompt_message_text,
	prompt_input_field
}
