/*
 * A reusable header view that shows a ride-hailing driver's car plate, name, car model and color,
 * rating, order count and avatar. The constructor inflates the layout and wires the call button,
 * and setDriverInfo fills the views from a driver bean. The phone number reaches the click handler
 * through the call button's view tag, which setDriverInfo writes and the listener reads back.
 * setIsShowCallDriver lets the host hide the call button.
 */
package com.jaldavan.widget.car;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.entity.car.CarOrderItemNew;
import com.jaldavan.utils.CallUtils;

/**
 * @function:网约车详情司机信息布局
 */
public class CarDetailDriverInfoLayout extends ConstraintLayout {

    private ImageView ivDriverHead;
    private ImageView ivStar;
    private ImageView ivCallDriver;
    private TextView tvLevelScore;
    private TextView tvOrderCount;
    private TextView tvCarNumber;
    private TextView tvDriverName;
    private TextView tvCarType;

    /**
     * The button is looked up in the constructor, so this may be called at any time after
     * construction.
     */
    public void setIsShowCallDriver(boolean isShowCallDriver) {
        ivCallDriver.setVisibility(isShowCallDriver ? View.VISIBLE : View.GONE);
    }

    public CarDetailDriverInfoLayout(Context context) {
        this(context, null);
    }

    public CarDetailDriverInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with this view as parent, so the child lookups below search the inflated
        // layout.
        inflate(context, R.layout.layout_driver_info, this);

        ivDriverHead = findViewById(R.id.iv_driver_head);
        tvCarNumber = findViewById(R.id.tv_car_number);
        tvCarType = findViewById(R.id.tv_car_type);
        tvDriverName = findViewById(R.id.tv_driver_name);
        ivStar = findViewById(R.id.iv_star);
        tvLevelScore = findViewById(R.id.tv_level_score);
        tvOrderCount = findViewById(R.id.tv_order_count);
        ivCallDriver = (ImageView) findViewById(R.id.iv_call_driver);

        ivCallDriver.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag carries the driver phone set by setDriverInfo; until then it is null and
                // the toast branch runs.
                Object tag = v.getTag();
                if (tag != null && tag instanceof String) {
                    String phone = (String) tag;
                    if (!TextUtils.isEmpty(phone)) {
                        CallUtils.callPhone(v.getContext(), "司机电话", phone);
                        return;
                    }
                }
                // Reached when there is no tag, the tag is not a String, or the string is empty.
                HttpErrorHandler.showToast(v.getContext(), "电话号码为空");
            }
        });


    }

    /**
     * Expects a non-null bean, because its getters are called without a check.
     */
    public void setDriverInfo(CarOrderItemNew.DriverBean driverBean) {
        String driverCard = driverBean.getDriverCard();
        tvCarNumber.setText(TextUtils.isEmpty(driverCard) ? "" : driverCard);
        String driverName = driverBean.getDriverName();
        tvDriverName.setText(driverName);
        // Joins model and color with a dot: "Sedan" and "White" give "Sedan.White", color alone
        // gives "White", and neither gives an empty string.
        String carType = "";
        String driverCarColor = driverBean.getDriverCarColor();
        String driverCarType = driverBean.getDriverCarType();
        if (!TextUtils.isEmpty(driverCarType)) {
            carType += driverCarType;
        }
        if (!TextUtils.isEmpty(driverCarColor)) {
            carType = TextUtils.isEmpty(carType) ? driverCarColor : carType + "." + driverCarColor;
        }
        tvCarType.setText(carType);

        // With a level of "4.8" the label reads "4.8分"; with no level, the star and the score are
        // hidden.
        if (!TextUtils.isEmpty(driverBean.getDriverLevel())) {
            tvLevelScore.setText(driverBean.getDriverLevel() + "分");
        } else {
            ivStar.setVisibility(View.GONE);
            tvLevelScore.setVisibility(View.GONE);
        }
        String driverOrderCount = driverBean.getDriverOrderCount();
        if (!TextUtils.isEmpty(driverOrderCount)) {
            tvOrderCount.setText(driverOrderCount + "单");
        } else {
            tvOrderCount.setText("");
        }
        String driverPhone = driverBean.getDriverPhone();
        // An empty phone leaves the tag as it was, so a button that was never tagged shows the
        // empty-number toast.
        if (!TextUtils.isEmpty(driverPhone)) {
            ivCallDriver.setTag(driverPhone);
        }
        Context context = getContext();
        // Glide refuses to start a load for a destroyed Activity, so the avatar load is skipped
        // once the host has been torn down.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        // The error drawable replaces a failed or missing avatar, and circleCrop gives the avatar
        // a round shape.
        RequestOptions options = new RequestOptions().circleCrop().error(R.drawable.img_no_car_driver_head);
        Glide.with(context)
                .load(driverBean.getDriverAvatar())
                .apply(options)
                .into(ivDriverHead);
    }
}
