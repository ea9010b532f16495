/*
 * Makes one given ImageView pulse endlessly: the grow animation's end starts the shrink animation,
 * and the shrink animation's end starts the grow animation again. The class offers no way to stop
 * the loop. The chain continues as long as each animation reaches its end callback.
 */
package com.lorvilio.allaboutus.helpers;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lorvilio.allaboutus.R;

public final class HeartAnimationProgressHelper {

    private Activity activity;
    private ImageView heartImageView;

    /**
     * Stores the activity for loading animations and the view to pulse. Nothing starts until
     * startAnimation is called.
     */
    public HeartAnimationProgressHelper(Activity activity, ImageView heartImageView){

        this.activity = activity;
        this.heartImageView = heartImageView;
    }

    /**
     * Starts the loop with the grow step.
     */
    public void startAnimation(){
        makeBiggerAnimation();
    }

    private void makeBiggerAnimation(){
        Animation makeBiggerAnimation = AnimationUtils.loadAnimation(activity, R.anim.ball_getting_bigger);
        makeBiggerAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hands over to the shrink step, which re-enters makeBiggerAnimation when it
                // finishes.
                makeSmallerAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        heartImageView.startAnimation(makeBiggerAnimation);
    }

    private void makeSmallerAnimation(){
        Animation makeSmallerAnimation = AnimationUtils.loadAnimation(activity, R.anim.ball_getting_smaller);
        makeSmallerAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting the grow step again closes the loop, so the pulse never ends on its
                // own.
                makeBiggerAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        heartImageView.startAnimation(makeSmallerAnimation);
    }
}
