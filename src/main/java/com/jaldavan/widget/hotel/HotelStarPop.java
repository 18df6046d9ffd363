/*
 * Pop-up filter for hotel searches: the user picks star levels (several at once, or "unlimited")
 * and a price range, then confirms. The price range can come from a four-column grid of preset
 * ranges or from a two-thumb range bar. The two stay in step: choosing a preset moves the thumbs,
 * and moving the thumbs clears any preset. On confirm, the chosen levels become a comma-separated
 * string and the thumb positions become minimum and maximum price strings, and all three go to the
 * ConfirmDialogListener. setStartMessage must be called with a non-null value before
 * showAsDropDown, which splits it to restore the chosen levels.
 */
package com.jaldavan.widget.hotel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.edmodo.rangebar.RangeBar;
import com.jaldavan.activities.R;
import com.jaldavan.entity.HotelSortBean;
import com.jaldavan.global.HotelConstant;
import com.jaldavan.hotel.model.TabIndicatorState;
import com.jaldavan.listeners.ConfirmDialogListener;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.widget.MyWinPop;

import java.util.ArrayList;
import java.util.List;

public class HotelStarPop extends MyWinPop implements View.OnClickListener{
    private Context mCtx;
    private View parent;
    private List<HotelSortBean> mList;
    private TextView tx_hotelPop_unLimited, tx_hotelPop_two, tx_hotelPop_three, tx_hotelPop_four, tx_hotelPop_five;
    private ImageView iv_two, iv_three, iv_four, iv_five;
    private Button btn_hotelPop_sure, btn_hotelPop_clear;
    private ConfirmDialogListener popClickListner;
    private View.OnClickListener mListener;
    private int[] choose;
    private int mwidth, mheight;
    private RangeBar rangebar;
    private String startMessage;
    private List<TabIndicatorState> hotelPriceModelList;
    private RecyclerView price_recycler;
    private PriceAdapter adapter;
    private TextView start_price,end_price;
    private int leftThumbIndex=0;
    private int rightThumbIndex=100;
    private String startLeftThumbIndex;
    private String startRightThumbIndex;
    private boolean isClickItem=false;
    /**
     * Builds and wires the whole view at once. The listener is only called from the confirm
     * button.
     */
    public HotelStarPop(Context context, ConfirmDialogListener popClickListner) {
        this.mCtx = context;
        this.popClickListner = popClickListner;
        init();
    }

    /**
     * PopupWindow needs a background drawable before outside touches can dismiss it on older
     * platform versions. A transparent shape meets that need and draws nothing.
     */
    private Drawable getDrawable() {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());//椭圆形
        shapeDrawable.getPaint().setColor(mCtx.getResources().getColor(android.R.color.transparent));
        return shapeDrawable;
    }

    private void init() {
        WindowManager windowManager = (WindowManager) mCtx.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // mwidth is the screen width less 20dp, and mheight is half the screen height. The window
        // itself is sized MATCH_PARENT just below.
        mwidth = display.getWidth() - DensityUtils.dip2px(mCtx, 20.0F);
        mheight = display.getHeight() / 2;;
        super.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹窗的高
        super.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹窗的宽
        parent = LayoutInflater.from(mCtx).inflate(R.layout.pop_hotel_star, null);
        // Touching the area with id "view" dismisses the pop-up through onClick.
        parent.findViewById(R.id.view).setOnClickListener(this);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setBackgroundDrawable(getDrawable());
        this.setOutsideTouchable(true);
        this.setContentView(parent);
        tx_hotelPop_unLimited = (TextView) parent.findViewById(R.id.tx_hotelPop_unLimited);
        price_recycler = parent.findViewById(R.id.price_recycler);
        tx_hotelPop_two = (TextView) parent.findViewById(R.id.tx_hotelPop_two);
        tx_hotelPop_three = (TextView) parent.findViewById(R.id.tx_hotelPop_three);
        tx_hotelPop_four = (TextView) parent.findViewById(R.id.tx_hotelPop_four);
        tx_hotelPop_five = (TextView) parent.findViewById(R.id.tx_hotelPop_five);
        btn_hotelPop_sure = (Button) parent.findViewById(R.id.btn_hotelPop_sure);
        btn_hotelPop_clear = (Button) parent.findViewById(R.id.btn_hotelPop_clear);
        iv_two = (ImageView) parent.findViewById(R.id.iv_two);
        iv_three = (ImageView) parent.findViewById(R.id.iv_three);
        iv_four = (ImageView) parent.findViewById(R.id.iv_four);
        iv_five = (ImageView) parent.findViewById(R.id.iv_five);
        // Preset price ranges, as start and end in yuan. The last entry, 1000 to 1001, stands for
        // "1000 and above": its end of 1001 is what the item click handler and the adapter test to
        // show that label.
        hotelPriceModelList=new ArrayList<>();
        hotelPriceModelList.add(new TabIndicatorState(0, 100, false));
        hotelPriceModelList.add(new TabIndicatorState(100, 200, false));
        hotelPriceModelList.add(new TabIndicatorState(200, 300, false));
        hotelPriceModelList.add(new TabIndicatorState(300, 400, false));
        hotelPriceModelList.add(new TabIndicatorState(400, 600, false));
        hotelPriceModelList.add(new TabIndicatorState(600, 800, false));
        hotelPriceModelList.add(new TabIndicatorState(800, 1000, false));
        hotelPriceModelList.add(new TabIndicatorState(1000, 1001, false));
        rangebar = (RangeBar) parent.findViewById(R.id.rangebar);
        start_price=(TextView)parent.findViewById(R.id.start_price);
        end_price=(TextView)parent.findViewById(R.id.end_price);
        rangebar.setThumbImageNormal(R.drawable.selector_bar);
        rangebar.setThumbImagePressed(R.drawable.selector_bar);
        // choose[0] marks "unlimited", and choose[1] to choose[4] mark two-star to five-star. A
        // value of 1 means selected. It starts with only "unlimited" selected.
        choose = new int[5];
        choose[0] = 1;
        onChooseWhich(0);
        tx_hotelPop_unLimited.setOnClickListener(this);
        tx_hotelPop_two.setOnClickListener(this);
        tx_hotelPop_three.setOnClickListener(this);
        tx_hotelPop_four.setOnClickListener(this);
        tx_hotelPop_five.setOnClickListener(this);
        btn_hotelPop_sure.setOnClickListener(this);
        btn_hotelPop_clear.setOnClickListener(this);
        // The grid uses the same list object as hotelPriceModelList. Changing an item's selected
        // flag and then calling notifyDataSetChanged is enough to redraw it.
        adapter=new PriceAdapter(R.layout.item_price,hotelPriceModelList);
        price_recycler.setLayoutManager(new GridLayoutManager(mCtx,4));
        price_recycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Set before the thumbs are moved by code. If setThumbIndices fires the range bar
                // callback, the callback sees this flag and does not clear the preset just
                // selected; the callback then resets it.
                isClickItem=true;
                // At most one preset can be selected at a time, so every other selected item is
                // cleared first.
                for(int i=0;i<hotelPriceModelList.size();i++){
                    if(hotelPriceModelList.get(i).isSelected()&&i!=position){
                        hotelPriceModelList.get(i).setSelected(false);
                    }
                }
                // Tapping the preset that is already selected turns it off and resets the bar to
                // its full span, 0 to "1000 and above".
                if(hotelPriceModelList.get(position).isSelected()){
                    hotelPriceModelList.get(position).setSelected(false);
                    rangebar.setThumbIndices(0,100);
                    start_price.setText("¥ "+0);
                    end_price.setText("¥ "+1000+"以上");
                }else{
                    hotelPriceModelList.get(position).setSelected(true);
                    // A thumb index is the price divided by 10, so indices 0 to 100 cover ¥0 to
                    // ¥1000. For example, preset 200–300 moves the thumbs to 20 and 30. The last
                    // preset gives 1000/10 = 100 and 1001/10 = 100 by integer division, so both
                    // thumbs sit at the top end.
                    rangebar.setThumbIndices(hotelPriceModelList.get(position).getStartOffset()/10,hotelPriceModelList.get(position).getEndOffset()/10);
                    start_price.setText("¥"+hotelPriceModelList.get(position).getStartOffset());
                    if(hotelPriceModelList.get(position).getEndOffset()==1001){
                        end_price.setText("¥ "+1000+"以上");
                    }else{
                        end_price.setText("¥"+hotelPriceModelList.get(position).getEndOffset());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        rangebar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {

            @Override
            public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
                   HotelStarPop.this.leftThumbIndex=leftThumbIndex;
                   HotelStarPop.this.rightThumbIndex=rightThumbIndex;
                if(rightThumbIndex!=100){
                    end_price.setText("¥"+rightThumbIndex*10);
                }else{
                    end_price.setText("¥"+rightThumbIndex*10+"以上");
                }
                start_price.setText("¥"+leftThumbIndex*10);
                // A change that did not come from a preset tap (such as a drag) means the range no
                // longer matches a preset, so every preset is cleared.
                if(!isClickItem){
                    for(int i=0;i<hotelPriceModelList.size();i++){
                        if(hotelPriceModelList.get(i).isSelected()){
                            hotelPriceModelList.get(i).setSelected(false);
                        }
                    }
                    Log.e("HotelStarPop","onIndexChangeListener");
                    adapter.notifyDataSetChanged();
                }
                isClickItem=false;
            }
        });
    }

    /**
     * card: 0：不限，1：2星，2：3星，3：4星，4：5星
     *
     * @param card 选择哪个
     */
    private void onChooseWhich(int card) {
        tx_hotelPop_two.setBackgroundResource(R.drawable.shape_price_selector);
        tx_hotelPop_two.setTextColor(mCtx.getResources().getColor(com.squareup.timessquare.R.color.tx_black));
        iv_two.setVisibility(View.GONE);
        tx_hotelPop_three.setBackgroundResource(R.drawable.shape_price_selector);
        tx_hotelPop_three.setTextColor(mCtx.getResources().getColor(com.squareup.timessquare.R.color.tx_black));
        iv_three.setVisibility(View.GONE);
        tx_hotelPop_four.setBackgroundResource(R.drawable.shape_price_selector);
        tx_hotelPop_four.setTextColor(mCtx.getResources().getColor(com.squareup.timessquare.R.color.tx_black));
        iv_four.setVisibility(View.GONE);
        tx_hotelPop_five.setBackgroundResource(R.drawable.shape_price_selector);
        tx_hotelPop_five.setTextColor(mCtx.getResources().getColor(com.squareup.timessquare.R.color.tx_black));
        iv_five.setVisibility(View.GONE);
        switch (card) {
            case 0:
                tx_hotelPop_unLimited.setBackgroundResource(R.drawable.shape_price_selector1);
                tx_hotelPop_unLimited.setTextColor(mCtx.getResources().getColor(R.color.blue));
                // Resets every level so that "unlimited" is the only choice.
                for (int i = 0; i < choose.length; i++)
                    choose[i] = 0;
                choose[0] = 1;
                break;
            case 1:
                // A second tap on a selected level turns it off. choose[0] is not set back here,
                // so every entry can be 0; the clearAll check below then still highlights
                // "unlimited".
                if (choose[1] == 1)
                    choose[1] = 0;
                else {
                    choose[0] = 0;
                    choose[1] = 1;
                }
                break;
            case 2:
                if (choose[2] == 1)
                    choose[2] = 0;
                else {
                    choose[0] = 0;
                    choose[2] = 1;
                }
                break;
            case 3:
                if (choose[3] == 1)
                    choose[3] = 0;
                else {
                    choose[0] = 0;
                    choose[3] = 1;
                }
                break;
            case 4:
                if (choose[4] == 1)
                    choose[4] = 0;
                else {
                    choose[0] = 0;
                    choose[4] = 1;
                }
                break;
        }
        // clearAll stays true when no star level is set. In that case "unlimited" is drawn as
        // selected, whatever choose[0] holds.
        boolean clearAll = true;
        for (int i = 1; i < choose.length; i++) {
            if (choose[i] == 1) {
                clearAll = false;
                switch (i) {
                    case 1:
                        tx_hotelPop_two.setBackgroundResource(R.drawable.shape_price_selector1);
                        tx_hotelPop_two.setTextColor(mCtx.getResources().getColor(com.squareup.timessquare.R.color.tx_blue));
                        iv_two.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tx_hotelPop_three.setBackgroundResource(R.drawable.shape_price_selector1);
                        tx_hotelPop_three.setTextColor(mCtx.getResources().getColor(com.squareup.timessquare.R.color.tx_blue));
                        iv_three.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        tx_hotelPop_four.setBackgroundResource(R.drawable.shape_price_selector1);
                        tx_hotelPop_four.setTextColor(mCtx.getResources().getColor(com.squareup.timessquare.R.color.tx_blue));
                        iv_four.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        tx_hotelPop_five.setBackgroundResource(R.drawable.shape_price_selector1);
                        tx_hotelPop_five.setTextColor(mCtx.getResources().getColor(com.squareup.timessquare.R.color.tx_blue));
                        iv_five.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        if (clearAll) {
            tx_hotelPop_unLimited.setBackgroundResource(R.drawable.shape_price_selector1);
            tx_hotelPop_unLimited.setTextColor(mCtx.getResources().getColor(com.squareup.timessquare.R.color.tx_blue));
        } else {
            tx_hotelPop_unLimited.setBackgroundResource(R.drawable.shape_price_selector);
            tx_hotelPop_unLimited.setTextColor(mCtx.getResources().getColor(com.squareup.timessquare.R.color.tx_black));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view:
                dismiss();
                break;
            case R.id.tx_hotelPop_unLimited:
                onChooseWhich(0);
                break;
            case R.id.tx_hotelPop_two:
                onChooseWhich(1);
                break;
            case R.id.tx_hotelPop_three:
                onChooseWhich(2);
                break;
            case R.id.tx_hotelPop_four:
                onChooseWhich(3);
                break;
            case R.id.tx_hotelPop_five:
                onChooseWhich(4);
                break;
            case R.id.btn_hotelPop_sure:
                // Builds the level string in ascending star order. For example, choose {0,0,1,0,1}
                // gives THREE_STAR + "," + FIVE_STAR.
                String levelStr = "";
                for (int i = 0; i < choose.length; i++) {
                    // If "unlimited" is set, the loop stops at once and the level string stays
                    // empty. It is also empty when no level is set.
                    if (i == 0) {
                        if (choose[i] == 1)
                            break;
                    } else {
                        if (choose[i] == 1) {
                            // A comma goes in front of every level except the first one added.
                            if (!levelStr.trim().equals(""))
                                levelStr += ",";
                            switch (i) {
                                case 1:
                                    levelStr += HotelConstant.HOTEL_LEVEL_TWO_STAR;
                                    break;
                                case 2:
                                    levelStr += HotelConstant.HOTEL_LEVEL_THREE_STAR;
                                    break;
                                case 3:
                                    levelStr += HotelConstant.HOTEL_LEVEL_FOUR_STAR;
                                    break;
                                case 4:
                                    levelStr += HotelConstant.HOTEL_LEVEL_FIVE_STAR;
                                    break;
                            }
                        }
                    }
                }
                String minPrice="";
                String maxPrice ="";
                // The ends of the bar mean "no bound". A left index of 0 sends an empty minimum,
                // and a right index of 100 sends an empty maximum. For example, thumbs 20 and 100
                // send "200" and "".
                if(leftThumbIndex==0){
                    minPrice="";
                }else{
                    minPrice=leftThumbIndex*10+"";
                }
                if(rightThumbIndex==100){
                    maxPrice="";
                }else{
                    maxPrice=rightThumbIndex*10+"";
                }
                // The maximum can only be "0" when the right thumb is at index 0. That case shows
                // an error and keeps the pop-up open, without calling the listener.
                if(!maxPrice.equals("0")){
                    popClickListner.onClickOk(levelStr,minPrice,maxPrice);
                    dismiss();
                }else{
                    DialogUtils.showErrorMessage(mCtx,"最大价格不能为0");
                }
                break;
            // Resets the star levels to "unlimited" and the bar to its full span. Presets are
            // cleared only by way of the range bar callback.
            case R.id.btn_hotelPop_clear:
                onChooseWhich(0);
                rangebar.setThumbIndices(0, 100);
                break;
            default:
                break;
        }
    }

    /**
     * Holds the comma-separated levels to restore the next time the pop-up is shown. The format
     * matches the levelStr sent on confirm.
     */
    public void setStartMessage(String startMessage) {
        this.startMessage = startMessage;
    }

    @Override
    public void showAsDropDown(View view) {
        // A null startMessage would make split throw, so setStartMessage must come first. Unknown
        // tokens, including an empty string, are ignored.
        String focusLevel[] = startMessage.split(",");
        // Resets to "unlimited" and then replays each saved level through onChooseWhich. Because
        // that method toggles, a level that appears twice would end up turned off. Price state is
        // not restored here.
        onChooseWhich(0);
        for (String aFocusLevel : focusLevel) {
            if (aFocusLevel.equals(HotelConstant.HOTEL_LEVEL_TWO_STAR))
                onChooseWhich(1);
            else if (aFocusLevel.equals(HotelConstant.HOTEL_LEVEL_THREE_STAR))
                onChooseWhich(2);
            else if (aFocusLevel.equals(HotelConstant.HOTEL_LEVEL_FOUR_STAR))
                onChooseWhich(3);
            else if (aFocusLevel.equals(HotelConstant.HOTEL_LEVEL_FIVE_STAR))
                onChooseWhich(4);
        }
        super.showAsDropDown(view);
    }

    /**
     * 价格区间
     */
    class PriceAdapter extends BaseQuickAdapter<TabIndicatorState, BaseViewHolder> {
        /**
         * A BaseQuickAdapter over the preset ranges. The item click handler in init changes the
         * selected flags, and convert draws each range from them.
         */
        public PriceAdapter(int layoutResId, @Nullable List<TabIndicatorState> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TabIndicatorState item) {
            // Builds the label from the start value alone: 0 gives "under 100", 1000 gives "1000
            // and above", and any other value gives "start-end", for example "200-300".
            TextView tv_price = helper.getView(R.id.tv_price_selector);
            ImageView iv_selector = helper.getView(R.id.iv_selector);
            if(item.getStartOffset()==0){
                tv_price.setText("￥ 100以下");
            }else if(item.getStartOffset()==1000){
                tv_price.setText("￥ 1000以上");
            }else{
                tv_price.setText("￥ "+item.getStartOffset()+"-"+item.getEndOffset());
            }
            // A selected item gets blue text, the selected background and a visible check image.
            // The others are reset to the plain style, because recycled views may still hold the
            // selected look.
            if (item.isSelected()) {
                tv_price.setTextColor(Color.parseColor("#2A86E8"));
                tv_price.setBackgroundResource(R.drawable.shape_price_selector1);
                iv_selector.setVisibility(View.VISIBLE);
            } else {
                tv_price.setTextColor(Color.parseColor("#333333"));
                tv_price.setBackgroundResource(R.drawable.shape_price_selector);
                iv_selector.setVisibility(View.GONE);
            }
        }
    }
}
