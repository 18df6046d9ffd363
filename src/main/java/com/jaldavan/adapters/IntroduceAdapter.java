/*
 * Pages are plain views held in one list, either supplied ready-made or built by the second
 * constructor as one centred vertical layout per model with an image, a large title and a small
 * title. The pager adds a page's view in instantiateItem and removes it in destroyItem, and uses
 * the view itself as the page key.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.jaldavan.entity.AppIntroduceModel;

import java.util.ArrayList;
import java.util.List;

/** The pages of the app introduction: given views, or one page per entry (image, title, subtitle). */
public class IntroduceAdapter extends PagerAdapter {
	private List<View> views;

	public IntroduceAdapter(List<View> views) {
		this.views = views;
	}

	public IntroduceAdapter(Context context, List<AppIntroduceModel> models) {
		views = new ArrayList<View>();
		for (AppIntroduceModel model : models) {
			LinearLayout page = new LinearLayout(context);
			page.setOrientation(LinearLayout.VERTICAL);
			page.setGravity(Gravity.CENTER);
			ImageView image = new ImageView(context);
			image.setImageResource(model.getImgId());
			page.addView(image);
			TextView largeTitle = new TextView(context);
			// setTextSize with a bare number uses scaled pixels, so the large title is 22sp.
			largeTitle.setTextSize(22);
			largeTitle.setText(model.getLargeTitle());
			page.addView(largeTitle);
			TextView littleTitle = new TextView(context);
			littleTitle.setText(model.getLittleTitle());
			page.addView(littleTitle);
			views.add(page);
		}
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The identity check works because instantiateItem returns the view itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so destroyItem must remove a page before the pager adds
		// it again.
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
