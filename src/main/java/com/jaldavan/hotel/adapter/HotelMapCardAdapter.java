/*
 * Pages a list of hotel card fragments while keeping them added to the FragmentManager. Pages that
 * leave the pager are hidden rather than detached, and returning pages are shown again. Each
 * fragment tag the base class uses is recorded in tagNames, so setFragments can remove those
 * fragments before a new list is installed.
 */
package com.jaldavan.hotel.adapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotelMapCardAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;
    private FragmentManager fragmentManager;

    Context context;

    private int currentPosition = 0;

    private List<String> tagNames;

    public HotelMapCardAdapter(Context context, FragmentManager fragmentManager, List<Fragment> flist) {
        super(fragmentManager);

        this.fragments = flist;
        this.fragmentManager = fragmentManager;

        this.context = context;

        tagNames = new ArrayList<String>();
    }

    public void setFragments(List<Fragment> fragments){
        if(tagNames != null){
            // The removal is executed at once. When the new list is instantiated, the base class
            // then finds no old fragment under a recorded tag and adds the new one instead.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for(int i = 0; i < tagNames.size(); i++) {
                ft.remove(fragmentManager.findFragmentByTag(tagNames.get(i)));
            }
            ft.commit();
            fragmentManager.executePendingTransactions();
            tagNames.clear();
        }
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.e("MapCardDebug", "ID=" + makeFragmentName(container.getId(), getItemId(position)) + "position:" + position);
        // The tag matches the one FragmentPagerAdapter builds, for example container id 5 and item
        // id 0 give "android:switcher:5:0"; the default getItemId is the position.
        tagNames.add(makeFragmentName(container.getId(), getItemId(position)));
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // show undoes an earlier hide from destroyItem when the base class finds the fragment
        // already added under that tag.
        fragmentManager.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Hidden, not detached, so the fragment stays added. It is the object passed in, not the
        // one at this position in the current list.
        Fragment fragment = (Fragment) object;
        fragmentManager.beginTransaction().hide(fragment).commit();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position,
                               Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Generates a Fragment name.
     */
    private static String makeFragmentName(int viewId, long index) {
        return "android:switcher:" + viewId + ":" + index;
    }

}
