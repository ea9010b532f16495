/*
 * Asks the Play Store billing service whether this app owns a given in-app item and reports the
 * answer through the CheckFinish callback. The constructor first checks whether Google Play
 * services are available. If they are not, it reports false at once; otherwise it binds, and the
 * connection listener calls check. check queries the owned purchases, marks a found item as a true
 * shared-preferences flag and calls back. The static methods read and write that same flag without
 * the service, so callers can skip the remote check for an item already marked bought.
 */
package com.lorvilio.rdapurchaselibrary;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.dalrivo.rdalibrary.helpers.RDASharedHelpers;
import com.dalrivo.rdalibrary.logger.RDALogger;
import com.dalrivo.rdalibrary.toast.RDAToast;

import java.util.ArrayList;

public final class PurchaseChecker {

    // ---------------------------------------------------------- //
    // --------------------------FIELDS--------------------------//
    // ---------------------------------------------------------- //

    private String inAppPurchaseItemID;

    private Activity activity;

    /**
     * Receives false when Play services are unavailable, the response code is non-zero, nothing is
     * owned, no purchase matches or the service disconnects. It receives true only when the item
     * id appears in the purchase data.
     */
    private CheckFinish checkFinish;

    private IInAppBillingService iInAppBillingService;

    // --------------------------CONSTRUCTORS--------------------//

    public PurchaseChecker(Activity activity, String inAppPurchaseItemID, CheckFinish checkFinish) {

        this.activity = activity;

        this.inAppPurchaseItemID = inAppPurchaseItemID;

        this.checkFinish = checkFinish;

        // This runs before any binding, so on a device without usable Play services the callback
        // fires synchronously inside the constructor, before it returns.
        boolean checkGooglePlayServices = checkGooglePlayServices(activity);

        if(checkGooglePlayServices){

            bindService();

        }else{

            checkFinish.onFinish(false);

        }

    }

    // --------------------------PRIVATE METHODS-----------------//

    private boolean checkGooglePlayServices(Activity activity){

        boolean available = false;

        try{

            int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);

            // Only SUCCESS sets available to true. The four listed failure codes also show a long
            // toast, and any other code leaves available false without a toast.
            switch (code){

                case ConnectionResult.SUCCESS:
                    RDALogger.info("SUCCESS");
                    available = true;
                    break;

                case ConnectionResult.SERVICE_MISSING:
                    RDALogger.info("SERVICE_MISSING");
                    RDAToast.makeToastLong(activity, " Google Play Service result : SERVICE_MISSING");
                    break;

                case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                    RDALogger.info("SERVICE_VERSION_UPDATE_REQUIRED");
                    RDAToast.makeToastLong(activity, " Google Play Service result : SERVICE_VERSION_UPDATE_REQUIRED");
                    break;

                case ConnectionResult.SERVICE_DISABLED:
                    RDALogger.info("SERVICE_DISABLED");
                    RDAToast.makeToastLong(activity, " Google Play Service result : SERVICE_DISABLED");
                    break;

                case ConnectionResult.SERVICE_INVALID:
                    RDALogger.info("SERVICE_INVALID");
                    RDAToast.makeToastLong(activity, " Google Play Service result : SERVICE_INVALID");
                    break;

            }

        }catch(Exception e){

            RDALogger.info("GooglePlayServicesAvailable method does not work.");

        }

        return available;

    }

    // ---------------------------------------------------------- //
    // --------------------------STATIC LOCALE CHECK METHODS-----//
    // ---------------------------------------------------------- //

    public static boolean checkPurchaseBoughtFromLocale(Context context,String purchaseItemID){

        // Reads the flag written by setPurchaseBought or by MakePurchase under the same item id.
        // The value returned for a key never written depends on RDASharedHelpers.
        return RDASharedHelpers.getBoolean(context, purchaseItemID);

    }

    public static void setPurchaseBought(Context context,String purchaseItemID){

        RDASharedHelpers.putBoolean(context, purchaseItemID, true);

    }

    // ---------------------------------------------------------- //
    // --------------------------PRIVATE METHODS-----------------//
    // ---------------------------------------------------------- //

    private void check(){

        Bundle ownedItems;

        int response;

        try {

            ownedItems = iInAppBillingService.getPurchases(3, activity.getPackageName(), "inapp", null);

            // A RESPONSE_CODE of 0 means the query succeeded. Any other value is reported to the
            // callback as not owned.
            response = ownedItems.getInt("RESPONSE_CODE");

            if (response == 0) {

                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

                if (ownedSkus.size() == 0) {

                    checkFinish.onFinish(false);

                } else {

                    boolean result = false;

                    for (int i = 0; i < ownedSkus.size(); i++) {

                        String purchaseData = ownedSkus.get(i);

                        RDALogger.info("Purchase Data : " + purchaseData);

                        // Each purchase's data string is matched by a plain substring test. An id
                        // such as "pro" therefore also matches data that contains "pro_plus".
                        if (purchaseData.contains(inAppPurchaseItemID)) {

                            result = true;

                            // The loop keeps going after a match, so the flag may be written more
                            // than once. The callback still fires a single time, after the loop
                            // ends.
                            setPurchaseBought(activity, inAppPurchaseItemID);

                        }

                    }

                    checkFinish.onFinish(result);

                }

            } else {

                checkFinish.onFinish(false);

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    public void closeServiceConnection(){

        activity.unbindService(serviceConnection);

    }

    // ---------------------------------------------------------- //
    // --------------------------PRIVATE METHODS-----------------//
    // ---------------------------------------------------------- //

    private void bindService(){

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");

        serviceIntent.setPackage("com.android.vending");

        activity.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

    }

    // ---------------------------------------------------------- //
    // --------------------------LISTENERS-----------------------//
    // ---------------------------------------------------------- //

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

            iInAppBillingService = null;

            RDALogger.error("PurchaseChecker Service is not available");

            // A disconnect also reports false, so a caller can receive onFinish again after check
            // has already delivered a result.
            checkFinish.onFinish(false);

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // iInAppBillingService
            iInAppBillingService = IInAppBillingService.Stub.asInterface(service);

            // log
            RDALogger.info("PurchaseChecker Service is available");

            // main operation
            check();

        }
    };

    // ---------------------------------------------------------- //
    // --------------------------INTERFACES----------------------//
    // ---------------------------------------------------------- //

    public static interface CheckFinish {
        /**
         * Called on the thread that ran the constructor, or on the main thread, where Android
         * delivers ServiceConnection callbacks.
         */
        public void onFinish(boolean inAppPurchaseExist);
    }

}
