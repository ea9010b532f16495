package com.dalrivo.rdalibrary.helpers;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.dalrivo.rdalibrary.ui.abstracts.RDAActivity;
import com.dalrivo.rdalibrary.ui.abstracts.RDAFragment;

/**
 * this class wraps static helpers to {@link FragmentManager}.
 * in summary, interpretation of {@link FragmentManager}
 * we recommend that, layout id of the bloc that will changed fragment and
 * fragment tag must be same
 */
public final class RDAFragmentHelpers {

    /**
     * These stay null until setFragmentAnimations sets all four together, so checking only the
     * enter id is enough.
     */
    private static Integer enterFragmentAnimation;
    private static Integer exitFragmentAnimation;
    private static Integer popEnterFragmentAnimation;
    private static Integer popExitFragmentAnimation;

    private  RDAFragmentHelpers(){}

    /**
     * compare of two fragment by className
     * @param fragment1
     * @param fragment2
     * @return if className identical return true else return false
     */
    public static boolean isEqual(RDAFragment fragment1, RDAFragment fragment2){
        // Either argument null gives false; two instances of the same class compare equal.
        return fragment1 != null && fragment2 != null &&
                fragment1.className.equals(fragment2.className);

    }

    /**
     * @param activity in witch activity is in order to access FragmentMnager
     * @return opened topmost fragment tag in {@link FragmentManager} if have a
     * else return null
     */
    public static String getActiveFragmentTag(Activity activity){
        // Returns null when the back stack is empty; otherwise the topmost entry's name, which
        // addFragmentToBackStack sets to the fragment's tag so it can be looked up by tag.
        return activity.getFragmentManager().getBackStackEntryCount() == 0? null : activity.getFragmentManager().getBackStackEntryAt(activity.getFragmentManager().getBackStackEntryCount() - 1).getName();
    }

    /**
     * @param activity in witch activity is in order to access FragmentMnager
     * @return present opened fragment sum
     */
    public static int getOpenedFragmentCount(Activity activity){
        return activity.getFragmentManager().getBackStackEntryCount();
    }

    /**
     * add fragment to back stack in {@link FragmentManager}
     * if active fragment( opened topmost fragment ) equals fragmentToReplace
     * it not added to backstack
     *
     * @param activity in witch activity is may access FragmentManager
     * @param fragmentToReplace it will be added to back stack
     * @param containerId layout id of the container the fragment is placed in
     */
    public static void addFragmentToBackStack(Activity activity, RDAFragment fragmentToReplace, int containerId){
        try{
            // Skips the transaction when the same fragment class is already on top, so repeated
            // requests don't stack duplicates; a NullPointerException during the lookup lets the
            // add go ahead.
            if(isEqual(fragmentToReplace, getActiveFragment(activity)))
                return;
        } catch (NullPointerException npe){}
        FragmentManager fm = activity.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (enterFragmentAnimation != null)
            ft.setCustomAnimations(enterFragmentAnimation,
                    exitFragmentAnimation,
                    popEnterFragmentAnimation,
                    popExitFragmentAnimation);

        // Tag and back stack name must both be the simple class name; getActiveFragment finds the
        // top fragment by matching them.
        ft.replace(containerId, fragmentToReplace, fragmentToReplace.getClass().getSimpleName());
        ft.addToBackStack(fragmentToReplace.getClass().getSimpleName());
        // commit schedules the transaction, so the back stack count and active tag change only
        // after it runs.
        ft.commit();
    }

    /**
     * set fragment animation
     * @param enterFragmentAnimation new fragment enter animation id
     * @param exitFragmentAnimation old fragment exit animation id
     * @param popEnterFragmentAnimation old fragment pop enter animation id
     * @param popExitFragmentAnimation new fragment pop exitAniation id
     */
    public static void setFragmentAnimations(int enterFragmentAnimation, int exitFragmentAnimation, int popEnterFragmentAnimation, int popExitFragmentAnimation) {
        // Static, so these apply to every later transaction in the process until set again.
        RDAFragmentHelpers.enterFragmentAnimation = enterFragmentAnimation;
        RDAFragmentHelpers.exitFragmentAnimation = exitFragmentAnimation;
        RDAFragmentHelpers.popEnterFragmentAnimation = popEnterFragmentAnimation;
        RDAFragmentHelpers.popExitFragmentAnimation = popExitFragmentAnimation;
    }

    /**
     * @param activity in witch activity is
     * @return active fragment (topmost fragment) if not have return null
     */
    public static RDAFragment getActiveFragment(Activity activity) throws NullPointerException{
        // The top fragment must be an RDAFragment, or this cast throws ClassCastException.
        return (RDAFragment) activity.getFragmentManager().findFragmentByTag(getActiveFragmentTag(activity));
    }

    /**
     * pop fragment that title varialble text in {@link FragmentManager} immediately
     */
    public static boolean openFragmentFromBackStack(RDAActivity activity, String title){
        // Flag 0 pops the entries above the named one and leaves it on top; returns false if
        // nothing was popped.
        return activity.getFragmentManager().popBackStackImmediate(title, 0);
    }
}
