/*
 * Shows AppDialog pop-ups for info, success and warning messages. showInfoDialog takes plain
 * strings and closes itself on any button. The other methods pass resource IDs through
 * showButtonDialog, where each null ID leaves that part of the dialog unset.
 */
package com.lorvilio.allaboutus.helpers;

import android.app.Activity;

import com.lorvilio.allaboutus.R;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.AppDialog;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonClickListener;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonType;

public final class DialogHelpers {
	private DialogHelpers(){}

	public static void showInfoDialog(Activity activity, String titleText, String messageText){

		final AppDialog appDialog = new AppDialog(activity);
		// Any button closes the dialog; the button type is ignored.
		appDialog.setButtonListener(new ButtonClickListener() {
			@Override
			public void onClick(AppDialog appDialog, ButtonType buttonType) {
				appDialog.dismiss();
			}
		});
		appDialog.setTitle(titleText);
		appDialog.setBody(messageText);
		appDialog.setPositiveButton(R.string.close);
		appDialog.show();

	}

	public static void showSuccesDialog(Activity activity, int messageTextID, ButtonClickListener buttonClickListener){

		// Only the positive button is set. Closing the dialog is left to the caller's listener,
		// which gets the dialog and the button type.
		showButtonDialog(activity, R.string.info, messageTextID, R.string.ok, null, null, buttonClickListener);

	}

	public static void showWarnDialog(Activity activity, int messageTextID){

		// Same single-button layout as the success dialog, but this listener closes it on the one
		// button.
		showButtonDialog(activity, R.string.warn, messageTextID, R.string.ok, null, null, new ButtonClickListener() {
			@Override
			public void onClick(AppDialog appDialog, ButtonType buttonType) {
				appDialog.dismiss();
			}
		});

	}

	/**
	 * Every text argument is a nullable resource ID, so a caller chooses the buttons by passing
	 * null for the ones it does not want. For example, (info, msg, ok, null, null, l) gives a
	 * titled dialog with one button. The one listener receives clicks from all buttons and must
	 * tell them apart by ButtonType.
	 */
	public static void showButtonDialog(Activity activity, Integer titleID, Integer messageID, Integer positiveButtonTextID,
										Integer negativeButtonTextID, Integer neutralButtonTextID,
										ButtonClickListener buttonClickListener){

		final AppDialog appDialog = new AppDialog(activity);
		appDialog.setButtonListener(buttonClickListener);

		if (titleID != null)
			appDialog.setTitle(titleID);

		if (messageID != null)
			appDialog.setBody(messageID);

		if (positiveButtonTextID != null )
			appDialog.setPositiveButton(positiveButtonTextID);

		if (negativeButtonTextID != null )
			appDialog.setNegativeButton(negativeButtonTextID);

		if (neutralButtonTextID != null )
			appDialog.setNeutralButton(neutralButtonTextID);

		appDialog.show();
	}

}
