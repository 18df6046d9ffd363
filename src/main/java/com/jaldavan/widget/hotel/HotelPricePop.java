/*
 * Shows a full-screen price range picker built on a RangeBar whose thumb indices map to prices in
 * steps of ten, with index 100 standing for no upper limit. The change listener keeps
 * leftThumbIndex, rightThumbIndex and the two price labels in step with the thumbs, the sure
 * button turns those indices into a pair of strings for the StringPairListener, and showAsDropDown
 * restores the thumbs from the stored start values before showing.
 */
package com.jaldavan.widget.hotel;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;
import com.jaldavan.listeners.StringPairListener;
import com.jaldavan.activities.R;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.widget.MyWinPop;

public class HotelPricePop extends MyWinPop implements View.OnClickListener {
    private View parent;
    private Context mCtx;
    private RangeBar rangebar;
    private StringPairListener princePopClickListner;
    private TextView tx_hotelPop_sure, tx_hotelPop_clear, start_price, end_price;
    private int mwidth, mheight;
    private int leftThumbIndex, rightThumbIndex;
    /**
     * Prices as strings, set by the caller and read only when the window is shown; the getters
     * return these stored values, not the current thumb positions.
     */
    private String startRightThumbIndex;
    private String startLeftThumbIndex;

    public HotelPricePop(Context mCtx, StringPairListener princePopClickListner) {
        this.mCtx = mCtx;
        this.princePopClickListner = princePopClickListner;
        init();
    }

    private Drawable getDrawable() {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        Paint paint = shapeDrawable.getPaint();
        paint.setColor(mCtx.getResources().getColor(android.R.color.transparent)); // 设置透明
        return shapeDrawable;
    }

    private void init() {
        //获取窗口宽度
        WindowManager wm = (WindowManager) mCtx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        mwidth = display.getWidth() - DensityUtils.dp2px(mCtx, 100.0F);
        mheight = display.getHeight() / 2;
        super.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        super.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        parent = LayoutInflater.from(mCtx).inflate(R.layout.pop_price_sort, null);
        View view = parent.findViewById(R.id.view);
        view.setOnClickListener(this);

        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(getDrawable());
        setOutsideTouchable(true);
        setContentView(parent);
        rangebar = parent.findViewById(R.id.rangebar);
        start_price = parent.findViewById(R.id.start_price);
        end_price = parent.findViewById(R.id.end_price);
        tx_hotelPop_sure = parent.findViewById(R.id.tx_hotelPop_sure);
        tx_hotelPop_clear = parent.findViewById(R.id.tx_hotelPop_clear);
        tx_hotelPop_sure.setOnClickListener(this);
        tx_hotelPop_clear.setOnClickListener(this);
        // 设置滑动条滑块图片
        rangebar.setThumbImageNormal(R.drawable.hotel_search_slider_icon_new);
        rangebar.setThumbImagePressed(R.drawable.hotel_search_slider_icon_new);

        rangebar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(RangeBar rangeBar, int leftIndex, int rightIndex) {
                leftThumbIndex = leftIndex;
                rightThumbIndex = rightIndex;
                // Labels show index times ten, so indices 15 and 100 read as ¥150 and ¥1000+.
                if (rightIndex != 100) {
                    end_price.setText("¥" + (rightIndex * 10));
                } else {
                    end_price.setText("¥" + (rightIndex * 10) + "+");
                }
                start_price.setText("¥" + (leftIndex) * 10);
            }
        });
    }

    public String getStartLeftThumbIndex() {
        return startLeftThumbIndex;
    }

    public String getStartRightThumbIndex() {
        return startRightThumbIndex;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view:
                dismiss();
                break;
            case R.id.tx_hotelPop_clear:
                // Resets the thumbs to the full range without dismissing or reporting to the
                // listener.
                rangebar.setThumbIndices(0, 100);
                break;
            case R.id.tx_hotelPop_sure:
                String tempStr1 = "";
                String tempStr2 = "";
                // A thumb at its end of the bar is sent as an empty string; e.g. indices 0 and 30
                // send ("", "300"), and 20 and 100 send ("200", "").
                tempStr1 = leftThumbIndex == 0 ? "" : (leftThumbIndex * 10) + "";
                // 右滑块在最大值时表示不限上限
                tempStr2 = rightThumbIndex == 100 ? "" : (rightThumbIndex * 10) + "";
                // Only a right index of 0 yields "0"; the pair is then not sent, an error dialog
                // appears and the window stays open.
                if (!tempStr2.equals("0")) {
                    princePopClickListner.onPairSelected(tempStr1, tempStr2);
                    dismiss();
                } else {
                    DialogUtils.showErrorMessage(mCtx, "最大价格不能为0");
                }
                break;
        }
    }

    public void setStartLeftThumbIndex(String startLeftThumbIndex) {
        this.startLeftThumbIndex = startLeftThumbIndex;

    }

    public void setStartRightThumbIndex(String startRightThumbIndex) {

        this.startRightThumbIndex = startRightThumbIndex;
    }

    @Override
    public void showAsDropDown(View parent) {
        // Turns the stored price strings back into indices by integer division, so "355" gives 35
        // (¥350); values failing isNotEmpty fall back to the full range 0 to 100, and a
        // non-numeric string throws NumberFormatException.
        int rightIndex = datetime.util.StringUtils.isNotEmpty(startRightThumbIndex) ? Integer.parseInt(startRightThumbIndex) / 10 : 100;
        int leftIndex = datetime.util.StringUtils.isNotEmpty(startLeftThumbIndex) ? Integer.parseInt(startLeftThumbIndex) / 10 : 0;
        rangebar.setThumbIndices(leftIndex, rightIndex);
        super.showAsDropDown(parent);
    }
}
