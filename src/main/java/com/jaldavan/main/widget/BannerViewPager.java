/*
 * Wraps an AutoScrollViewPager inflated from R.layout.anto_scroll_view, together with a row of dot
 * ImageViews that tracks the current page. setAdapter rebuilds the dots from the size it is given
 * and then attaches the adapter. A page-change listener registered in the constructor restyles the
 * dots on each selection, and the other methods pass straight through to the pager.
 */
package com.jaldavan.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaldavan.activities.R;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.widget.autoScrollView.AutoScrollViewPager;

/**
 * <p>自定义banner的view</p>
 */

public class BannerViewPager extends FrameLayout {
    private Context context;
    AutoScrollViewPager viewPager;
    private LinearLayout dotContainer;

    /**
     * Delegates to the two-argument constructor, which does all the inflation; no three-argument
     * constructor exists.
     */
    public BannerViewPager(Context context) {
        this(context, null);
    }

    public void stopAutoScroll(){
        viewPager.stopAutoScroll();
    }

    public AutoScrollViewPager getAutoScrollViewPager() {
        return viewPager;
    }

    /**
     * The dot count comes from size, not from the adapter, so it must equal the page count for
     * every page to get a dot. The dots are built before the adapter is attached, using the
     * pager's current item at that moment.
     */
    public void setAdapter(PagerAdapter adapter, int size){
        initDots(size);
        viewPager.setAdapter(adapter);
    }

    public void setCurrentItem(int i){
        viewPager.setCurrentItem(i);
    }

    public void setInterval(long mInterval){
        viewPager.setInterval(mInterval);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.anto_scroll_view, this);
        dotContainer = findViewById(R.id.ll_dot);
        viewPager = findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset to the c80ffffff drawable, and only the dot whose index
                // equals position gets the cffffff one, so a position at or past the dot count
                // leaves none marked. The cast holds once initDots has filled the container with
                // ImageViews.
                for (int j = 0; j < dotContainer.getChildCount(); j++) {
                    ImageView imageView = (ImageView) dotContainer.getChildAt(j);
                    imageView.setImageResource(R.drawable.shape_oval_c80ffffff_size_8);
                    if (position == j) {
                        imageView.setImageResource(R.drawable.shape_oval_cffffff_size_8);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public void initDots(int size) {
        dotContainer.removeAllViews();
        for (int i = 0; i < size; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ImageView imageView = new ImageView(context);
            if (0 != i) {
                // Every dot except the first gets a 5 dp left margin, so gaps fall only between
                // dots.
                params.leftMargin = DensityUtils.dipToPx(context, 5f);
            }
            if (i == viewPager.getCurrentItem()) {
                imageView.setImageResource(R.drawable.shape_oval_cffffff_size_8);
            } else {
                imageView.setImageResource(R.drawable.shape_oval_c80ffffff_size_8);
            }
            dotContainer.addView(imageView, params);
        }
    }

    public void startAutoScroll(){
        viewPager.startAutoScroll();
    }


}
