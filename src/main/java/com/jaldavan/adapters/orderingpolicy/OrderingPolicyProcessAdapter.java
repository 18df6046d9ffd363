/*
 * Turns a list of approval log entries into list rows, one row per entry, each inflated from
 * item_business_process and later reused through a ViewHolder kept as the row view's tag. getView
 * hides every indicator layout and resets the main text colour, then chooses a branch by position.
 * Row 0 is the submission, the last row is the current state, and rows between are earlier steps.
 * Within the last and middle branches, approval status codes 1, 2, 4 and 8 decide which indicator
 * layout shows, the label and the text colour. getView reads the list field directly, so setLogs
 * changes what the next redraw shows.
 */
package com.jaldavan.adapters.orderingpolicy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.entity.orderingpolicy.HotelOrderingPolicyDetail;
import com.jaldavan.utils.DateUtils;

import datetime.util.StringUtils;

import java.util.List;

/**
 * 审批流程记录列表
 */
public class OrderingPolicyProcessAdapter extends BaseAdapter {

    public static final int VIEW_TYPE_NORMAL = 1;
    public static final int VIEW_TYPE_COUNT = 6;
    private Context context;
    private List<HotelOrderingPolicyDetail.LstLog> logs;
    private int sortMode;


    /**
     * Keeps the given list reference as is. A null list makes getCount throw on the first size
     * call.
     */
    public OrderingPolicyProcessAdapter(Context context, List<HotelOrderingPolicyDetail.LstLog> logs) {
        this.context = context;
        this.logs = logs;
    }

    public List<HotelOrderingPolicyDetail.LstLog> getLogs() {
        return logs;
    }

    @Override
    public int getCount() {
        // An empty list yields no rows, so getView's logs.get calls only ever see valid positions.
        return logs.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are never looked up through getItem or getItemId. getView reads logs by position
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        View v = convertView;
        // A row is inflated only when the list offers no recycled view. The holder stored as the
        // tag lets a recycled row skip the view lookups.
        if (v == null) {
            v = LinearLayout.inflate(context, R.layout.item_business_process, null);
            viewHolder = new ViewHolder(v);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        // Recycled rows keep the previous row's state, so every indicator is hidden and the colour
        // reset to black first. Layouts 6 and 7 and the description, notice and approver texts are
        // never made visible again in any branch.
        viewHolder.layoutPrecessLeft1.setVisibility(View.GONE);
        viewHolder.layoutPrecessLeft2.setVisibility(View.GONE);
        viewHolder.layoutPrecessLeft3.setVisibility(View.GONE);
        viewHolder.layoutPrecessLeft4.setVisibility(View.GONE);
        viewHolder.layoutPrecessLeft5.setVisibility(View.GONE);
        viewHolder.layoutPrecessLeft6.setVisibility(View.GONE);
        viewHolder.txOpearationInfoDesc.setVisibility(View.GONE);
        viewHolder.layoutPrecessLeft7.setVisibility(View.GONE);
        viewHolder.txOpearationInfo.setTextColor(context.getResources().getColor(com.squareup.timessquare.R.color.tx_black));
        viewHolder.tx_opearation_noty.setVisibility(View.GONE);
        viewHolder.tx_opearation_info_approver.setVisibility(View.GONE);
        HotelOrderingPolicyDetail.LstLog log = null;
        String operateTime = "";
        // 未匹配到其他状态时沿用此文案
        String type = "审批驳回";
        // Row 0 always takes the submission branch, whatever its status. With a one-entry list,
        // row 0 is also the last row, but this branch wins.
        if (position == 0) {
            // 发起申请
            log = logs.get(position);
            viewHolder.layoutPrecessLeft1.setVisibility(View.VISIBLE);
            try {
                // After the stripping, the value should match yyyy-MM-dd HH:mm:ss, and it is shown
                // as MM-dd HH:mm, dropping year and seconds. A null time throws inside the try and
                // leaves operateTime null.
                operateTime = DateUtils.reformatDate("MM-dd HH:mm", log.getOperateTime().replace("T", " ").split("[.]")[0], "yyyy-MM-dd HH:mm:ss");
            } catch (Exception e) {
                e.printStackTrace();
                operateTime = log.getOperateTime();
            }
            viewHolder.txOpearationInfo.setText(log.getOperateName() + " 提交申请");
        } else {
            // This branch is reached only when the list has at least two entries.
            if (position == getCount() - 1) {
                // The text stays gray for status 1 and for unknown codes. Statuses 2, 4 and 8
                // switch it back to black below.
                viewHolder.txOpearationInfo.setTextColor(context.getResources().getColor(com.squareup.timessquare.R.color.tx_gray));
                log = logs.get(position);
                try {
                    operateTime = DateUtils.reformatDate("MM-dd HH:mm", log.getOperateTime().replace("T", " ").split("[.]")[0], "yyyy-MM-dd HH:mm:ss");
                } catch (Exception e) {
                    e.printStackTrace();
                    operateTime = log.getOperateTime();
                }
                // 最后一条记录
                switch (log.getApprovalStatus()) {
                    case 1:
                        type = "待审批";
                        viewHolder.layoutPrecessLeft4.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        type = "审批通过";
                        viewHolder.layoutPrecessLeft3.setVisibility(View.VISIBLE);
                        viewHolder.txOpearationInfo.setTextColor(context.getResources().getColor(com.squareup.timessquare.R.color.tx_black));
                        break;
                    case 4:
                        viewHolder.layoutPrecessLeft3.setVisibility(View.VISIBLE);
                        viewHolder.txOpearationInfo.setTextColor(context.getResources().getColor(com.squareup.timessquare.R.color.tx_black));
                        break;
                    case 8:
                        type = "已取消";
                        viewHolder.layoutPrecessLeft3.setVisibility(View.VISIBLE);
                        viewHolder.txOpearationInfo.setTextColor(context.getResources().getColor(com.squareup.timessquare.R.color.tx_black));
                        break;
                    default:
                        type = "";
                        break;
                }
                // Status 8 shows a fixed prefix with no name or time. Status 1 shows the name and
                // label without the time. Otherwise the time is added when present, then the name
                // alone, then the bare label. For example, an unknown status with a time gives the
                // name, two spaces, then the time, because the label is empty.
                if (log.getApprovalStatus() == 8) {
                    viewHolder.txOpearationInfo.setText("超时未审批 " + type);
                } else if (log.getApprovalStatus() == 1) {
                    viewHolder.txOpearationInfo.setText(log.getOperateName() + " " + type);
                } else if (StringUtils.isNotEmpty(operateTime)) {
                    viewHolder.txOpearationInfo.setText(log.getOperateName() + " " + type + " " + operateTime);
                } else if (StringUtils.isNotEmpty(log.getOperateName())) {
                    viewHolder.txOpearationInfo.setText(log.getOperateName() + " " + type);
                } else {
                    viewHolder.txOpearationInfo.setText(type);
                }

            } else {
                // Middle rows follow the last-row logic, but pending entries use layout 5 and the
                // rest use layout 2.
                log = logs.get(position);
                try {
                    // Like the first and last rows, the value is normalised before parsing, with
                    // "T" and fraction stripping. If parsing throws, the raw string is shown.
                    operateTime = DateUtils.reformatDate("MM-dd HH:mm", log.getOperateTime().replace("T", " ").split("[.]")[0], "yyyy-MM-dd HH:mm:ss");
                } catch (Exception e) {
                    e.printStackTrace();
                    operateTime = log.getOperateTime();
                }
                // Gray is the default here too, and statuses 2, 4 and 8 override it.
                viewHolder.txOpearationInfo.setTextColor(context.getResources().getColor(com.squareup.timessquare.R.color.tx_gray));
                // 过程中的记录
                switch (log.getApprovalStatus()) {
                    case 1:
                        viewHolder.layoutPrecessLeft5.setVisibility(View.VISIBLE);
                        type = "待审批";
                        break;
                    case 2:
                        type = "审批通过";
                        viewHolder.txOpearationInfo.setTextColor(context.getResources().getColor(com.squareup.timessquare.R.color.tx_black));
                        viewHolder.layoutPrecessLeft2.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        viewHolder.txOpearationInfo.setTextColor(context.getResources().getColor(com.squareup.timessquare.R.color.tx_black));
                        viewHolder.layoutPrecessLeft2.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        viewHolder.layoutPrecessLeft2.setVisibility(View.VISIBLE);
                        viewHolder.txOpearationInfo.setTextColor(context.getResources().getColor(com.squareup.timessquare.R.color.tx_black));
                        type = "已取消";
                        break;
                    default:
                        type = "";
                        break;
                }
                // The same text precedence as the last row, so edits to one block usually belong
                // in both.
                if (log.getApprovalStatus() == 8) {
                    viewHolder.txOpearationInfo.setText("超时未审批 " + type);
                } else if (log.getApprovalStatus() == 1) {
                    viewHolder.txOpearationInfo.setText(log.getOperateName() + " " + type);
                } else if (StringUtils.isNotEmpty(operateTime)) {
                    viewHolder.txOpearationInfo.setText(log.getOperateName() + " " + type + " " + operateTime);
                } else if (StringUtils.isNotEmpty(log.getOperateName())) {
                    viewHolder.txOpearationInfo.setText(log.getOperateName() + " " + type);
                } else {
                    viewHolder.txOpearationInfo.setText(type);
                }
            }
        }
        return v;
    }

    /**
     * ButterKnife fills these fields by id. Each must exist in item_business_process with a
     * matching view type.
     */
    static class ViewHolder {
        @Bind(R.id.layout_precess_left_1)
        LinearLayout layoutPrecessLeft1;

        @Bind(R.id.layout_precess_left_2)
        LinearLayout layoutPrecessLeft2;

        @Bind(R.id.layout_precess_left_3)
        LinearLayout layoutPrecessLeft3;

        @Bind(R.id.layout_precess_left_4)
        LinearLayout layoutPrecessLeft4;

        @Bind(R.id.layout_precess_left_5)
        LinearLayout layoutPrecessLeft5;

        @Bind(R.id.layout_precess_left_6)
        LinearLayout layoutPrecessLeft6;

        @Bind(R.id.layout_precess_left_7)
        LinearLayout layoutPrecessLeft7;

        @Bind(R.id.tx_opearation_info)
        TextView txOpearationInfo;

        @Bind(R.id.tx_opearation_info_desc)
        TextView txOpearationInfoDesc;

        @Bind(R.id.tx_opearation_noty)
        TextView tx_opearation_noty;

        @Bind(R.id.tx_opearation_info_approver)
        TextView tx_opearation_info_approver;

        /**
         * Binding runs once per inflated row. A missing id throws here, before the holder reaches
         * the tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Only swaps the reference. The list redraws once the adapter's notifyDataSetChanged is
     * called, and getCount and getView then use the new list.
     */
    public void setLogs(List<HotelOrderingPolicyDetail.LstLog> logs) {
        this.logs = logs;
    }

}
