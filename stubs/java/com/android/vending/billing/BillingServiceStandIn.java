// Stand-in for the Play Store billing service (cannot be had here): answers unpaid, refuses buys.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Stand-in for the Play Store's billing service: the billing service cannot be had here. It
 * answers unpaid: getPurchases lists nothing, and every buy is refused. Only a test's own
 * recordPurchaseForTest call adds a purchase to the list.
 */
public class BillingServiceStandIn extends IInAppBillingService.Stub {

    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final int RESULT_OK = 0;

    private final ArrayList<String> purchasedSkus = new ArrayList<>();

    /**
     * For tests only: makes later getPurchases answers list a purchase of this sku.
     */
    public void recordPurchaseForTest(String sku) {
        purchasedSkus.add(sku);
    }

    /**
     * Always refused: no purchase can be made here.
     */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                               String developerPayload) throws RemoteException {
        throw new RemoteException("billing unavailable");
    }

    /**
     * RESPONSE_CODE 0 and one purchase data string per recorded sku (none unless a test recorded
     * one).
     */
    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type,
                               String continuationToken) throws RemoteException {
        ArrayList<String> purchaseDataList = new ArrayList<>();
        for (String sku : purchasedSkus) {
            purchaseDataList.add("{\"packageName\":\"" + packageName + "\",\"productId\":\"" + sku
                    + "\",\"purchaseState\":0}");
        }

        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, RESULT_OK);
        bundle.putStringArrayList(INAPP_PURCHASE_DATA_LIST, purchaseDataList);
        return bundle;
    }
}
