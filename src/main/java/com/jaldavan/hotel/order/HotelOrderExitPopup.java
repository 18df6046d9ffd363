/*
 * Shows a full-width, content-height popup that lists a given set of hotel back-info records
 * through HotelOrderExitAdapter. The constructor stores the context and list, sets the size, then
 * calls initView. initView sets up focus, touch and outside-touch dismissal, inflates the layout,
 * wires the close icon to dismiss and binds the adapter. Both fields must be assigned before
 * initView runs, because the background drawable, the inflater and the adapter all read them.
 */
package com.jaldavan.hotel.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jaldavan.activities.R;
import com.jaldavan.adapters.hotel.HotelOrderExitAdapter;
import com.jaldavan.entity.HotelOrderDetailModel;
import com.jaldavan.widget.NoScrollListView;

import java.util.List;

/**
 * 酒店订单离店popup
 *
 */
public class HotelOrderExitPopup extends PopupWindow {

    private Context context;
    private View contentView;
    private NoScrollListView exitRoomList;
    List<HotelOrderDetailModel.HotelBackInfo> backInfos;

    /**
     * 绘制透明背景
     */
    private Drawable createTransparentBackground() {
        // The oval shape never shows because its paint is transparent. A non-null background
        // drawable is what lets setOutsideTouchable dismiss a PopupWindow on older Android
        // releases.
        ShapeDrawable background = new ShapeDrawable(new OvalShape());
        // 设置为透明色
        background.getPaint().setColor(context.getResources().getColor(android.R.color.transparent));

        return background;
    }

    /**
     * 构造函数
     */
    public HotelOrderExitPopup(Context context, List<HotelOrderDetailModel.HotelBackInfo> backInfos) {
        // Must precede initView, which reads context through createTransparentBackground and
        // LayoutInflater.from.
        this.context = context;
        super.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        super.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Must also precede initView, which builds the adapter from this list.
        this.backInfos = backInfos;
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        setFocusable(true);
        setTouchable(true);
        // 设置背景透明
        setBackgroundDrawable(createTransparentBackground());
        // 点击外部消失
        setOutsideTouchable(true);
        // 设置View
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's layout params are dropped and the popup's
        // size comes from the setWidth and setHeight calls in the constructor.
        contentView = inflater.inflate(R.layout.pop_hotel_order_exit, null);
        exitRoomList = (NoScrollListView) contentView.findViewById(R.id.list_exit_rooms);
        contentView.findViewById(R.id.iv_hotel_exit_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        exitRoomList.setAdapter(new HotelOrderExitAdapter(context, backInfos));
        setContentView(contentView);
    }
}
