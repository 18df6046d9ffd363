/*
 * Binds car-use application records into list rows and opens a detail screen when a row is tapped.
 * Each row view is built once and its child views are cached in a holder kept in the view's tag,
 * so later binds only refresh text, visibility and the state image. The adapter reads the list it
 * was given directly. Callers that swap or edit that list must call notifyDataSetChanged
 * afterwards.
 */
package com.jaldavan.car.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.car.CarApplyDetailActivity;
import com.jaldavan.car.model.CarAppleOrderItem;

import java.util.List;

public class CarApplyAdapter extends BaseAdapter {
    /**
     * Held by reference: the constructor and setItems store the caller's list, so its contents are
     * what every count, bind and click reads.
     */
    private List<CarAppleOrderItem> items;
    private Context context;
    private OnCancelOrderListener onCancelListener;

    /**
     * Callback taking a row position and an order id; the adapter only keeps the instance
     * registered through setOnCancelOrderListener.
     */
    public interface OnCancelOrderListener {
        void onCancelOrderListener(int position, String id);
    }

    public CarApplyAdapter(Context context, List<CarAppleOrderItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means nothing can be recycled, so the row is inflated and its views
        // looked up once; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_car_apply, null);
            holder.stateText = (TextView) convertView
                    .findViewById(R.id.tv_state);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.reasonText = (TextView) convertView
                    .findViewById(R.id.tv_reason);
            holder.priceText = (TextView) convertView
                    .findViewById(R.id.tv_price);
            holder.createTimeText = (TextView) convertView
                    .findViewById(R.id.tv_creat_time);
            holder.stateImage = (ImageView) convertView
                    .findViewById(R.id.iv_state);
            holder.itemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.relative_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.stateText.setText(items.get(position).getUseCarTypeName());
        // Rows whose type name contains "预约" hide the price. Both branches set visibility, so a
        // recycled row never keeps the previous row's state.
        if(items.get(position).getUseCarTypeName().contains("预约")){
            holder.priceText.setVisibility(View.GONE);
        }else{
            holder.priceText.setVisibility(View.VISIBLE);
        }
        holder.timeText.setText(items.get(position).getUseCarTime());
        // A null or empty note shows the reason alone; otherwise the note is appended in
        // parentheses.
        if (items.get(position).getReasonNote() == null
                || items.get(position).getReasonNote().length() == 0) {
            holder.reasonText.setText("用车事由："
                    + items.get(position).getUseReason());
        } else {
            String text = "用车事由："
                    + items.get(position).getUseReason() + "("
                    + items.get(position).getReasonNote() + ")";
            // Text over 21 characters is cut to 21 plus "...". The prefix is 5 characters, so a
            // 10-character reason with a 6-character note gives 5+10+1+6+1 = 23, and only the
            // first 21 are shown.
            if(text.length() > 21){
                String newText = text.substring(0,21) + "...";
                holder.reasonText.setText(newText);
            } else {
                holder.reasonText.setText("用车事由："
                        + items.get(position).getUseReason() + "("
                        + items.get(position).getReasonNote() + ")");
            }
        }
        holder.priceText.setText("预估费用：￥" + items.get(position).getEstimatedPrice());
        try {
            String text = items.get(position).getAddTime();
            // For a value shaped like YYYY-MM-DD hh:mm:ss, dropping everything up to the first
            // dash and from the last colon leaves MM-DD hh:mm. Text with no dash is shown
            // unchanged.
            if (text.contains("-")) {
                text = text.substring(text.indexOf("-") + 1, text.length());
                text = text.substring(0, text.lastIndexOf(":"));
                holder.createTimeText.setText(text + " 提交");
            } else {
                holder.createTimeText.setText(text + " 提交");
            }
        } catch (Exception e) {
            // Any exception from the trimming, such as a dash with no colon after it, falls back
            // to the raw add time.
            holder.createTimeText.setText(items.get(position).getAddTime()
                    + " 提交");
        }
        // Statuses 0 to 5 each choose a state drawable. Any other value sets none, so the image
        // keeps whatever it showed before.
        switch (items.get(position).getStatus()) {
            case 0:
                holder.stateImage.setImageResource(R.drawable.car_apply_wait);
                break;
            case 1:
                holder.stateImage.setImageResource(R.drawable.car_apply_pass);
                break;
            case 2:
                holder.stateImage.setImageResource(R.drawable.car_apply_no);
                break;
            case 3:
                holder.stateImage.setImageResource(R.drawable.car_apply_back);
                break;
            case 4:
                holder.stateImage.setImageResource(R.drawable.car_apply_time);
                break;
            case 5:
                holder.stateImage.setImageResource(R.drawable.car_apply_use);
                break;
        }
        // A listener is attached on every bind so the click uses this call's position. The detail
        // screen receives status, applyGuid and workflowGuid as extras.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CarApplyDetailActivity.class);
                intent.putExtra("status", items.get(position).getStatus());
                intent.putExtra("applyGuid", items.get(position).getApplyGuid());
                intent.putExtra("workflowGuid", items.get(position).getWorkflowGuid());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * 取出items列表，并设置新的items
     */
    public List<CarAppleOrderItem> getItems() {
        return items;
    }

    /**
     * Swaps the list without notifying, so the caller must request the redraw.
     */
    public void setItems(List<CarAppleOrderItem> items) {
        this.items = items;
    }

    public void setOnCancelOrderListener(OnCancelOrderListener addCartListener) {
        this.onCancelListener = addCartListener;
    }


    private static class ViewHolder {
        ImageView stateImage;
        TextView priceText, reasonText, timeText, createTimeText, stateText;
        RelativeLayout itemLayout;
    }
}
