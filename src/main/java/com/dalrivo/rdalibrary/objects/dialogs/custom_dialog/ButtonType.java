package com.dalrivo.rdalibrary.objects.dialogs.custom_dialog;

/**
 * Which button of an {@link AppDialog} was clicked.
 */
public enum ButtonType {
    POSITIVE,
    NEGATIVE,
    NEUTRAL
}
