/*
 * Turns the operation log of one business-trip request into a vertical list of timeline rows for a
 * ListView. getCount adds a trailing "出差完成" row unless the last log entry's operate code is 3 or
 * 5, and getView sorts each position into first, last or middle to pick a marker layout and a line
 * of text. Middle rows may also show an approver list, a description and a reminder link. The
 * reminder link either sends a remind request or opens BusinessCallActivity. All rows read the
 * BusinessModalNew handed to the constructor, so changes to its log list show up on the next
 * layout pass.
 */
package com.jaldavan.adapters.business;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessCallActivity;
import com.jaldavan.activities.business.BusinessFragement;
import com.jaldavan.entity.BusinessModalNew;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;

import datetime.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 出差处理的适配器
 */
public class BusinessDetailProcessAdapter extends BaseAdapter {

    /**
     * Operate code of a middle row that may offer the reminder link, when commitType matches
     * BusinessFragement.COMMIT_TYPE.
     */
    public static final int CODE_ONE = 1;

    /**
     * Operate code of a middle row that, when it has no approvers, uses marker layout 5 instead of
     * marker layout 2.
     */
    public static final int CODE_SIX = 6;

    /**
     * Source of every row. getCount and getView index its log list directly by position.
     */
    private BusinessModalNew businessModal;
    private Context context;
    /**
     * Compared with BusinessFragement.COMMIT_TYPE to decide whether middle rows with operate code
     * 1 get the reminder link.
     */
    private int commitType;

    public BusinessDetailProcessAdapter(Context context, BusinessModalNew businessModal,
                                        int commitType) {
        this.context = context;
        this.businessModal = businessModal;
        this.commitType = commitType;

    }

    /**
     * The log list must hold at least one entry, because its last element is read at index size -
     * 1. Example: with 4 entries whose last code is 2, there are 5 rows, and row 4 is the
     * completion row. If that last code is 3, there are 4 rows, and row 3 shows the last entry.
     */
    @Override
    public int getCount() {
        if (businessModal.getLstLog().get(businessModal.getLstLog().size() - 1).getOperateCode() == 3 ||
                businessModal.getLstLog().get(businessModal.getLstLog().size() - 1).getOperateCode() == 5) {
            return businessModal.getLstLog().size();
        }
        return businessModal.getLstLog().size() + 1;
    }

    /**
     * Rows are built straight from businessModal by position, so this adapter's own code has no
     * use for item lookup or ids.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A new row is inflated only when there is nothing to recycle. The holder is kept in the
        // view's tag so that a recycled row skips the id lookups.
        if (convertView == null) {
            convertView = LinearLayout.inflate(context,
                    R.layout.item_business_process,
                    null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //init
        holder.layoutPrecessLeft1.setVisibility(View.GONE);
        holder.layoutPrecessLeft2.setVisibility(View.GONE);
        holder.layoutPrecessLeft3.setVisibility(View.GONE);
        holder.layoutPrecessLeft4.setVisibility(View.GONE);
        holder.layoutPrecessLeft5.setVisibility(View.GONE);
        holder.layoutPrecessLeft6.setVisibility(View.GONE);
        holder.txOpearationInfoDesc.setVisibility(View.GONE);
        holder.layoutPrecessLeft7.setVisibility(View.GONE);
        // Every optional part is hidden and the text color is reset because a recycled row keeps
        // whatever an earlier position set. Without this, a row that once showed the gray
        // completion text or the approver layout would carry it over.
        holder.txOpearationInfo.setTextColor(context.getResources().getColor(com.squareup.timessquare.R.color.tx_black));
        holder.tx_opearation_noty.setVisibility(View.GONE);
        holder.tx_opearation_info_approver.setVisibility(View.GONE);

        if (position == 0) {//第一项
            BusinessModalNew.OperationLog operationLog = businessModal.getLstLog().get(
                    position);
            holder.layoutPrecessLeft1.setVisibility(View.VISIBLE);
            //去掉第一个"-"及之前的部分
            String timeStr;
            // indexOf returns -1 when there is no "-", so the substring starts at 0 and keeps the
            // whole string. For "a-b-c" the result is "b-c". Any exception falls back to the raw
            // value.
            try {
                timeStr = operationLog
                        .getOperateTime()
                        .substring(
                                operationLog.getOperateTime().indexOf(
                                        "-") + 1,
                                operationLog.getOperateTime()
                                        .length());
            } catch (Exception e) {
                e.printStackTrace();
                timeStr = operationLog.getOperateTime();
            }
            holder.txOpearationInfo.setText(timeStr
                    + " "
                    + operationLog.getOperateName()
                    + " "
                    + operationLog.getOperateTitle());
        } else if (position == getCount() - 1) {//最后一项：最后一条日志或出差完成
            // This test is true only when getCount equals the log size, that is, when the last
            // code is 3 or 5 and the final row is a real log entry. Otherwise this position is the
            // extra row past the log, which gets no log data.
            if (position == businessModal.getLstLog().size() - 1) {
                holder.layoutPrecessLeft3.setVisibility(View.VISIBLE);

                holder.txOpearationInfo.setTextColor(context.getResources().getColor(
                        com.squareup.timessquare.R.color.tx_black));
                BusinessModalNew.OperationLog operationLog = businessModal.getLstLog().get(
                        position);
                //去掉第一个"-"及之前的部分
                String timeStr;
                try {
                    timeStr = operationLog
                            .getOperateTime()
                            .substring(
                                    operationLog.getOperateTime().indexOf(
                                            "-") + 1,
                                    operationLog.getOperateTime()
                                            .length());
                } catch (Exception e) {
                    e.printStackTrace();
                    timeStr = operationLog.getOperateTime();
                }
                // Text falls back in steps: time, name and title when a time survived the
                // trimming, then name and title, then the title alone.
                if (StringUtils.isNotEmpty(timeStr)) {
                    holder.txOpearationInfo.setText(timeStr
                            + " "
                            + operationLog.getOperateName()
                            + " "
                            + operationLog.getOperateTitle());
                } else if (StringUtils.isNotEmpty(operationLog.getOperateName ())) {
                    holder.txOpearationInfo.setText(operationLog.getOperateName()
                            + " " + operationLog.getOperateTitle());
                } else {
                    holder.txOpearationInfo.setText( operationLog.getOperateTitle());
                }
            } else {
                // Gray text and marker layout 4 mark the synthetic completion row, which has no
                // log entry behind it.
                holder.txOpearationInfo
                        .setTextColor(context.getResources().getColor(
                                com.squareup.timessquare.R.color.tx_gray));
                holder.layoutPrecessLeft4.setVisibility(View.VISIBLE);
                holder.txOpearationInfo.setText("出差完成");
            }
        } else {//中间的状态
            BusinessModalNew.OperationLog operationLog = businessModal.getLstLog().get(
                    position);

            //显示审批人列表
            if (StringUtils.isNotEmpty(operationLog.getOperateApprovals())) {
                holder.tx_opearation_info_approver.setVisibility(View.VISIBLE);
                holder.tx_opearation_info_approver.setText(operationLog.getOperateApprovals());
                // The line count is known only after the text is laid out, so the decoration is
                // chosen then, and only while the (maybe rebound) row still shows approvers.
                final ViewHolder approverHolder = holder;
                holder.tx_opearation_info_approver.post(new Runnable() {
                    @Override
                    public void run() {
                        if (approverHolder.tx_opearation_info_approver.getVisibility() != View.VISIBLE) {
                            return;
                        }
                        if (approverHolder.tx_opearation_info_approver.getLineCount() > 1) {
                            approverHolder.layoutPrecessLeft7.setVisibility(View.VISIBLE);
                            approverHolder.layoutPrecessLeft6.setVisibility(View.GONE);
                        } else {
                            approverHolder.layoutPrecessLeft7.setVisibility(View.GONE);
                            approverHolder.layoutPrecessLeft6.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                holder.tx_opearation_info_approver.setVisibility(View.GONE);
                if (operationLog.getOperateCode() == CODE_SIX) {
                    holder.layoutPrecessLeft5.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutPrecessLeft2.setVisibility(View.VISIBLE);
                }
            }

            //去掉第一个"-"及之前的部分
            String timeStr;
            // An empty or null time is passed through unchanged, so the text fallback below drops
            // it.
            if (!TextUtils.isEmpty(operationLog.getOperateTime())) {
                try {
                    timeStr = operationLog
                            .getOperateTime()
                            .substring(
                                    operationLog.getOperateTime().indexOf(
                                            "-") + 1,
                                    operationLog.getOperateTime()
                                            .length());
                } catch (Exception e) {
                    e.printStackTrace();
                    timeStr = operationLog.getOperateTime();
                }
            } else {
                timeStr = operationLog.getOperateTime();
            }

            // The reminder link applies only to code 1 entries under the matching commitType. It
            // stays hidden when the request has a nonzero partner flag. Otherwise it shows only if
            // the previous log entry has a time. For a middle row the position is at least 1, so
            // position - 1 is a valid index.
            if (commitType == BusinessFragement.COMMIT_TYPE && operationLog.getOperateCode() == CODE_ONE) {
                //判断上一条数据是否有时间
                if (businessModal.getIsPartner() != 0) {
                    holder.tx_opearation_noty.setVisibility(View.GONE);
                } else {
                    try {
                        String lastTimeStr = businessModal.getLstLog().get(position - 1).getOperateTime();
                        if (StringUtils.isNotEmpty(lastTimeStr)) {
                            holder.tx_opearation_noty.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }
                }

                // The listener is attached even while the link is hidden. On a recycled row it can
                // stay attached from an earlier position, but the reset above keeps the link
                // hidden until a later pass shows it again.
                holder.tx_opearation_noty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Approval type 3 sends a remind request carrying the request's guid as
                        // ApprovalId and RemindType 1. It then shows the reply or the raw response
                        // text in a dialog. Every other type opens BusinessCallActivity with the
                        // approver id under "applyName" and the guid under "orderId".
                        if (businessModal.getApprovalType() == 3) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("ApprovalId", businessModal.getPK_Guid());
                            map.put("RemindType", 1);
                            HttpRequestUtils.requestByAction(context,
                                    GetLoadUrl.SEND_BUSINESS_VOICE, map,
                                    new HttpRequestUtils.RequestCallback() {
                                        @Override
                                        public void onSuccess(String requestJson,
                                                              int statusCode) {
                                            DialogUtils.showErrorMessage(context, "成功发送短信请求");
                                        }

                                        @Override
                                        public void onFail(String resultCode,
                                                           String resultMsg, String requestJson) {
                                            DialogUtils.showErrorMessage(context, requestJson);
                                        }

                                        @Override
                                        public void onFailVolleyError(String requestJson) {
                                            DialogUtils.showErrorMessage(context, requestJson);
                                        }
                                    });
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("applyName", businessModal.getApproverId());
                            intent.putExtra("orderId", businessModal.getPK_Guid());
                            intent.setClass(context, BusinessCallActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
            }
            // Same time, name and title fallback as the last-entry row.
            if (StringUtils.isNotEmpty(timeStr)) {
                holder.txOpearationInfo.setText(timeStr
                        + " "
                        + operationLog.getOperateName()
                        + " "
                        + operationLog.getOperateTitle());
            } else if (StringUtils.isNotEmpty (operationLog.getOperateName ())) {
                holder.txOpearationInfo.setText(operationLog.getOperateName()
                        + " " + operationLog.getOperateTitle());
            } else {
                holder.txOpearationInfo.setText(operationLog.getOperateTitle());
            }

            // The description line appears only for middle rows. The first and last rows always
            // leave it hidden from the reset.
            if (StringUtils.isNotEmpty(operationLog.getOperateDesc())) {
                holder.txOpearationInfoDesc.setVisibility(View.VISIBLE);
                holder.txOpearationInfoDesc.setText(operationLog.getOperateDesc());
            } else {
                holder.txOpearationInfoDesc.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    /**
     * Holds the row views so that a recycled row does not look up its ids again. The constructor
     * fills every field through ButterKnife.bind, which uses the matching binder class and fails
     * if the layout lacks any of the ids.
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
        @Bind(R.id.tx_opearation_info)
        TextView txOpearationInfo;
        @Bind(R.id.tx_opearation_info_desc)
        TextView txOpearationInfoDesc;
        @Bind(R.id.layout_precess_left_7)
        LinearLayout layoutPrecessLeft7;
        @Bind(R.id.tx_opearation_noty)
        TextView tx_opearation_noty;
        @Bind(R.id.tx_opearation_info_approver)
        TextView tx_opearation_info_approver;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
