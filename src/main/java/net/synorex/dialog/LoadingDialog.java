/*
 * A transparent progress dialog that cannot be cancelled, whose text can be set before or after it
 * is created; WebDialog shows it while a page loads.
 */
package net.synorex.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import net.synorex.locale.MiniClientViewFactory;
import net.synorex.locale.UiElementId;

class LoadingDialog extends ImmersiveDialog {

	LoadingDialog(Context context) {
		super(context);
	}

	private TextView messageView=null;
	
	private String pendingMessage=null;
	
	/**
	 * Before onCreate the TextView does not exist yet, so the text is kept in pendingMessage and
	 * applied once the layout is built.
	 */
	void setMessage(String message){
		if(messageView!=null){
			messageView.setText(message);
		}else{
			pendingMessage=message;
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

		this.setContentView(new MiniClientViewFactory(getContext()).createProgressLayout());
		
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		// Views are found by UiElementId ordinal; any text set before show() is applied here.
		messageView=(TextView)this.findViewById(UiElementId.loadingText.ordinal());
		if(pendingMessage!=null){
			messageView.setText(pendingMessage);
		}
	}
}
