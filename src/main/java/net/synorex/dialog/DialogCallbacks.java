/*
 * Two callback contracts: ConfirmCallback's return value decides whether a button closes the
 * dialog, and ActionCallback reports the outcome.
 */
package net.synorex.dialog;

public class DialogCallbacks {
	public interface ConfirmCallback{
		boolean check();
		boolean cancelled();
	}

	public interface ActionCallback{
		void onAction();
		void onCancel();
	}	
}
