/*
 * Pages a list of fragments in a ViewPager, keeping every fragment added to the FragmentManager
 * and toggling it with show and hide rather than detaching it. instantiateItem records each page's
 * fragment tag and shows the fragment; destroyItem hides it. setFragments uses the recorded tags
 * to remove the old fragments before swapping the list, so new fragments are not mistaken for old
 * ones under the same tag.
 */
package com.jaldavan.adapters.hotel;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class HotelMapCardAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments;
    Context context;
    private FragmentManager fragmentManager;
    private int currentPosition = 0;
    private List<String> fragmentTags ;

    public HotelMapCardAdapter(Context context,FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
        this.fragmentManager = fragmentManager;
        this.context = context;
        fragmentTags = new ArrayList<String>();
    }
    /**
     * Builds the tag FragmentPagerAdapter gives its fragments: container id 7 and item id 2 give
     * "android:switcher:7:2". By default item ids equal positions.
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    public void setFragments(List<Fragment> fragments) {
        if (fragmentTags!=null){
            // The removal runs at once through executePendingTransactions, so
            // super.instantiateItem cannot find the old fragments by tag and reuse them.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (int i = 0; i < fragmentTags.size(); i++) {
                ft.remove(fragmentManager.findFragmentByTag(fragmentTags.get(i)));
            }
            ft.commit();
            fragmentManager.executePendingTransactions();
            fragmentTags.clear();
        }
        this.fragments = fragments;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        fragmentManager.beginTransaction().hide(fragment).commit();

    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.e("HotelMapCardAdapter", "ID=" + makeFragmentName(container.getId(), getItemId(position))+"position:"+position);
        fragmentTags.add(makeFragmentName(container.getId(), getItemId(position)));
        Fragment fragment = (Fragment) super.instantiateItem(container,position);
        fragmentManager.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
