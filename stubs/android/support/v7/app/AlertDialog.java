/*
 * Stand-in for the support library's android.support.v7.app.AlertDialog (appcompat-v7). The real
 * one is served only as an AAR whose dialog needs its own R class, resources and an AppCompat
 * theme compiled into the app, while WebDialog passes a Holo theme. This one hands the work on to
 * android.app.AlertDialog, with only the members that WebDialog calls.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The support library's AlertDialog extends AppCompatDialog and so is a Dialog; this one is a
 * plain object that wraps the framework dialog and cannot be passed where a Dialog is expected.
 */
public class AlertDialog {
	private final android.app.AlertDialog dialog;

	AlertDialog(android.app.AlertDialog dialog) {
		this.dialog = dialog;
	}

	public void show() {
		dialog.show();
	}

	public static class Builder {
		private final android.app.AlertDialog.Builder builder;

		public Builder(Context context, int themeResId) {
			builder = new android.app.AlertDialog.Builder(context, themeResId);
		}

		public Builder setTitle(CharSequence title) {
			builder.setTitle(title);
			return this;
		}

		public Builder setMessage(CharSequence message) {
			builder.setMessage(message);
			return this;
		}

		public Builder setView(View view) {
			builder.setView(view);
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(textId, listener);
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(textId, listener);
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			builder.setCancelable(cancelable);
			return this;
		}

		public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
			builder.setOnCancelListener(listener);
			return this;
		}

		public AlertDialog create() {
			return new AlertDialog(builder.create());
		}

		public AlertDialog show() {
			AlertDialog alertDialog = create();
			alertDialog.show();
			return alertDialog;
		}
	}
}
