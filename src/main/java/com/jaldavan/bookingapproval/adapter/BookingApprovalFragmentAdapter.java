/*
 * Supplies a fragment pager with a list of fragments and a matching array of tab titles, both
 * given at construction. The page count follows the fragment list, and titles are read by the same
 * position, so pageTitles needs at least as many entries as fragments.
 */
package com.jaldavan.bookingapproval.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class BookingApprovalFragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private String[] pageTitles;

    public BookingApprovalFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] pageTitles) {
        super(fm);
        this.fragments = fragments;
        this.pageTitles = pageTitles;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }
}
