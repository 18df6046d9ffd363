/*
 * Shows a popup with up to three list columns for picking hotel search filters: categories on the
 * left, subway lines in a middle column, and options or stations on the right. The constructor
 * builds a working list. The list is new but holds the caller's item objects. A brand entry is
 * dropped and a distance category is put at index 0. The constructor then calls init to inflate
 * the layout and wire the handlers. All selection state is kept as isClick flags on those shared
 * items plus three index fields, and each handler changes flags, then calls initList to refresh
 * adapters and height. The confirm button turns the flags into one condition item and a range
 * string for the listener; clear and the two containData methods reset or preselect the same flags
 * from outside.
 */
package com.jaldavan.widget.hotel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.daldavel.commonlib.util.DisplayUtil;
import com.jaldavan.activities.R;
import com.jaldavan.adapters.hotel.HotelAreaLeftAdapter;
import com.jaldavan.adapters.hotel.HotelAreaRightAdapter;
import com.jaldavan.entity.hotel.HotelSearchItem;
import com.jaldavan.listeners.HotelItemSelectListener;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.widget.MyWinPop;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter popup whose items can be preselected with containData or reset with clear; results
 * leave only through HotelItemSelectListener.onHotelItemSelected.
 */
public class HotelAreaPopNew extends MyWinPop {
	private Context mCtx;
	private View parent;
	private ListView leftListView, leftListView2, rightListView;
	private HotelItemSelectListener popClickListner;
	HotelAreaLeftAdapter hotelAreaLeftAdapter;
	HotelAreaLeftAdapter hotelAreaLeftAdapter2;
	HotelAreaRightAdapter hotelAreaRightAdapter;
	private AdapterView.OnItemClickListener itemClickListener;
	private LinearLayout layout_area_pop;
	/**
	 * The caller's list; only init's first left adapter reads it, while every handler works on
	 * tempHotelCityTypes.
	 */
	private List<HotelSearchItem> hotelCityTypes;
	private List<HotelSearchItem> tempHotelCityTypes;
	private Button btn_hotelPop_clear, btn_hotelPop_sure;
	// 当前各列表选中的位置
	int selectLeft = 0;
	/**
	 * Indexes a line inside the category at selectLeft, and only means something when that
	 * category's id is "subway"; elsewhere it is kept at 0.
	 */
	int selectLeft2 = 0;
	int selectRight = 0;

	public HotelAreaPopNew(Context ctx, List<HotelSearchItem> hotelCityTypes,
                           HotelItemSelectListener clickListner,
                           AdapterView.OnItemClickListener itemClickListener) {
		this.mCtx = ctx;
		this.popClickListner = clickListner;
		this.hotelCityTypes = hotelCityTypes;
		this.tempHotelCityTypes = new ArrayList<HotelSearchItem>();
		this.tempHotelCityTypes.addAll(hotelCityTypes);
		for (int i = 0; i < this.tempHotelCityTypes.size(); i++) {
			HotelSearchItem item = this.tempHotelCityTypes.get(i);
			// Removes the item named 品牌 from the working copy only, so the caller's list keeps it.
			if ("品牌".equals(item.getName())) {
				this.tempHotelCityTypes.remove(i);
			}
		}
		// Builds the distance category; the positions 0 to 4 of its five options are what the
		// confirm handler maps to the ranges "0.5", "1", "2", "4" and "8".
		HotelSearchItem item = new HotelSearchItem();
		List<HotelSearchItem> pros = new ArrayList<>();
		HotelSearchItem item5 = new HotelSearchItem();
		item5.setName("500米内");
		pros.add(item5);
		HotelSearchItem item2 = new HotelSearchItem();
		item2.setName("1公里内");
		pros.add(item2);
		HotelSearchItem item3 = new HotelSearchItem();
		item3.setName("2公里内");
		pros.add(item3);
		HotelSearchItem item4 = new HotelSearchItem();
		item4.setName("4公里内");
		pros.add(item4);
		HotelSearchItem item6 = new HotelSearchItem();
		item6.setName("8公里内");
		pros.add(item6);
		item.setPros(pros);
		item.setName("距离");
		item.setId("juli");
		// Must stay at index 0: the option handler, the confirm handler and the constructor's own
		// removal all treat index 0 as the distance group.
		this.tempHotelCityTypes.add(0, item);
		// Runs last because init and initList read tempHotelCityTypes, which must already hold the
		// distance group.
		init();
	}

	/**
	 * Gives the popup a transparent oval background.
	 */
	private Drawable getDrawable() {
		ShapeDrawable bgdDraw = new ShapeDrawable(new OvalShape());
		bgdDraw.getPaint().setColor(mCtx.getResources().getColor(android.R.color.transparent));
		return bgdDraw;
	}

	private void init() {
		super.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		super.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		parent = LayoutInflater.from(mCtx).inflate(R.layout.pop_hotel_area, null);
		View view = parent.findViewById(R.id.view);
		leftListView = (ListView) parent.findViewById(R.id.listview_pop_hotel_area_left);
		leftListView2 = (ListView) parent.findViewById(R.id.listview_pop_hotel_area_left_2);
		rightListView = (ListView) parent.findViewById(R.id.listview_pop_hotel_area_right);
		layout_area_pop = (LinearLayout) parent.findViewById(R.id.layout_area_pop);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout_area_pop.getLayoutParams();
		// The filter area gets 60% of the screen height less the status bar, e.g. (1920 - 60) *
		// 0.6 = 1116 px.
		lp.height = (int) ((DisplayUtil.getScreenHeight(mCtx) - DisplayUtil.getStatusBarHeight(mCtx)) * 0.6f);
		layout_area_pop.setLayoutParams(lp);

		// This local adapter uses the caller's list; initList then sets the field adapter over the
		// working list on the same ListView, replacing it.
		HotelAreaLeftAdapter hotelAreaLeftAdapter = new HotelAreaLeftAdapter(mCtx, this.hotelCityTypes);
		leftListView.setAdapter(hotelAreaLeftAdapter);
		selectLeft = 0;
		selectLeft2 = 0;
		selectRight = 0;
		initList();

		// 点击事件
		leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position,
                                    long id) {
				// A different category resets the line and option indexes, because they pointed
				// into the previous category's lists; tapping the current row again does nothing.
				if (selectLeft != position) {
					selectLeft = position;
					selectLeft2 = 0;
					selectRight = 0;
					initList();
				}

			}

		});
		leftListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Apart from the line holding the chosen station, only one line in the subway group
				// is marked clicked at a time. The station index
				// resets because it belonged to the previous line.
				if (selectLeft2 != position) {
					for (int i = 0; i < tempHotelCityTypes.get(selectLeft).getPros().size(); i++) {
						if (tempHotelCityTypes.get(selectLeft).getPros().get(i).isClick()
								&& !hasClickedPro(tempHotelCityTypes.get(selectLeft).getPros().get(i))) {
							tempHotelCityTypes.get(selectLeft).getPros().get(i).setClick(false);
						}
					}
					// The new line is flagged even before a station is picked. The confirm handler
					// only looks at stations under flagged lines.
					tempHotelCityTypes.get(selectLeft).getPros().get(position).setClick(true);
					selectLeft2 = position;
					selectRight = 0;
					initList();
				}
			}
		});

		// 点击事件
		rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {
				selectRight = position;
				// 如果为地铁线路
				if ("地铁线路".equals(tempHotelCityTypes.get(selectLeft).getName())) {

					// Tapping the station that is already chosen unflags it together with its line
					// and the subway category, leaving no subway choice.
					if (tempHotelCityTypes.get(selectLeft).getPros().get(selectLeft2).getPros().get(position).isClick()) {
						tempHotelCityTypes.get(selectLeft).getPros().get(selectLeft2).getPros().get(position)
								.setClick(false);
						tempHotelCityTypes.get(selectLeft).getPros().get(selectLeft2).setClick(false);
						tempHotelCityTypes.get(selectLeft).setClick(false);
					} else {
						// 清空所有选中
						for (int i = 0; i < tempHotelCityTypes.size(); i++) {
							if ("距离".equals(tempHotelCityTypes.get(i).getName())) {// 排除距离
								continue;
							}
							if (tempHotelCityTypes.get(i).isClick()) {
								tempHotelCityTypes.get(i).setClick(false);
							}
							// The subway category is cleared down to its stations and the others
							// one level deep. Distance was skipped above, so a chosen range
							// survives picking a station.
							if ("地铁线路".equals(tempHotelCityTypes.get(i).getName())) {
								if (i != 0) {
									for (int j = 0; j < tempHotelCityTypes.get(i).getPros().size(); j++) {
										for (int k = 0; k < tempHotelCityTypes.get(i).getPros().get(j).getPros()
												.size(); k++) {
											if (tempHotelCityTypes.get(i).getPros().get(j).getPros().get(k)
													.isClick()) {
												tempHotelCityTypes.get(i).getPros().get(j).getPros().get(k)
														.setClick(false);
											}
										}
										if (tempHotelCityTypes.get(i).getPros().get(j).isClick()) {
											tempHotelCityTypes.get(i).getPros().get(j).setClick(false);
										}
									}
								}
							} else {
								if (i != 0) {
									for (int j = 0; j < tempHotelCityTypes.get(i).getPros().size(); j++) {
										if (tempHotelCityTypes.get(i).getPros().get(j).isClick()) {
											tempHotelCityTypes.get(i).getPros().get(j).setClick(false);
										}
									}
								}
							}
						}
						// The station, its line and the subway category are flagged together,
						// because the confirm handler walks down only through flagged levels.
						tempHotelCityTypes.get(selectLeft).getPros().get(selectLeft2).getPros().get(position).setClick(true);
						tempHotelCityTypes.get(selectLeft).getPros().get(selectLeft2).setClick(true);
						tempHotelCityTypes.get(selectLeft).setClick(true);
					}
				} else {
					// Non-subway categories: tapping the chosen option toggles it off and unflags
					// its category.
					if (tempHotelCityTypes.get(selectLeft).getPros().get(position).isClick()) {
						tempHotelCityTypes.get(selectLeft).getPros().get(position).setClick(false);
						tempHotelCityTypes.get(selectLeft).setClick(false);
					} else { 

						// Clears the sibling options so a category holds at most one chosen
						// option.
						for (int i = 0; i < tempHotelCityTypes.get(selectLeft).getPros().size(); i++) {
							if (tempHotelCityTypes.get(selectLeft).getPros().get(i).isClick()) {
								tempHotelCityTypes.get(selectLeft).getPros().get(i).setClick(false);
							}
						}

						// When the chosen category is not distance, every other category past
						// index 0 loses its flags, down to subway stations, so one non-distance
						// filter remains. The chosen category is cleared too and flagged again
						// below. With selectLeft 0 nothing changes, so a distance pick sits beside
						// the existing filter.
						for (int i = 0; i < tempHotelCityTypes.size(); i++) {

							if (i != 0) {
								if (tempHotelCityTypes.get(i).isClick() && selectLeft != 0) {
									tempHotelCityTypes.get(i).setClick(false);
								}
								for (int j = 0; j < tempHotelCityTypes.get(i).getPros().size(); j++) {
									if (tempHotelCityTypes.get(i).getPros().get(j).isClick() && selectLeft != 0) {
										tempHotelCityTypes.get(i).getPros().get(j).setClick(false);
									}
									if (selectLeft != 0 && "地铁线路".equals(tempHotelCityTypes.get(i).getName())) {
										for (HotelSearchItem station : tempHotelCityTypes.get(i).getPros().get(j).getPros()) {
											station.setClick(false);
										}
									}
								}
							}
						}
						tempHotelCityTypes.get(selectLeft).getPros().get(position).setClick(true);
						tempHotelCityTypes.get(selectLeft).setClick(true);
					}

				}
				// The flags changed, so the adapters are refreshed to show them.
				initList();
			}
		});

		// Tapping this view closes the popup without calling the listener.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		this.setFocusable(true);
		this.setTouchable(true);
		this.setBackgroundDrawable(getDrawable());
		this.setOutsideTouchable(true);
		this.setContentView(parent);
		btn_hotelPop_clear = (Button) parent.findViewById(R.id.btn_hotelPop_clear);
		btn_hotelPop_sure = (Button) parent.findViewById(R.id.btn_hotelPop_sure);
		btn_hotelPop_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clear();
				initList();
			}
		});
		btn_hotelPop_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts as an empty item, which is what the listener gets when no non-distance
				// option is flagged; with several flagged categories, the last one in list order
				// overwrites earlier ones.
				HotelSearchItem condition = new HotelSearchItem();
				for (int i = 0; i < tempHotelCityTypes.size(); i++) {

					// Index 0 is the distance group and is turned into the range string below
					// instead.
					if (i != 0) {
						if ("地铁线路".equals(tempHotelCityTypes.get(i).getName())) {
							if (tempHotelCityTypes.get(i).isClick()) {
								for (int j = 0; j < tempHotelCityTypes.get(i).getPros().size(); j++) {
									if (tempHotelCityTypes.get(i).getPros().get(j).isClick()) {
										for (int k = 0; k < tempHotelCityTypes.get(i).getPros().get(j).getPros()
												.size(); k++) {
											if (tempHotelCityTypes.get(i).getPros().get(j).getPros().get(k)
													.isClick()) {
												// The condition is the flagged station object
												// itself, and setCategoryCode writes the subway
												// category's id onto that shared item.
												condition = tempHotelCityTypes.get(i).getPros().get(j).getPros().get(k);
												condition.setCategoryCode(tempHotelCityTypes.get(i).getId());
											}
										}
									}
								}
							}

						} else {// 其他
							if (tempHotelCityTypes.get(i).isClick()) {
								for (int j = 0; j < tempHotelCityTypes.get(i).getPros().size(); j++) {
									if (tempHotelCityTypes.get(i).getPros().get(j).isClick()) {
										condition = tempHotelCityTypes.get(i).getPros().get(j);
										condition.setCategoryCode(tempHotelCityTypes.get(i).getId());
									}
								}
							}
						}
					}
				}
				// "-1" means no distance chosen; e.g. the option at position 2 (2公里内) gives "2".
				String range = "-1";
				if (tempHotelCityTypes.get(0).isClick()) {
					for (int i = 0; i < tempHotelCityTypes.get(0).getPros().size(); i++) {// 距离
						if (tempHotelCityTypes.get(0).getPros().get(i).isClick()) {
							if (i == 0) {
								range = "0.5";
							} else if (i == 1) {
								range = "1";
							} else if (i == 2) {
								range = "2";
							} else if (i == 3) {
								range = "4";
							} else if (i == 4) {
								range = "8";
							}
						}
					}
				}
				// The listener gets the condition and range before the popup is dismissed.
				popClickListner.onHotelItemSelected(condition, range);
				dismiss();
			}
		});
	}

	/**
	 * Brings all columns in line with the current indexes and flags: it marks the left selection,
	 * shows the middle column only when the category id is "subway", picks the right column's
	 * items, then may resize the list area.
	 */
	private void initList() {
		if (hotelAreaLeftAdapter == null) {
			hotelAreaLeftAdapter = new HotelAreaLeftAdapter(mCtx, tempHotelCityTypes);
			hotelAreaLeftAdapter.setSelectedPosition(selectLeft);
			leftListView.setAdapter(hotelAreaLeftAdapter);
		} else {
			hotelAreaLeftAdapter.setSelectedPosition(selectLeft);
			hotelAreaLeftAdapter.notifyDataSetChanged();
		}

		List<HotelSearchItem> proList;
		if (tempHotelCityTypes.get(selectLeft).getId().equals("subway")) {
			leftListView2.setVisibility(View.VISIBLE);
			// On first creation the line adapter gets the subway lines and display mode 2; later
			// calls only move its selected position and redraw.
			if (hotelAreaLeftAdapter2 == null) {
				hotelAreaLeftAdapter2 = new HotelAreaLeftAdapter(mCtx, tempHotelCityTypes.get(selectLeft).getPros());
				hotelAreaLeftAdapter2.setDisplayMode(2);
				leftListView2.setAdapter(hotelAreaLeftAdapter2);
			} else {
				hotelAreaLeftAdapter2.setSelectedPosition(selectLeft2);
				hotelAreaLeftAdapter2.notifyDataSetChanged();
			}
			// For subway, the right column lists the stations of the selected line rather than the
			// lines themselves.
			proList = tempHotelCityTypes.get(selectLeft).getPros().get(selectLeft2).getPros();
		} else {
			leftListView2.setVisibility(View.GONE);
			proList = tempHotelCityTypes.get(selectLeft).getPros();
		}

		// On first creation the right adapter gets the category's direct children, not proList.
		// From init selectLeft is 0, so these are the same distance options.
		if (hotelAreaRightAdapter == null) {
			hotelAreaRightAdapter = new HotelAreaRightAdapter(mCtx, tempHotelCityTypes.get(selectLeft).getPros());
			rightListView.setAdapter(hotelAreaRightAdapter);
		} else {
			hotelAreaRightAdapter.setItems(proList);
			hotelAreaRightAdapter.notifyDataSetChanged();
		}

		/** 动态改变左右listview高度 */
		if (hotelAreaLeftAdapter.getCount() > 5) {
			View leftChild = hotelAreaLeftAdapter.getView(0, null, leftListView);
			leftChild.measure(0, 0);
			View rightChild = hotelAreaRightAdapter.getView(0, null, rightListView);
			rightChild.measure(0, 0);
			int max = DensityUtils.dp2px(400.0F);
			if ((leftChild.getMeasuredHeight() * hotelAreaLeftAdapter.getCount()) > max) {
				max = leftChild.getMeasuredHeight() * hotelAreaLeftAdapter.getCount();
			}
			if ((leftChild.getMeasuredHeight() * hotelAreaLeftAdapter.getCount()) > (rightChild.getMeasuredHeight() * hotelAreaRightAdapter
					.getCount())) {
				layout_area_pop.getLayoutParams().height = leftChild.getMeasuredHeight()
						* hotelAreaLeftAdapter.getCount();
			} else if ((rightChild.getMeasuredHeight() * hotelAreaRightAdapter.getCount()) > max) {
				layout_area_pop.getLayoutParams().height = max;
			} else {
				layout_area_pop.getLayoutParams().height = rightChild.getMeasuredHeight()
						* hotelAreaRightAdapter.getCount();
			}
		}
	}

	/**
	 * True if any child is flagged; the line handler uses it to keep the flag on a line that still
	 * holds a chosen station.
	 */
	private boolean hasClickedPro(HotelSearchItem item) {
		for (HotelSearchItem pro : item.getPros()) {
			if (pro.isClick()) {
				return true;
			}
		}
		return false;
	}

	// 清空
	public void clear() {
		selectLeft = 0;
		selectLeft2 = 0;
		selectRight = 0;
		for (int i = 0; i < tempHotelCityTypes.size(); i++) {
			if (tempHotelCityTypes.get(i).isClick()) {
				tempHotelCityTypes.get(i).setClick(false);
			}
			if ("地铁线路".equals(tempHotelCityTypes.get(i).getName())) {
				for (int j = 0; j < tempHotelCityTypes.get(i).getPros().size(); j++) {
					if (tempHotelCityTypes.get(i).getPros().get(j).isClick()) {
						tempHotelCityTypes.get(i).getPros().get(j).setClick(false);
					}
					for (int k = 0; k < tempHotelCityTypes.get(i).getPros().get(j).getPros().size(); k++) {
						if (tempHotelCityTypes.get(i).getPros().get(j).getPros().get(k).isClick()) {
							tempHotelCityTypes.get(i).getPros().get(j).getPros().get(k).setClick(false);

						}
					}
				}
			} else {
				for (int j = 0; j < tempHotelCityTypes.get(i).getPros().size(); j++) {
					if (tempHotelCityTypes.get(i).getPros().get(j).isClick()) {
						tempHotelCityTypes.get(i).getPros().get(j).setClick(false);
					}
				}
			}
		}
		initList();
	}

	// 自动选中
	public boolean containData(String categoryId, String name) {
		for (int i = 0; i < tempHotelCityTypes.size(); i++) {
			if (tempHotelCityTypes.get(i).getId().equals(categoryId)) {
				tempHotelCityTypes.get(i).setClick(true);
				if ("地铁线路".equals(tempHotelCityTypes.get(i).getName())) {
					for (int j = 0; j < tempHotelCityTypes.get(i).getPros().size(); j++) {
						for (int k = 0; k < tempHotelCityTypes.get(i).getPros().get(j).getPros().size(); k++) {
							if (tempHotelCityTypes.get(i).getPros().get(j).getPros().get(k).getName().equals(name)) {
								tempHotelCityTypes.get(i).getPros().get(j).setClick(true);
								tempHotelCityTypes.get(i).getPros().get(j).getPros().get(k).setClick(true);
								selectLeft = i;
								selectLeft2 = j;
								selectRight = k;
								initList();
								return true;
							}
						}
					}
				} else {
					for (int j = 0; j < tempHotelCityTypes.get(i).getPros().size(); j++) {
						if (tempHotelCityTypes.get(i).getPros().get(j).getName().equals(name)) {
							tempHotelCityTypes.get(i).getPros().get(j).setClick(true);
							selectLeft = i;
							selectRight = j;
							selectLeft2 = 0;
							initList();
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		Log.e("HotelAreaPop", "" + tempHotelCityTypes);
	}

	// 自动选中
	public boolean containData(String name) {
		for (int i = 0; i < tempHotelCityTypes.size(); i++) {
			if ("地铁线路".equals(tempHotelCityTypes.get(i).getName())) {
				for (int j = 0; j < tempHotelCityTypes.get(i).getPros().size(); j++) {
					for (int k = 0; k < tempHotelCityTypes.get(i).getPros().get(j).getPros().size(); k++) {
						if (tempHotelCityTypes.get(i).getPros().get(j).getPros().get(k).getName().equals(name)) {
							tempHotelCityTypes.get(i).getPros().get(j).setClick(true);
							tempHotelCityTypes.get(i).getPros().get(j).getPros().get(k).setClick(true);
							tempHotelCityTypes.get(i).setClick(true);
							selectLeft = i;
							selectLeft2 = j;
							selectRight = k;
							initList();
							return true;
						}
					}
				}
			} else {
				for (int j = 0; j < tempHotelCityTypes.get(i).getPros().size(); j++) {
					if (tempHotelCityTypes.get(i).getPros().get(j).getName().equals(name)) {
						tempHotelCityTypes.get(i).getPros().get(j).setClick(true);
						tempHotelCityTypes.get(i).setClick(true);
						selectLeft = i;
						selectRight = j;
						selectLeft2 = 0;
						initList();
						return true;
					}
				}
			}
		}
		return false;
	}

}
