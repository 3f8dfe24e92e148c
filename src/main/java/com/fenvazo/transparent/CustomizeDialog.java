/*
 * Sets the message and both buttons in the constructor, so the dialog only needs show() once it is
 * built.
 */
package com.fenvazo.transparent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.funapp.multiwindows.R;

/**
 * Asks whether to leave the screen that opened it. Leaving finishes that activity; the overlay
 * service keeps running. Staying only closes the dialog.
 */
public class CustomizeDialog extends AlertDialog {

	/**
	 * context must be the Activity itself. Leaving casts it to Activity, so any other context
	 * throws ClassCastException on that click.
	 */
	public CustomizeDialog(final Context context) {
		super(context);
		setMessage(context.getString(R.string.leave_question));
		setButton(BUTTON_POSITIVE, context.getString(R.string.leave), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((Activity) context).finish();
			}
		});
		// The cast picks the setButton overload that takes a listener, because a bare null would
		// be ambiguous with the overload that takes a Message.
		setButton(BUTTON_NEGATIVE, context.getString(R.string.stay), (DialogInterface.OnClickListener) null);
	}
}
