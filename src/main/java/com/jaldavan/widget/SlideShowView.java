/*
 * A ViewPager fills the frame, with a dot row drawn over its bottom edge. setImageUrls swaps in a
 * new adapter, resets the dots and restarts a timer on the main thread. Each tick of the timer
 * moves to the next page. Page changes, whether from the timer or a swipe, move the dot highlight
 * through onPageSelected. The timer stops when the view is detached.
 */
package com.jaldavan.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

/**
 * A banner of pictures from their addresses, turning to the next one every few seconds, with a
 * dot per picture. A tap on a picture tells itemClick its position.
 */
public class SlideShowView extends FrameLayout {

    public interface GalleryItemClick {
        void onItemClick(int position);
    }

    private static final long INTERVAL = 4000;

    /**
     * The field is read at tap time, so it may be set before or after the images are loaded.
     */
    public GalleryItemClick itemClick;

    private final ViewPager viewPager;
    private final IndicationDotList dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String[] imageUrls = new String[0];
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With a single picture or none, no page is turned, but the timer keeps ticking.
            if (imageUrls.length > 1) {
                // The modulo wraps the last page back to the first. With 3 pictures, page 2 is
                // followed by page 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageUrls.length, true);
            }
            // The runnable reposts itself, so one post in setImageUrls keeps the banner turning
            // until the callbacks are removed.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new IndicationDotList(context);
        LayoutParams dotParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        // The dot row is lifted 8dp above the bottom, converted to pixels with the screen density.
        dotParams.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(dots, dotParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                dots.setIndex(position);
            }
        });
    }

    public void setImageUrls(String[] urls) {
        imageUrls = urls == null ? new String[0] : urls;
        // A fresh adapter makes the pager rebuild its pages from the new array instead of reusing
        // old ImageViews.
        viewPager.setAdapter(new ImageAdapter());
        dots.setCount(imageUrls.length);
        dots.setIndex(0);
        // Removing any pending tick first keeps repeated setImageUrls calls from running two
        // timers at once.
        handler.removeCallbacks(next);
        handler.postDelayed(next, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Once the view is detached the timer stays stopped; only another setImageUrls starts it
        // again.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so comparing the two
            // by identity is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(container.getContext()).load(imageUrls[position]).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null) {
                        // position is fixed when the page is created, so each ImageView reports
                        // its own index in imageUrls.
                        itemClick.onItemClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
