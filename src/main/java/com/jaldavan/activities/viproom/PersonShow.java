/*
 * Shows a full-screen cover-flow of seven fixed images over a background layout. The constructor
 * loads the images, finds the cover-flow view in the activity and wires an adapter plus an
 * outside-click listener that hides both views. showPic() then scrolls to a 1-based image and
 * shows the cover-flow, first rebuilding that wiring if the activity now holds a different
 * cover-flow view.
 */
package com.jaldavan.activities.viproom;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

import com.jaldavan.activities.R;
import com.jaldavan.widget.Img3D.containers.FeatureCoverFlow;
import com.jaldavan.widget.Img3D.containers.interfaces.CoverOutClickListener;
import com.util.FJLogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PersonShow {
	private Activity context;
	LinearLayout layoutFillBg;


	/**
	 * Shared by every adapter this class creates; titles are empty and list order fixes the scroll
	 * positions 0 to 6.
	 */
	private ArrayList<GameEntity> mData = new ArrayList<GameEntity>(0);
	private TextSwitcher mTitle;

	private FeatureCoverFlow mCoverFlow;

	private CoverFlowAdapter mAdapter;

	WeakReference weakReference;

	public PersonShow(LinearLayout layoutFillBg,Activity context){
		this.context = context;
		this.layoutFillBg = layoutFillBg;
		mData.add(new GameEntity(R.drawable.big_1,""));
		mData.add(new GameEntity(R.drawable.big_2,""));
		mData.add(new GameEntity(R.drawable.big_3,""));
		mData.add(new GameEntity(R.drawable.big_4,""));
		mData.add(new GameEntity(R.drawable.big_5,""));
		mData.add(new GameEntity(R.drawable.big_6,""));
		mData.add(new GameEntity(R.drawable.big_7,""));


		// The activity's layout with the coverflow id must already be set, or the lookup returns
		// null and setAdapter throws.
		mCoverFlow = (FeatureCoverFlow) context.findViewById(R.id.coverflow);
		// The weak reference tracks the view in use. showPic() looks the view up again and
		// rebuilds its adapter and listeners once the view found there is a different one.
		weakReference = new WeakReference(mCoverFlow);

		mAdapter = new CoverFlowAdapter(context);
		mAdapter.setData(mData);

		mCoverFlow.setAdapter(mAdapter);
		mCoverFlow.setCoverOutClickListener(new CoverOutClickListener() {
			@Override
			public void click() {
				mCoverFlow.setVisibility(View.GONE);
				layoutFillBg.setVisibility(View.GONE);
			}
		});
	}


	public void showPic(int index){
		// Callers pass a 1-based index: showPic(1) scrolls to position 0 and showPic(7) to
		// position 6.
		index--;
		FJLogUtil.error(index-1);
		View current = context.findViewById(R.id.coverflow);
		// A null lookup keeps the old view, so the scroll below still targets the last known
		// cover-flow.
		if(current!=null && weakReference.get()!=current){
			mCoverFlow = (FeatureCoverFlow) current;
			weakReference = new WeakReference(mCoverFlow);

			mAdapter = new CoverFlowAdapter(context);
			mAdapter.setData(mData);

			mCoverFlow.setAdapter(mAdapter);
			mCoverFlow.setCoverOutClickListener(new CoverOutClickListener() {
				@Override
				public void click() {
					mCoverFlow.setVisibility(View.GONE);
					layoutFillBg.setVisibility(View.GONE);
				}
			});
			mCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				}
			});
			mCoverFlow.setOnScrollPositionListener(new FeatureCoverFlow.OnScrollPositionListener() {
				@Override
				public void onScrolledToPosition(int position) {

				}

				@Override
				public void onScrolling() {

				}
			});
		}


		mCoverFlow.scrollToPosition(index);
		mCoverFlow.setShouldRepeat(true);
		mCoverFlow.setVisibility(View.VISIBLE);
	}

}
