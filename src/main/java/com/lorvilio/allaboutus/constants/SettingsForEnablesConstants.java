package com.lorvilio.allaboutus.constants;

import android.content.Context;

import com.lorvilio.rdapurchaselibrary.PurchaseChecker;

/**
 * Switches for features that depend on what the user has bought.
 */
public final class SettingsForEnablesConstants {

    /**
     * In-app purchase id of the remove-ads item; PurchaseChecker records it locally once bought.
     */
    public static final String REMOVE_ADS_PURCHASE_ID = "remove_ads";

    private SettingsForEnablesConstants() {

    }

    /**
     * Adverts show unless the remove-ads purchase is recorded on this device.
     */
    public static boolean showAdverts(Context context) {
        return !PurchaseChecker.checkPurchaseBoughtFromLocale(context, REMOVE_ADS_PURCHASE_ID);
    }
}
