/*
 * Shows orders on four pages of one fragment type, with a row of text tabs and a sliding cursor
 * image above the pager. onCreate binds views, reads an optional starting page from the "state"
 * extra, and centres the cursor in the first quarter of the screen. It then builds the pager. Tab
 * clicks move the pager, and the page listener then slides the cursor, recolours the tabs and
 * records the page. A result from another activity refreshes the visible page.
 */
package com.jaldavan.hotel.order;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.jaldavan.activities.R;
import com.jaldavan.main.activity.MainTabFrame;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店订单页面（酒店订单）
 */
public class HotelOrderActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tx_all)
    TextView tx_all;                        //全部
    @Bind(R.id.tx_needPay)
    TextView tx_needPay;                //待付款
    @Bind(R.id.tx_pay)
    TextView tx_pay;
    @Bind(R.id.tx_cancel)
    TextView tx_cancel;
    @Bind(R.id.rela_toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.vpg_order)
    ViewPager vpg_order;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.rela_main)
    RelativeLayout rela_main;
    @Bind(R.id.search_img)
    ImageView search_img;
    @Bind(R.id.view_course)
    ImageView viewCourse;
    /**
     * Built once in initDate with four fragments. The adapter reads pages from this list by index.
     */
    private List<HotelOrderFragment> fragments;
    private ImageView courseView;//游标图片
    private OrderPagerAdapter pagerAdapter;
    /**
     * Left margin in pixels that centres the cursor within one quarter of the screen. The page
     * listener also uses it to derive its step size.
     */
    private int courseOffset = 0;//移动距离的位置
    private int currentPosition = 0;
    private int courseWidth;//游标的宽度
    private int initialState = 0;//保存初始状态由外页面指定
    public final static int ORDER_REQUEST_CODE = 18;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_hotel);
        ButterKnife.bind(this);


        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("state")) {
            initialState = intent.getIntExtra("state", 0);

        }
        // Must run before initDate, because the page listener created there copies courseOffset
        // and courseWidth when it is constructed.
        InitImageView();
        initDate();
    }

    /**
     * 初始化游标图片
     */
    private void InitImageView() {
        // 导入游标图片
        courseView = (ImageView) findViewById(R.id.view_course);
        // 得到图片宽度
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED specs let the image report its natural width before layout has happened.
        courseView.measure(widthSpec, heightSpec);

        courseWidth = courseView.getMeasuredWidth();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //取得屏幕的宽度距
        int screenW = dm.widthPixels;
        //-----设置游标---------
        //让游标居中-->(屏幕宽度/4-游标图片的宽度)/2-->注意运算的优先级
        courseOffset = (screenW / 4 - courseWidth) / 2;
        // For example, a 1080px screen and a 60px cursor give (270 - 60) / 2 = 105px, which
        // centres the cursor under the first tab.
        Matrix matrix = new Matrix();
        matrix.postTranslate(courseOffset, 0);
        courseView.setImageMatrix(matrix);    //将偏移应用到imageview上

    }

    private void initDate() {
        fragments = new ArrayList<>();
        // Four pages, one per tab label. The index passed as "type" gives each fragment its page
        // number.
        for (int i = 0; i < 4; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            HotelOrderFragment orderFragment = new HotelOrderFragment();
            orderFragment.setArguments(bundle);
            fragments.add(orderFragment);
        }

        FragmentManager manager = getSupportFragmentManager();
        pagerAdapter = new OrderPagerAdapter(manager);
        vpg_order.setAdapter(pagerAdapter);
        //预加载全部页面
        vpg_order.setOffscreenPageLimit(fragments.size() - 1);
        vpg_order.setOnPageChangeListener((new MyOnPageChangeListener()));
        // Set after the listener is attached, so that starting on another page also runs the
        // cursor move and tab colouring.
        vpg_order.setCurrentItem(initialState);
    }

    /**
     * 刷新当前页面的订单数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for every request and result code. instantiateItem returns the fragment the
        // adapter already holds for this position, so the refresh reaches the page on screen.
        int curie = vpg_order.getCurrentItem();
        HotelOrderFragment current = (HotelOrderFragment) pagerAdapter.instantiateItem(vpg_order, curie);
        current.prepareFetchData(true);
    }

    @Override
    @OnClick({R.id.tx_all, R.id.tx_needPay, R.id.tx_pay, R.id.tx_cancel, R.id.rela_main, R.id.back})
    public void onClick(View v) {
        // tx_all goes to page 0, tx_needPay to 1, tx_cancel to 2 and tx_pay to 3, the same order
        // used by updateTabColors.
        switch (v.getId()) {
            case R.id.tx_all:
                vpg_order.setCurrentItem(0);
                break;

            case R.id.tx_needPay:
                vpg_order.setCurrentItem(1);
                break;

            case R.id.tx_pay:
                vpg_order.setCurrentItem(3);
                break;

            case R.id.tx_cancel:
                vpg_order.setCurrentItem(2);
                break;

            case R.id.back:
                finish();
                break;

            case R.id.rela_main:
                Intent intent=new Intent();
                intent.setClass(HotelOrderActivity.this, MainTabFrame.class);
                startActivity(intent);
                break;

            default:
                break;

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets an already running instance switch pages from a new "state" extra. Without the
        // extra, it returns to the last stored initialState.
        try {
            if (intent != null && intent.hasExtra("state")) {
                initialState = intent.getIntExtra("state", 0);
            }
            vpg_order.setCurrentItem(initialState);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets all four tabs to black, then turns only the selected one blue. A position outside 0
     * to 3 leaves every tab black.
     */
    private void updateTabColors(int position) {
        tx_all.setTextColor(getResources().getColor(R.color.tx_black));
        tx_needPay.setTextColor(getResources().getColor(R.color.tx_black));
        tx_cancel.setTextColor(getResources().getColor(R.color.tx_black));
        tx_pay.setTextColor(getResources().getColor(R.color.tx_black));
        switch (position) {
            case 0:
                tx_all.setTextColor(getResources().getColor(R.color.tx_blue));
                break;
            case 1:
                tx_needPay.setTextColor(getResources().getColor(R.color.tx_blue));
                break;
            case 2:
                tx_cancel.setTextColor(getResources().getColor(R.color.tx_blue));
                break;
            case 3:
                tx_pay.setTextColor(getResources().getColor(R.color.tx_blue));
                break;
            default:
                break;
        }
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem is only
     * asked for pages not yet created.
     */
    public class OrderPagerAdapter extends FragmentPagerAdapter {
        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * These fields copy courseOffset and courseWidth at construction. one is the distance
         * between adjacent tab positions, a quarter of the screen up to integer rounding. For
         * example, an offset of 105 and a width of 60 give one = 270, two = 540 and three = 810.
         */
        int one = courseOffset * 2 + courseWidth;//注意运算的优先级
        int two = one * 2;
        int three = one * 3;

        @Override
        public void onPageSelected(int i) {
            // TranslateAnimation x values are offsets from the cursor's laid-out spot, so each
            // animation runs from the old page's multiple of one to the new page's.
            Animation animation = null;
            switch (i) {
                case 0://切换到第一个Tab
                    if (currentPosition == 1) {
                        animation = new TranslateAnimation(one, 0, 0, 0);
                    } else if (currentPosition == 2) {
                        animation = new TranslateAnimation(two, 0, 0, 0);
                    } else if (currentPosition == 3) {
                        animation = new TranslateAnimation(three, 0, 0, 0);
                    }
                    updateTabColors(0);
                    break;

                case 1://切换到第二个Tab
                    if (currentPosition == 0) {
                        animation = new TranslateAnimation(0, one, 0, 0);
                    } else if (currentPosition == 2) {
                        animation = new TranslateAnimation(two, one, 0, 0);
                    } else if (currentPosition == 3) {
                        animation = new TranslateAnimation(three, one, 0, 0);
                    }
                    updateTabColors(1);
                    break;
                case 2://切换到第三个Tab
                    if (currentPosition == 0) {
                        animation = new TranslateAnimation(0, two, 0, 0);
                    } else if (currentPosition == 1) {
                        animation = new TranslateAnimation(one, two, 0, 0);
                    } else if (currentPosition == 3) {
                        animation = new TranslateAnimation(three, two, 0, 0);
                    }
                    updateTabColors(2);
                    break;
                case 3://切换到第四个Tab
                    if (currentPosition == 0) {
                        animation = new TranslateAnimation(0, three, 0, 0);
                    } else if (currentPosition == 1) {
                        animation = new TranslateAnimation(one, three, 0, 0);
                    } else if (currentPosition == 2) {
                        animation = new TranslateAnimation(two, three, 0, 0);
                    }
                    updateTabColors(3);
                    break;
                default:
                    break;

            }
            currentPosition = i;
            // Without fill-after, the cursor would jump back to the first tab when the 300ms
            // animation ends, because only its drawing moves, not its layout.
            animation.setFillAfter(true);//True:图片停在动画结束为止
            animation.setDuration(300);//设置动画时间
            courseView.startAnimation(animation);//开始动画

        }

        /**
         * Only the selected page drives the cursor. Scroll progress is ignored, so the cursor
         * moves by animation rather than following a swipe.
         */
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }
}
