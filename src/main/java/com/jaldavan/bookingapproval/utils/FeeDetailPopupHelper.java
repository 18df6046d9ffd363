/*
 * Builds, but does not show, a fee detail popup. The price entry flagged as total fills the
 * headline price and description, the whole list feeds the adapter, and the view is wrapped in a
 * focusable, full-width PopupWindow that the caller must display.
 */
package com.jaldavan.bookingapproval.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.bookingapproval.adapter.FeeDetailAdapter;
import com.jaldavan.bookingapproval.bean.BookingApprovalDetailBean;
import com.jaldavan.widget.NoScrollListView;

import java.util.List;

public class FeeDetailPopupHelper {

    public static PopupWindow createFeeDetailPopup(Context context, List<BookingApprovalDetailBean.ApprovalInformations.PriceInfo> priceList) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_fee_detail, null);
        NoScrollListView listView = popupView.findViewById(R.id.lst_fee_detail);
        TextView tvPrice = popupView.findViewById(R.id.price);
        TextView tvDetail = popupView.findViewById(R.id.price_detail);

        // Empty defaults let the checks below leave the layout's own text in place when no entry
        // is flagged as total.
        String priceVal = "";
        String priceDetail = "";
        // The loop does not break, so if several entries have IsTotal 1 the last one wins: with
        // totals at index 0 and 2, index 2 supplies both texts.
        for (BookingApprovalDetailBean.ApprovalInformations.PriceInfo info : priceList) {
            if (info.getIsTotal() == 1) {
                priceVal = info.getPriceValue();
                priceDetail = info.getDesc();
            }
        }

        if (!TextUtils.isEmpty(priceVal)) {
            tvPrice.setText(priceVal);
        }
        // GONE rather than INVISIBLE so an absent description takes no space.
        if (!TextUtils.isEmpty(priceDetail)) {
            tvDetail.setText(priceDetail);
            tvDetail.setVisibility(View.VISIBLE);
        } else {
            tvDetail.setVisibility(View.GONE);
        }

        // The adapter gets the full list, including the total entry used above.
        FeeDetailAdapter adapter = new FeeDetailAdapter(priceList, context);
        listView.setAdapter(adapter);

        // The final true makes the window focusable, so it takes key input such as back and can be
        // dismissed with it.
        PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // A background drawable, transparent here, is needed with setOutsideTouchable for an
        // outside touch to dismiss the window on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupWindow.setOutsideTouchable(true);

        return popupWindow;
    }
}
