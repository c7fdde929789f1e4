/*
 * Checks YesNoDialog's message and button texts, the hiding of a button whose label is null, and
 * that yes and no close the dialog only when the ConfirmCallback returns true. The shared callback
 * counts calls to check (yes) and cancelled (no), and keepOpen decides what both return.
 */
package net.synorex.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import net.synorex.locale.UiElementId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YesNoDialogTest {
	private boolean keepOpen=false;
	private int checks=0;
	private int cancels=0;

	private final DialogCallbacks.ConfirmCallback callback=new DialogCallbacks.ConfirmCallback() {
		@Override
		public boolean check() {
			checks++;
			// Returning true lets the dialog close; with keepOpen set, every callback returns
			// false.
			return !keepOpen;
		}

		@Override
		public boolean cancelled() {
			cancels++;
			return !keepOpen;
		}
	};

	private YesNoDialog show(String message, String yes, String no){
		// Each dialog gets its own freshly set-up activity, and its texts are set before show().
		YesNoDialog dialog=new YesNoDialog(Robolectric.buildActivity(Activity.class).setup().get(), callback);
		dialog.setMessage(message);
		dialog.setButtonTexts(yes, no);
		dialog.show();
		return dialog;
	}

	@Test
	public void showsMessageAndButtonsAndClosesOnTheirCallbacks(){
		YesNoDialog dialog=show("Go on?", "Yes", "No");
		assertEquals("Go on?", view(dialog, UiElementId.gt_mini_client_yesno_msg).getText().toString());
		assertEquals("Yes", view(dialog, UiElementId.gt_mini_client_yesno_yes).getText().toString());
		assertEquals("No", view(dialog, UiElementId.gt_mini_client_yesno_no).getText().toString());
		// Gaining focus is what applies the immersive flags, so the test calls it by hand.
		dialog.onWindowFocusChanged(true);
		assertTrue("the bars hide while the dialog has focus",
				(dialog.getWindow().getDecorView().getSystemUiVisibility()&View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)!=0);

		// No calls cancelled() once, and because it returns true the dialog closes.
		view(dialog, UiElementId.gt_mini_client_yesno_no).performClick();
		assertEquals(1, cancels);
		assertFalse(dialog.isShowing());

		// A second dialog, so that yes is tested on an open one; checks counts only yes clicks.
		dialog=show("Again?", "Yes", "No");
		view(dialog, UiElementId.gt_mini_client_yesno_yes).performClick();
		assertEquals(1, checks);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aNullLabelHidesItsButtonBeforeAndAfterShowing(){
		// A null label for no, set before show(), hides the no button.
		YesNoDialog dialog=show("", "Retry", null);
		assertEquals(View.GONE, view(dialog, UiElementId.gt_mini_client_yesno_no).getVisibility());

		dialog.setMessage("Changed");
		// After show(), moving the null to the other label hides yes and shows no again with its
		// new text.
		dialog.setButtonTexts(null, "Back");
		// setMessage also updates a dialog that is already showing.
		assertEquals("Changed", view(dialog, UiElementId.gt_mini_client_yesno_msg).getText().toString());
		assertEquals(View.GONE, view(dialog, UiElementId.gt_mini_client_yesno_yes).getVisibility());
		assertEquals(View.VISIBLE, view(dialog, UiElementId.gt_mini_client_yesno_no).getVisibility());
		assertEquals("Back", view(dialog, UiElementId.gt_mini_client_yesno_no).getText().toString());
	}

	@Test
	public void aCallbackThatReturnsFalseKeepsTheDialogOpen(){
		keepOpen=true;
		YesNoDialog dialog=show("Stay", "Yes", "No");
		view(dialog, UiElementId.gt_mini_client_yesno_yes).performClick();
		view(dialog, UiElementId.gt_mini_client_yesno_no).performClick();
		// The back press counts as neither a yes nor a no here: both counts stay at one and the
		// dialog still shows.
		dialog.onBackPressed();
		assertEquals(1, checks);
		assertEquals(1, cancels);
		assertTrue(dialog.isShowing());
	}

	/**
	 * Buttons are TextView subclasses, so one cast serves both the message and the buttons.
	 */
	private static TextView view(YesNoDialog dialog, UiElementId id){
		return (TextView)dialog.findViewById(id.ordinal());
	}
}
