/*
 * Shows a splash screen with both stored names and a heart animation, then opens MainActivity
 * after a two-second timer. onCreate starts the purchase check once, while onResume re-runs the
 * whole visible flow on every return to the screen. That flow refreshes the home-screen widgets,
 * reloads the names, restarts the animation and starts a new timer. When the timer ends, the main
 * screen is started only if the splash is still on screen. onPause stops the heart animation, and
 * onDestroy closes the purchase service connection.
 */
package com.lorvilio.allaboutus.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.constants.SettingsForEnablesConstants;
import com.lorvilio.allaboutus.helpers.HeartAnimationProgressHelper;
import com.lorvilio.allaboutus.ui.widgets.BaseWidgetProvider;
import com.lorvilio.rdapurchaselibrary.PurchaseChecker;
import com.dalrivo.rdalibrary.helpers.RDAApplicationHelpers;
import com.dalrivo.rdalibrary.helpers.RDAIntentHelpers;
import com.dalrivo.rdalibrary.helpers.RDASharedHelpers;
import com.dalrivo.rdalibrary.objects.views.fontables.RDATextView;

public class SplashActivity extends AbstractActivity {
    private RDATextView myNameTextView, sweetieNameTextView;
    private ImageView heartImageView;
    private PurchaseChecker purchaseChecker;

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_splash);
        RDAApplicationHelpers.writeHashKey(getActivity());
        checkAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on each resume, leaving and returning restarts the animation and
        // begins a fresh two-second wait.
        continueScreenFlow();
    }

    private void continueScreenFlow() {
        BaseWidgetProvider.updateWidgets(getApplicationContext());
        initViews();
        // The animation starts before the names are filled in. Both depend only on views found in
        // initViews, so the order between them does not matter.
        startAnimation();
        setViews();
        count();
    }

    private void initViews() {
        heartImageView = (ImageView) findViewById(R.id.splash_imageview_heart);
        myNameTextView = (RDATextView) findViewById(R.id.splash_textview_your_name);
        sweetieNameTextView = (RDATextView) findViewById(R.id.splash_textview_sweetie_name);
    }

    private void setViews() {
        myNameTextView.setText(RDASharedHelpers.getString(getApplicationContext(), "YOUR_NAME"));
        sweetieNameTextView.setText(RDASharedHelpers.getString(getApplicationContext(), "SWEETIE_NAME"));
    }

    private void startAnimation() {
        new HeartAnimationProgressHelper(getActivity(), heartImageView).startAnimation();
    }

    /**
     * Asks billing whether remove-ads was bought; PurchaseChecker records a found purchase itself,
     * which SettingsForEnablesConstants.showAdverts reads on the main screen.
     */
    private void checkAds() {
        // The checker is kept in a field so that onDestroy can close its service connection.
        purchaseChecker = new PurchaseChecker(getActivity(), SettingsForEnablesConstants.REMOVE_ADS_PURCHASE_ID,
                new PurchaseChecker.CheckFinish() {
                    @Override
                    public void onFinish(boolean inAppPurchaseExist) {
                    }
                });
    }

    private void count() {
        // Total duration is 2000 ms with a 1000 ms tick interval. The ticks do nothing, so only
        // onFinish matters, about two seconds after start.
        new CountDownTimer(2000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                openMainActivity();
            }
        }.start();
    }

    private void openMainActivity() {
        Intent intent = RDAIntentHelpers.getClearCacheIntent();
        intent.setClass(getActivity(), MainActivity.class);
        // isOnScreen guards against starting MainActivity after the user has left the splash
        // screen before the timer ends.
        if (isOnScreen()) {
            startActivity(intent);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the heart animation so it does not keep running while the screen is not visible.
        heartImageView.clearAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The checker may be null if onCreate did not reach checkAds. Any exception from closing
        // the connection is swallowed so destruction completes.
        if (purchaseChecker != null) {
            try {
                purchaseChecker.closeServiceConnection();
            } catch (Exception e) {
                /* NOP */
            }
        }
    }
}
