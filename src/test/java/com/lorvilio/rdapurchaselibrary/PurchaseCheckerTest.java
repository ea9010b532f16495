/*
 * Robolectric tests of PurchaseChecker and MakePurchase against a local billing service that can
 * record purchases. Without a connected service the check answers "not bought" at once and binds
 * nothing. With the service connected, the callback's answer depends on whether "remove_ads" was
 * recorded. A bought product also switches off the banner on a newly opened main screen, whether
 * it is opened directly or reached through the splash screen. A purchase attempt launches no
 * purchase flow and leaves adverts on.
 */
package com.lorvilio.rdapurchaselibrary;

import android.app.*;
import android.view.View;

import com.android.vending.billing.BillingServiceStandIn;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static com.lorvilio.allaboutus.MainScreen.*;
import static com.lorvilio.allaboutus.R.id.*;
import static com.lorvilio.allaboutus.constants.SettingsForEnablesConstants.showAdverts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseCheckerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final BillingServiceStandIn billing = new BillingServiceStandIn();
    private Activity activity;
    /**
     * A Boolean rather than a boolean, so null means the callback has not answered yet. Returning
     * it unboxes it, so a check that never called back fails with a NullPointerException.
     */
    private Boolean bought;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private boolean checkWithPlayServices() {
        // The service is connected before the checker is built, so its bind can find it.
        connectBilling(billing);
        bought = null;
        new PurchaseChecker(activity, "remove_ads", result -> bought = result);
        // Lets the bind and purchase query finish on the looper before the answer is read.
        idle();
        return bought;
    }

    private static boolean bannerShown() {
        return bannerShown(open());
    }

    /**
     * The banner counts as shown only when it is VISIBLE; both GONE and INVISIBLE count as hidden.
     */
    private static boolean bannerShown(Activity main) {
        return main.findViewById(main_adview_banner_bottom).getVisibility() == View.VISIBLE;
    }

    @Test
    public void withoutPlayServicesTheCheckSaysNotBoughtAtOnce() {
        // Without connectBilling the callback runs during the constructor, so bought is already
        // set by the next line.
        new PurchaseChecker(activity, "remove_ads", result -> bought = result);
        assertFalse(bought);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        // The toast reports the Play Services status, SERVICE_MISSING here.
        assertEquals(" Google Play Service result : SERVICE_MISSING", toastText());
    }

    @Test
    public void unpaidTheCheckSaysNotBoughtAndAdvertsStayOn() {
        assertFalse(checkWithPlayServices());
        assertTrue(bannerShown());
    }

    @Test
    public void aRecordedRemoveAdsPurchaseIsStoredAndTurnsAdvertsOff() {
        // A purchase of another product does not count as remove_ads.
        billing.recordPurchaseForTest("other_item");
        assertFalse(checkWithPlayServices());
        billing.recordPurchaseForTest("remove_ads");
        // Once remove_ads is recorded the check answers true and stores it, so the main screen
        // opened next hides the banner.
        assertTrue(checkWithPlayServices());
        assertFalse(bannerShown());
    }

    @Test
    public void theSplashAsksBillingAndTheMainScreenAfterItShowsTheBannerOnlyUnpaid() {
        connectBilling(billing);
        // start() opens the splash, which asks billing before the main screen appears.
        assertTrue(bannerShown(start()));
        billing.recordPurchaseForTest("remove_ads");
        assertFalse(bannerShown(start()));
    }

    @Test
    public void makePurchaseIsRefusedAndRecordsNothing() {
        connectBilling(billing);
        MakePurchase purchase = new MakePurchase(activity, "remove_ads");
        idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("RDALogger");
        // The last RDALogger line shows the service was reached, so the refusal below is not due
        // to a missing service.
        assertEquals("In App Billing Service is available", logs.get(logs.size() - 1).msg);
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
        // A cancelled result for request code 1001 is not taken as a purchase, and adverts stay
        // on.
        assertFalse(purchase.checkResult(activity, 1001, Activity.RESULT_CANCELED));
        assertTrue(showAdverts(app));
    }
}
