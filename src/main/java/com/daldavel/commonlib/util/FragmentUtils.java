/*
 * Wraps common FragmentManager transactions; each uses commit(), so the change is applied later on
 * the main thread, not by the time the method returns.
 */
package com.daldavel.commonlib.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentUtils {

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        addFragment(manager, fragment, containerId, false);
    }

    /**
     * Adds fragment to containerId; with hide it is added hidden.
     */
    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId, boolean hide) {
        // With hide, adding and hiding happen in one transaction, so the fragment is never shown
        // in between.
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction().add(containerId, fragment);
        if (hide) {
            transaction.hide(fragment);
        }
        transaction.commit();
    }

    /**
     * Shows show and hides hide; with addToBackStack, back (or popFragment) undoes it.
     */
    public static void showHideFragment(Fragment show, Fragment hide, boolean addToBackStack) {
        // Uses show's parent manager, so both fragments must belong to that same manager.
        androidx.fragment.app.FragmentTransaction transaction = show.getParentFragmentManager().beginTransaction()
                .show(show)
                .hide(hide);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public static void popFragment(FragmentManager manager) {
        // popBackStack is asynchronous and does nothing when the back stack is empty.
        manager.popBackStack();
    }
}
