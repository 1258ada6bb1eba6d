package com.tellerex.view.select_wisp.services.utils;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {
    /**
     * Attach new fragment
     * NOTE: use when you have no other fragment attached and you want to attach a new one
     */
    public static void attachFragment(AppCompatActivity activity,
                                      Fragment fragment,
                                      int frameId) {
        // add stacks on top of whatever the container already holds, and this is not put on the
        // back stack. Committing after the activity has saved its state throws
        // IllegalStateException.
        activity.getSupportFragmentManager().
                beginTransaction()
                .add(frameId, fragment)
                .commit();
    }

    /**
     * @param addToBackStack whether the transaction is added to the back stack
     */
    public static void openNewFragment(AppCompatActivity activity,
                                       Fragment fragmentTobePushed,
                                       boolean addToBackStack,
                                       int frameId) {
        //Use transaction management to replace Fragment to another
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        //Add Animation transition
        fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, 0);
        //New fragment
        fragmentTransaction.replace(frameId, fragmentTobePushed);
        //Animation transition
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        //Add it to the BackStack so that back navigation returns to the previous fragment
        if (addToBackStack) {
            // An unnamed entry: each popBackStack call undoes one such transaction.
            fragmentTransaction.addToBackStack(null);
        }
        //Commit the transaction
        fragmentTransaction.commit();
    }

    /**
     * Anything that is not a FragmentActivity is cast to Fragment, so other types throw
     * ClassCastException. A detached fragment yields null.
     */
    private static FragmentManager getFragmentManager(Object appCompatActivityOrFragment) {
        if (appCompatActivityOrFragment instanceof FragmentActivity) {
            return ((FragmentActivity) appCompatActivityOrFragment).getSupportFragmentManager();
        } else {
            Fragment fragment = (Fragment) appCompatActivityOrFragment;
            if (fragment.isAdded()) {
                return fragment.getChildFragmentManager();
            }
            return null;
        }
    }

    /**
     * For fragments i use current fragment getChildFragmentManager() for pushing new fragments
     *
     * @param appCompatActivityOrFragment current activity or current parent fragment
     * @param replacedFragmentFrame       the container id of fragment
     * @param newFragment                 new Fragment to new replaced
     * @param args                        any arguments
     */
    public static void replaceFragment(Object appCompatActivityOrFragment,
                                       int replacedFragmentFrame,
                                       Fragment newFragment,
                                       Bundle args) {
        FragmentManager fragmentManager = getFragmentManager(appCompatActivityOrFragment);
        // If the fragment is not added, nothing happens and no error is raised.
        if (fragmentManager == null) {
            return;
        }
        // check whether a fragment of this class is already inside the frame
        Fragment currentFragment = fragmentManager.findFragmentByTag(
                newFragment.getClass().getSimpleName());
        // The tag is the simple class name, so classes with the same simple name in different
        // packages share a slot. A visible match means nothing is done and args are ignored.
        if (currentFragment != null
                && currentFragment.isVisible()) return;


        // args only reach newFragment. If a hidden fragment with the same tag exists, it is reused
        // below, and newFragment and args are dropped.
        if (args != null)
            newFragment.setArguments(args);

        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(replacedFragmentFrame,
                        currentFragment != null ? currentFragment : newFragment,
                        getClassName(newFragment));

        // Not added to the back stack, so back does not undo this replace.
        transaction.commit();
    }

    static String getClassName(Fragment newFragment) {
        return getClassName(newFragment.getClass());
    }

    private static String getClassName(Class clazz) {
        return clazz.getSimpleName();
    }


    /**
     * @param addToBackStack whether the transaction is added to the back stack
     * @param args           the arguments for transefer data in the fragments
     */
    public static void openNewFragment(AppCompatActivity activity,
                                       Fragment fragmentTobePushed,
                                       final Bundle args,
                                       boolean addToBackStack,
                                       int frameId) {
        // null clears any earlier arguments. Setting arguments on a fragment whose state is saved
        // throws IllegalStateException.
        fragmentTobePushed.setArguments(args);
        openNewFragment(activity, fragmentTobePushed, addToBackStack, frameId);
    }

    public static void popBackStack(AppCompatActivity activity, int offset) {
        FragmentManager fm = activity.getSupportFragmentManager();
        int entryCount = fm.getBackStackEntryCount();
        // This pops until offset entries remain. For example, 5 entries with offset 2 gives 3
        // pops. If offset is at or above the count, nothing is popped. Each pop is queued, not run
        // immediately.
        for (int index = 0; index < (entryCount - offset); index++) {
            fm.popBackStack();
        }
    }
}
