/*
 * Supplies a LocationRequester by finding or adding a SupportLocationFragment, which has no view,
 * in an activity's manager or a parent fragment's child manager. The fragment is stored under one
 * fixed tag, so repeated requests from the same host reuse one fragment and its settings.
 */
package com.jaldavan.location;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class LocationFragmentManager {

    private static final LocationFragmentManager INSTANCE = new LocationFragmentManager();
    private static final String FRAGMENT_TAG = "FRAGMENT_TAG";

    private LocationFragmentManager() {
    }

    public static LocationFragmentManager getInstance() {
        return INSTANCE;
    }

    public LocationRequester getLocator(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        return findOrAddFragment(fragmentManager);
    }

    public LocationRequester getLocator(Fragment fragment) {
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        return findOrAddFragment(fragmentManager);
    }

    /**
     * The transaction is executed at once so that the next lookup by tag finds this fragment
     * instead of adding a second one. commitAllowingStateLoss lets the add go through even after
     * the host has saved its state.
     */
    private LocationRequester findOrAddFragment(FragmentManager manager) {
        SupportLocationFragment fragment = (SupportLocationFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new SupportLocationFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

}
