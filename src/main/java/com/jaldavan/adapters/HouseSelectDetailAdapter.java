/*
 * Fills an expandable list whose groups are room types and whose children are the rate plans of
 * each type. Group and child rows copy map values into views by pairing each key in a from array
 * with the view id at the same index in the matching to array, and show "暂无数据" when a value is
 * missing. Collapsed group rows show a randomly coloured block and expanded ones show an arrow. A
 * child row shows its payment type and a price that includes a surcharge for "S" payment. The
 * row's book button posts message 5 with "vendor,roomType,ratePlan" to the handler passed in.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.activities.SysApplication;

import java.util.List;
import java.util.Map;

public class HouseSelectDetailAdapter extends BaseExpandableListAdapter {

	private List<Map<String, Object>> groupName;
	/**
	 * Parallel to groupName: childs.get(g) holds the rate plan maps of group g.
	 */
	private List<List<Map<String, Object>>> childs;
	/**
	 * Layout resource ids, inflated for group rows and child rows respectively.
	 */
	private int groupId;
	private int childId;
	/**
	 * Paired by index with fromChilds; the loop runs over toChilds.length, so fromChilds must be
	 * at least as long.
	 */
	private int[] toChilds;
	private int[] toGroups;
	private String[] fromChilds;
	private String[] fromGroups;
	private Context context;
	private LayoutInflater mInflater;
	private int groupImageId;
	/**
	 * These three are overwritten by the book button's click handler before they are used, so
	 * constructor values only last until the first click.
	 */
	private String VendorCode;
	private String RoomTypeCode;
	private String RoomPlanCode;
	private Map<String, Object> map4;
	private ExpandableListView listview;
	private Handler mHandler;
	/**
	 * Both icons are looked up again in each getGroupView, so they refer to the row bound last.
	 */
	private ImageView mImageView;
	private ImageView mImageView2;
	/**
	 * Five opaque ARGB colors written as signed ints; collapsed group rows pick one at random.
	 */
	private int color[] = new int[] { -7420220, -1725012, -4202497,
			-8484524, -6838078 };

	@SuppressWarnings("unused")
	public HouseSelectDetailAdapter(List<Map<String, Object>> groupName,
			List<List<Map<String, Object>>> childs, int groupId, int childId,
			int[] toChilds, int[] toGroups, Context context,
			String[] fromChilds, String[] fromGroups, int groupImageId,
			Map<String, Object> map4, String VendorCode, String RoomTypeCode,
			String RoomPlanCode, ExpandableListView listview, Handler mHandler) {
		super();
		this.groupName = groupName;
		this.childs = childs;
		this.groupId = groupId;
		this.childId = childId;
		this.toChilds = toChilds;
		this.toGroups = toGroups;
		this.fromChilds = fromChilds;
		this.fromGroups = fromGroups;
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.groupImageId = groupImageId;
		this.map4 = map4;
		this.VendorCode = VendorCode;
		this.RoomTypeCode = RoomTypeCode;
		this.RoomPlanCode = RoomPlanCode;
		this.listview = listview;
		this.mHandler = mHandler;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(groupId, null);
		}
		mImageView = (ImageView) convertView.findViewById(groupImageId);
		mImageView2 = (ImageView) convertView.findViewById(R.id.imagetype2);
		if (isExpanded) {
			mImageView.setBackgroundResource(R.drawable.wineshoplist_launch);
			mImageView.setVisibility(View.VISIBLE);
			mImageView2.setVisibility(View.GONE);
		} else {
			mImageView2.setVisibility(View.VISIBLE);
			mImageView.setVisibility(View.GONE);
			// Math.round(random*4) yields 0 to 4, but the end colors come up half as often as the
			// middle ones: only [0,0.5) rounds to 0 and only [3.5,4) rounds to 4. The logged value
			// is a separate draw and is not the index used.
			mImageView2.setBackgroundColor(color[(int) Math.round(Math.random()
					* (color.length - 1))]);
			Log.i("Math.random()* color.length",
					String.valueOf((int) Math.round(Math.random()
							* (color.length))));
		}

		// Text is bound after the icon state, whether the row is new or recycled.
		bindGroupView(groupPosition, convertView);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(childId, null);
		}
		bindChildView(groupPosition, childPosition, isLastChild, convertView);
		return convertView;
	}

	private void bindChildView(final int groupPosition,
			final int childPosition, boolean is, View view) {
		// A child map that is null leaves the recycled row's old contents and old click listener
		// in place.
		Map<String, Object> dataSet = childs.get(groupPosition).get(
				childPosition);
		if (dataSet != null) {
			// The payment label is rewritten on every pass of this loop: "T" shows 前台 and anything
			// else shows 月结. A missing "Payment" key throws when toString is called on it.
			for (int i = 0; i < toChilds.length; i++) {
				View v = view.findViewById(toChilds[i]);
				if ("T".equals(childs.get(groupPosition).get(childPosition)
						.get("Payment").toString())) {
					((TextView) view.findViewById(R.id.child_paytype))
							.setText("前台");
				} else {
					((TextView) view.findViewById(R.id.child_paytype))
							.setText("月结");
				}
				if (v != null) {
					Object data = dataSet.get(fromChilds[i]);
					if (v instanceof TextView) {
						// For "S" payment the hotel surcharge from the login message is added
						// before truncation, e.g. 350.5 + 20 gives "370"; other payments truncate
						// alone, so 350.9 gives "350".
						if ("AveragePrice".equals(fromChilds[i])) {
							if (data != null) {
								if ("S".equals(childs.get(groupPosition)
										.get(childPosition).get("Payment")
										.toString())) {
									((TextView) v)
											.setText(String
													.valueOf((int) (Float
															.parseFloat(data
																	.toString()) + Float
															.parseFloat(SysApplication
																	.getInstance()
																	.getLogin_message()
																	.getM_HotelPer()))));
								} else {

									((TextView) v)
											.setText(String
													.valueOf((int) Float
															.parseFloat(data
																	.toString())));
								}

							} else {
								((TextView) v).setText("暂无数据");
							}

						} else if ("RatePlanName".equals(fromChilds[i])
								&& "默认".equals(String.valueOf(data))) {
							// A rate plan named "默认" is shown as "无早餐".
							if (data != null) {
								((TextView) v).setText("无早餐");
							} else {
								((TextView) v).setText("暂无数据");
							}

						} else {
							// Every other mapped key is shown as its string form.
							if (data != null) {
								((TextView) v).setText(data.toString());
							} else {
								((TextView) v).setText("暂无数据");
							}
						}

					}
				}
			}
			// Runs on each bind, so the shared house message holds the payment of the child bound
			// last, not of the one later booked.
			SysApplication
					.getInstance()
					.getHouseMessage()
					.setPaymentmethod(
							childs.get(groupPosition).get(childPosition)
									.get("Payment").toString());
			// 直接预订该套房间
			view.findViewById(R.id.child_house_book).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Group and child positions are captured as finals, so the codes are
							// read from the lists at click time.
							RoomTypeCode = groupName.get(groupPosition)
									.get("RoomTypeCode").toString();// 获取房间类型编号
							RoomPlanCode = childs.get(groupPosition)
									.get(childPosition).get("RatePlanCode")
									.toString();// 获取该套房间编号
							VendorCode = childs.get(groupPosition)
									.get(childPosition).get("VendorCode")
									.toString();// 供应商编码

							try {
								// Builds, for example, "V1,RT2,RP3" in vendor, room type, rate
								// plan order.
								String roomCodes = new StringBuilder(
										String.valueOf(VendorCode)).append(",")
										.append(RoomTypeCode).append(",")
										.append(RoomPlanCode).toString();
								// what 5, with the group position in arg1, the child position in
								// arg2 and the code string in obj, is delivered to the handler
								// passed in.
								mHandler.obtainMessage(5, groupPosition,
										childPosition, roomCodes).sendToTarget();

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored rather than passed on, because the framework's observable
		// rejects null with an exception.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	/**
	 * Same key-to-view copy as for children, but with no special keys; only TextView targets are
	 * written.
	 */
	private void bindGroupView(int groupPosition, View view) {
		Map<String, Object> dataSet = groupName.get(groupPosition);
		if (dataSet != null) {
			for (int i = 0; i < toGroups.length; i++) {
				View v = view.findViewById(toGroups[i]);
				if (v != null) {
					Object data = dataSet.get(fromGroups[i]);
					if (v instanceof TextView) {
						if (data != null) {
							((TextView) v).setText(data.toString());
						} else {
							((TextView) v).setText("暂无数据");
						}
					}
				}
			}
		}
	}

	@Override
	public int getGroupCount() {
		return groupName.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// An empty childs list gives zero children for every group; otherwise childs must have an
		// entry for each group position.
		return childs.size() == 0 ? 0 : childs.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupName.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childs.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within their group, so they restart at 0 in each group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
