/*
 * On each finger-down on a root RelativeLayout, adds a randomly chosen heart image centered on the
 * touch point. The heart grows, then shrinks, then is removed. setRootRelativeLayoutHeartClick
 * installs the touch listener. getInstance supplies the per-activity object holding the random
 * generator, the drawable list and the heart size. The two private animation methods chain through
 * their end callbacks.
 */
package com.lorvilio.allaboutus.helpers;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvilio.allaboutus.R;
import com.dalrivo.rdalibrary.helpers.RDADeviceHelpers;
import com.dalrivo.rdalibrary.helpers.RDAResourcesHelpers;

import java.util.Random;

public final class HeartAnimationClickHelper {
    private static HeartAnimationClickHelper ballAnimationHelper;

    private Activity activity;
    private Random random;
    /**
     * Six drawables; one is picked at random for each heart.
     */
    private int[] hearts;
    /**
     * Width and height of each heart, fixed for the instance's lifetime.
     */
    private int ballDiameter;

    private HeartAnimationClickHelper(Activity activity){
        this.activity = activity;
        this.random = new Random();
        hearts = new int[]{
                R.drawable.icon_heart_dark_blue,
                R.drawable.icon_heart_green,
                R.drawable.icon_heart_light_blue,
                R.drawable.icon_heart_orange,
                R.drawable.icon_heart_pink,
                R.drawable.icon_heart_red
        };

        // Uses an eighth of the shorter screen side, so hearts keep the same size in either
        // orientation. For example, 1080 by 1920 gives 1080 / 8 = 135.
        if (RDADeviceHelpers.getScreenWidth(activity) <= RDADeviceHelpers.getScreenHeight(activity)){
            ballDiameter = (RDADeviceHelpers.getScreenWidth(activity) / 8);
        } else {
            ballDiameter = (RDADeviceHelpers.getScreenHeight(activity) / 8);
        }
    }

    public static void setRootRelativeLayoutHeartClick(final Activity activity, final RelativeLayout rootRelativeLayout){
        rootRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN makes a heart, so a drag or a lift adds nothing.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    HeartAnimationClickHelper.getInstance(activity).makeHeart(rootRelativeLayout, (int) motionEvent.getX(), (int) motionEvent.getY());
                }
                // Returning true for every event consumes the whole gesture. The layout keeps
                // getting its later events, but they are not passed on.
                return true;
            }
        });
    }

    /**
     * One shared instance for the current activity. Another activity gets a new one, so a
     * destroyed activity is not kept.
     */
    private static HeartAnimationClickHelper getInstance(Activity activity){
        if (ballAnimationHelper == null || ballAnimationHelper.activity != activity)
            ballAnimationHelper = new HeartAnimationClickHelper(activity);

        return ballAnimationHelper;
    }

    public void makeHeart(RelativeLayout rootView, int xCoordinate, int yCoordinate){

        // A new view is made for each touch, so hearts from quick taps overlap and animate on
        // their own.
        ImageView heartImageView = new ImageView(activity);
        // nextInt(hearts.length) gives an index from 0 to 5.
        heartImageView.setBackgroundDrawable(RDAResourcesHelpers.getDrawable(activity, hearts[random.nextInt(hearts.length)]));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ballDiameter, ballDiameter);
        // Half the diameter is subtracted so the square is centered on the touch. With diameter
        // 135 and a touch at (500, 800), the margins are left 433 and top 733. Near the top or
        // left edge the margins go negative.
        layoutParams.topMargin = yCoordinate - (ballDiameter / 2);
        layoutParams.leftMargin = xCoordinate - (ballDiameter / 2);

        heartImageView.setLayoutParams(layoutParams);

        // The animation is attached before the view joins the layout, and it plays once the view
        // is drawn.
        makeBiggerAnimation(heartImageView);

        rootView.addView(heartImageView);
    }

    private void makeBiggerAnimation(final View view){
        Animation makeBiggerAnimation = AnimationUtils.loadAnimation(activity, R.anim.ball_getting_bigger);
        makeBiggerAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The grow animation ends by starting the shrink animation on the same view.
                makeSmallerAnimation(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(makeBiggerAnimation);
    }

    private void makeSmallerAnimation(final View view){
        Animation makeSmallerAnimation = AnimationUtils.loadAnimation(activity, R.anim.ball_getting_smaller);
        makeSmallerAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The finished heart is hidden, then taken out of rootView once this drawing
                // pass is over.
                view.setVisibility(View.GONE);
                // The parent is the layout the heart was added to in makeHeart. It is read now
                // because the view is detached by the time the posted task runs.
                final ViewGroup rootView = (ViewGroup) view.getParent();
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        rootView.removeView(view);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(makeSmallerAnimation);
    }
}
