/*
 * Receives the dialog and which button was clicked.
 */
package com.dalrivo.rdalibrary.objects.dialogs.custom_dialog;

public interface ButtonClickListener {
    void onClick(AppDialog dialog, ButtonType buttonType);
}
