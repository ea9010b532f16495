/*
 * Builds a dialog with no title bar, a transparent background and wrap-content size from one
 * shared layout whose view ids are stored statically by init, so init has to run before any
 * AppDialog is constructed. Setter methods fill the title, body and button text views and return
 * the dialog for chaining. Each button click goes to the plain listener if one is set, otherwise
 * to the don't-ask-me listener together with the current toggle state. Setting that second
 * listener reveals the toggle row and resets its state to false.
 */
package com.dalrivo.rdalibrary.objects.dialogs.custom_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.support.annotation.StringRes;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalrivo.rdalibrary.objects.views.fontables.RDATextView;

public class AppDialog extends Dialog {
    /**
     * Static ids shared by every AppDialog; they are assigned only in init and read in the
     * constructor and the setters.
     */
    private static int layoutId, titleTextViewId, positiveTextViewId, negativeTextViewId, neutralTextViewId, bodyTextViewId, dontAskMeLinearLayoutId, dontAskMeImageViewId, dontAskMeDrawableId;
    private ButtonClickListener buttonClickListener = null;
    private ButtonClickListenerDontAskMeAgain buttonClickListenerDontAskMeAgain = null;
    /**
     * Null until the don't-ask-me listener is set; after that it is false or true, flipped by taps
     * on the toggle row and passed to that listener on button clicks.
     */
    protected Boolean dontAskMeBoolean = null;
    private Activity activity;

    public AppDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // Window features must be requested before setContentView, so these two calls cannot be
        // swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The findViewById calls in the setters rely on this content view holding every id passed
        // to init.
        setContentView(layoutId);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only touches outside the dialog are ignored here; back-press behaviour stays at the
        // Dialog default.
        setCanceledOnTouchOutside(false);
    }

    /*
    Sets the layout and view ids used by every dialog. The layout should have a title text view, a body text view,
    positive, negative and neutral button text views, and the "don't ask me again" layout and image view.
     */
    public static void init(int layoutID, int titleTextViewID, int bodyTextViewID, int positiveTextViewID, int negativeTextViewID, int neutralTextViewID, int dontAskMeLinearLayoutID, int dontAskMeImageViewID, int dontAskMeDrawableID) {
        layoutId = layoutID;
        titleTextViewId = titleTextViewID;
        bodyTextViewId = bodyTextViewID;
        positiveTextViewId = positiveTextViewID;
        negativeTextViewId = negativeTextViewID;
        neutralTextViewId = neutralTextViewID;
        dontAskMeLinearLayoutId = dontAskMeLinearLayoutID;
        dontAskMeImageViewId = dontAskMeImageViewID;
        dontAskMeDrawableId = dontAskMeDrawableID;
    }

    @SuppressWarnings("unused")
    public AppDialog setButtonListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
        return this;
    }

    @SuppressWarnings("unused")
    public AppDialog setButtonListener(ButtonClickListenerDontAskMeAgain buttonClickListenerDontAskMeAgain) {
        this.buttonClickListenerDontAskMeAgain = buttonClickListenerDontAskMeAgain;
        // The toggle row appears only once this listener is set; with just the plain listener it
        // keeps whatever visibility the layout gives it.
        LinearLayout dontAskMeAgainLinearLayout = findViewById(dontAskMeLinearLayoutId);
        dontAskMeAgainLinearLayout.setVisibility(View.VISIBLE);
        final ImageView dontAskMeImageView = findViewById(dontAskMeImageViewId);
        // Starts unchecked each time this listener is set, even if it was checked before.
        dontAskMeBoolean = false;
        dontAskMeAgainLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If checked, clears the image and stores false; if unchecked, decodes
                // dontAskMeDrawableId into a bitmap for the image view and stores true. The image
                // is therefore the only visible sign of the state.
                if (dontAskMeBoolean) {
                    dontAskMeImageView.setImageBitmap(null);
                    dontAskMeBoolean = false;
                } else {
                    dontAskMeImageView.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(), dontAskMeDrawableId));
                    dontAskMeBoolean = true;
                }
            }
        });
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    @SuppressWarnings("unused")
    public void setTitle(CharSequence titleText) {
        // Makes the title visible on every call; setBody, by contrast, never changes the body
        // view's visibility.
        RDATextView titleTextView = findViewById(titleTextViewId);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(titleText);
    }

    @Override
    @SuppressWarnings("unused")
    public void setTitle(@StringRes int titleTextId) {
        // Resolves the string through the activity and delegates to the CharSequence version.
        setTitle(activity.getString(titleTextId));
    }

    @SuppressWarnings("unused")
    public AppDialog setBody(@StringRes int bodyTextID) {
        return setBody(activity.getString(bodyTextID));
    }

    public AppDialog setBody(String bodyText) {
        RDATextView bodyTextView = findViewById(bodyTextViewId);
        bodyTextView.setText(bodyText);
        // ScrollingMovementMethod lets the body text scroll when it is longer than its view.
        bodyTextView.setMovementMethod(new ScrollingMovementMethod());
        return this;
    }


    @SuppressWarnings("unused")
    public AppDialog setPositiveButton(@StringRes int positiveButtonTextID) {
        return setPositiveButton(getActivity().getString(positiveButtonTextID));
    }

    @SuppressWarnings("unused")
    public AppDialog setPositiveButton(String positiveButtonText) {
        RDATextView positiveTextView = findViewById(positiveTextViewId);
        positiveTextView.setText(positiveButtonText);
        positiveTextView.setVisibility(View.VISIBLE);
        positiveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plain listener takes precedence, so if both were set the don't-ask-me
                // listener is never called; the negative and neutral buttons repeat this dispatch
                // with their own ButtonType. The dialog is not dismissed here, so the listener has
                // to do that if it is needed.
                if (buttonClickListener != null) {
                    buttonClickListener.onClick(AppDialog.this, ButtonType.POSITIVE);
                } else {
                    buttonClickListenerDontAskMeAgain.onClick(AppDialog.this, ButtonType.POSITIVE, dontAskMeBoolean);
                }
            }
        });
        return this;
    }

    @SuppressWarnings("unused")
    public AppDialog setNegativeButton(@StringRes int negativeButtonTextID) {
        return setNegativeButton(getActivity().getString(negativeButtonTextID));
    }

    @SuppressWarnings("unused")
    public AppDialog setNegativeButton(String negativeButtonText) {
        RDATextView negativeTextView = findViewById(negativeTextViewId);
        negativeTextView.setVisibility(View.VISIBLE);
        negativeTextView.setText(negativeButtonText);
        negativeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) {
                    buttonClickListener.onClick(AppDialog.this, ButtonType.NEGATIVE);
                } else {
                    buttonClickListenerDontAskMeAgain.onClick(AppDialog.this, ButtonType.NEGATIVE, dontAskMeBoolean);
                }
            }
        });
        return this;
    }

    @SuppressWarnings("unused")
    public AppDialog setNeutralButton(@StringRes int neutralButtonTextID) {
        return setNeutralButton(getActivity().getString(neutralButtonTextID));
    }

    /**
     * Calling any button setter again replaces the text and the click handler of that same text
     * view.
     */
    public AppDialog setNeutralButton(String neutralButtonText) {
        RDATextView neutralTextView = findViewById(neutralTextViewId);
        neutralTextView.setVisibility(View.VISIBLE);
        neutralTextView.setText(neutralButtonText);
        neutralTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) {
                    buttonClickListener.onClick(AppDialog.this, ButtonType.NEUTRAL);
                } else {
                    buttonClickListenerDontAskMeAgain.onClick(AppDialog.this, ButtonType.NEUTRAL, dontAskMeBoolean);
                }
            }
        });
        return this;
    }
}
