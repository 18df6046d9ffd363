/*
 * Hosts a ViewPager holding one CardFragment, which lists coupons when the launching Intent's type
 * extra is 0 and member cards for any other value, and sets the screen title to match.
 */
package com.jaldavan.activities.card;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;

import java.util.ArrayList;
import java.util.List;

public class CardListActivity extends BasicActivity {
    /**
     * These codes match the ones CardFragment branches on; initFragment passes the same values as
     * literals.
     */
    public final static String QUAN = "C";
    public final static String CARD = "R";
    @Bind(R.id.viewPager_card)
    ViewPager viewPagerCard;
    private List<Fragment> fragmentList;
    CardPagerAdapter cardPagerAdapter;

    /**
     * Example: type 0 titles the screen for coupons and creates CardFragment with "C"; type 1
     * titles it for member cards and uses "R".
     */
    private void initFragment(int type) {
        fragmentList = new ArrayList<>();
        String fragmentType;
        if (type == 0) {
            setTitleText("优惠券");
            fragmentType = "C";
        } else {
            setTitleText("会员卡");
            fragmentType = "R";
        }


        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentList.add(CardFragment.newInstance(fragmentType));
        cardPagerAdapter = new CardPagerAdapter(fragmentManager);
        viewPagerCard.setAdapter(cardPagerAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        initActionBarView();
        misView(3);
        // Binding must follow setContentView and come before initFragment, which calls setAdapter
        // on viewPagerCard.
        ButterKnife.bind(this);
        int type = getIntent().getIntExtra("type", 0);
        initFragment(type);
        viewPagerCard.setCurrentItem(type);
    }

    /**
     * Reads fragmentList directly, so the list has to be filled before the adapter is set, as
     * initFragment does.
     */
    public class CardPagerAdapter extends FragmentPagerAdapter {

        public CardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }
}
