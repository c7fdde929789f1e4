/*
 * A two-button message dialog that cannot be cancelled; its ConfirmCallback's return value decides
 * whether a button press closes it. The message and labels may be set before show(); they are
 * stored and then applied in onCreate, where a null label hides that button.
 */
package net.synorex.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import net.synorex.locale.MiniClientViewFactory;
import net.synorex.locale.UiElementId;

public class YesNoDialog extends ImmersiveDialog {

	private DialogCallbacks.ConfirmCallback callback;
	private Button yesButton;
	private Button noButton;
	private TextView messageView=null;
	private String message="";
	
	private String yesText="Ok";
	private String noText="Cancel";
	
	public YesNoDialog(Context context, DialogCallbacks.ConfirmCallback callback) {
		super(context);
		this.callback=callback;
	}
	
	public void setMessage(String message){
		if(messageView!=null){
			messageView.setText(message);
		}else{
			this.message=message;
		}
	}

	/**
	 * A null label hides the button, as in retry-only dialogs built with setButtonTexts(label,
	 * null); before onCreate the values, including a null, are only stored.
	 */
	public void setButtonTexts(String yes, String no){
		if(yesButton!=null){
			if(yes==null){
				yesButton.setVisibility(View.GONE);
			}else{
				yesButton.setVisibility(View.VISIBLE);
				yesButton.setText(yes);
			}
		}else{
			yesText=yes;
		}
		if(noButton!=null){
			if(no==null){
				noButton.setVisibility(View.GONE);
			}else{
				noButton.setVisibility(View.VISIBLE);
				noButton.setText(no);
			}
		}else{
			noText=no;
		}
	}
	
	/**
	 * With setCancelable(false) and this empty override, only the two buttons can close the
	 * dialog.
	 */
	@Override
	public void onBackPressed() {
		// disable back button
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		getWindow().setSoftInputMode(
			    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setCancelable(false);

		this.setContentView(new MiniClientViewFactory(getContext()).createYesNoDialog());

		yesButton=(Button)this.findViewById(UiElementId.gt_mini_client_yesno_yes.ordinal());
		yesButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If check() returns false the dialog stays open, for example after launching a
				// browser or the settings screen so the user can come back to it.
				if(callback.check()){
					dismiss();
				}
			}
		});
		noButton=(Button)this.findViewById(UiElementId.gt_mini_client_yesno_no.ordinal());
		noButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(callback.cancelled()){
					dismiss();
				}
			}
		});
		messageView=(TextView)this.findViewById(UiElementId.gt_mini_client_yesno_msg.ordinal());
		// Applies the stored message and labels; when nothing was set these are empty text, Ok and
		// Cancel.
		messageView.setText(message);
		
		if(yesText==null){
			yesButton.setVisibility(View.GONE);
		}else{
			yesButton.setVisibility(View.VISIBLE);
			yesButton.setText(yesText);
		}
		if(noText==null){
			noButton.setVisibility(View.GONE);
		}else{
			noButton.setVisibility(View.VISIBLE);
			noButton.setText(noText);
		}

	}
}
