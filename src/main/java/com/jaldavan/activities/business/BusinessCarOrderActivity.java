/*
 * Shows one car-order trip screen: onCreate reads "type" and "orderId" from the launching intent,
 * builds a CarOrderFragment from them, and hosts it in a ViewPager. The pager's adapter reports a
 * single page and returns that fragment. The title text depends on type, and the back area closes
 * the activity.
 */
package com.jaldavan.activities.business;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.order.carorder.CarOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class BusinessCarOrderActivity extends FragmentActivity {
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.ticket_query_company)
    TextView ticketQueryCompany;
    @Bind(R.id.tx_text_style)
    TextView txTextStyle;
    @Bind(R.id.tx_left_title)
    TextView txLeftTitle;
    @Bind(R.id.img_title)
    ImageView imgTitle;
    @Bind(R.id.tx_right_title)
    TextView txRightTitle;
    @Bind(R.id.linear_title)
    LinearLayout linearTitle;
    @Bind(R.id.iv_tel)
    ImageView ivTel;
    @Bind(R.id.mainpage_btn)
    ImageView mainpageBtn;
    @Bind(R.id.sharepage_btn)
    ImageView sharepageBtn;
    @Bind(R.id.search_list_btn)
    ImageView searchListBtn;
    @Bind(R.id.right_tv)
    TextView rightTv;
    @Bind(R.id.rela_include_title)
    RelativeLayout relaIncludeTitle;
    @Bind(R.id.viewPager_car_list)
    ViewPager viewPagerCarList;

    /**
     * Holds the pages for the pager; onCreate fills it before the adapter that reads it is
     * attached.
     */
    List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_car_list);
        // Binding has to come after setContentView, because the required lookups only find views
        // that are already inflated.
        ButterKnife.bind(this);
        fragments = new ArrayList<>();
        // Defaults to 0 when the extra is absent, and the same value is passed to the fragment and
        // used to choose the title.
        int type = getIntent().getIntExtra("type", 0);
        // An exception from building the fragment is printed and onCreate carries on with the
        // listeners and adapter.
        try {
            fragments.add(CarOrderFragment.newInstance(type, getIntent().getStringExtra("orderId")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Only types 1 and 2 change the title; 0 or any other value keeps the text from the
        // layout.
        if (type == 1) {
            ticketQueryCompany.setText("专车行程");
        } else if (type == 2) {
            ticketQueryCompany.setText("私车行程");
        }

        // getCount is fixed at 1 and getItem ignores position, so the pager always shows the first
        // fragment in the list.
        viewPagerCarList.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(0);
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
    }
}
