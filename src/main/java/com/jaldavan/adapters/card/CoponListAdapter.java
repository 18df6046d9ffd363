/*
 * Shows coupons as rows with the face value, name, conditions, a validity range and a status
 * label. couponType is set once in the constructor and picks the styling. TYPE_UNUSABLE uses the
 * failure background and picks the status from each coupon's application status, while any other
 * value uses the normal background and one fixed status. Row taps go to the optional
 * ViewItemClickListener with the bound position.
 */
package com.jaldavan.adapters.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.entity.card.Coupon;
import com.jaldavan.listeners.ViewItemClickListener;

import java.util.List;

public class CoponListAdapter extends RecyclerView.Adapter<CoponListAdapter.GoponHolder> {
    private LayoutInflater inflater;
    List<Coupon> coupons;
    /**
     * This is 0 unless the three-argument constructor passes another value. Only TYPE_UNUSABLE
     * changes how the rows look.
     */
    int couponType;

    public final static int TYPE_UNUSABLE = 1;

    private ViewItemClickListener itemClickListener;

    public CoponListAdapter(Context context, List<Coupon> coupons) {
        this(context, coupons, 0);
    }

    public CoponListAdapter(Context context, List<Coupon> coupons, int couponType) {
        this.coupons = coupons;
        this.couponType = couponType;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(ViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public CoponListAdapter.GoponHolder onCreateViewHolder(ViewGroup parent, int typeView) {
        // Inflates with the parent's context instead of the stored inflater. The parent supplies
        // layout params, but the view is not attached to it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_search, parent, false);
        return new GoponHolder(v);
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    /**
     * Replaces the list without notifying, so the rows change only after a notify call.
     */
    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    @Override
    public void onBindViewHolder(CoponListAdapter.GoponHolder GoponHolder, final int position) {
        GoponHolder.txPrice.setText(coupons.get(position).getFaceValue());
        GoponHolder.txCouponTitle.setText(coupons.get(position).getName());
        GoponHolder.txCouponIntro.setText(coupons.get(position).getApplicationConditions());
        // Keeps only the part of each timestamp before "T", so a value shaped as date, then T,
        // then time shows just the date. A value with no "T" is shown whole.
        GoponHolder.txCouponTime.setText("有效期:" + coupons.get(position).getStartTime().split("T")[0] + "至" + coupons.get(position).getEndTime().split("T")[0]);
        if (couponType == TYPE_UNUSABLE){
            GoponHolder.layoutCouponLeft.setBackgroundResource(R.drawable.coupons_failure_bg);
            // A nonzero application status picks the first label, and zero picks the second.
            if (coupons.get(position).getApplicationStatus() != 0)
                GoponHolder.txCouponStatus.setText("已使用");
            else
                GoponHolder.txCouponStatus.setText("已过期");
        }else {
            GoponHolder.layoutCouponLeft.setBackgroundResource(R.drawable.coupons_bg);
            GoponHolder.txCouponStatus.setText("待使用");
        }
        // The listener is read at click time, so a listener set after binding still receives the
        // click.
        GoponHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClickListener(v, position);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return coupons == null ? 0 : coupons.size();
    }

    static class GoponHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tx_price)
        TextView txPrice;
        @Bind(R.id.layout_coupon_left)
        LinearLayout layoutCouponLeft;
        @Bind(R.id.tx_coupon_title)
        TextView txCouponTitle;
        @Bind(R.id.tx_coupon_intro)
        TextView txCouponIntro;
        @Bind(R.id.tx_coupon_time)
        TextView txCouponTime;
        @Bind(R.id.tx_coupon_status)
        TextView txCouponStatus;


        public GoponHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
