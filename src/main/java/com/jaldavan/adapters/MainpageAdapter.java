/*
 * Pages advertisement images in a ViewPager. The constructor splits the login message's ad string
 * on "#", and each entry has the form "pageUrl|imageUrl". Page URLs go into urls and image URLs go
 * into the shared Images.imageThumbUrls. instantiateItem shows a cached bitmap, else loads the
 * image, else falls back to bundled drawables by position. Tapping a page opens its page URL in
 * WebViewDetailActivity.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.jaldavan.activities.other.WebViewDetailActivity;
import com.jaldavan.activities.SysApplication;
import com.jaldavan.utils.ImageUtils;
import com.jaldavan.utils.ImageDownLoader;
import com.jaldavan.utils.Images;
import com.brilavia.ui.R;

import java.util.List;

/**
 * 自定义ViewPager适配器
 */
public class MainpageAdapter extends PagerAdapter {

	/** 界面列表 */
	private List<View> views;
	private Context context;
	/**
	 * Six slots; a seventh entry throws, and the entries parsed before it are kept.
	 */
	private String urls[] = new String[6];
	private ImageDownLoader mImageDownLoader;

	public MainpageAdapter(Context context, List<View> views) {
		this.views = views;
		this.context = context;
		this.mImageDownLoader = new ImageDownLoader(context);

		// Counts entries fully parsed, so the catch block knows which of the first three slots
		// still need a default.
		int parsed = 0;
		try {
			String av[] = SysApplication.getInstance().getLogin_message()
					.getM_AvString().split("\\#");

			for (int i = 0; i < av.length; i++) {
				// For "p1|i1#p2|i2", urls becomes p1, p2 and the thumbnails i1, i2; an entry with
				// no "|" throws at the image part.
				urls[i] = av[i].split("\\|")[0];// 广告的URL
				Images.imageThumbUrls[i] = av[i].split("\\|")[1];// 广告图片的URL
				parsed = i + 1;
			}
		} catch (Exception e) {
			// Entries parsed before the failure stay; unparsed slots among 0 to 2 of urls then get fixed pages.
			if (parsed < 1) {
				urls[0] = "http://ads.example/advertisement/integral.htm";
			}
			if (parsed < 2) {
				urls[1] = "http://ads.example/advertisement/Aircharter.htm";
			}
			if (parsed < 3) {
				urls[2] = "http://ads.example/advertisement/rank.htm";
			}
			e.printStackTrace();
		}
	}

	/**
	 * 获得当前界面数
	 */
	@Override
	public int getCount() {
		return views.size();
	}

	/**
	 * 判断是否由对象生成界面
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The page views themselves serve as the keys returned by instantiateItem.
		return (arg0 == arg1);
	}

	/**
	 * 销毁position位置的界面
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	/**
	 * 初始化position位置的界面
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// The position indexes the shared thumbnail array, so that array needs a slot for every
		// page in views.
		String mImageUrl = Images.imageThumbUrls[position];
		ViewPager viewPager = (ViewPager) container;
		ImageView imageView = (ImageView) views.get(position);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(layoutParams);
		imageView.setTag(mImageUrl);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebViewDetailActivity.class);
				intent.putExtra("url", urls[position]);
				context.startActivity(intent);
			}

		});
		// 先读取缓存中的图片
		Bitmap mBitmap1 = mImageDownLoader.showCacheBitmap(mImageUrl.replaceAll(
				"[^\\w]", ""));
		if (mBitmap1 != null) {
			imageView.setImageBitmap(mBitmap1);
		} else {
			try {
				// An empty image URL uses a bundled drawable by position; every position from 2 up
				// shares one image.
				if (!"".equals(mImageUrl)) {
					ImageUtils.loadImage(imageView.getContext(), mImageUrl, imageView);
				} else {
					if (position == 0) {
						imageView.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.shaixuan03));
					} else if (position == 1) {
						imageView.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.shaixuan03_03));
					} else {
						imageView.setImageDrawable(context
								.getResources()
								.getDrawable(com.jaldavan.activities.R.drawable.advertisement_03));
					}
				}
			} catch (Exception e) {
				// The same position-based fallback is used when loading throws.
				if (position == 0) {
					imageView.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.shaixuan03));
				} else if (position == 1) {
					imageView.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.shaixuan03_03));
				} else {
					imageView.setImageDrawable(context
							.getResources().getDrawable(
									com.jaldavan.activities.R.drawable.advertisement_03));
				}

				e.printStackTrace();
			}
		}

		// The view is added to the pager and returned as this page's key, which isViewFromObject
		// compares against.
		viewPager.addView(imageView);
		return imageView;
	}
}
