/*
 * Base dialog that hides the system bars again each time its window gains focus, so every subclass
 * stays full-screen.
 */
package net.synorex.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;

class ImmersiveDialog extends Dialog{
	ImmersiveDialog(Context context, int theme){
		super(context, theme);
	}

	ImmersiveDialog(Context context){
		super(context);
	}

	@SuppressLint("NewApi")
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		int sdk=Build.VERSION.SDK_INT;
		// The flags build up by API level: 14 hides only the navigation bar, 16 adds the
		// full-screen and stable layout flags, and 19 adds sticky immersive mode so bars that are
		// swiped in hide again.
		if(hasFocus && sdk >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			int flag=View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			if(sdk >= Build.VERSION_CODES.JELLY_BEAN){
				flag |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			}
			if(sdk >= Build.VERSION_CODES.KITKAT){
				flag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			}
			getWindow().getDecorView().setSystemUiVisibility(flag);
		}
	}
}
