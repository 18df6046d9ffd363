/*
 * Shows a list of BusinessModal trip requests as rows of item_business_apply and sends each row's
 * actions to the server. The type given to the constructor is compared with BusinessFragement's
 * COMMIT_TYPE, APPLY_TYPE and COPY_TYPE. Together with each item's status, it decides in getView
 * which labels and buttons appear. Clicks open confirmation dialogs, and the finish handler and
 * showOperDialog send requests. On success they change the item's status in businessList in place
 * and call notifyDataSetChanged, so getView redraws the row. The list, the activity and
 * totalInfoPosition are shared by all rows and are read again at each bind or click.
 */
package com.jaldavan.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.http.ApiClient;
import app.http.HttpCallback;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessCallActivity;
import com.jaldavan.activities.business.BusinessFragement;
import com.jaldavan.entity.BusinessModal;
import com.jaldavan.entity.event.Event;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.widget.EditHintDialog;
import com.jaldavan.widget.HintDialog;
import datetime.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公务出行单适配器
 */
public class BusinessAdapter extends BaseAdapter {
    /**
     * This is held by reference, not copied. The caller's list, getBusinessList and the success
     * callbacks that change statuses or remove rows all work on this same list.
     */
    private List<BusinessModal> businessList;
    private Activity activity;
    /**
     * This is fixed at construction. It selects between submitter, approver and copy behaviour
     * wherever getView compares it with the BusinessFragement constants.
     */
    private int type;
    /**
     * This is a 1-based row number, and 0 means no row shows the summary block. For example, a
     * value of 3 shows layout_total_info on the row at index 2 only.
     */
    private int totalInfoPosition = 0;

    public Activity getActivity() {
        return activity;
    }

    public int getTotalInfoPosition() {
        return totalInfoPosition;
    }

    /**
     * The list is stored as given, so entries the caller adds or removes appear once
     * notifyDataSetChanged runs.
     */
    public BusinessAdapter(List<BusinessModal> businessList, Activity activity, int type) {
        this.businessList = businessList;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public int getCount() {
        return businessList.size();
    }

    @Override
    public Object getItem(int position) {
        return businessList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row index, so ids shift when a row is removed and do not identify
        // an item.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final BusinessAdapter.ViewHolder viewHolder;

        // A new row is inflated once and its holder is kept in the view's tag. Later calls with a
        // recycled view take the holder from the tag instead of binding again.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_business_apply, null);
            viewHolder = new BusinessAdapter.ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (BusinessAdapter.ViewHolder) view.getTag();
        }
        // For example, with totalInfoPosition 3, position 2 shows the summary and every other row
        // hides it. When the value is 0, the first condition hides it everywhere.
        if (totalInfoPosition > 0 && position == totalInfoPosition - 1) {
            viewHolder.layout_total_info.setVisibility(View.VISIBLE);
        } else {
            viewHolder.layout_total_info.setVisibility(View.GONE);
        }

        // The item is captured as a final local, so the click listeners below act on the item this
        // row showed when it was last bound.
        final BusinessModal item = businessList.get(position);

        // A time that fails to reformat is logged and the row shows the date alone, so one bad
        // value does not stop the row from rendering.
        try {
            // The start time is passed through DateUtils.reformatDate with the patterns HH:mm and
            // HH:mm:ss, then placed after the date and a space.
            viewHolder.textviewBusinessTime.setText(item.getFromDate() + " " + DateUtils.reformatDate("HH:mm", item.getFromTime(), "HH:mm:ss"));
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.textviewBusinessTime.setText(item.getFromDate());
        }
        viewHolder.textviewBusinessAddress.setText(item.getToAddrName());
        viewHolder.textviewBusinessAddressFrom.setText(item.getFromAddrName());
        // Only the value 1 selects the multi-stop layout. Any other value, including 0, shows the
        // single layout.
        if (item.getIsMulti() == 1) {
            viewHolder.layout_business_muti_margin.setVisibility(View.VISIBLE);
            viewHolder.layout_business_margin.setVisibility(View.GONE);
        } else {
            viewHolder.layout_business_muti_margin.setVisibility(View.GONE);
            viewHolder.layout_business_margin.setVisibility(View.VISIBLE);
        }
        // In the submitter's list, the approver label is hidden when no approver is set. The other
        // lists always show the applicant instead.
        if (type == BusinessFragement.COMMIT_TYPE) {
            if (!TextUtils.isEmpty(item.getApprover())) {
                viewHolder.textviewBusinessApply.setVisibility(View.VISIBLE);
                viewHolder.textviewBusinessApply.setText("审批人：" + item.getApprover());
            } else {
                viewHolder.textviewBusinessApply.setVisibility(View.GONE);
            }
        } else {
            viewHolder.textviewBusinessApply.setText("申请人：" + item.getApplicant());
        }

        //设置默认状态都隐藏
        viewHolder.buttonSign.setVisibility(View.GONE);
        // The reset is needed because a recycled row may still show buttons from another status.
        // The switch below then turns on only what the current status needs.
        viewHolder.layoutSignUpInfo.setVisibility(View.GONE);
        viewHolder.layoutNoSignUp.setVisibility(View.GONE);
        viewHolder.finishButton.setVisibility(View.GONE);
        viewHolder.buyTicketButton.setVisibility(View.GONE);
        viewHolder.refuseButton.setVisibility(View.GONE);
        viewHolder.passButton.setVisibility(View.GONE);
        viewHolder.cancelButton.setVisibility(View.GONE);
        viewHolder.buttonNoty.setVisibility(View.GONE);

        // The listener is attached on every row, even when the button stays hidden, and
        // re-attached on each bind so it uses the current item.
        viewHolder.buyTicketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This passes the request's PK_Guid, the fixed value 1 and the item's hotel
                // approval value to the trip dialog.
                DialogUtils.showBusinessTripDialog(activity, item.getPK_Guid(), 1, item.getApprovalForHotel());
            }
        });

        /**
         * 出行单状态
         * 0 审批中（待审批）
         * 1 待出发
         * 2 已驳回
         * 3 已取消
         * 4 未出行
         * 5 已完成
         * 6 已启动（结束审批单）
         */
        switch (item.getStatus()) {
            case 0:
                // Only the submitter's own request (isPartner 0) in the submitted list can be
                // cancelled or chased. Every other case takes the approval branch, which shows
                // pass and reject on the approval list only.
                if (type == BusinessFragement.COMMIT_TYPE && item.getIsPartner() == 0) {
                    viewHolder.cancelLayout.setVisibility(View.VISIBLE);
                    viewHolder.refuseButton.setVisibility(View.GONE);
                    viewHolder.passButton.setVisibility(View.GONE);
                    viewHolder.cancelButton.setVisibility(View.VISIBLE);
                    viewHolder.buttonNoty.setVisibility(View.VISIBLE);
                    //取消申请
                    viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancelling uses operType 3. It shows a plain confirmation without a
                            // reason field, and on success the item's status becomes 3.
                            showOperDialog(position, 3, "确认取消出行申请？");
                        }
                    });
                    //点击催促按钮
                    viewHolder.buttonNoty.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The approver name and request id are passed as extras to
                            // BusinessCallActivity for chasing the approval.
                            Intent intent = new Intent();
                            intent.putExtra("applyName", item.getApprover());
                            intent.putExtra("orderId", item.getPK_Guid());
                            intent.setClass(activity, BusinessCallActivity.class);
                            activity.startActivity(intent);
                        }
                    });
                } else {
                    //审批
                    int approve = type == BusinessFragement.APPLY_TYPE ? View.VISIBLE : View.GONE;
                    viewHolder.cancelLayout.setVisibility(approve);
                    viewHolder.refuseButton.setVisibility(approve);
                    viewHolder.passButton.setVisibility(approve);
                    viewHolder.cancelButton.setVisibility(View.GONE);
                    viewHolder.buttonNoty.setVisibility(View.GONE);
                    //驳回申请
                    viewHolder.refuseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Rejecting uses operType 2. Its dialog asks for a reason, which is
                            // sent as OperDesc, and on success the status becomes 2.
                            showOperDialog(position, 2, "确认驳回出行申请？");
                        }
                    });

                    //通过申请
                    viewHolder.passButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Approving uses operType 1. On success the status becomes 1, so the
                            // row redraws as waiting to depart.
                            showOperDialog(position, 1, "确认通过出行申请？");
                        }
                    });
                }
                // The status icon is set after either branch, so it does not depend on the list
                // type.
                viewHolder.imgStatus.setImageResource(R.drawable.type_shz);
                break;
            case 1:
                // Statuses 1, 4 and 6 give the submitter a ticket button. The expiry check at the
                // end may still disable it.
                if (type == BusinessFragement.COMMIT_TYPE) {
                    viewHolder.cancelLayout.setVisibility(View.VISIBLE);
                    viewHolder.buyTicketButton.setVisibility(View.VISIBLE);
                } else {
                    //审批
                    viewHolder.cancelLayout.setVisibility(View.GONE);

                }
                viewHolder.imgStatus.setImageResource(R.drawable.type_dcf);
                break;
            case 2:
                // Rejected and cancelled requests offer no actions, so only the icon changes.
                viewHolder.cancelLayout.setVisibility(View.GONE);
                viewHolder.imgStatus.setImageResource(R.drawable.type_ybh);
                break;
            case 3:
                viewHolder.cancelLayout.setVisibility(View.GONE);
                viewHolder.imgStatus.setImageResource(R.drawable.type_yqx);
                break;
            case 4:
                if (type == BusinessFragement.COMMIT_TYPE) {
                    viewHolder.cancelLayout.setVisibility(View.VISIBLE);
                    viewHolder.buyTicketButton.setVisibility(View.VISIBLE);
                } else {
                    //审批
                    viewHolder.cancelLayout.setVisibility(View.GONE);
                }
                viewHolder.imgStatus.setImageResource(R.drawable.type_cxz);
                break;
            case 5:
                // Completed trips show the sign-up block. Its address and time lines are each
                // hidden on their own when empty, so one missing value does not hide the other.
                viewHolder.layoutSignUpInfo.setVisibility(View.VISIBLE);

                if (StringUtils.isNotEmpty(item.getSignUpAddress())) {
                    viewHolder.txSignAddress.setVisibility(View.VISIBLE);
                    viewHolder.txSignAddress.setText(item.getSignUpAddress());
                } else {
                    viewHolder.txSignAddress.setVisibility(View.GONE);
                }

                if (StringUtils.isNotEmpty(item.getSignUpTime())) {
                    viewHolder.txSignTime.setVisibility(View.VISIBLE);
                    viewHolder.txSignTime.setText(item.getSignUpTime());
                } else {
                    viewHolder.txSignTime.setVisibility(View.GONE);
                }
                viewHolder.cancelLayout.setVisibility(View.GONE);
                viewHolder.imgStatus.setImageResource(R.drawable.type_ywc);
                break;
            case 6:
                // Started trips also let the submitter end the request, after a confirmation that
                // takes an optional remark.
                if (type == BusinessFragement.COMMIT_TYPE) {
                    viewHolder.cancelLayout.setVisibility(View.VISIBLE);
                    viewHolder.buyTicketButton.setVisibility(View.VISIBLE);
                    viewHolder.finishButton.setVisibility(View.VISIBLE);
                    viewHolder.finishButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HintDialog.InClickListener listener = new HintDialog.InClickListener() {
                                @Override
                                public void okOnClickListener(EditText editText) {
                                    Map<String, Object> dataMap = new HashMap<>();
                                    dataMap.put("ApprovalId", item.getPK_Guid());
                                    dataMap.put("UserID", Constant.userID);
                                    dataMap.put("UserToken", Constant.userToken);
                                    // The remark is sent as typed, and it may be an empty string.
                                    dataMap.put("OperateDesc", editText.getText().toString());
                                    // The progress dialog is dismissed in each of the three
                                    // callbacks, so it closes on success, on a server error and on
                                    // a network error.
                                    final ProgressDialog dialog = DialogUtils.createProgressDialog(activity, "正在结束审批单...");
                                    dialog.show();
                                    HttpRequestUtils.requestByAction(activity, GetLoadUrl.BUSINESS_FINISH, dataMap, new HttpRequestUtils.RequestCallback() {
                                        @Override
                                        public void onSuccess(String result, int errCode) {
                                            dialog.dismiss();
                                            // Marking the item 5 locally makes the next getView
                                            // use the completed layout without reloading the list.
                                            businessList.get(position).setStatus(5);
                                            DialogUtils.showErrorMessage(activity, "成功结束订单");
                                            notifyDataSetChanged();

                                        }

                                        @Override
                                        public void onFail(String text, String message, String orgMessage) {
                                            dialog.dismiss();
                                            DialogUtils.showErrorMessage(activity, orgMessage);
                                        }

                                        @Override
                                        public void onFailVolleyError(String orgMessage) {
                                            dialog.dismiss();
                                            DialogUtils.showErrorMessage(activity, orgMessage);
                                        }
                                    });
                                }

                                @Override
                                public void cancelOnClickListener() {

                                }
                            };
                            EditHintDialog dialog = new EditHintDialog(activity, listener);
                            dialog.init("确认结束订单？", "可在此填写备注");
                            dialog.setLeftButtonVisible(true);
                            dialog.setButtonShow("取消", "确定");
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    });
                } else {
                    //审批
                    viewHolder.cancelLayout.setVisibility(View.GONE);
                }
                viewHolder.imgStatus.setImageResource(R.drawable.type_yqd);
                break;
            default:
                break;
        }

        // Only the copy list shows the read marker, and only for items whose readStatus is 0.
        // Every other case hides it, which covers recycled rows.
        if (type == BusinessFragement.COPY_TYPE) {
            if (item.getReadStatus() == 0) {
                viewHolder.tvHaveRead.setVisibility(View.VISIBLE);
                viewHolder.tvHaveRead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> params = new HashMap<>();
                        // The request sends AType 1, the item id and BusinessType 0 to the
                        // CLEAR_ALL_CC endpoint.
                        params.put("AType", 1);
                        params.put("PK_Guid", item.getPK_Guid());
                        params.put("BusinessType", 0);
                        ApiClient.getInstance().execute(ApiClient.createTaggedParams(activity, GetLoadUrl.getUrl("CLEAR_ALL_CC"), params), new HttpCallback() {
                            @Override
                            public void onSuccess(String o, String url) {
                                // On success the adapter only posts the event and leaves the
                                // item's readStatus unchanged.
                                EventBusUtil.sendEvent(new Event(10011));

                            }

                            // Failures are ignored, so the marker stays visible and can be tapped
                            // again.
                            @Override
                            public void onFail(String code, String message, String errorMsg) {

                            }

                            @Override
                            public void onNetFail(HttpCallException error) {

                            }
                        });
                    }
                });
            } else {
                viewHolder.tvHaveRead.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tvHaveRead.setVisibility(View.GONE);
        }

        /**
         * 是否已过期
         */
        if (item.isTripTimeout()) {
            // An expired trip greys out and disables the ticket button. The other branch restores
            // its colour and enabled state, which a recycled row may have lost.
            viewHolder.buyTicketButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.CE2E2E2));
            viewHolder.buyTicketButton.setEnabled(false);
        } else {
            viewHolder.buyTicketButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.C2A86E8));
            viewHolder.buyTicketButton.setEnabled(true);
        }

        return view;
    }

    /**
     * This returns the live list the adapter draws from, not a copy.
     */
    public List<BusinessModal> getBusinessList() {
        return businessList;
    }

    public void refresh() {

    }

    /**
     * Setting the position does not redraw anything by itself. The change shows on the next
     * getView, for example after notifyDataSetChanged.
     */
    public void setTotalInfoPosition(int totalInfoPosition) {
        this.totalInfoPosition = totalInfoPosition;
    }

    /**
     * Inflation, dialogs, requests and started activities read this field when they run, so
     * listeners created earlier use the new activity as well.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * This shows a confirmation for one row, and on OK sends the matching request. operType 1 and
     * 2 take a typed reason, 3 is a plain confirm, and 4 sends a sign-in instead of an operation.
     * The item is looked up by position in businessList when OK is pressed, not when the dialog
     * opens.
     */
    private void showOperDialog(final int position, final int operType, String msg) {
        HintDialog.InClickListener inClickListener = new HintDialog.InClickListener() {
            @Override
            public void okOnClickListener(EditText editText) {
                if (operType != 4) {
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("OperType", operType);
                    dataMap.put("PK_Guid", businessList.get(position).getPK_Guid());
                    // Only approve and reject send the typed text. A cancel sends just OperType
                    // and PK_Guid.
                    if (operType == 2 || operType == 1) {
                        dataMap.put("OperDesc", editText.getText().toString());
                    }
                    HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl(GetLoadUrl.BUSINESS_OPER), dataMap,
                            new HttpRequestUtils.RequestCallback() {
                                @Override
                                public void onSuccess(String result, int errCode) {
                                    // Statuses 1, 2 and 3 copy operType directly. Any other
                                    // operType removes the row. An exception, for example from a
                                    // position no longer in the list, is only printed.
                                    try {
                                        if (operType == 3) {
                                            businessList.get(position).setStatus(3);
                                        } else if (operType == 2) {
                                            businessList.get(position).setStatus(2);
                                        } else if (operType == 1) {
                                            businessList.get(position).setStatus(1);
                                        } else {
                                            businessList.remove(position);
                                        }
                                        notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFail(String text, String message, String orgMessage) {
                                    DialogUtils.showErrorMessage(activity, orgMessage);
                                }

                                @Override
                                public void onFailVolleyError(String orgMessage) {
                                    DialogUtils.showErrorMessage(activity, orgMessage);
                                }
                            });
                } else {//确认签到或手动签到
                    // The sign-in payload carries the request id, the stored user credentials and
                    // the two coordinates of Constant's current point.
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("PK_Guid", businessList.get(position).getPK_Guid());
                    dataMap.put("UserID", Constant.userID);
                    dataMap.put("UserToken", Constant.userToken);
                    dataMap.put("Latitude", Constant.getPoint().getPointX());
                    dataMap.put("Longitude", Constant.getPoint().getPointY());
                    HttpRequestUtils.requestEncrypted(GetLoadUrl.getUrl(GetLoadUrl.BUSINESS_SUBMIT), dataMap,
                            new HttpRequestUtils.RequestCallback() {
                                @Override
                                public void onSuccess(String result, int errCode) {
                                    try {
                                        // A successful sign-in marks the trip completed (5), so
                                        // the row redraws with the sign-up block.
                                        businessList.get(position).setStatus(5);
                                        notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFail(String text, String message, String orgMessage) {
                                    DialogUtils.showErrorMessage(activity, orgMessage);
                                }

                                @Override
                                public void onFailVolleyError(String orgMessage) {

                                }
                            });
                }

            }

            @Override
            public void cancelOnClickListener() {

            }
        };

        // Approve and reject get the dialog with a text field for the reason, and the other
        // operTypes get the plain hint dialog. Both call the same listener.
        if (operType == 2 || operType == 1) {
            EditHintDialog dialog = new EditHintDialog(activity, inClickListener);
            dialog.init(msg, "可在此填写原因");
            dialog.setLeftButtonVisible(true);
            dialog.setButtonShow("取消", "确定");
            dialog.setCancelable(false);
            dialog.show();
        } else {
            HintDialog dialog = new HintDialog(activity, inClickListener);
            dialog.setMsg(msg);
            dialog.setLeftButtonVisible(true);
            dialog.setButtonShow("取消", "确定");
            dialog.setCancelable(false);
            dialog.show();


        }
    }

    /**
     * Holds one row's views so recycled rows skip repeated lookups. The fields stay
     * package-visible because the ViewBinder assigns them directly.
     */
    static class ViewHolder {
        @Bind(R.id.textview_business_time)
        TextView textviewBusinessTime;
        @Bind(R.id.layout_business_margin)
        LinearLayout layout_business_margin;
        @Bind(R.id.layout_business_muti_margin)
        LinearLayout layout_business_muti_margin;
        @Bind(R.id.textview_business_address_from)
        TextView textviewBusinessAddressFrom;
        @Bind(R.id.textview_business_address)
        TextView textviewBusinessAddress;
        @Bind(R.id.textview_business_apply)
        TextView textviewBusinessApply;
        @Bind(R.id.img_status)
        ImageView imgStatus;
        @Bind(R.id.layout_cancel_apply)
        LinearLayout cancelLayout;
        @Bind(R.id.layout_sign_up_info)
        LinearLayout layoutSignUpInfo;
        @Bind(R.id.button_cancel)
        Button cancelButton;
        @Bind(R.id.button_refuse)
        Button refuseButton;
        @Bind(R.id.button_trip_finish)
        Button finishButton;
        @Bind(R.id.button_buy_ticket)
        Button buyTicketButton;
        @Bind(R.id.button_pass)
        Button passButton;
        @Bind(R.id.button_sign)
        Button buttonSign;
        @Bind(R.id.tx_sign_up_distance)
        TextView txSignDistance;
        @Bind(R.id.tx_sign_up_time)
        TextView txSignTime;
        @Bind(R.id.tx_sign_up_address)
        TextView txSignAddress;
        @Bind(R.id.button_noty)
        TextView buttonNoty;
        @Bind(R.id.layout_no_sign_up)
        LinearLayout layoutNoSignUp;
        @Bind(R.id.layout_total_info)
        LinearLayout layout_total_info;
        @Bind(R.id.tv_have_read)
        TextView tvHaveRead;//已读

        /**
         * Binding happens once per inflated row. A view id missing from the row layout makes this
         * constructor fail.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
