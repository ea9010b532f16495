/*
 * Runs a one-step in-app purchase through the Play Store billing service. The constructor binds to
 * the service. When the connection arrives, the listener stores the service stub and at once
 * requests a buy intent and starts it for a result. The caller must pass its onActivityResult
 * values to checkResult, which records a successful purchase as a true flag under the item id, and
 * should call closeServiceConnection when done. Nothing is shown until the bind completes.
 */
package com.lorvilio.rdapurchaselibrary;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.dalrivo.rdalibrary.helpers.RDASharedHelpers;
import com.dalrivo.rdalibrary.logger.RDALogger;

public final class MakePurchase {

    /**
     * checkResult matches this request code and ignores results that carry any other code.
     */
    private final int BUYING_ITEM_REQUEST_CODE = 1001;

    private String inAppPurchaseID;

    private Activity activity;

    private IInAppBillingService iInAppBillingService;

    // ---------------------------------------------------------- //
    // --------------------------CONSTRUCTORS--------------------//
    // ---------------------------------------------------------- //

    public MakePurchase(Activity activity, String inAppPurchaseID) {

        this.activity = activity;

        this.inAppPurchaseID = inAppPurchaseID;

        bindService();

    }

    // ---------------------------------------------------------- //
    // --------------------------LOCALE BUY METHODS--------------//
    // ---------------------------------------------------------- //

    private static void putPurchaseBoughtIntoLocale(Context context,String purchaseItemID){

        // The flag is stored under the item id itself, which is the same key
        // PurchaseChecker.checkPurchaseBoughtFromLocale reads.
        RDASharedHelpers.putBoolean(context, purchaseItemID, true);//items bought

    }

    // ---------------------------------------------------------- //
    // --------------------------PUBLIC METHODS------------------//
    // ---------------------------------------------------------- //

    public boolean checkResult(Activity activity,int requestCode,int resultCode){

        boolean success = false;

        // Only RESULT_OK for this request code counts. A cancelled dialog or an unrelated activity
        // result returns false and writes nothing.
        if(requestCode == BUYING_ITEM_REQUEST_CODE && resultCode == Activity.RESULT_OK){

            MakePurchase.putPurchaseBoughtIntoLocale(activity, inAppPurchaseID);

            success = true;

        }

        return success;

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

    private void showPurchasePopup() {

        Bundle buyIntentBundle;

        Intent buyItemIntent = new Intent();

        try {

            // Uses billing API version 3 with item type "inapp". The BUY_INTENT PendingIntent in
            // the returned bundle opens the purchase dialog, and its result comes back to the
            // activity under BUYING_ITEM_REQUEST_CODE.
            buyIntentBundle = iInAppBillingService.getBuyIntent(3, activity.getPackageName(), inAppPurchaseID, "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");

            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), BUYING_ITEM_REQUEST_CODE, buyItemIntent, 0, 0, 0);

        } catch (RemoteException e) {

            e.printStackTrace();

        } catch (IntentSender.SendIntentException e) {

            e.printStackTrace();

        }

    }

    // ---------------------------------------------------------- //
    // --------------------------LISTENERS-----------------------//
    // ---------------------------------------------------------- //

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

            // Clearing the stub marks the service as gone. If the system reconnects,
            // onServiceConnected runs again and so shows the purchase popup again.
            iInAppBillingService = null;

            RDALogger.error("In App Billing Service is not available");

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // iInAppBillingService
            iInAppBillingService = IInAppBillingService.Stub.asInterface(service);

            // log
            RDALogger.info("In App Billing Service is available");

            // main operation
            showPurchasePopup();

        }
    };

}
