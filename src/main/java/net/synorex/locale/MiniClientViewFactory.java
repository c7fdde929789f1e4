/*
 * Builds each screen and dialog as a fresh, unattached view tree that an activity or dialog then
 * sets as its content. The public create methods share three private helpers: panel() gives the
 * padded vertical container, and text() and button() make a widget stamped with a UiElementId
 * ordinal, which is how callers later find it with findViewById. Because ids are ordinals, no two
 * views in one tree clash, but reordering UiElementId changes every id. Texts are mostly left
 * empty for the caller to set.
 */
package net.synorex.locale;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.webkit.WebView;

/**
 * Builds the mini client's screen and dialog layouts in code. Each view that is looked up gets
 * its UiElementId's ordinal() as id. The dialogs' windows are transparent, so every layout has a
 * background of its own.
 */
public class MiniClientViewFactory {
	/**
	 * Background of each panel(); text() colours its text white so it reads on it.
	 */
	private static final int PANEL_COLOR=0xE0202020;
	private static final int TEXT_COLOR=Color.WHITE;

	/**
	 * Used for every view created; each create call builds new views, so one factory can serve
	 * many screens.
	 */
	private final Context context;

	public MiniClientViewFactory(Context context){
		this.context=context;
	}

	/** The loading screen: background image, loading text, progress bar, status, debug status and version texts. */
	public View createLoadingView(){
		FrameLayout root=new FrameLayout(context);
		root.setBackgroundColor(Color.BLACK);

		ImageView image=new ImageView(context);
		// The client later looks the image up by this id to set the background picture; until then
		// it has no drawable.
		image.setId(UiElementId.gt_mini_client_loadingImage.ordinal());
		// CENTER_CROP fills the whole screen while keeping the aspect ratio, cutting off whatever
		// overflows.
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		TextView version=text(UiElementId.gt_mini_client_versionText);
		// A FrameLayout draws later children on top, so the version text sits in the top right
		// corner over the image.
		root.addView(version, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP|Gravity.RIGHT));

		// panel() is vertical, so the loading text, progress bar, status and debug status stack in
		// that order.
		LinearLayout bottom=panel();
		bottom.addView(text(UiElementId.gt_mini_client_loadingText));
		// The horizontal style attribute gives a determinate bar; the two-argument constructors
		// would make a spinner.
		ProgressBar progress=new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progress.setId(UiElementId.gt_mini_client_progressbar.ordinal());
		// With a maximum of 100, progress is a percentage; it starts at 0.
		progress.setMax(100);
		bottom.addView(progress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		bottom.addView(text(UiElementId.gt_mini_client_statusText));
		bottom.addView(text(UiElementId.gt_mini_client_statusTextDebug));
		// Gravity.BOTTOM pins the panel to the bottom edge, over the image.
		root.addView(bottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		return root;
	}

	/** YesNoDialog's layout: the message above the yes and no buttons. */
	public View createYesNoDialog(){
		LinearLayout root=panel();
		root.addView(text(UiElementId.gt_mini_client_yesno_msg));
		// Default horizontal orientation places yes to the left of no.
		LinearLayout buttons=new LinearLayout(context);
		buttons.setGravity(Gravity.CENTER);
		buttons.addView(button(UiElementId.gt_mini_client_yesno_yes));
		// The buttons have no text here; YesNoDialog sets their labels and hides one whose label
		// is null.
		buttons.addView(button(UiElementId.gt_mini_client_yesno_no));
		root.addView(buttons);
		return root;
	}

	/** LoadingDialog's layout: a spinner beside its text. */
	public View createProgressLayout(){
		LinearLayout root=panel();
		// Overrides panel()'s vertical orientation so the spinner and its text sit side by side.
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setGravity(Gravity.CENTER_VERTICAL);
		// The default ProgressBar style is an indeterminate spinner; it gets no id because nothing
		// looks it up.
		root.addView(new ProgressBar(context));
		root.addView(text(UiElementId.loadingText));
		return root;
	}

	/** WebDialog's layout: the web view with a close button over its top right corner. */
	public View createWebViewLayout(){
		FrameLayout root=new FrameLayout(context);
		root.setBackgroundColor(Color.WHITE);
		WebView webView=new WebView(context);
		webView.setId(UiElementId.gt_web_view.ordinal());
		root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Button close=button(UiElementId.gt_web_view_close);
		// Unlike the yes and no buttons, this button gets its text here, from the shared
		// LocaleStrings.
		close.setText(LocaleStrings.getInstance().closeButtonText());
		// Added after the web view, so it is drawn on top of the page.
		root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP|Gravity.RIGHT));
		return root;
	}

	/** The view of a page's JavaScript prompt: its message above an input field. */
	public View createPromptView(){
		LinearLayout root=panel();
		root.addView(text(UiElementId.prompt_message_text));
		EditText input=new EditText(context);
		input.setId(UiElementId.prompt_input_field.ordinal());
		// Single line, so pressing Enter does not put line breaks into the prompt's answer.
		input.setSingleLine(true);
		// White text to match the panel; an EditText otherwise takes its text colour from the
		// theme.
		input.setTextColor(TEXT_COLOR);
		root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return root;
	}

	/** A vertical layout on the dark panel colour; the dialogs' windows are transparent. */
	private LinearLayout panel(){
		LinearLayout layout=new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(PANEL_COLOR);
		// Padding is in pixels, not dp, so it looks smaller on denser screens.
		layout.setPadding(24, 24, 24, 24);
		return layout;
	}

	/**
	 * Every text view gets its id and the white colour; the caller sets its text later.
	 */
	private TextView text(UiElementId id){
		TextView view=new TextView(context);
		view.setId(id.ordinal());
		view.setTextColor(TEXT_COLOR);
		return view;
	}

	/**
	 * Buttons keep the theme's look; only their id is set.
	 */
	private Button button(UiElementId id){
		Button view=new Button(context);
		view.setId(id.ordinal());
		return view;
	}
}
