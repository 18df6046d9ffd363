/*
 * Horizontal row of equal-width text tabs built from TabItem descriptors, with a thin divider view
 * between neighbouring tabs. setTabItems inflates one child per item, maps each item's position to
 * its child index, then selects position 0. setCurrentPosition restyles every tab and tells the
 * OnSelectListener which clickable tab was chosen. Taps arrive through onClick, which ignores
 * non-clickable items and otherwise selects the tapped item's position.
 */
package com.jaldavan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jaldavan.activities.R;
import com.jaldavan.utils.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabLayoutView extends LinearLayout implements OnClickListener {
	private Context context;

	public TabLayoutView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Only this constructor reads the divider colour; the one-argument constructor leaves
	 * driverColor at 0.
	 */
	public TabLayoutView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Index 0 is the first attribute of the TabLayoutView styleable, defaulting to the
		// transparent colour resource.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabLayoutView);
		driverColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.transparent));
		typedArray.recycle();
	}

	private OnSelectListener onSelectListener;
	
	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		void onSelectListener(TabItem item);
	}

	/**
	 * Item position to child index, e.g. three items at positions 0, 1, 2 land at children 0, 2
	 * and 4 because a divider sits between each pair.
	 */
	private Map<Integer, Integer> positionTochildrenIndex = new HashMap<Integer, Integer>();
	/**分割线的颜色*/
	private int driverColor;

	public void setTabItems(List<TabItem> items) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			TabItem item = items.get(i);

			View view = View.inflate(context, R.layout.item_tab_view, null);
			// setOnClickListener on the next line makes the view clickable again, so the isClick
			// check in onClick is what actually blocks taps on disabled items.
			view.setClickable(item.isClick());
			view.setOnClickListener(this);
			view.setTag(item);
			TextView tv_item = (TextView) view.findViewById(R.id.tv_item);
			tv_item.setText(item.getContent());
			// Zero width with weight 1 splits the row's width evenly among the tabs.
			LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
			view.setLayoutParams(layoutParams);
			// Dividers go only between tabs, never before the first one.
			if (getChildCount() > 0) {
				View driverView = new View(context);
				LinearLayout.LayoutParams viewLayoutParams = new LayoutParams(1, DensityUtils.dp2px(context, 18.0f));
				viewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
				driverView.setBackgroundColor(driverColor);
				addView(driverView, viewLayoutParams);
			}
			// Recorded before addView, so the current child count equals the index the tab is
			// about to take.
			positionTochildrenIndex.put(item.getPosition(), getChildCount());
			addView(view);
		}
		// Selecting position 0 also fires the listener, but only if some item has position 0.
		setCurrentPosition(0);
	}

	/**
	 * An unknown position leaves every tab unchanged; the loop steps by 2 so it visits tabs and
	 * skips the dividers between them.
	 */
	public void setCurrentPosition(int position) {
		Integer index = positionTochildrenIndex.get(position);
		if (index != null) {
			for (int i = 0; i < getChildCount(); i += 2) {
				View childAt = getChildAt(i);
				TabItem tag = (TabItem) childAt.getTag();
				TextView childTextView = (TextView) childAt.findViewById(R.id.tv_item);
				View viewCenterLine = childAt.findViewById(R.id.view_center_line);
				if (i == index) {
					// A chosen tab that is not clickable gets its disabled colour and no listener
					// call.
					if(tag.isClick()) {
						viewCenterLine.setVisibility(VISIBLE);
						childTextView.getPaint().setFakeBoldText(true);
						// Tab colours are resource ids resolved through ContextCompat.
						childTextView.setTextColor(ContextCompat.getColor(context, tag.getSelectColor()));
						if (onSelectListener != null) {
							onSelectListener.onSelectListener(tag);
						}
					}else {
						viewCenterLine.setVisibility(GONE);
						childTextView.setTextColor(ContextCompat.getColor(context, tag.getDisClickTextColor()));
					}
				} else {
					childTextView.getPaint().setFakeBoldText(false);
					viewCenterLine.setVisibility(GONE);
					childTextView.setTextColor(ContextCompat.getColor(context, tag.getNomalTextColor()));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		TabItem tag = (TabItem) v.getTag();
		if (!tag.isClick()) {
			return;
		}
		setCurrentPosition(tag.getPosition());
	}

	/**
	 * Builder-style tab descriptor: each setter returns this so calls can be chained.
	 */
	public static class TabItem {
		/*tab字体颜色*/
		private int nomalTextColor;
		/*是否可以点击*/
		private boolean isClick = true;
		/*不点击的颜色*/
		private int disClickTextColor;
		/*选中的颜色*/
		private int selectTextColor;
		private CharSequence content;
		/**
		 * Must be unique across items, since it is the key into positionTochildrenIndex.
		 */
		private int position;
		private Object tag;

		public int getDisClickTextColor() {
			return disClickTextColor;
		}

		public int getSelectColor() {
			return selectTextColor;
		}
		
		public int getNomalTextColor() {
			return nomalTextColor;
		}

		public TabItem setNomalTextColor(int nomalTextColor) {
			this.nomalTextColor = nomalTextColor;
			return this;
		}

		public TabItem setDisClickColor(int disClickColor) {
			this.disClickTextColor = disClickColor;
			return this;
		}

		public boolean isClick() {
			return isClick;
		}

		public TabItem setClick(boolean isClick) {
			this.isClick = isClick;
			return this;
		}

		public CharSequence getContent() {
			return content;
		}

		public TabItem setContent(CharSequence content) {
			this.content = content;
			return this;
		}

		public TabItem setSelectTextColor(int selectTextColor) {
			this.selectTextColor = selectTextColor;
			return this;
		}

		public Object getTag() {
			return tag;
		}

		public TabItem setTag(Object tag) {
			this.tag = tag;
			return this;
		}

		public int getPosition() {
			return position;
		}

		public TabItem setPosition(int position) {
			this.position = position;
			return this;
		}
	}
}
