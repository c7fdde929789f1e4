/*
 * Shows a WebDialog in a Robolectric activity and calls its WebViewClient and WebChromeClient
 * directly. The tests cover the url it loads, the close button and the back key, the js-oc:
 * commands, the loading dialog during page loads, and how answers to JavaScript alerts, confirms
 * and prompts get back to the page. The listener appends "action" or "cancel" to told, so each
 * test can assert which callback ran and how often.
 */
package net.synorex.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import net.synorex.locale.LocaleStrings;
import net.synorex.locale.UiElementId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJsResult;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebDialogTest {
	private Activity activity;
	private WebDialog dialog;
	private WebView webView;
	/**
	 * Starts empty in each test; appending makes a repeated callback visible, as in
	 * "cancelcancel".
	 */
	private String told="";

	@Before
	public void showDialog(){
		activity=Robolectric.buildActivity(Activity.class).setup().get();
		dialog=new WebDialog(activity);
		dialog.setListener(new DialogCallbacks.ActionCallback() {
			@Override
			public void onAction() {
				told+="action";
			}

			@Override
			public void onCancel() {
				told+="cancel";
			}
		});
		// The url is set before show(), and the test expects it to be loaded once the dialog is
		// shown.
		dialog.setUrl("https://example.com/start");
		dialog.show();
		// Found by the UiElementId ordinal that the view factory gave the web view.
		webView=(WebView)dialog.findViewById(UiElementId.gt_web_view.ordinal());
	}

	@Test
	public void loadsItsUrlAndTheCloseButtonClosesIt(){
		assertEquals("https://example.com/start", shadowOf(webView).getLastLoadedUrl());
		// setUrl on a dialog that is already showing loads the new url at once.
		dialog.setUrl("https://example.com/next");
		assertEquals("https://example.com/next", shadowOf(webView).getLastLoadedUrl());

		// The close button counts as a cancel, not an action.
		dialog.findViewById(UiElementId.gt_web_view_close.ordinal()).performClick();
		// Idles before checking, so that any dismissal posted to the main thread has run.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertEquals("cancel", told);
	}

	@Test
	public void jsOcCommands(){
		WebViewClient client=shadowOf(webView).getWebViewClient();
		// Ordinary http(s) urls return false, so the web view loads them itself.
		assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/page"));

		// js-oc:external URL-decodes the text after the comma and opens it in another app with
		// ACTION_VIEW; the %3A, %2F, %3F and %3D escapes come back as :, /, ? and =.
		assertTrue(client.shouldOverrideUrlLoading(webView, "js-oc:external,https%3A%2F%2Fexample.com%2Fpay%3Fid%3D7"));
		Intent view=shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.com/pay?id=7"), view.getData());

		// js-oc:success is consumed but leaves the dialog open.
		assertTrue(client.shouldOverrideUrlLoading(webView, "js-oc:success"));
		assertTrue(dialog.isShowing());
		// js-oc:close is also acted on when a page starts loading, not only in
		// shouldOverrideUrlLoading. After success and close, onAction has run exactly once and
		// onCancel never.
		client.onPageStarted(webView, "js-oc:close", null);
		assertFalse(dialog.isShowing());
		assertEquals("action", told);
	}

	@Test
	public void backGoesBackWhileThereIsHistoryThenCloses(){
		// Two history entries, so the web view can go back on the first press.
		shadowOf(webView).pushEntryToHistory("https://example.com/start");
		shadowOf(webView).pushEntryToHistory("https://example.com/next");
		// While there is history, back goes back one page instead of closing the dialog.
		dialog.onBackPressed();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertTrue(dialog.isShowing());

		// After one goBack there is no page left to return to, so this press closes the dialog and
		// reports a cancel.
		dialog.onBackPressed();
		assertFalse(dialog.isShowing());
		assertEquals("cancel", told);
	}

	@Test
	public void showsLoadingWhileAPageLoads(){
		WebViewClient client=shadowOf(webView).getWebViewClient();
		// Each page start shows a LoadingDialog with the downloading text.
		client.onPageStarted(webView, "https://example.com/page", null);
		Dialog loading=ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof LoadingDialog&&loading.isShowing());
		assertEquals(LocaleStrings.getInstance().downloadingMessage(),
				((TextView)loading.findViewById(UiElementId.loadingText.ordinal())).getText().toString());

		// When the page finishes, the loading dialog is hidden; clearHistory is not called while
		// the web dialog is open.
		client.onPageFinished(webView, "https://example.com/page");
		assertFalse(loading.isShowing());
		assertFalse(shadowOf(webView).wasClearHistoryCalled());

		// Starts a second load and closes the dialog before it finishes, which covers the
		// late-finish path.
		client.onPageStarted(webView, "https://example.com/page", null);
		dialog.dismiss();
		assertFalse("closing closes the loading dialog", loading.isShowing());
		client.onPageFinished(webView, "https://example.com/page");
		assertTrue("a page that finishes after closing is cleared", shadowOf(webView).wasClearHistoryCalled());
	}

	@Test
	public void alertConfirmAndPromptHandTheAnswerBack(){
		WebChromeClient chrome=shadowOf(webView).getWebChromeClient();
		// The result receiver does nothing; each outcome is read back from the JsResult or its
		// shadow.
		JsResult alert=new JsResult(r -> {});
		// Returning true tells the web view that the client shows its own alert dialog.
		assertTrue(chrome.onJsAlert(webView, "https://example.com", "Saved", alert));
		assertEquals(LocaleStrings.getInstance().jsAlertTitle(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("Saved", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// OK on the alert confirms the result, which getResult then reports as true.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(alert.getResult());

		JsResult confirm=new JsResult(r -> {});
		chrome.onJsConfirm(webView, "https://example.com", "Delete?", confirm);
		assertEquals("Delete?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The negative button of the confirm dialog must cancel the JsResult.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(((ShadowJsResult)Shadow.extract(confirm)).wasCancelled());
		JsResult backedOut=new JsResult(r -> {});
		chrome.onJsConfirm(webView, "https://example.com", "Delete?", backedOut);
		// Backing out of the confirm dialog must also answer the page, because the page's script
		// waits until its JsResult is confirmed or cancelled.
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		ShadowLooper.idleMainLooper();
		assertTrue("back answers the page", ((ShadowJsResult)Shadow.extract(backedOut)).wasCancelled());

		JsPromptResult prompt=new JsPromptResult(r -> {});
		// "guest" is the default value and is expected to be already filled in the input field.
		chrome.onJsPrompt(webView, "https://example.com", "Your name?", "guest", prompt);
		AlertDialog shown=ShadowAlertDialog.getLatestAlertDialog();
		// The prompt puts the factory's prompt view inside an AlertDialog, and its views are found
		// by their ordinal ids.
		assertEquals("Your name?", ((TextView)shown.findViewById(UiElementId.prompt_message_text.ordinal())).getText().toString());
		EditText input=(EditText)shown.findViewById(UiElementId.prompt_input_field.ordinal());
		assertEquals("guest", input.getText().toString());
		input.setText("Ann");
		shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The typed text, not the default, is handed back to the page.
		assertEquals("Ann", prompt.getStringResult());
		// Fails with "cancelled" if the prompt was cancelled rather than confirmed.
		assertNull(((ShadowJsResult)Shadow.extract(prompt)).wasCancelled()?"cancelled":null);
	}
}
