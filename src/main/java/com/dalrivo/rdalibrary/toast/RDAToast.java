/*
 * Shows a vertically centred toast whose view is inflated from the library's own layout. The four
 * public methods choose short or long duration and take either a string resource or plain text,
 * and all of them end in makeToast.
 */
package com.dalrivo.rdalibrary.toast;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalrivo.rdalibrary.R;
import com.dalrivo.rdalibrary.helpers.RDAResourcesHelpers;
import com.dalrivo.rdalibrary.objects.views.fontables.RDATextView;

public final class RDAToast {

	/* SHORT TOAST */
	@SuppressWarnings("unused")
	public static void makeToastShort(Activity activity, @StringRes int toastTextID) {
		// The string resource is resolved through RDAResourcesHelpers before it reaches makeToast.
		makeToast(activity, RDAResourcesHelpers.getString(activity, toastTextID), Toast.LENGTH_SHORT);
	}

	/* LONG TOAST */
	@SuppressWarnings("unused")
	public static void makeToastLong(Activity activity, @StringRes int toastTextID) {
		makeToast(activity, RDAResourcesHelpers.getString(activity, toastTextID), Toast.LENGTH_LONG);
	}

	/* SHORT TOAST */
	@SuppressWarnings("unused")
	public static void makeToastShort(Activity activity, String toastText) {
		makeToast(activity, toastText, Toast.LENGTH_SHORT);
	}

	/* LONG TOAST */
	@SuppressWarnings("unused")
	public static void makeToastLong(Activity activity, String toastText) {
		makeToast(activity, toastText, Toast.LENGTH_LONG);
	}

	/* MESSAGE, PREPARE HELP MESSAGE OVERLAY FOR ANY SCREEN | USAGE: DISPLAYING MESSAGES TO THE END-USER ON SCREENS */
	private static void makeToast(Activity activity, String toastText, int duration) {
		/* CODE TO SET AND DISPLAY THE OVERLAY MESSAGE */
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Because attachToRoot is false, the activity's toast_layout_root, when found, only
		// supplies layout parameters and the view is not added to the activity.
		View layout = inflater.inflate(R.layout.layout_toast_message, (ViewGroup) activity.findViewById(R.id.toast_layout_root), false);
		RDATextView toastTextView = layout.findViewById(R.id.textview_toast_text);
		toastTextView.setText(toastText);
		Toast toast = new Toast(activity);
		// Centred vertically with zero offsets, replacing the toast's default position.
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(duration);
		// A custom view replaces the default toast content, which is why the text is set on the
		// inflated RDATextView.
		toast.setView(layout);
		toast.show();
	}
}
