/*
 * Button callback that also gets the dialog's don't-ask-me-again toggle state.
 */
package com.dalrivo.rdalibrary.objects.dialogs.custom_dialog;

public interface ButtonClickListenerDontAskMeAgain {
    void onClick(AppDialog dialog, ButtonType buttonType, boolean dontAskMeAgainChecked);
}
