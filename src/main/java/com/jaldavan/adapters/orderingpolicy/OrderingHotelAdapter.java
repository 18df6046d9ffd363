/*
 * Shows a list of hotel orders, one row per HotelOrderingPolicy, with their violation conditions
 * and reasons, and lets the current approver accept or reject pending ones. getView reuses a
 * ViewHolder kept in the row's tag and writes the order's date, price, hotel, stay, conditions and
 * reason into it. It then picks a status image from the approval status. For status-1 rows whose
 * current approver is the signed-in user, two buttons send a request through
 * FlightOrderingPolicyDetailActivity.sendHttpOperation. On success they change the item's status
 * in the shared list and redraw. totalPosition, set from outside, picks which row shows the totals
 * block.
 */
package com.jaldavan.adapters.orderingpolicy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.orderpolicy.FlightOrderingPolicyDetailActivity;
import com.jaldavan.entity.orderingpolicy.HotelOrderingPolicy;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.widget.EditHintDialog;
import com.jaldavan.widget.HintDialog;

import datetime.util.StringUtils;

import java.util.List;

public class OrderingHotelAdapter extends BaseAdapter {

    private List<HotelOrderingPolicy> policies;
    private Activity activity;

    public static int defaultMode = 1;
    public static int mode;

    private int currentIndex;

    /**
     * Counted from 1: the row at index totalPosition - 1 shows the totals block, and a value of 0
     * or less shows it on no row.
     */
    private int totalPosition = 0;//合计的位置
    public OrderingHotelAdapter(List<HotelOrderingPolicy> policies, Activity activity) {
        this.policies = policies;
        this.activity = activity;
    }

    public List<HotelOrderingPolicy> getPolicies() {
        return policies;
    }

    public int getTotalPosition() {
        return totalPosition;
    }

    @Override
    public int getCount() {
        // Reads the list directly. setPolicies replaces that list without redrawing, so a redraw
        // needs a separate notifyDataSetChanged.
        return policies.size();
    }

    @Override
    public Object getItem(int position) {
        return policies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * A recycled row still carries the text, visibility and listeners of the item it showed
     * before, so each call overwrites or resets them.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row is inflated and its holder stored in the tag only when there is no view to
        // reuse. Later calls take the holder from the tag instead of looking the views up again.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_order_policy_hotel, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // With totalPosition 3, only position 2 shows layoutTotalInfo. Every other row sets it to
        // GONE so a reused row does not keep the block.
        if (totalPosition > 0 && position == totalPosition - 1) {
            viewHolder.layoutTotalInfo.setVisibility(View.VISIBLE);

        } else {
            viewHolder.layoutTotalInfo.setVisibility(View.GONE);
        }

        final HotelOrderingPolicy policy = policies.get(position);

        // For an addTime like "yyyy-MM-ddTHH:mm", only the part before "T" is shown. If addTime is
        // null, the exception is caught and the label shows no date.
        try {
            viewHolder.txOrderPolicyTime.setText("申请时间：" + policy.getAddTime().split("T")[0]);
        } catch (Exception e) {
            viewHolder.txOrderPolicyTime.setText("申请时间：");
            e.printStackTrace();
        }

        // The receivable amount is joined as is after the ¥ sign, with no rounding or formatting
        // here.
        viewHolder.txOrderPolicyPrice.setText("¥" + policy.getAccountReceivable());

        viewHolder.txOrderPolicyTitle.setText(policy.getHotelName());

        // Joins the stored check-in and check-out strings with " 至 ", then the night count and 晚;
        // a stay of 2 nights ends in "2晚".
        viewHolder.txOrderPolicyInfo.setText(policy.getCheckInDate() + " 至 " + policy.getCheckOutDate() + "  " + (policy.getRoomNightNumber()) + "晚");
        viewHolder.txOrderPolicyTitle.setText(policy.getHotelName());

        viewHolder.txOrderPolicyConditions.setText("违规条件：" + policy.getMisdeedsTypesTitle());
        // When StringUtils.isEmpty reports no custom reason, the reason title is shown; otherwise
        // the custom text replaces it.
        if (StringUtils.isEmpty(policy.getCustomViolationReason())) {
            viewHolder.txOrderPolicyReason.setText("违规原因：" + policy.getViolationReasonTitle());
        } else {
            viewHolder.txOrderPolicyReason.setText("违规原因：" + policy.getCustomViolationReason());
        }
        // Both buttons start hidden on every call, so they appear only on a row that passes the
        // approver check below, even if the view last showed such a row.
        viewHolder.txOrderPolicyOk.setVisibility(View.GONE);
        viewHolder.txOrderPolicyRefuse.setVisibility(View.GONE);

        // Status 1 is the only case with action buttons. A status outside 1, 2, 4 and 8 sets no
        // image, so the row keeps whatever image the reused view last had.
        switch (policy.getApprovalStatus()) {

            case 1:
                viewHolder.imgStatus.setImageResource(R.drawable.type_daishenpi);
                // Constant.userID is compared with the order's current approver, and only on a
                // match do the buttons become visible. The listeners below are still attached on
                // every status-1 row.
                if (Constant.userID.equals(policy.getCurrentApprover())) {
                    viewHolder.txOrderPolicyOk.setVisibility(View.VISIBLE);
                    viewHolder.txOrderPolicyRefuse.setVisibility(View.VISIBLE);
                }

                viewHolder.txOrderPolicyOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FlightOrderingPolicyDetailActivity.sendHttpOperation(policy.getOrderGuid(), activity, 1, 4, new HttpRequestUtils.RequestCallback() {
                            @Override
                            public void onSuccess(String strMsg, int state) {
                                // On success the item at this position becomes 2, the approved
                                // branch. notifyDataSetChanged then reruns getView, so the row
                                // shows the new image and hides the buttons. The empty failure
                                // callbacks leave status 1 and the buttons as they were.
                                policies.get(position).setApprovalStatus(2);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onFail(String state, String left, String right) {

                            }

                            @Override
                            public void onFailVolleyError(String msg) {

                            }
                        });
                    }
                });

                viewHolder.txOrderPolicyRefuse.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        FlightOrderingPolicyDetailActivity.sendHttpOperation(policy.getOrderGuid(), activity, 2, 4, new HttpRequestUtils.RequestCallback() {
                            @Override
                            public void onSuccess(String strMsg, int state) {
                                // Works like the approve button, but a successful request stores
                                // 4, the rejected branch.
                                policies.get(position).setApprovalStatus(4);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onFail(String state, String left, String right) {

                            }

                            @Override
                            public void onFailVolleyError(String msg) {

                            }
                        });
                    }
                });
                break;
            case 4:
                //审批不通过
                viewHolder.imgStatus.setImageResource(R.drawable.type_shenpibohui);
                break;
            case 2:
                //审批通过
                viewHolder.imgStatus.setImageResource(R.drawable.type_shenpitongguo);
                break;
            case 8:
                viewHolder.imgStatus.setImageResource(R.drawable.type_yqx);
                break;
        }

        return view;
    }

    public void setPolicies(List<HotelOrderingPolicy> policies) {
        this.policies = policies;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Only stores the index; getView reads it on the next redraw.
     */
    public void setTotalPosition(int totalPosition) {
        this.totalPosition = totalPosition;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    public void reset() {

    }

    /**
     * ButterKnife.bind finds the ViewBinder for this class, which fills every field below from the
     * row view. Each id must exist in item_order_policy_hotel.
     */
    static class ViewHolder {
        @Bind(R.id.tx_order_policy_time)
        TextView txOrderPolicyTime;
        @Bind(R.id.tx_order_policy_price)
        TextView txOrderPolicyPrice;
        @Bind(R.id.tx_order_policy_title)
        TextView txOrderPolicyTitle;
        @Bind(R.id.tx_order_policy_info)
        TextView txOrderPolicyInfo;
        @Bind(R.id.tx_order_policy_conditions)
        TextView txOrderPolicyConditions;
        @Bind(R.id.tx_order_policy_reason)
        TextView txOrderPolicyReason;
        @Bind(R.id.img_status)
        ImageView imgStatus;
        @Bind(R.id.tx_order_policy_ok)
        TextView txOrderPolicyOk;
        @Bind(R.id.tx_order_policy_refuse)
        TextView txOrderPolicyRefuse;
        @Bind(R.id.layout_cancel_apply)
        LinearLayout layoutCancelApply;
        @Bind(R.id.layout_total_info)
        LinearLayout layoutTotalInfo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Types 1 and 2 open an EditHintDialog that shows msg with an input hint; any other type opens
     * a plain HintDialog with msg. Both get the same visible left button, the labels 取消 and 确定,
     * and setCancelable(false).
     */
    private void showApprovalDialog(final int positon, int type, String msg) {
        HintDialog.InClickListener listener = new HintDialog.InClickListener() {

            @Override
            public void okOnClickListener(EditText etMessage) {

            }

            @Override
            public void cancelOnClickListener() {

            }
        };

        if (type == 2 || type == 1) {
            EditHintDialog dialog = new EditHintDialog(activity, listener);
            dialog.init(msg, "可在此填写原因");
            dialog.setLeftButtonVisible(true);
            dialog.setButtonShow("取消", "确定");
            dialog.setCancelable(false);
            dialog.show();
        } else {

            HintDialog dialog = new HintDialog(activity, listener);
            dialog.setMsg(msg);
            dialog.setLeftButtonVisible(true);
            dialog.setButtonShow("取消", "确定");
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}
