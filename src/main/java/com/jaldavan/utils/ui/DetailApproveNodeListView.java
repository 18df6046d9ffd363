/*
 * Shows an order's approval chain as a vertical timeline list. setNodeData wraps the node list in
 * a new ApproveNodeAdapter. Row 0 always reads as the submission step, whatever its status. Every
 * other row takes its text and color from approveStatus, and isReach alone decides the node marker
 * and line colors. ApproveNode is a Serializable bean that carries those four values per row.
 */
package com.jaldavan.utils.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.widget.NoScrollListView;
import com.jaldavan.widget.NodeView;

import java.io.Serializable;
import java.util.List;

/**
 * 订单审批节点
 */

public class DetailApproveNodeListView extends NoScrollListView {


    public DetailApproveNodeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Installs a fresh adapter on every call instead of updating the old one. A null list is
     * accepted and gives zero rows.
     */
    public void setNodeData(List<ApproveNode> approveNodeList) {
        setAdapter(new ApproveNodeAdapter(getContext(),approveNodeList));
    }

    public static class ApproveNodeAdapter extends BaseAdapter {

        private List<ApproveNode> approveNodes;
        private Context context;

        public ApproveNodeAdapter(Context context,List<ApproveNode> approveNodes) {
            this.context = context;
            this.approveNodes = approveNodes;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so getView and getItem are never reached for it.
            return approveNodes == null ? 0 : approveNodes.size();
        }

        @Override
        public ApproveNode getItem(int i) {
            // There is no bounds check. The caller must pass i below getCount().
            return approveNodes.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids are not stable when the list changes.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Inflates and binds a row only when there is no view to recycle. A recycled view's
            // holder is read back from its tag.
            if(view == null){
                view = View.inflate(context, R.layout.item_order_detail_approve,null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }

            ApproveNode oneApproveNode = getItem(i);

            boolean isReach = oneApproveNode.isReach();
            String approverPersonName = oneApproveNode.getApproverPersonName();
            String approveTime = oneApproveNode.getApproveTime();

            // Null or empty values are written as "" rather than skipped, so a recycled row never
            // shows the previous row's name or time.
            holder.tvApproverPersonName.setText(TextUtils.isEmpty(approverPersonName) ? "" :  approverPersonName);
            holder.tvApproveTime.setText(TextUtils.isEmpty(approveTime) ? "" :  approveTime);


            // 0代表提交申请，其它代表审批状态 1待审批 2审批通过 3超时未审批 4已驳回
            if(i == 0){
                // The first row ignores approveStatus and shows "提交申请" in the default dark color.
                // Its top line is hidden because nothing precedes it. Its bottom line stays
                // visible even when it is the only row.
                holder.tvApproveStatus.setTextColor(ContextCompat.getColor(context,R.color.C333333));
                holder.tvApproveStatus.setText("提交申请");

                holder.nodeView.setNodeTopLineVis(View.INVISIBLE);
                holder.nodeView.setNodeBottomLine(View.VISIBLE);

            }else {
                //审批状态
                int approveStatus = oneApproveNode.getApproveStatus();

                // Statuses 3 and 4 share the same red. Any other value, for example 0 or 5, gets
                // the default dark color, and getStatusText gives it empty text.
                switch (approveStatus){
                    case 1: //待审批
                        holder.tvApproveStatus.setTextColor(ContextCompat.getColor(context,R.color.CFF6E00));
                        break;
                    case 2: // 审批通过
                        holder.tvApproveStatus.setTextColor(ContextCompat.getColor(context,R.color.C00B011));
                        break;
                    case 3: // 超时未审批
                        holder.tvApproveStatus.setTextColor(ContextCompat.getColor(context,R.color.CFF0000));
                        break;
                    case 4: // 已驳回
                        holder.tvApproveStatus.setTextColor(ContextCompat.getColor(context,R.color.CFF0000));
                        break;
                    default:
                        holder.tvApproveStatus.setTextColor(ContextCompat.getColor(context,R.color.C333333));
                        break;
                }

                // For example, status 2 gives a green "审批通过".
                String approveStatueText = getStatusText(approveStatus);
                holder.tvApproveStatus.setText(approveStatueText);
                holder.nodeView.setNodeTopLineVis(View.VISIBLE);
                // A later row hides its bottom line only when it is the last one. With 3 nodes,
                // row 2 hides it and row 1 keeps it.
                if(i == getCount() - 1){
                    holder.nodeView.setNodeBottomLine(View.INVISIBLE);
                }else {
                    holder.nodeView.setNodeBottomLine(View.VISIBLE);
                }
            }

            // Both branches set the marker state and both line colors, which fully resets a
            // recycled row. Reached nodes get state 0 and blue lines; the rest get state 1 and
            // grey lines.
            if(isReach){
                //到达
                holder.nodeView.setNodeReachStatus(0);
                holder.nodeView.setNodeTopLineColor(ContextCompat.getColor(context,R.color.C2A86E8));
                holder.nodeView.setNodeBottomLineColor(ContextCompat.getColor(context,R.color.C2A86E8));

            }else {
                // 未到达
                holder.nodeView.setNodeReachStatus(1);
                holder.nodeView.setNodeTopLineColor(ContextCompat.getColor(context,R.color.CD2D2D2));
                holder.nodeView.setNodeBottomLineColor(ContextCompat.getColor(context,R.color.CD2D2D2));

            }

            return view;
        }

        /**
         * Maps the status codes 1 to 4 to their labels. Any other code returns "", which leaves
         * the status text blank.
         */
        public String getStatusText(int approveStatus){
            String statueText = "";
            switch (approveStatus){
                case 1: //待审批
                    statueText = "待审批";
                    break;
                case 2: // 审批通过
                    statueText = "审批通过";
                    break;
                case 3: // 超时未审批
                    statueText = "超时未审批";
                    break;
                case 4: // 已驳回
                    statueText = "已驳回";
                    break;
                default:
                    statueText = "";
                    break;
            }
            return statueText;
        }

        /**
         * ButterKnife fills these four fields in the constructor, using the ViewBinder class
         * declared for this holder.
         */
        static class ViewHolder {
            @Bind(R.id.node_view)
            NodeView nodeView;
            @Bind(R.id.tv_approver_person_name)
            TextView tvApproverPersonName;
            @Bind(R.id.tv_approve_status)
            TextView tvApproveStatus;
            @Bind(R.id.tv_approve_time)
            TextView tvApproveTime;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * If its setters are never called, approveStatus stays 0, which shows blank status text on
     * rows after the first, and isReach stays false, which draws the grey unreached style.
     */
    public static class ApproveNode implements Serializable{
        private int approveStatus; //审批状态 1待审批 2审批通过 3超时未审批 4已驳回
        private String approveTime;
        private String approverPersonName;
        private boolean isReach; //是否到达


        public int getApproveStatus() {
            return approveStatus;
        }

        public String getApproveTime() {
            return approveTime;
        }

        public String getApproverPersonName() {
            return approverPersonName;
        }

        public boolean isReach() {
            return isReach;
        }

        public void setApproveStatus(int approveStatus) {
            this.approveStatus = approveStatus;
        }

        public void setApproveTime(String approveTime) {
            this.approveTime = approveTime;
        }

        public void setApproverPersonName(String approverPersonName) {
            this.approverPersonName = approverPersonName;
        }

        public void setReach(boolean reach) {
            isReach = reach;
        }
    }
}
