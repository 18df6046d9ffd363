/*
 * Shows a full-screen two-column picker: the left list holds the categories kept from the
 * constructor's input by an exact name match, and the right list holds the options of the category
 * at selectLeft. Clicks on either list update selectLeft, selectRight and the click flags on the
 * items, then initList rebinds both adapters from tempHotelCityTypes. The sure button reports the
 * chosen option to the HotelItemChangeListener, the clear button wipes every flag, and the two
 * containData overloads preselect an option from outside. All selection state lives in the click
 * flags of the shared HotelSearchItem objects, so marks persist between showings.
 */
package com.jaldavan.widget.hotel;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.daldavel.commonlib.util.DisplayUtil;
import com.jaldavan.callback.extra.HotelItemChangeListener;
import com.jaldavan.activities.R;
import com.jaldavan.adapters.hotel.HotelAreaRightAdapter;
import com.jaldavan.adapters.hotel.HotelAreaLeftAdapter;
import com.jaldavan.entity.hotel.HotelSearchItem;
import com.jaldavan.widget.MyWinPop;

import java.util.ArrayList;
import java.util.List;

public class HotelMorePopNew extends MyWinPop {
    private View parent;
    private Context mCtx;
    /**
     * Index into tempHotelCityTypes of the category whose options fill the right list; each path
     * that changes it also sets selectRight.
     */
    int selectLeft = 0;
    int selectRight = 0;
    private ListView leftListView;
    private ListView rightListView;
    private HotelItemChangeListener popClickListner;
    private List<HotelSearchItem> hotelCityTypes;
    /**
     * Holds the same objects as hotelCityTypes, so flag changes made here are visible through the
     * caller's list too.
     */
    private List<HotelSearchItem> tempHotelCityTypes = new ArrayList<>();
    HotelAreaLeftAdapter hotelAreaLeftAdapter;
    HotelAreaRightAdapter hotelAreaRightAdapter;
    private Button btn_hotelPop_clear, btn_hotelPop_sure;
    private LinearLayout layout_more_pop;
    private AdapterView.OnItemClickListener itemClickListener;

    public HotelMorePopNew(Context mCtx, List<HotelSearchItem> hotelCityTypes,
                           HotelItemChangeListener popClickListner
            , AdapterView.OnItemClickListener itemClickListener) {
        this.mCtx = mCtx;
        this.itemClickListener = itemClickListener;
        this.popClickListner = popClickListner;
        this.hotelCityTypes = hotelCityTypes;
        // 筛选出品牌
        for (int i = 0; i < this.hotelCityTypes.size(); i++) {
            if ("品牌".equals(this.hotelCityTypes.get(i).getName())) {
                tempHotelCityTypes.add(this.hotelCityTypes.get(i));
            }
        }
        // init has to run after the filter because initList reads tempHotelCityTypes.
        init();
    }

    //somehow make the popwin disappear when touch outside the popwin
    private Drawable getDrawable() {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        Paint paint = shapeDrawable.getPaint();
        paint.setColor(mCtx.getResources().getColor(android.R.color.transparent)); // you can change your color
        return shapeDrawable;
    }

    private void init() {
        super.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        super.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        parent = LayoutInflater.from(mCtx).inflate(R.layout.pop_hotel_more, null);
        View view = parent.findViewById(R.id.view);
        leftListView = parent.findViewById(R.id.listview_pop_hotel_more_left);
        rightListView = parent.findViewById(R.id.listview_pop_hotel_more_right);
        layout_more_pop = parent.findViewById(R.id.layout_more_pop);
        LinearLayout.LayoutParams itemLayoutParamsRoot = (LinearLayout.LayoutParams) layout_more_pop.getLayoutParams();
        //设置最大高度为屏幕所占的高度6:10
        itemLayoutParamsRoot.height = (int) ((DisplayUtil.getScreenHeight(mCtx) - DisplayUtil.getStatusBarHeight(mCtx))
                * 0.6f);
        layout_more_pop.setLayoutParams(itemLayoutParamsRoot);

        HotelAreaLeftAdapter arrayAdapter = new HotelAreaLeftAdapter(mCtx, hotelCityTypes);
        leftListView.setAdapter(arrayAdapter);
        selectLeft = 0;
        selectRight = 0;
        // initList finds hotelAreaLeftAdapter still null, so it installs a new adapter over the
        // filtered categories in place of the one just set, and the left list ends up showing
        // tempHotelCityTypes.
        initList();
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Tapping the current category does nothing; another category resets the option
                // index to 0 but keeps all option marks, so a choice made earlier in any category
                // remains.
                if (selectLeft != position) {
                    selectLeft = position;
                    selectRight = 0;
                    initList();
                }
            }
        });
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                selectRight = position;
                // Toggle with a single choice per category: tapping a marked option unmarks it and
                // its category, while tapping another option first unmarks every option of the
                // category, then marks the tapped one and the category. E.g. with A marked,
                // tapping B leaves only B marked; tapping B again leaves none marked and the
                // category unmarked.
                if (tempHotelCityTypes.get(selectLeft).getPros().get(position).isClick()) {
                    tempHotelCityTypes.get(selectLeft).getPros().get(position).setClick(false);
                    tempHotelCityTypes.get(selectLeft).setClick(false);
                } else {
                    for (int i = 0; i < tempHotelCityTypes.get(selectLeft).getPros().size(); i++) {
                        if (tempHotelCityTypes.get(selectLeft).getPros().get(i).isClick()) {
                            tempHotelCityTypes.get(selectLeft).getPros().get(i).setClick(false);
                        }
                    }
                    tempHotelCityTypes.get(selectLeft).getPros().get(position).setClick(true);
                    tempHotelCityTypes.get(selectLeft).setClick(true);
                }
                initList();
            }
        });
        // make the weightpop disappear if touch the background outside the popwin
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
        btn_hotelPop_clear = parent.findViewById(R.id.btn_hotelPop_clear);
        btn_hotelPop_sure = parent.findViewById(R.id.btn_hotelPop_sure);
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
                HotelSearchItem pro = new HotelSearchItem();
                String tempStr = "";
                // Walks every marked category and keeps the last marked option found, so when
                // several categories hold a mark, the one latest in list order wins. With no mark
                // at all, the listener receives a new empty HotelSearchItem and an empty name.
                for (int k = 0; k < tempHotelCityTypes.size(); k++) {
                    if (tempHotelCityTypes.get(k).isClick()) {
                        for (int i = 0; i < tempHotelCityTypes.get(k).getPros().size(); i++) {
                            if (tempHotelCityTypes.get(k).getPros().get(i).isClick()) {
                                pro = tempHotelCityTypes.get(k).getPros().get(i);
                                // Writes the category id onto the option object held in the list
                                // itself.
                                pro.setCategoryCode(tempHotelCityTypes.get(k).getId());
                                tempStr = tempHotelCityTypes.get(k).getPros().get(i).getName();
                            }
                        }
                    }
                }
                popClickListner.onHotelItemChanged(pro, tempStr);
                dismiss();
            }
        });

    }

    /**
     * Rebinds both lists for the current indices: the first call creates the adapters, later calls
     * only move the left highlight and point the right adapter at the options of selectLeft before
     * refreshing. selectLeft must be a valid index into tempHotelCityTypes.
     */
    private void initList() {
        List<HotelSearchItem> proList = tempHotelCityTypes.get(selectLeft).getPros();
        if (hotelAreaLeftAdapter == null) {
            hotelAreaLeftAdapter = new HotelAreaLeftAdapter(mCtx, tempHotelCityTypes);
            hotelAreaLeftAdapter.setSelectedPosition(selectLeft);
            leftListView.setAdapter(hotelAreaLeftAdapter);
        } else {
            hotelAreaLeftAdapter.setSelectedPosition(selectLeft);
            hotelAreaLeftAdapter.notifyDataSetChanged();
        }
        if (hotelAreaRightAdapter == null) {
            hotelAreaRightAdapter = new HotelAreaRightAdapter(mCtx, tempHotelCityTypes.get(selectLeft).getPros());
            rightListView.setAdapter(hotelAreaRightAdapter);
        } else {
            hotelAreaRightAdapter.setItems(proList);
            hotelAreaRightAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unmarks every category and option and returns to the first category; it neither notifies the
     * listener nor dismisses.
     */
    public void clear() {
        selectLeft = 0;
        selectRight = 0;
        for (int i = 0; i < tempHotelCityTypes.size(); i++) {
            if (tempHotelCityTypes.get(i).isClick()) {
                tempHotelCityTypes.get(i).setClick(false);
            }
            for (int j = 0; j < tempHotelCityTypes.get(i).getPros().size(); j++) {
                if (tempHotelCityTypes.get(i).getPros().get(j).isClick()) {
                    tempHotelCityTypes.get(i).getPros().get(j).setClick(false);
                }
            }

        }
        initList();
    }

    /**
     * Marks and selects the first option named searchStr in the category with the given id,
     * unmarking the other options of that category. Returns false and changes nothing if no such
     * pair exists.
     */
    public boolean containData(String id, String searchStr) {
        // Only the matched category loses its other marks; marks in other categories stay, so the
        // sure button may still report an option from a category later in the list.
        for (int i = 0; i < tempHotelCityTypes.size(); i++) {
            if (tempHotelCityTypes.get(i).getId().equals(id)) {
                for (int j = 0; j < tempHotelCityTypes.get(i).getPros().size(); j++) {
                    if (tempHotelCityTypes.get(i).getPros().get(j).getName().equals(searchStr)) {
                        for (int k = 0; k < tempHotelCityTypes.get(i).getPros().size(); k++) {
                            tempHotelCityTypes.get(i).getPros().get(k).setClick(false);
                        }
                        selectLeft = i;
                        selectRight = j;
                        tempHotelCityTypes.get(i).setClick(true);
                        tempHotelCityTypes.get(i).getPros().get(j).setClick(true);
                        initList();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void showAsDropDown(View parent) {
        super.showAsDropDown(parent);
    }

    /**
     * Matches by option name alone across all categories, taking the first hit in category order
     * and then option order; a name present in categories 1 and 3 is selected in category 1.
     */
    public boolean containData(String searchStr) {
        for (int i = 0; i < tempHotelCityTypes.size(); i++) {
            for (int j = 0; j < tempHotelCityTypes.get(i).getPros().size(); j++) {
                if (tempHotelCityTypes.get(i).getPros().get(j).getName().equals(searchStr)) {
                    for (int k = 0; k < tempHotelCityTypes.get(i).getPros().size(); k++) {
                        tempHotelCityTypes.get(i).getPros().get(k).setClick(false);
                    }
                    selectLeft = i;
                    selectRight = j;
                    tempHotelCityTypes.get(i).setClick(true);
                    tempHotelCityTypes.get(i).getPros().get(j).setClick(true);
                    initList();
                    return true;
                }
            }

        }
        return false;
    }
}
