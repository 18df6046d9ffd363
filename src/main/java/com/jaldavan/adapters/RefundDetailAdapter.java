/*
 * Shows a refund detail list in a RecyclerView: each group is one refunded person
 * (RefundPersonModel) followed by that person's refund records (RefundStatusModel), with one
 * footer row after all data rows. Counts and view types come from the expandable base adapter.
 * getItemCount caches the data count, and getItemViewType uses it to send the position equal to
 * that count to the footer type. onCreateViewHolder inflates one of three holders, whose fields
 * ButterKnife fills, and onBindViewHolder dispatches by view type to bindPeopleHolder,
 * bindRefundInfo or bindBottomHolder. refundType and ticketStatus are read on every bind and
 * choose labels, amounts, visible rows and progress-node states; tapping a record's arrow flips
 * its open flag and rebinds every row.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.entity.refund.RefundPersonModel;
import com.jaldavan.entity.refund.RefundStatusModel;
import com.jaldavan.widget.DashView;
import com.jaldavan.widget.NodeView;
import com.jaldavan.widget.recycleview.expand.ExpandGroupIndexEntity;
import com.jaldavan.widget.recycleview.expand.RecyclerExpandBaseAdapter;

import java.util.List;

/**
 * The generic arguments make RefundPersonModel the group parent and RefundStatusModel the child
 * entry. Holders are typed as the shared RecyclerView.ViewHolder because three holder classes
 * appear in the same list.
 */
public class RefundDetailAdapter extends RecyclerExpandBaseAdapter<RefundPersonModel, RefundStatusModel, RecyclerView.ViewHolder> {
    /**
     * The footer view type. It must differ from 0 and 1, the types that onCreateViewHolder and
     * onBindViewHolder treat as header and record rows.
     */
    protected static final int VIEW_TYPE_BOTTOM = 2;

    /**
     * The data row count from the last getItemCount call. It is cached so getItemViewType can spot
     * the footer position without asking the base adapter again.
     */
    private int dataItemCount;

    /**
     * Chooses label wording and which rows appear, in both bind methods. The code branches on 0, 1
     * and 2, and other values take the final else branches where one exists.
     */
    private int refundType;
    /**
     * Only compared with 3. When it is 3, the total label switches to the ticket-issue-failure
     * wording and, for refundType 0, the service-fee row replaces the two spare rows.
     */
    private int ticketStatus;
    /**
     * Created once from the constructor's context and reused for every inflate.
     */
    private LayoutInflater inflater;

    public RefundDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Read during every bind, so a new value only shows on rows after they are rebound, for
     * example through notifyDataSetChanged.
     */
    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public void setTicketStatus(int ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    /**
     * Adds one footer row only when there is data. With 0 data rows the list is empty, with no
     * lone footer; with 5 data rows it returns 6, so the footer sits at position 5.
     */
    @Override
    public int getItemCount() {
        dataItemCount = super.getItemCount();
        if (dataItemCount == 0) {
            return 0;
        }
        return dataItemCount + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the cached data count is the footer. This relies on getItemCount
        // having run first, so that dataItemCount is current.
        if (position == dataItemCount) {
            return VIEW_TYPE_BOTTOM;
        }
        return super.getItemViewType(position);
    }

    /**
     * Calls getItemViewType again instead of reading the holder's type, so the same footer test
     * decides both creation and binding. View types other than 0, 1 and 2 bind nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                bindPeopleHolder((RefoundPeopleHolder) holder, position);
                break;
            case 1:
                bindRefundInfo((RefoundInfoHolder) holder, position);
                break;

            case VIEW_TYPE_BOTTOM:
                bindBottomHolder((RefoundBottomHolder) holder);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new RefoundPeopleHolder(inflater.inflate(R.layout.item_refund_people, parent, false));
                break;
            case 1:
                holder = new RefoundInfoHolder(inflater.inflate(R.layout.item_refund_info, parent, false));
                break;
            case VIEW_TYPE_BOTTOM:
                holder = new RefoundBottomHolder(inflater.inflate(R.layout.item_refund_detail_bottom, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Progress look for a refund that is not yet finished. The first node gets reach status 0 and
     * the end node status 1; the joining line is C2A86E8 below the first node and CD2D2D2 above
     * the end node.
     */
    private void showNodesPending(RefoundInfoHolder holder) {
        Context context = holder.nodeViewRefundOf.getContext();
        holder.nodeViewRefundOf.setNodeReachStatus(0);
        holder.nodeViewRefundEnd.setNodeReachStatus(1);

        holder.nodeViewRefundOf.setNodeBottomLineColor(ContextCompat.getColor(context, R.color.C2A86E8));
        holder.nodeViewRefundEnd.setNodeTopLineColor(ContextCompat.getColor(context, R.color.CD2D2D2));
    }

    /**
     * Same as showNodesPending, except that the end node also gets status 0 and its top line uses
     * C2A86E8, so the whole joining line is one color.
     */
    private void showNodesReached(RefoundInfoHolder holder) {
        Context context = holder.nodeViewRefundOf.getContext();
        holder.nodeViewRefundOf.setNodeReachStatus(0);
        holder.nodeViewRefundEnd.setNodeReachStatus(0);

        holder.nodeViewRefundOf.setNodeBottomLineColor(ContextCompat.getColor(context, R.color.C2A86E8));
        holder.nodeViewRefundEnd.setNodeTopLineColor(ContextCompat.getColor(context, R.color.C2A86E8));
    }

    /**
     * Fills one refund record row. The adapter position is mapped through the inherited mIndexMap
     * to a group and child index, and the record is read from mDataList. Each later block then
     * sets the label, amount and visibility of one row pair. These blocks share the three
     * refund-kind flags set while choosing the total label, so that block must run first.
     */
    private void bindRefundInfo(RefoundInfoHolder holder, int infoPositionMap) {
        //获取组,子元素的索引
        ExpandGroupIndexEntity indexEntity = mIndexMap.get(infoPositionMap);
        // index selects the group in mDataList and childIndex the record in that group's child
        // list; either one out of range throws IndexOutOfBoundsException.
        int index = indexEntity.getGroupIndex();
        int childIndex = indexEntity.getChildIndex();

        List<RefundStatusModel> childList = mDataList.get(index).getChildList();
        RefundStatusModel refundInfoModel = childList.get(childIndex);

        //差额退款
        boolean isOfflineRefundDifference = false;
        //线下退款则不显示
        boolean isOfflineRefund = false;
        //是否是改签退款
        boolean isChangeCoupon = false;

        // Total label rules. Type 2 uses the check-out refund wording, and type 1 shows the
        // record's own money type name plus a colon. Any other type uses the ticket-refund
        // wording, or the issue-failure wording when ticketStatus is 3.
        if (refundType == 2) {
            holder.tvTotalMoneyKey.setText("退房退款:");
        } else if (refundType == 1) {
            holder.tvTotalMoneyKey.setText(refundInfoModel.getRefundMoneyTypeName() + ":");
            // Matching the money type name against three fixed strings (difference refund, offline
            // refund, rebooking refund) sets at most one flag. The first two also show an
            // explanation in tvDifference, and any other name hides it.
            if ("差额退款".equals(refundInfoModel.getRefundMoneyTypeName())) {
                isOfflineRefundDifference = true;
                holder.tvDifference.setText("此退款为该订单预付金额与实际金额产生差额部分的退款");
                holder.tvDifference.setVisibility(View.VISIBLE);
            } else if ("线下退款".equals(refundInfoModel.getRefundMoneyTypeName())) {
                isOfflineRefund = true;
                holder.tvDifference.setText("此退款为您在火车站或代售点完成改签或退票产生的退款");
                holder.tvDifference.setVisibility(View.VISIBLE);
            } else if ("改签退款".equals(refundInfoModel.getRefundMoneyTypeName())) {
                isChangeCoupon = true;
                holder.tvDifference.setVisibility(View.GONE);
            } else {
                holder.tvDifference.setVisibility(View.GONE);
            }
        } else {
            if (ticketStatus == 3) {
                holder.tvTotalMoneyKey.setText("出票失败退款:");
            } else {
                holder.tvTotalMoneyKey.setText("退票退款:");
            }
        }

        // An empty or null amount shows as blank text instead of a lone ¥; otherwise the value is
        // shown as received, so "120.5" becomes "¥120.5". The later amount rows use the same rule.
        String refundTotalMoney = refundInfoModel.getRefundTotalMoney();
        holder.tvTotalMoneyValue.setText(TextUtils.isEmpty(refundTotalMoney) ?
                "" : "¥" + refundTotalMoney);

        String ticketFacePriceStr = "";
        // Face-price row for type 1. A difference refund shows the prepaid amount from
        // getSeatPriceBuy, and a rebooking refund shows the original face price from the same
        // getter. An offline refund hides the row, leaving ticketFacePriceStr empty so the hidden
        // value is cleared. Other cases use getTicketPrice.
        if (2 == refundType) {
            //房间价
            holder.tvTicketPriceKey.setText("房间价");
            ticketFacePriceStr = refundInfoModel.getTicketPrice();
        } else if (1 == refundType) {
            if (isOfflineRefundDifference) {
                //差额退款
                holder.tvTicketPriceKey.setText("预付金额");
                ticketFacePriceStr = refundInfoModel.getSeatPriceBuy();
                holder.tvTicketPriceKey.setVisibility(View.VISIBLE);
                holder.tvTicketPriceValue.setVisibility(View.VISIBLE);
            } else if (isOfflineRefund) {
                holder.tvTicketPriceKey.setVisibility(View.GONE);
                holder.tvTicketPriceValue.setVisibility(View.GONE);
            } else if (isChangeCoupon) {
                //改签退款显示原票面价
                holder.tvTicketPriceKey.setText("原票面价");
                holder.tvTicketPriceKey.setVisibility(View.VISIBLE);
                holder.tvTicketPriceValue.setVisibility(View.VISIBLE);

                ticketFacePriceStr = refundInfoModel.getSeatPriceBuy();
            } else {
                holder.tvTicketPriceKey.setText("票面价");
                holder.tvTicketPriceKey.setVisibility(View.VISIBLE);
                holder.tvTicketPriceValue.setVisibility(View.VISIBLE);
                ticketFacePriceStr = refundInfoModel.getTicketPrice();
            }
        } else {
            holder.tvTicketPriceKey.setText("票面价");
            ticketFacePriceStr = refundInfoModel.getTicketPrice();
        }

        holder.tvTicketPriceValue.setText(TextUtils.isEmpty(ticketFacePriceStr) ?
                "" : "¥" + ticketFacePriceStr);


        // The second amount row splits the same way. Type 2 shows the penalty, and the difference
        // and rebooking refunds both read getSeatPriceDraw, labelled actual amount and new face
        // price. Type 0 shows the construction-plus-fuel tax, and the rest show the insurance
        // refund.
        String increaseOrInsuranceRefundStr = "";
        if (refundType == 2) {
            holder.tvRefundInsuranceKey.setText("违约金");
            increaseOrInsuranceRefundStr = refundInfoModel.getRefundInsurancePrice();
        } else if (refundType == 1) {
            if (isOfflineRefundDifference) {
                //差额退款
                holder.tvRefundInsuranceKey.setText("实际金额");
                increaseOrInsuranceRefundStr = refundInfoModel.getSeatPriceDraw();
                holder.tvRefundInsuranceKey.setVisibility(View.VISIBLE);
                holder.tvRefundInsuranceValue.setVisibility(View.VISIBLE);
            } else if (isOfflineRefund) {
                holder.tvRefundInsuranceKey.setVisibility(View.GONE);
                holder.tvRefundInsuranceValue.setVisibility(View.GONE);
            } else if (isChangeCoupon) {
                holder.tvRefundInsuranceKey.setText("改签票面价");
                holder.tvRefundInsuranceKey.setVisibility(View.VISIBLE);
                holder.tvRefundInsuranceValue.setVisibility(View.VISIBLE);
                increaseOrInsuranceRefundStr = refundInfoModel.getSeatPriceDraw();
            } else {
                holder.tvRefundInsuranceKey.setVisibility(View.VISIBLE);
                holder.tvRefundInsuranceValue.setVisibility(View.VISIBLE);
                holder.tvRefundInsuranceKey.setText("退保险");
                increaseOrInsuranceRefundStr = refundInfoModel.getRefundInsurancePrice();
            }
        } else if (refundType == 0) {
            holder.tvRefundInsuranceKey.setText("基建+燃油");
            increaseOrInsuranceRefundStr = refundInfoModel.getTax();
        } else {
            holder.tvRefundInsuranceKey.setText("退保险");
            increaseOrInsuranceRefundStr = refundInfoModel.getRefundInsurancePrice();
        }

        if (refundType == 2) {
            holder.tvRefundInsuranceValue.setText(TextUtils.isEmpty(increaseOrInsuranceRefundStr) ?
                    "" : "¥" + increaseOrInsuranceRefundStr);
        } else {
            holder.tvRefundInsuranceValue.setText(TextUtils.isEmpty(increaseOrInsuranceRefundStr) ?
                    "" : "¥" + increaseOrInsuranceRefundStr);
        }

        // The third row is hidden for type 2 and for difference and offline refunds. Type 0 uses
        // it for the insurance total. Other types keep the key's layout text and show
        // getRefundTicketPrice.
        if (2 == refundType || isOfflineRefundDifference || isOfflineRefund) {
            holder.tvRefundTicketCostKey.setVisibility(View.GONE);
            holder.tvRefundTicketCostValue.setVisibility(View.GONE);
        } else {
            if (refundType == 0) {
                holder.tvRefundTicketCostKey.setVisibility(View.VISIBLE);
                holder.tvRefundTicketCostValue.setVisibility(View.VISIBLE);
                holder.tvRefundTicketCostKey.setText("保险总额");
                holder.tvRefundTicketCostValue.setText(TextUtils.isEmpty(refundInfoModel.getRefundInsurancePrice()) ?
                        "" : "¥" + refundInfoModel.getRefundInsurancePrice());
            } else {
                holder.tvRefundTicketCostKey.setVisibility(View.VISIBLE);
                holder.tvRefundTicketCostValue.setVisibility(View.VISIBLE);
                String refundTicketPrice = refundInfoModel.getRefundTicketPrice();
                holder.tvRefundTicketCostValue.setText(TextUtils.isEmpty(refundTicketPrice) ?
                        "" : "¥" + refundTicketPrice);
            }
        }


        // The two spare rows appear only for type 0. With ticketStatus 3 only the first shows,
        // labelled as the service-fee total. Otherwise both show getUpgradeFee and
        // getRefundTicketPrice as raw strings, without the ¥ prefix, and the keys keep their
        // layout text.
        if (refundType == 0) {
            if (3 == ticketStatus) {
                holder.tvFlightSpare1Key.setVisibility(View.VISIBLE);
                holder.tvFlightSpare1Value1.setVisibility(View.VISIBLE);

                holder.tvFlightSpare2Key.setVisibility(View.GONE);
                holder.tvFlightSpare2Value2.setVisibility(View.GONE);

                holder.tvFlightSpare1Key.setText("服务费总额");
                holder.tvFlightSpare1Value1.setText(!TextUtils.isEmpty(refundInfoModel.getServiceFee()) ?
                        "¥" + refundInfoModel.getServiceFee() : "");
            } else {
                holder.tvFlightSpare1Key.setVisibility(View.VISIBLE);
                holder.tvFlightSpare1Value1.setVisibility(View.VISIBLE);

                holder.tvFlightSpare2Key.setVisibility(View.VISIBLE);
                holder.tvFlightSpare2Value2.setVisibility(View.VISIBLE);

                holder.tvFlightSpare1Value1.setText(refundInfoModel.getUpgradeFee());
                holder.tvFlightSpare2Value2.setText(refundInfoModel.getRefundTicketPrice());
            }
        } else {
            holder.tvFlightSpare1Key.setVisibility(View.GONE);
            holder.tvFlightSpare1Value1.setVisibility(View.GONE);

            holder.tvFlightSpare2Key.setVisibility(View.GONE);
            holder.tvFlightSpare2Value2.setVisibility(View.GONE);
        }
        //企业退款金额
        String refundCompanyPrice = refundInfoModel.getRefundCompanyPrice();
        //个人退款金额
        String refundPersonagePrice = refundInfoModel.getRefundPersonagePrice();

        // An amount counts only when it is non-empty and parses above 0, so "0" or "0.00" hides
        // the split. A non-numeric string makes Float.parseFloat throw NumberFormatException, and
        // the bind fails.
        boolean isRefundCompanyPrice = !TextUtils.isEmpty(refundCompanyPrice) && Float.parseFloat(refundCompanyPrice) > 0;
        boolean isRefundPersonagePrice = !TextUtils.isEmpty(refundPersonagePrice) && Float.parseFloat(refundPersonagePrice) > 0;
        // When both the company and personal parts are positive, the split sentence, dash line and
        // arrow are shown. Otherwise the sentence and dash line are hidden, and the arrow is
        // hidden only for offline refunds.
        if (isRefundCompanyPrice && isRefundPersonagePrice) {
            holder.dashView.setVisibility(View.VISIBLE);
            holder.tvRefundDes.setVisibility(View.VISIBLE);
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.viewClickArrow.setVisibility(View.VISIBLE);

            String refundDesStr = String.format("其中¥%s退至企业账号,¥%s退至个人支付账户", refundCompanyPrice, refundPersonagePrice);
            // Span bounds come from character searches. With amounts 100 and 50 the text is
            // 其中¥100退至企业账号,¥50退至个人支付账户, giving oneIndex 2, oneRefund 6, twoIndex 13, twoRefund 16
            // and length 24. So ¥100 and ¥50 get bold #FF6E00, and the rest #333333. The second
            // pair of searches starts after the first match, so it skips the first ¥ and 退.
            int oneIndex = refundDesStr.indexOf("¥");
            int oneRefund = refundDesStr.indexOf("退");
            int twoIndex = refundDesStr.indexOf("¥", oneRefund);
            int twoRefund = refundDesStr.indexOf("退", twoIndex);
            int length = refundDesStr.length();
            SpannableString refundSpannable = new SpannableString(refundDesStr);
            refundSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, oneIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            refundSpannable.setSpan(new StyleSpan(Typeface.BOLD), oneIndex, oneRefund, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            refundSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6E00")), oneIndex, oneRefund, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            refundSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), oneRefund, twoIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            refundSpannable.setSpan(new StyleSpan(Typeface.BOLD), twoIndex, twoRefund, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            refundSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6E00")), twoIndex, twoRefund, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            refundSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), twoRefund, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvRefundDes.setText(refundSpannable);
        } else {
            holder.tvRefundDes.setVisibility(View.GONE);
            holder.dashView.setVisibility(View.GONE);
            //线下退款不显示箭头展开收起
            if (refundType == 1 && isOfflineRefund) {
                // This visibility for viewArrowDownClickShow does not last: the open-state block
                // below sets it again.
                holder.viewArrowDownClickShow.setVisibility(View.GONE);
                holder.ivArrow.setVisibility(View.GONE);
                holder.viewClickArrow.setVisibility(View.GONE);
            } else {
                holder.viewArrowDownClickShow.setVisibility(View.VISIBLE);
                holder.ivArrow.setVisibility(View.VISIBLE);
                holder.viewClickArrow.setVisibility(View.VISIBLE);
            }
        }

        //点击展开/收起
        holder.viewClickArrow.setTag(refundInfoModel);
        // The record is kept in the view's tag, so the listener reads whichever record the
        // recycled holder was last bound to. Toggling its open flag and calling
        // notifyDataSetChanged rebinds every row, and the block below then turns the arrow and
        // shows or hides the expanded area.
        holder.viewClickArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefundStatusModel refundInfoModel = (RefundStatusModel) v.getTag();
                refundInfoModel.setOpen(!refundInfoModel.isOpen());
                notifyDataSetChanged();
            }
        });


        // Runs after the visibility choices above, so the open flag alone decides whether
        // viewArrowDownClickShow is visible. A rotation of 360 leaves the arrow pointing the same
        // way as at 0.
        boolean isOpen = refundInfoModel.isOpen();
        if (isOpen) {
            holder.ivArrow.animate().rotation(180);
            holder.viewArrowDownClickShow.setVisibility(View.VISIBLE);
        } else {
            holder.ivArrow.animate().rotation(360);
            holder.viewArrowDownClickShow.setVisibility(View.GONE);
        }

        //根据退款状态设置节点
        int refundStatus = refundInfoModel.getRefundStatus();

        // Line visibility is reset on every bind: the first node keeps only its downward line and
        // the end node only its upward line, so the two lines meet between the steps.
        holder.nodeViewRefundOf.setNodeTopLineVis(View.INVISIBLE);
        holder.nodeViewRefundOf.setNodeBottomLine(View.VISIBLE);
        holder.nodeViewRefundEnd.setNodeTopLineVis(View.VISIBLE);
        holder.nodeViewRefundEnd.setNodeBottomLine(View.INVISIBLE);

        // Which refundStatus values count as finished depends on refundType: 2 or 3 for type 2, 4
        // or 5 for type 0, and only 2 for type 1. For any other refundType, neither helper runs
        // and the node reach states are not set here.
        if (2 == refundType) {
            if (2 == refundStatus || 3 == refundStatus) {
                showNodesReached(holder);
            } else {
                showNodesPending(holder);
            }
        }

        if (refundType == 0) {
            if (refundStatus > 3 && refundStatus < 6) {
                showNodesReached(holder);
            } else {
                showNodesPending(holder);
            }
        }

        if (1 == refundType) {
            if (refundStatus == 2) {
                showNodesReached(holder);
            } else {
                showNodesPending(holder);
            }
        }

        // Only the first step's date is filled. tvRefundEndDate and both title views are not set
        // in this adapter.
        holder.tvRefundOfDate.setText(refundInfoModel.getRefundProcessTime());

        // The divider under a record is dropped for the last record in its group, for example
        // childIndex 2 of a 3-record list.
        if (childIndex == childList.size() - 1) {
            holder.viewBottomLine.setVisibility(View.GONE);
        } else {
            holder.viewBottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills a group header from the group's parent model. It reads the first child's money type
     * name, so every group must hold at least one record or get(0) throws.
     */
    private void bindPeopleHolder(RefoundPeopleHolder holder, int peheolePositionMap) {
        int groupIndex = mIndexMap.get(peheolePositionMap).getGroupIndex();
        RefundPersonModel refundPersonModel = mDataList.get(groupIndex).getParent();

        String passengerName = refundPersonModel.getPersonName();

        String refundMoneyTypeName = mDataList.get(groupIndex).getChildList().get(0).getRefundMoneyTypeName();
        String roomId = refundPersonModel.getRoomId();
        if (refundType == 2) {
            // The room label is blank only when both the name and the room id are empty. With one
            // of them empty the other still shows, so room id 301 and an empty name give 房间301();
            // a null value is joined as the text null.
            holder.tvRefoundPeopleName.setText(TextUtils.isEmpty(passengerName) && TextUtils.isEmpty(roomId) ? "" : "房间" + roomId + "(" + passengerName + ")");
            holder.imgRefundIcon.setImageResource(R.drawable.refund_hotel_icon);
        } else {
            holder.tvRefoundPeopleName.setText(TextUtils.isEmpty(passengerName) ? "" : passengerName);
            holder.imgRefundIcon.setImageResource(R.drawable.refund_people_icon);
            //线下退款不显示乘机人
            if (refundType == 1 && "线下退款".equals(refundMoneyTypeName)) {
                holder.tvRefoundPeopleName.setVisibility(View.GONE);
                holder.imgRefundIcon.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
            } else {
                // All three views are restored here because holders are recycled: a header hidden
                // for an offline-refund group would otherwise stay hidden for the next group.
                holder.tvRefoundPeopleName.setVisibility(View.VISIBLE);
                holder.imgRefundIcon.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.VISIBLE);
            }
        }
    }

    static class RefoundPeopleHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_refound_people_name)
        TextView tvRefoundPeopleName;
        @Bind(R.id.img_refund_icon)
        ImageView imgRefundIcon;
        @Bind(R.id.line)
        View line;

        public RefoundPeopleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Record row holder. Every annotated id must exist in item_refund_info, and each field's
     * declared type must match its view, because the generated binder casts every lookup except
     * the two plain View fields.
     */
    static class RefoundInfoHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_refund_des)
        TextView tvRefundDes;
        @Bind(R.id.tv_total_money_key)
        TextView tvTotalMoneyKey;
        @Bind(R.id.tv_total_money_value)
        TextView tvTotalMoneyValue;
        @Bind(R.id.iv_arrow)
        ImageView ivArrow;
        @Bind(R.id.view_click_arrow)
        View viewClickArrow;
        @Bind(R.id.tv_ticket_price_key)
        TextView tvTicketPriceKey;
        @Bind(R.id.tv_ticket_price_value)
        TextView tvTicketPriceValue;
        @Bind(R.id.tv_refund_insurance_key)
        TextView tvRefundInsuranceKey;
        @Bind(R.id.tv_refund_insurance_value)
        TextView tvRefundInsuranceValue;
        @Bind(R.id.tv_refund_ticket_cost_key)
        TextView tvRefundTicketCostKey;
        @Bind(R.id.tv_refund_ticket_cost_value)
        TextView tvRefundTicketCostValue;
        @Bind(R.id.dash_view)
        DashView dashView;
        @Bind(R.id.view_arrow_down_click_show)
        ConstraintLayout viewArrowDownClickShow;
        @Bind(R.id.node_view_refund_of)
        NodeView nodeViewRefundOf;
        @Bind(R.id.tv_refund_of_title)
        TextView tvRefundOfTitle;
        @Bind(R.id.tv_refund_of_date)
        TextView tvRefundOfDate;
        @Bind(R.id.node_view_refund_end)
        NodeView nodeViewRefundEnd;
        @Bind(R.id.tv_refund_end_title)
        TextView tvRefundEndTitle;
        @Bind(R.id.tv_refund_end_date)
        TextView tvRefundEndDate;
        @Bind(R.id.view_bottom_line)
        View viewBottomLine;
        @Bind(R.id.tv_difference)
        TextView tvDifference;
        @Bind(R.id.tv_flight_spare1_key)
        TextView tvFlightSpare1Key;
        @Bind(R.id.tv_flight_spare1_value1)
        TextView tvFlightSpare1Value1;
        @Bind(R.id.tv_flight_spare2_key)
        TextView tvFlightSpare2Key;
        /**
         * Bound to the id ending in value1 even though the field name ends in Value2; the
         * generated binder uses the same id.
         */
        @Bind(R.id.tv_flight_spare2_value1)
        TextView tvFlightSpare2Value2;

        public RefoundInfoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The footer text is fixed. Characters 0 to 11 are the question prompt, up to and including
     * 致电, in #333333; 11 to 23 are the 12-character phone number, in #2A86E8. The end index 23
     * equals the string length, so changing the text means recomputing both bounds.
     */
    private void bindBottomHolder(RefoundBottomHolder holder) {
        SpannableString refundSpannable = new SpannableString("若对退款有疑问,请致电400-000-0000");
        refundSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        refundSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#2A86E8")), 11, 23, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tvRefoundDetailBottom.setText(refundSpannable);
    }

    /**
     * Footer holder with one TextView, filled by its generated binder during construction.
     */
    static class RefoundBottomHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_refound_detail_bottom)
        TextView tvRefoundDetailBottom;

        public RefoundBottomHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
