/*
 * A full-screen in-app browser dialog that reports one outcome through an ActionCallback when it
 * is dismissed. A LoadingDialog covers each page from onPageStarted until onPageFinished.
 * JavaScript alert, confirm and prompt calls become native AlertDialogs. Navigations to js-oc:
 * URLs run as commands that set the shared succeeded flag, close the dialog or open an external
 * URL. The URL may be set before show() and is loaded once onCreate has created the WebView.
 */
package net.synorex.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import net.synorex.locale.LocaleStrings;
import net.synorex.locale.MiniClientViewFactory;
import net.synorex.locale.UiElementId;

public class WebDialog extends ImmersiveDialog implements View.OnClickListener {
	
	private WebView webView;
	private String initialUrl;
	/**
	 * Set by dismiss() so that the next finished page load wipes history and cache; it is then
	 * cleared again.
	 */
	private boolean clearOnFinish=false;
	/**
	 * Set by a js-oc success command and never reset, so every later dismissal of this instance
	 * reports onAction.
	 */
	private boolean succeeded=false;
	private LoadingDialog loadingDialog;
	
	private DialogCallbacks.ActionCallback listener=null;
	
	public WebDialog(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	}

	public void setListener(DialogCallbacks.ActionCallback listener){
		this.listener=listener;
	}

	/**
	 * Before onCreate there is no WebView, so the URL is stored; onCreate loads it only if it is
	 * non-null and non-empty.
	 */
	public void setUrl(String url){
		if(webView!=null){
			webView.loadUrl(url);
		}else{
			initialUrl=url;
		}
	}
		
	/**
	 * The close button, the back key with no history and js-oc close all end here, so the listener
	 * gets onAction or onCancel on each call.
	 */
	@Override
	public void dismiss() {
		clearOnFinish=true;
		// The loading overlay is a separate window, so it is closed first rather than left on
		// screen.
		if(loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		super.dismiss();
		if(listener!=null){
			if(succeeded){
				listener.onAction();
			}else{
				listener.onCancel();
			}
		}
	}

	@Override
	public void onBackPressed() {
		if(webView.canGoBack()){
			webView.goBack();
		}else{
			dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==UiElementId.gt_web_view_close.ordinal()){
			dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		getWindow().setSoftInputMode(
			    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setCancelable(false);

		this.setContentView(new MiniClientViewFactory(getContext()).createWebViewLayout());

		loadingDialog=new LoadingDialog(getContext());
		
		webView=(WebView)findViewById(UiElementId.gt_web_view.ordinal());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		
		if(initialUrl!=null&&initialUrl.length()>0){
			webView.loadUrl(initialUrl);
		}
		
		final Context context=getContext();
		
		webView.setWebChromeClient(new WebChromeClient(){
			// Returning true tells the WebView the app shows the dialog itself; the JsResult must
			// then be confirmed or cancelled, or the page's script keeps waiting.
			@Override
			public boolean onJsAlert(WebView view, String url,
					String message, final JsResult result) {
				// Not cancelable, so OK is the only way out and it always confirms.
				new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Dialog)
					.setTitle(LocaleStrings.getInstance().jsAlertTitle())
					.setMessage(message)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					})
					.setCancelable(false)
					.create()
					.show();

				return true;
			}
			
			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, final JsResult result) {
				// Both Cancel and a back-key cancellation call result.cancel(), so script sees
				// false unless OK was pressed.
				new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Dialog)
					.setTitle(LocaleStrings.getInstance().jsConfirmTitle())
					.setMessage(message)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							result.cancel();
						}
					})
					.create()
					.show();

				return true;
			}
			
			@Override
			public boolean onJsPrompt(WebView view, String url, String message,
					String defaultValue, final JsPromptResult result) {
				// The prompt view is built for each call, and OK reads the field at click time, so
				// the typed text is returned rather than defaultValue.
				final View inputView=new MiniClientViewFactory(context).createPromptView();
				((TextView)inputView.findViewById(UiElementId.prompt_message_text.ordinal())).setText(message);
				((EditText)inputView.findViewById(UiElementId.prompt_input_field.ordinal())).setText(defaultValue);
								
				new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Dialog)
					.setTitle(LocaleStrings.getInstance().jsPromptTitle())
					.setView(inputView)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							 String value=((EditText)inputView.findViewById(UiElementId.prompt_input_field.ordinal())).getText().toString();
							 result.confirm(value);
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							result.cancel();
						}
					})
					.show();

				return true;
			}			
		});
		
		webView.setWebViewClient(new WebViewClient(){
			// Splits the URL on ':'. For example, js-oc:success:close gives [js-oc, success,
			// close], which sets succeeded and then dismisses, so the listener gets onAction.
			// close ends the loop, so later parts are ignored, and success counts only if it comes
			// before close.
			boolean handleJsOcUrl(String url){
				if(url.startsWith("js-oc:")){
					String[] parts=url.split(":");
					if(parts.length>1){
						// part0 must be js-oc part1 must be command
						for(int i=1;i<parts.length;i++){
							if(parts[i].equals("close")){
								dismiss();
								break;
							}else{
								if(parts[i].equals("success")){
									succeeded=true;
								}else{
									// external,<url> carries a URL-encoded target so its colons
									// survive the split; substring(9) drops the 9-character
									// external, prefix before decoding.
									if(parts[i].startsWith("external,")){
										try {
											String urlCmd=URLDecoder.decode(parts[i].substring(9),"UTF-8");
											Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(urlCmd));
											getContext().startActivity(intent);
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
										}
									}
								}
							}
						}
					}
					// Any js-oc: URL is consumed, even one with no recognised command, so it never
					// loads as a page.
					return true;
				}
				return false;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				loadingDialog.dismiss();
				if(clearOnFinish){
					webView.clearHistory();
					webView.clearCache(true);
					clearOnFinish=false;
				}
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Command URLs return before the overlay is shown, so they never leave it up with
				// no page to finish.
				if(handleJsOcUrl(url)){
					return;
				}
				super.onPageStarted(view, url, favicon);
				loadingDialog.setMessage(LocaleStrings.getInstance().downloadingMessage());
				loadingDialog.show();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from navigating to a js-oc: URL after its
				// command has run.
				if(handleJsOcUrl(url)){
					return true;
				}
				return false;
			}
			
		});
		findViewById(UiElementId.gt_web_view_close.ordinal()).setOnClickListener(this);
	}

}
