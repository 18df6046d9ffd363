/*
 * A full-width popup for filtering hotels by star level and price range. The star buttons share a
 * five-slot flag array, where slot 0 means no level limit and slots 1 to 4 are two to five stars.
 * A 101-tick range bar maps tick n to price n*10. When the user confirms, the flags and the two
 * stored thumb indices become a comma-joined level keyword plus min and max price strings, which
 * go to the listener's onClickOk before the popup closes. showWithSelection preloads a prior
 * filter before showing, and reset restores the defaults.
 */
package com.jaldavan.hotel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;
import com.jaldavan.activities.R;
import com.jaldavan.global.HotelConstant;
import com.jaldavan.listeners.EditDialogListener;
import com.jaldavan.utils.DialogUtils;
import com.util.FJLogUtil;

import datetime.util.StringUtils;

public class HotelFilterPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Receives the confirmed filter; it is never called when the chosen maximum price is zero.
     */
    private EditDialogListener listener;
    private TextView unlimitedButton;
    private TextView twoStarButton;
    private TextView threeStarButton;
    private TextView fourStarButton;
    private TextView fiveStarButton;
    private TextView sureButton;
    private TextView clearButton;
    Context context;

    /**
     * Last in-range thumb indices reported by the range bar; rightIndex starts at the top tick, so
     * confirming without touching the bar sends no upper bound.
     */
    private int rightIndex;
    private int leftIndex;
    private String date;
    private String keyword;
    private String city;
    private RangeBar rangeBar;
    private TextView startPriceText;
    private TextView endPriceText;
    /**
     * A value of 1 marks a selected slot; slot 0 (unlimited) and slots 1 to 4 (stars) are kept
     * mutually exclusive by updateSelection.
     */
    private int[] selectionFlags;

    /**
     * The bar has 101 ticks with indices 0 to 100; index 100 (price 1000) is treated as
     * open-ended.
     */
    private static final int PRICE_STEP_LIMIT = 100 + 1;

    public HotelFilterPopup(Context context, EditDialogListener listener) {

        // Size is set before initView inflates the content, so the popup spans the parent's width
        // and only as tall as its layout.
        super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        this.listener = listener;
        initView(context);
    }

    @Override
    public void onClick(View v) {
        // Star buttons map to flag slots 1 to 4 and the unlimited button to slot 0; clear both
        // resets the levels and moves the thumbs to the full span 0 to 100.
        switch (v.getId()) {
            case R.id.tx_hotelPop_unLimited:
                updateSelection(0);
                break;
            case R.id.tx_hotelPop_two:
                updateSelection(1);
                break;
            case R.id.tx_hotelPop_three:
                updateSelection(2);
                break;
            case R.id.tx_hotelPop_four:
                updateSelection(3);
                break;
            case R.id.tx_hotelPop_five:
                updateSelection(4);
                break;
            case R.id.tx_hotelPop_clear:
                updateSelection(0);
                rangeBar.setThumbIndices(0, PRICE_STEP_LIMIT - 1);
                break;
            case R.id.tx_hotelPop_sure:
                //标准
                String keyword = "";
                // If slot 0 is set, the keyword stays empty and the loop stops; otherwise each set
                // slot's level constant is appended in slot order, so flags {0,1,0,1,0} give
                // TWO_STAR + "," + FOUR_STAR.
                for (int i = 0; i < selectionFlags.length; i++) {
                    if (i == 0) {
                        if (selectionFlags[i] == 1) {
                            keyword = "";
                            break;
                        }
                    } else {
                        if (selectionFlags[i] == 1) {
                            // A comma is added only once the keyword already holds a level, so the
                            // result never starts with a comma.
                            if (!keyword.trim().equals("")) {
                                keyword += ",";
                            }

                            switch (i) {
                                case 1:
                                    keyword += HotelConstant.HOTEL_LEVEL_TWO_STAR;
                                    break;
                                case 2:
                                    keyword += HotelConstant.HOTEL_LEVEL_THREE_STAR;
                                    break;
                                case 3:
                                    keyword += HotelConstant.HOTEL_LEVEL_FOUR_STAR;
                                    break;
                                case 4:
                                    keyword += HotelConstant.HOTEL_LEVEL_FIVE_STAR;
                                    break;
                            }
                        }
                    }
                }
                //价格
                String maxPrice = "";
                // Left index 0 means no lower bound (empty string); otherwise the price is
                // index*10, so index 15 gives "150".
                String minPrice = leftIndex == 0 ? "" : (leftIndex * 10 + "");
                // Only a right thumb below the top tick sets a maximum, e.g. index 30 gives "300";
                // at index 100 maxPrice stays empty, meaning unbounded.
                if (rightIndex != PRICE_STEP_LIMIT - 1) {
                    maxPrice = rightIndex * 10 + "";
                }
                // A right thumb at index 0 yields "0"; the popup shows an error and closes without
                // notifying the listener.
                if (maxPrice.equals("0")) {
                    DialogUtils.showErrorMessage(context, "最大价格不能为0");
                    this.dismiss();
                    return;
                }
                listener.onClickOk(keyword, minPrice, maxPrice);

                this.dismiss();
                break;
            case R.id.view:
                this.dismiss();
                break;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    private void initView(Context context) {
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(createBackground(context));
        setOutsideTouchable(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent; the popup's own width and height settings size
        // it.
        View view = inflater.inflate(R.layout.pop_hotel_select, null);

        int h = view.getMeasuredHeight();
        setContentView(view);
        this.rangeBar = (RangeBar) view.findViewById(R.id.rangebar);
        this.startPriceText = (TextView) view.findViewById(R.id.start_price);
        this.endPriceText = (TextView) view.findViewById(R.id.end_price);


        this.unlimitedButton = (TextView) view.findViewById(R.id.tx_hotelPop_unLimited);
        this.twoStarButton = (TextView) view.findViewById(R.id.tx_hotelPop_two);
        this.threeStarButton = (TextView) view.findViewById(R.id.tx_hotelPop_three);
        this.fourStarButton = (TextView) view.findViewById(R.id.tx_hotelPop_four);
        this.fiveStarButton = (TextView) view.findViewById(R.id.tx_hotelPop_five);
        this.sureButton = (TextView) view.findViewById(R.id.tx_hotelPop_sure);
        this.clearButton = (TextView) view.findViewById(R.id.tx_hotelPop_clear);

        // The same thumb image is used for the normal and pressed states, so the thumbs look the
        // same while dragged.
        rangeBar.setThumbImageNormal(R.drawable.hotel_search_slider_icon_new);
        rangeBar.setThumbImagePressed(R.drawable.hotel_search_slider_icon_new);

        // Flags start with unlimited selected; updateSelection must run after the buttons are
        // looked up, because it restyles them.
        selectionFlags = new int[5];
        selectionFlags[0] = 1;
        updateSelection(0);


        this.unlimitedButton.setOnClickListener(this);
        this.twoStarButton.setOnClickListener(this);
        this.threeStarButton.setOnClickListener(this);
        this.fourStarButton.setOnClickListener(this);
        this.fiveStarButton.setOnClickListener(this);
        this.sureButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.rightIndex = PRICE_STEP_LIMIT - 1;
        // Must match PRICE_STEP_LIMIT so that bar indices line up with the index*10 price math and
        // the top-tick checks.
        this.rangeBar.setTickCount(PRICE_STEP_LIMIT);
        this.rangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(RangeBar rangeBar, final int leftThumbIndex, final int rightThumbIndex) {
                    // An index outside 0 to 100 is not stored. Negative indices become 0, and
                    // indices above the tick count become the last tick, and the adjusted pair is
                    // pushed back to the bar.
                    if (isOutOfRange(leftThumbIndex, rightThumbIndex)) {
                        int leftIndex = leftThumbIndex;
                        int rightIndex = rightThumbIndex;
                        if (leftIndex < 0) {
                            leftIndex = 0;
                        }
                        if (leftIndex > PRICE_STEP_LIMIT) {
                            leftIndex = PRICE_STEP_LIMIT - 1;
                        }
                        if(rightIndex < 0) {
                            rightIndex = 0;
                        }
                        if (rightIndex > PRICE_STEP_LIMIT) {
                            rightIndex = PRICE_STEP_LIMIT - 1;
                        }
                        HotelFilterPopup.this.rangeBar.setThumbIndices(leftIndex, rightIndex);
                    } else {
                        // In-range indices are saved for confirmation and shown as prices; the top
                        // tick gets a "+" suffix, so index 100 reads "¥1000+" and index 30 reads
                        // "¥300".
                        HotelFilterPopup.this.leftIndex = leftThumbIndex;
                        HotelFilterPopup.this.rightIndex = rightThumbIndex;
                        Log.e("HotelFilterPopup", "rightThumbIndex:" + rightThumbIndex + "leftThumbIndex:" + leftThumbIndex);
                        if (PRICE_STEP_LIMIT - 1 != rightThumbIndex) {
                            HotelFilterPopup.this.endPriceText.setText("¥" + rightThumbIndex * 10);
                        } else {
                            HotelFilterPopup.this.endPriceText.setText("¥" + rightThumbIndex * 10 + "+");
                        }
                        HotelFilterPopup.this.startPriceText.setText("¥" + leftThumbIndex * 10);
                    }

            }
        });
    }


    /**
     * 创建弹出框背景
     *
     * @param context
     */
    private Drawable createBackground(Context context) {
        // The oval is painted transparent, so the background draws nothing visible while still
        // giving the popup a background drawable.
        ShapeDrawable bg = new ShapeDrawable(new OvalShape());
        bg.getPaint().setColor(context.getResources()
                .getColor(android.R.color.transparent));
        return bg;
    }

    private void release() {

    }

    /**
     * Restores a previous filter, then shows the popup. Prices are parsed as doubles, truncated to
     * int and divided by 10, so "355.5" gives tick 35; an empty start maps to tick 0 and an empty
     * end to 1000, which is tick 100. Level is a comma list in which each number n selects slot
     * n-1, so "3,4" selects three and four stars. Non-numeric text makes the parse throw.
     */
    public void showWithSelection(View anchor, int gravity, int x, int y, String startPrice, String endPrice, String level) {
        int minLimit = StringUtils.isNotEmpty(startPrice) ? (int) Double.parseDouble(startPrice) : 0;
        int maxLimit = StringUtils.isNotEmpty(endPrice) ? (int) Double.parseDouble(endPrice) : 1000;
        rangeBar.setThumbIndices(minLimit / 10, maxLimit / 10);

        // Flags are replaced before the levels are applied, so earlier selections do not carry
        // over. Because each star call toggles, a number listed twice ends up unselected.
        selectionFlags = new int[5];
        if (StringUtils.isEmpty(level)) {
            updateSelection(0);
        } else {
            FJLogUtil.error(level);
            for (int i = 0; i < level.split(",").length; i++) {
                updateSelection(Integer.parseInt(level.split(",")[i]) - 1);
            }
        }
        showAtLocation(anchor, gravity, x, y);
    }

    /**
     * First paints all four star buttons unselected. Index 0 clears every flag and sets slot 0.
     * Index 1 to 4 toggles that slot, and turning a slot on also clears slot 0. It then repaints
     * the selected stars, and shows unlimited as selected when no star is set.
     */
    private void updateSelection(int index) {
        twoStarButton.setBackgroundResource(R.drawable.hotel_select_key_btn_backg);
        twoStarButton.setTextColor(context.getResources().getColor(R.color.tx_black));
        threeStarButton.setBackgroundResource(R.drawable.hotel_select_key_btn_backg);
        threeStarButton.setTextColor(context.getResources().getColor(R.color.tx_black));
        fourStarButton.setBackgroundResource(R.drawable.hotel_select_key_btn_backg);
        fourStarButton.setTextColor(context.getResources().getColor(R.color.tx_black));
        fiveStarButton.setBackgroundResource(R.drawable.hotel_select_key_btn_backg);
        fiveStarButton.setTextColor(context.getResources().getColor(R.color.tx_black));
        if (index == 0) {
            unlimitedButton.setBackgroundResource(R.drawable.hotel_searce_key_select_backg);
            unlimitedButton.setTextColor(context.getResources().getColor(R.color.C2A86E8));
            for (int i = 0; i < selectionFlags.length; i++) {
                selectionFlags[i] = 0;
            }
            selectionFlags[0] = 1;
        } else {
            switch (index) {
                case 1:
                    if (selectionFlags[index] == 1) {
                        selectionFlags[index] = 0;
                    } else {
                        selectionFlags[0] = 0;
                        selectionFlags[index] = 1;
                    }
                    break;
                case 2:
                    if (selectionFlags[index] == 1) {
                        selectionFlags[index] = 0;
                    } else {
                        selectionFlags[0] = 0;
                        selectionFlags[index] = 1;
                    }
                    break;
                case 3:
                    if (selectionFlags[index] == 1) {
                        selectionFlags[index] = 0;
                    } else {
                        selectionFlags[0] = 0;
                        selectionFlags[index] = 1;
                    }
                    break;
                case 4:
                    if (selectionFlags[index] == 1) {
                        selectionFlags[index] = 0;
                    } else {
                        selectionFlags[0] = 0;
                        selectionFlags[index] = 1;
                    }
                    break;
            }

        }
        // When the last star is toggled off, every flag is 0, slot 0 included, yet unlimited is
        // drawn as selected; confirming then still builds an empty keyword, because no star slot
        // is set.
        boolean allUnselected = true;

        for (int i = 1; i < selectionFlags.length; i++) {
            if (selectionFlags[i] == 1) {
                switch (i) {
                    case 1:
                        twoStarButton.setBackgroundResource(R.drawable.hotel_searce_key_select_backg);
                        twoStarButton.setTextColor(context.getResources().getColor(R.color.C2A86E8));
                        break;
                    case 2:
                        threeStarButton.setBackgroundResource(R.drawable.hotel_searce_key_select_backg);
                        threeStarButton.setTextColor(context.getResources().getColor(R.color.C2A86E8));
                        break;
                    case 3:
                        fourStarButton.setBackgroundResource(R.drawable.hotel_searce_key_select_backg);
                        fourStarButton.setTextColor(context.getResources().getColor(R.color.C2A86E8));
                        break;
                    case 4:
                        fiveStarButton.setBackgroundResource(R.drawable.hotel_searce_key_select_backg);
                        fiveStarButton.setTextColor(context.getResources().getColor(R.color.C2A86E8));
                }
                allUnselected = false;
            }
        }
        if (allUnselected) {
            unlimitedButton.setBackgroundResource(R.drawable.hotel_searce_key_select_backg);
            unlimitedButton.setTextColor(context.getResources().getColor(R.color.C2A86E8));
        } else {
            unlimitedButton.setBackgroundResource(R.drawable.hotel_select_key_btn_backg);
            unlimitedButton.setTextColor(context.getResources().getColor(R.color.tx_black));
        }
    }


    /**
     * Restores the same state as a fresh popup: full price span and unlimited level.
     */
    public void reset() {
        this.rangeBar.setThumbIndices(0, PRICE_STEP_LIMIT - 1);
        updateSelection(0);
    }

    /**
     * Valid thumb indices are 0 to PRICE_STEP_LIMIT - 1 inclusive.
     */
    private boolean isOutOfRange(int leftThumbIndex, int rightThumbIndex) {
        return  leftThumbIndex < 0  || leftThumbIndex >= PRICE_STEP_LIMIT
                || rightThumbIndex < 0 || rightThumbIndex >= PRICE_STEP_LIMIT;
    }
}
