/*
 * Commits fragment transactions on an activity's fragment manager or a fragment's child manager.
 * attachFragment adds a fragment on top of a container. openNewFragment replaces the container
 * with a slide-in animation and an optional back-stack entry. replaceFragment tags fragments by
 * simple class name and skips the swap when a visible fragment with that tag already exists.
 * popBackStack pops entries until a given count remains.
 */
package com.tellerex.view.select_wisp.works.utils;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {
    /**
     * Uses add rather than replace, so fragments already in the container stay beneath the new
     * one; there is no tag and no back-stack entry.
     */
    public static void attachFragment(AppCompatActivity activity, Fragment fragment, int frmaeLayout) {

        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(frmaeLayout, fragment);
        transaction.commit();
    }



    //open and replaceing new fragmnet
    public static void openNewFragment(AppCompatActivity context, Fragment fragment, boolean addToBackStack, int frmaeLayout) {

        FragmentManager fragmentManager = context.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // slide_in_left animates the entering fragment; the 0 means the leaving fragment gets no
        // animation.
        ft.setCustomAnimations(android.R.anim.slide_in_left, 0);
        ft.replace(frmaeLayout, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The entry has a null name, so the back key reverses this replace.
        if (addToBackStack)
            ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * An activity yields its support manager, and an added fragment yields its child manager; a
     * fragment that is not added gives null. Any argument that is not a FragmentActivity is cast
     * to Fragment, so other types throw ClassCastException.
     */
    private static FragmentManager getFragmentManager(Object activityOrFragment) {
        if (activityOrFragment instanceof FragmentActivity) {
            return ((FragmentActivity) activityOrFragment).getSupportFragmentManager();
        } else {
            Fragment fragment = (Fragment) activityOrFragment;
            if (fragment.isAdded()) {
                return fragment.getChildFragmentManager();
            }
        }
        return null;
    }

    public static void replaceFragment(Object activityOrFragment,
                                       int containerId, @NonNull Fragment fragment, Bundle fragmentArguments) {
        FragmentManager fragmentManager = getFragmentManager(activityOrFragment);
        // Silently does nothing when no manager is available.
        if (fragmentManager == null) return;
        // The lookup uses the fragment's simple class name, the same tag the replace below writes.
        Fragment currentFragment = fragmentManager.findFragmentByTag(getClassName(fragment));
        if (currentFragment != null && currentFragment.isVisible()) {
            // We don't need to reinsert fragment which is already in FragmentContainer
            return;
        }
        if (fragmentArguments != null) {
            fragment.setArguments(fragmentArguments);
        }
        // If an invisible fragment with this tag exists, that instance is put back instead of the
        // new one, and the arguments set above stay only on the unused new instance.
        fragmentManager.beginTransaction()
                .replace(containerId, currentFragment == null ? fragment : currentFragment, getClassName(fragment))
                .commit();
    }

    private static String getClassName(Class cls) {
        return cls.getSimpleName();
    }

    static String getClassName(Fragment fragment) {
        return getClassName(fragment.getClass());
    }

    /**
     * Arguments are set first, possibly to null, and then the overload above does the replace.
     */
    public static void openNewFragment(AppCompatActivity context, Fragment fragment, Bundle data, boolean addToBackStack, int frmaeLayout) {
        fragment.setArguments(data);
        openNewFragment(context, fragment, addToBackStack, frmaeLayout);
    }

    /**
     * The entry count is read once, so the loop pops exactly entryCount - popupNumber times; for
     * example, 5 entries and popupNumber 2 give 3 pops, leaving 2. When popupNumber is at least
     * the count, nothing is popped.
     */
    public static void popBackStack(AppCompatActivity context, int popupNumber) {
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        for (int i = 0, entryCount = fragmentManager.getBackStackEntryCount(); i < entryCount - popupNumber; i++) {
            fragmentManager.popBackStack();
        }
    }

}
