/*
 * A full-screen popup that picks a location filter from up to three linked lists: categories on
 * the left, a middle list shown only for the category with id "subway", and options on the right.
 * The constructor inserts a distance category at index 0, so left index 0 means a distance pick
 * and any other index means a place pick. Taps change working selections. The confirm button
 * copies them into result fields and sends an item and a distance string to the listener.
 * showAsDropDown rebuilds the working state from those results each time the popup opens.
 */
package com.jaldavan.widget.hotel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daldavel.commonlib.util.DisplayUtil;
import com.jaldavan.listeners.HotelItemSelectListener;
import com.jaldavan.activities.R;
import com.jaldavan.adapters.hotel.HotelAreaRightAdapter;
import com.jaldavan.adapters.hotel.HotelAreaLeftAdapter;
import com.jaldavan.entity.hotel.HotelSearchItem;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.widget.MyWinPop;

import java.util.ArrayList;
import java.util.List;

public class HotelAreaPop extends MyWinPop {

    private TextView tx_hotelPop_clear, tx_hotelPop_sure;
    private LinearLayout layout_area_pop;
    private HotelItemSelectListener popClickListner;
    private AdapterView.OnItemClickListener itemClickListener;
    private Context mCtx;
    HotelAreaLeftAdapter hotelAreaLeftAdapter;
    HotelAreaLeftAdapter hotelAreaLeftAdapter2;
    HotelAreaRightAdapter hotelAreaRightAdapter;
    private ListView leftListView, leftListView2, rightListView;

    private View parent;
    private List<HotelSearchItem> hotelCityTypes;

    /**
     * The rows currently being browsed in the left, middle and right lists; initList reads them to
     * decide what each list shows.
     */
    int selectLeft = 0, selectLeft2 = 0, selectRight = 0;

    /**
     * These four fields are static, so every instance of this popup shares them. selectPosition
     * holds the place pick being edited as {category, middle row, right row}, with -1 meaning
     * none; resultPosition holds the last confirmed pick.
     */
    private static int[] selectPosition;
    private static int[] resultPosition;
    /**
     * Index of the chosen distance row, or -1 for none; resultDistance holds the confirmed value.
     */
    private static int selectDistance;
    private static int resultDistance;

    public HotelAreaPop(Context mCtx, final List<HotelSearchItem> hotelCityTypes,
                        HotelItemSelectListener popClickListner, AdapterView.OnItemClickListener itemClickListener) {

        this.mCtx = mCtx;
        this.itemClickListener = itemClickListener;
        this.popClickListner = popClickListner;
        this.hotelCityTypes = hotelCityTypes;

        // Drops categories named 品牌 from the caller's list; that list is changed in place, as it
        // is by the insert below.
        for (int x = 0; x < this.hotelCityTypes.size(); x++) {
            if ("品牌".equals(this.hotelCityTypes.get(x).getName())) {
                this.hotelCityTypes.remove(x);
            }
        }
        // Builds the distance category with five rows, from 500 m to 8 km; the confirm button maps
        // their indexes 0–4 to range strings.
        HotelSearchItem hotelSearchItem = new HotelSearchItem();
        List<HotelSearchItem> pros = new ArrayList<>();

        HotelSearchItem item1 = new HotelSearchItem();
        item1.setName("500米内");
        pros.add(item1);
        HotelSearchItem item2 = new HotelSearchItem();
        item2.setName("1公里内");
        pros.add(item2);
        HotelSearchItem item3 = new HotelSearchItem();
        item3.setName("2公里内");
        pros.add(item3);
        HotelSearchItem item4 = new HotelSearchItem();
        item4.setName("4公里内");
        pros.add(item4);
        HotelSearchItem item5 = new HotelSearchItem();
        item5.setName("8公里内");
        pros.add(item5);
        hotelSearchItem.setPros(pros);
        hotelSearchItem.setName("距离");
        hotelSearchItem.setId("juli");
        // Inserting at index 0 makes distance the first left row, and every index check against 0
        // in this class relies on that.
        this.hotelCityTypes.add(0, hotelSearchItem);

        // init resets the other static picks but not selectDistance, so it is cleared here to
        // start a new popup with no distance.
        selectDistance = -1;
        init();
    }

    private Drawable getDrawable() {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(mCtx.getResources().getColor(android.R.color.transparent));
        return drawable;
    }

    private void init() {
        selectPosition = new int[]{-1, -1, -1};
        resultPosition = new int[]{-1, -1, -1};
        resultDistance = -1;
        super.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        super.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        parent = LayoutInflater.from(mCtx).inflate(R.layout.pop_hotel_area, null);
        View blankView = parent.findViewById(R.id.view);
        leftListView = parent.findViewById(R.id.listview_pop_hotel_area_left);
        leftListView2 = parent.findViewById(R.id.listview_pop_hotel_area_left_2);
        rightListView = parent.findViewById(R.id.listview_pop_hotel_area_right);
        layout_area_pop = parent.findViewById(R.id.layout_area_pop);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layout_area_pop.getLayoutParams();
        // 弹窗高度为屏幕高度减去状态栏高度后的 60%
        linearParams.height = (int) ((DisplayUtil.getScreenHeight(mCtx) - DisplayUtil.getStatusBarHeight(mCtx)) * 0.6F);
        layout_area_pop.setLayoutParams(linearParams);

        final HotelAreaLeftAdapter hotelAreaLeftAdapter = new HotelAreaLeftAdapter(mCtx, hotelCityTypes);
        leftListView.setAdapter(hotelAreaLeftAdapter);
        selectLeft = 0;
        selectLeft2 = 0;
        selectRight = 0;

        // Fills the middle and right lists for the starting selection, which is the distance
        // category.
        initList();
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Choosing another category restarts the middle and right lists at their first
                // row; tapping the current category does nothing.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (selectLeft2 != position) {
                    selectLeft2 = position;
                    selectRight = 0;
                    initList();
                }
            }
        });

        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap in the right list becomes the working pick. A place category stores the
                // full three-index path, and the distance category stores only the row index.
                selectRight = position;
                if (selectLeft != 0) {
                    selectPosition[0] = selectLeft;
                    selectPosition[1] = selectLeft2;
                    selectPosition[2] = selectRight;
                } else {
                    selectDistance = selectRight;
                }

                initList();
            }
        });

        blankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setFocusable(true);
        setTouchable(true);
        // A transparent oval is set as the background, so only the inflated content is visible.
        setBackgroundDrawable(getDrawable());
        setOutsideTouchable(true);
        setContentView(parent);

        tx_hotelPop_clear = parent.findViewById(R.id.tx_hotelPop_clear);
        tx_hotelPop_sure = parent.findViewById(R.id.tx_hotelPop_sure);

        tx_hotelPop_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the place pick and the distance, including the confirmed values, so
                // the reset holds even if the popup closes without confirming.
                clear();
                clearRange();
                initList();
            }
        });

        tx_hotelPop_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item stays empty when no place category was picked, and it is still sent to
                // the listener.
                HotelSearchItem item = new HotelSearchItem();
                resultPosition[0] = selectPosition[0];
                resultPosition[1] = selectPosition[1];
                resultPosition[2] = selectPosition[2];
                if (selectPosition[0] != -1 && selectPosition[0] != -1 && selectPosition[0] != -1) {
                    // Subway picks go from category to line to station. Other categories go
                    // straight from category to option, so the middle index is skipped.
                    if (hotelCityTypes.get(selectPosition[0]).getId().equals("subway")) {
                        item = hotelCityTypes.get(selectPosition[0])
                                .getPros().get(selectPosition[1]).getPros().get(selectPosition[2]);
                    } else {
                        item = hotelCityTypes.get(selectPosition[0]).getPros().get(selectPosition[2]);
                    }
                    // Tags the picked item with the id of its category.
                    item.setCategoryCode(hotelCityTypes.get(selectPosition[0]).getId());
                }
                resultDistance = selectDistance;
                String queryRange = "-1";
                // Maps the distance row index to a kilometre string; for example, row 2 (2公里内)
                // gives "2", and no pick keeps "-1".
                switch (selectDistance) {
                    case 0:
                        queryRange = "0.5";
                        break;
                    case 1:
                        queryRange = "1";
                        break;
                    case 2:
                        queryRange = "2";
                        break;
                    case 3:
                        queryRange = "4";
                        break;
                    case 4:
                        queryRange = "8";
                        break;
                }
                popClickListner.onHotelItemSelected(item, queryRange);
                dismiss();
            }
        });
    }

    /**
     * Refreshes all three lists from the browsed rows and the stored picks. It runs after every
     * tap, on clear and on show, and it also resizes the content when the left list has more than
     * five rows.
     */
    private void initList() {
        if (hotelAreaLeftAdapter == null) {
            hotelAreaLeftAdapter = new HotelAreaLeftAdapter(mCtx, hotelCityTypes);
            hotelAreaLeftAdapter.setSelectedPosition(selectLeft);
            leftListView.setAdapter(hotelAreaLeftAdapter);
        } else {
            // Only the category holding the stored pick keeps its click flag.
            for (int x = 1; x < hotelCityTypes.size(); x++) {
                hotelCityTypes.get(x).setClick(x == selectPosition[0]);
            }
            // The distance category is flagged whenever a distance row is chosen.
            hotelCityTypes.get(0).setClick(selectDistance != -1);
            hotelAreaLeftAdapter.setSelectedPosition(selectLeft);
            hotelAreaLeftAdapter.notifyDataSetChanged();
        }


        List<HotelSearchItem> rightPros;
        // Only the subway category uses the middle list, and its right list holds the stations of
        // the chosen line.
        if (hotelCityTypes.get(selectLeft).getId().equals("subway")) {
            leftListView2.setVisibility(View.VISIBLE);
            if (hotelAreaLeftAdapter2 == null) {
                // Created once with the lines of the subway category; later calls only move its
                // highlight.
                hotelAreaLeftAdapter2 = new HotelAreaLeftAdapter(mCtx, hotelCityTypes.get(selectLeft).getPros());
                hotelAreaLeftAdapter2.setDisplayMode(2);
                leftListView2.setAdapter(hotelAreaLeftAdapter2);
            } else {
                hotelAreaLeftAdapter2.setSelectedPosition(selectLeft2);
                hotelAreaLeftAdapter2.notifyDataSetChanged();
            }
            rightPros = hotelCityTypes.get(selectLeft).getPros().get(selectLeft2).getPros();
        } else {
            leftListView2.setVisibility(View.GONE);
            rightPros = hotelCityTypes.get(selectLeft).getPros();
        }

        if (hotelAreaRightAdapter == null) {
            hotelAreaRightAdapter = new HotelAreaRightAdapter(mCtx, hotelCityTypes.get(selectLeft).getPros());
            if (selectPosition[0] == selectLeft && selectPosition[1] == selectLeft2) {

                hotelAreaRightAdapter.setSelectedPosition(selectPosition[2]);
            } else if (selectLeft == 0) {
                hotelAreaRightAdapter.setSelectedPosition(-1);
            } else {
                hotelAreaRightAdapter.setSelectedPosition(-1);
            }

            rightListView.setAdapter(hotelAreaRightAdapter);
        } else {
            hotelAreaRightAdapter.setItems(rightPros);
            // The highlight toggles: if the adapter already marks the stored row it is cleared,
            // otherwise it is set. For example, a stored pick {1,0,2} with no highlight gets row
            // 2; a second tap on row 2 keeps the pick but clears the highlight.
            if (selectPosition[0] == -1 && selectLeft == 0) {
                if (selectDistance == -1) {
                    hotelAreaRightAdapter.setSelectedPosition(-1);
                } else if (hotelAreaRightAdapter.getSelectedPosition() == selectDistance) {
                    hotelAreaRightAdapter.setSelectedPosition(-1);
                } else {
                    hotelAreaRightAdapter.setSelectedPosition(selectDistance);
                }
            } else if (selectPosition[0] == selectLeft && selectPosition[1] == selectLeft2) {
                if (hotelAreaRightAdapter.getSelectedPosition() == selectPosition[2]) {
                    hotelAreaRightAdapter.setSelectedPosition(-1);
                } else {
                    hotelAreaRightAdapter.setSelectedPosition(selectPosition[2]);
                }

            } else if (selectLeft == 0) {
                // When the distance category is browsed while a place pick is stored, the
                // highlight follows selectDistance with the same toggling.
                if (hotelAreaRightAdapter.getSelectedPosition() == selectDistance) {
                    hotelAreaRightAdapter.setSelectedPosition(-1);
                } else {
                    hotelAreaRightAdapter.setSelectedPosition(selectDistance);
                }

            } else {
                // A category that holds no stored pick shows no highlight.
                hotelAreaRightAdapter.setSelectedPosition(-1);
            }
            hotelAreaRightAdapter.notifyDataSetChanged();

        }

        // If the left list (row height × row count) is taller than the right list, its height
        // wins. Otherwise the right list's height is used, capped at the larger of 400dp and the
        // left list's height. For example, 100px rows, 8 left and 20 right, with 400dp = 1200px:
        // 800 < 2000 and 2000 > 1200, so the height is 1200.
        if (hotelAreaLeftAdapter.getCount() > 5) {
            View listItem = hotelAreaLeftAdapter.getView(0, null, leftListView);
            // measure(0, 0) passes UNSPECIFIED specs and gives the row's natural size; the first
            // row's height is taken for every row.
            listItem.measure(0, 0);
            View listItem2 = hotelAreaRightAdapter.getView(0, null, rightListView);
            listItem2.measure(0, 0);
            int maxHeight = DensityUtils.dp2px(400);
            if (listItem.getMeasuredHeight() * hotelAreaLeftAdapter.getCount() > maxHeight) {
                maxHeight = listItem.getMeasuredHeight() * hotelAreaLeftAdapter.getCount();
            }
            if (listItem.getMeasuredHeight() * hotelAreaLeftAdapter.getCount() > listItem2.getMeasuredHeight() * hotelAreaRightAdapter.getCount()) {
                layout_area_pop.getLayoutParams().height = listItem.getMeasuredHeight() * hotelAreaLeftAdapter.getCount();
            } else if (listItem2.getMeasuredHeight() * hotelAreaRightAdapter.getCount() > maxHeight) {
                layout_area_pop.getLayoutParams().height = maxHeight;
            } else {
                layout_area_pop.getLayoutParams().height = listItem2.getMeasuredHeight() * hotelAreaRightAdapter.getCount();
            }
        }

    }

    /**
     * Resets the working and confirmed place picks and all category click flags; the distance is
     * left for clearRange.
     */
    public void clear() {
        selectLeft = 0;
        selectLeft2 = 0;
        selectRight = 0;
        selectPosition = new int[]{-1, -1, -1};
        resultPosition = new int[]{-1, -1, -1};
        for (int x = 0; x < hotelCityTypes.size(); x++) {
            if (hotelCityTypes.get(x).isClick()) {
                hotelCityTypes.get(x).setClick(false);
            }
        }
    }

    public void clearRange() {
        selectDistance = -1;
        resultDistance = -1;
    }

    @Override
    public void showAsDropDown(View parent) {
        // Reopening drops unconfirmed taps. The working pick is restored from the last confirmed
        // result, and the lists jump to it, or to their first rows when nothing was confirmed.
        selectPosition[0] = resultPosition[0];
        selectPosition[1] = resultPosition[1];
        selectPosition[2] = resultPosition[2];
        if (selectPosition[0] == -1) {
            selectLeft = 0;
        } else {
            selectLeft = selectPosition[0];
        }
        if (selectPosition[1] == -1) {
            selectLeft2 = 0;
        } else {
            selectLeft2 = selectPosition[1];
        }
        if (selectPosition[2] == -1) {
            selectRight = 0;
        } else {
            selectRight = selectPosition[2];
        }

        selectDistance = resultDistance;
        // Cleared first because initList toggles the highlight; starting with none makes it set
        // the restored pick instead of clearing it.
        hotelAreaRightAdapter.setSelectedPosition(-1);
        initList();

        super.showAsDropDown(parent);
    }

}
