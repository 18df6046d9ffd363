/*
 * Feeds a list of flight ordering policies into an Android list, one row per policy, showing the
 * first leg and, when present, the second leg. It also shows a status icon and, for pending items
 * the current user must approve, approve and refuse buttons. getView recycles rows through a
 * ViewHolder kept in the view tag. Each button sends a request through
 * FlightOrderingPolicyDetailActivity.sendHttpOperation, and on success updates the policy's
 * approval type and redraws the list. setPolicies and setTotalCount do not refresh the list, so
 * callers must call notifyDataSetChanged afterwards.
 */
package com.jaldavan.adapters.orderingpolicy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.orderpolicy.FlightOrderingPolicyDetailActivity;
import com.jaldavan.entity.orderingpolicy.FlightOrderingPolicy;
import com.jaldavan.global.Constant;
import com.jaldavan.utils.HttpRequestUtils;

import java.util.List;

public class OrderingFlightAdapter extends BaseAdapter {

    /**
     * Held by reference: a caller that changes this list must call notifyDataSetChanged before the
     * list redraws. It must be non-null, because getCount reads its size directly.
     */
    private List<FlightOrderingPolicy> policies;

    /**
     * Marks which row shows the total-info block, namely the row at index totalCount minus one. At
     * 0 no row shows it.
     */
    private int totalCount=0;

    public static int pendingApprovalType=1;
    public static int lastOperation;
    private int selectedPosition;
    private Activity activity;
    /**
     * Keeps the given activity and list without copying them. The activity is used both to inflate
     * rows and as the context for approval requests.
     */
    public OrderingFlightAdapter(Activity activity, List<FlightOrderingPolicy> policies) {
        this.activity =activity;
        this.policies = policies;
    }

    public List<FlightOrderingPolicy> getPolicies() {
        return policies;
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return policies.size();
    }

    @Override
    public Object getItem(int i) {
        return policies.get(i);
    }

    /**
     * The position doubles as the id, so ids are not stable when the list contents change.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder cell = null;
        if (view == null) {
            // Inflated with a null parent, and the holder is stored as the tag so a recycled view
            // can reuse its bound fields.
            view = LayoutInflater.from(activity).inflate(R.layout.item_order_policy_flight, null);
            cell = new ViewHolder(view);
            view.setTag(cell);
        } else {
            cell = (ViewHolder) view.getTag();
        }
        // For example, with totalCount 20 only position 19 shows the block. Every other row hides
        // it, which also clears a recycled view that showed it before.
        if(totalCount>0&& position ==(totalCount-1)){
            cell.layoutTotalInfo.setVisibility(View.VISIBLE);
        }else{
            cell.layoutTotalInfo.setVisibility(View.GONE);
        }
        final FlightOrderingPolicy policy = policies.get(position);
        // Hidden first so that a recycled row from a two-leg item does not keep the second-leg
        // block for a one-leg item.
        cell.layoutOrderPolicy.setVisibility(View.GONE);
        try {
            cell.txOrderPolicyTime.setText("申请时间：" + policy.getAddTime());
        }catch (Exception e){e.printStackTrace();}
        cell.txOrderPolicyPrice.setText("¥"+policy.getTotalAmount());
        // The title uses the departure time up to its first space plus the from and end values
        // joined by a dash. This needs at least one leg, because an empty leg list makes get(0)
        // throw.
        cell.txOrderPolicyTitle.setText(policy.getFlightLegs().get(0).getDepartureTime().split(" ")[0]+"  "+policy.getFlightLegs().get(0).getFlightLegsForm()+"-"+policy.getFlightLegs().get(0).getFlightLegsEnd());
        cell.txOrderPolicyConditions.setText("违规条件："+policy.getFlightLegs().get(0).getGotOutCondition());
        cell.txOrderPolicyReason.setText("违规原因："+policy.getFlightLegs().get(0).getGotOutReason());
        // Only the second leg is shown. Legs after index 1 are not displayed.
        if(policy.getFlightLegs().size()>1){
            cell.layoutOrderPolicy.setVisibility(View.VISIBLE);
            cell.txOrderPolicyTitleReturn.setText(policy.getFlightLegs().get(1).getDepartureTime().split(" ")[0]+"  "+policy.getFlightLegs().get(1).getFlightLegsForm()+"-"+policy.getFlightLegs().get(1).getFlightLegsEnd());
            cell.txOrderPolicyConditionsReturn.setText("违规条件："+policy.getFlightLegs().get(1).getGotOutCondition());
            cell.txOrderPolicyReasonReturn.setText("违规原因："+policy.getFlightLegs().get(1).getGotOutReason());
        }
        // Both buttons start hidden on every bind, and case 1 can reveal them again.
        cell.txOrderPolicyOk.setVisibility(View.GONE);
        cell.txOrderPolicyRefuse.setVisibility(View.GONE);
        // Approval type 1 gets buttons and the pending icon, while 2, 4 and 8 each get only an
        // icon. Any other value sets no image.
        switch (policy.getApprovalType()){
            case 1:
                // The buttons appear only when the current approver matches the logged-in user id.
                // The listeners are still attached in either case.
                if(Constant.userID.equals(policy.getCurrentApprover())){
                    cell.txOrderPolicyOk.setVisibility(View.VISIBLE);
                    cell.txOrderPolicyRefuse.setVisibility(View.VISIBLE);
                }
                cell.txOrderPolicyOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The approve path passes 2 arguments, 1 and 1, after the activity. On
                        // success the item becomes type 2, and the redraw takes the case 2 branch,
                        // hiding the buttons and showing the approved icon.
                        FlightOrderingPolicyDetailActivity.sendHttpOperation(policy.getOrderGuid(),activity,1,1, new HttpRequestUtils.RequestCallback() {
                            @Override
                            public void onSuccess(String returnInfo, int requestID) {
                                policy.setApprovalType(2);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onFail(String returnInfo, String retcode, String method) {

                            }

                            @Override
                            public void onFailVolleyError(String s) {

                            }
                        });
                    }
                });
                cell.txOrderPolicyRefuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same as approve but with 2 as the first code. Success sets type 4, which
                        // the redraw turns into the rejected icon.
                        FlightOrderingPolicyDetailActivity.sendHttpOperation(policy.getOrderGuid(),activity,2,1, new HttpRequestUtils.RequestCallback() {
                            @Override
                            public void onSuccess(String returnInfo, int requestID) {
                                policy.setApprovalType(4);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onFail(String returnInfo, String retcode, String method) {

                            }

                            @Override
                            public void onFailVolleyError(String s) {

                            }
                        });
                    }
                });
                cell.imgStatus.setImageResource(R.drawable.type_daishenpi);
                break;
            case 2:
                cell.imgStatus.setImageResource(R.drawable.type_shenpitongguo);
                break;
            case 4:
                cell.imgStatus.setImageResource(R.drawable.type_shenpibohui);
                break;
            case 8:
                cell.imgStatus.setImageResource(R.drawable.type_yqx);
                break;
        }
        return view;
    }

    /**
     * Replaces the list without notifying the list view. Callers must call notifyDataSetChanged
     * themselves.
     */
    public void setPolicies(List<FlightOrderingPolicy> policies) {
        this.policies = policies;
    }

    /**
     * 控件复用者
     */
    static class ViewHolder {
        @Bind(R.id.tx_order_policy_time)
        TextView txOrderPolicyTime;

        @Bind(R.id.tx_order_policy_price)
        TextView txOrderPolicyPrice;

        @Bind(R.id.tx_order_policy_title)
        TextView txOrderPolicyTitle;

        @Bind(R.id.tx_order_policy_conditions)
        TextView txOrderPolicyConditions;

        @Bind(R.id.tx_order_policy_reason)
        TextView txOrderPolicyReason;

        @Bind(R.id.tx_order_policy_title_return)
        TextView txOrderPolicyTitleReturn;

        @Bind(R.id.tx_order_policy_conditions_return)
        TextView txOrderPolicyConditionsReturn;

        @Bind(R.id.tx_order_policy_reason_return)
        TextView txOrderPolicyReasonReturn;

        @Bind(R.id.layout_order_policy)
        LinearLayout  layoutOrderPolicy;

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

        /**
         * 初始化
         */
        ViewHolder(View view) {
            // Fills every annotated field from the given row view, and fails when the layout lacks
            // one of the ids.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Changes which row shows the total block, but only takes effect on the next redraw.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    public void doNothing() {
    }
}
