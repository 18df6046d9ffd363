/*
 * Shows a hotel's rooms as an expandable list: one header row per room type, then, while that
 * group is expanded, one row per rate plan, plus an optional "more" row that caps a long group at
 * five plans until it is tapped. getItemCount walks mDataList and rebuilds mIndexMap, which maps
 * each adapter position to its group and child index; getItemViewType repeats the same walk, and
 * the bind methods read mIndexMap to find a row's data. Header rows load the room picture through
 * Glide into a drawable cache keyed by URL. On a price row, the order button goes through
 * FlightOrderClickListener into a chain that may show a tax notice and ask the server whether the
 * plan breaks company travel policy. That chain ends by opening the order page or the
 * over-standard page.
 */
package com.jaldavan.hotel.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daldavel.commonlib.util.NumberUtils;
import com.jaldavan.activities.business.BusinessInputActivity;
import com.jaldavan.activities.other.OutLineActivity;
import com.jaldavan.entity.HotelDetailInfo;
import com.jaldavan.entity.HotelRatePlan;
import com.jaldavan.entity.HotelRoomInfo;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.hotel.HotelListAcitivity;
import com.jaldavan.hotel.HotelOrderActivity;
import com.jaldavan.hotel.HotelTicketQueryNew;
import com.jaldavan.outline.HotelOutlineActivity;
import com.jaldavan.utils.BigDecimalUtils;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.HttpRequestUtils;
import com.jaldavan.utils.RoundTagSpan;
import com.jaldavan.widget.HintDialog;
import com.jaldavan.widget.recycleview.expand.ExpandGroupIndexEntity;
import com.jaldavan.widget.recycleview.expand.ExpandGroupItemEntity;
import com.jaldavan.widget.recycleview.expand.RecyclerExpandBaseAdapter;
import com.jaldavan.workcoin.widget.WorkCoinLabelView;

import app.ui.dialog.HintDialog2;
import datetime.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelMRoomAdapter extends RecyclerExpandBaseAdapter<HotelRoomInfo, HotelRatePlan, RecyclerView.ViewHolder> {

    /**
     * Limit used only while a group's showItemMore flag is set: a group with more than 5 plans
     * then shows 5 plan rows plus one more row; with exactly 5 or fewer, all plans show and there
     * is no more row.
     */
    private static final int MAX_VISIBLE_ITEMS = 5;
    /**
     * View type codes are 0 for a room header, 1 for a rate plan row and this value for the more
     * row; onCreateViewHolder relies on the same codes.
     */
    private static final int MORE_VIEW_TYPE = 2;
    /**
     * Set only in onAttachedToRecyclerView, so Glide loads, span colors and the tax dialog all
     * need the adapter to be attached first.
     */
    private Context mContext;
    /**
     * Package-visible because ViolationDialogListener reads the hotel name, dates and city through
     * holder.adapter; it is also put into the order intents, so it must be set before any order
     * button is tapped.
     */
    HotelDetailInfo hotelDetail;
    /**
     * Sent to both order pages as the isSelf extra, and false here is one of the conditions that
     * turns on the policy check in bindRatePlan.
     */
    private boolean isSelf;
    /**
     * Template for the tax notice; showTaxPolicy replaces each '#' with the extra tax percentage,
     * and an empty or unset template skips the notice.
     */
    private String taxTemplate;
    /**
     * Keyed by the trimmed image URL. It holds the loaded drawable, or the error drawable after a
     * failure, so a URL is fetched once until clearImageCache runs. A stored null behaves like a
     * miss and is fetched again.
     */
    private Map<String, Drawable> cache = new HashMap<>();
    private OnHouseTypeClickListener onHouseTypeClickListener;
    private View.OnClickListener onWorkCoinLabelClickListener;

    /**
     * Counts rows in the same order and the same way as getItemCount, so the two must change
     * together. Example: a group of 8 plans, expanded, with showItemMore set, puts its header at
     * 0, plans at 1..5, the more row at 6 and the next header at 7. A position past the last row
     * throws.
     */
    @Override
    public int getItemViewType(int position) {
        // Running count of rows for the groups walked so far; after each group it equals the
        // position of the next group's header.
        int holderCount = 0;
        for (ExpandGroupItemEntity<HotelRoomInfo, HotelRatePlan> item : mDataList) {
            final int parentIndex = holderCount;
            holderCount += 1;
            if (position == parentIndex) {
                return 0;
            }
            List<HotelRatePlan> priceList = item.getChildList();
            // A collapsed group, or one with no child list, takes only its header row.
            if (priceList != null && item.isExpand()) {
                final int priceSize = priceList.size();
                holderCount += (item.getParent().isShowItemMore() && priceSize > MAX_VISIBLE_ITEMS)
                        ? MAX_VISIBLE_ITEMS + 1 : priceList.size();
                // The more row is the last row counted for this group, which is why it is matched
                // against holderCount - 1 before the plan rows.
                if (item.getParent().isShowItemMore() && priceSize > MAX_VISIBLE_ITEMS && position == holderCount - 1) {
                    return MORE_VIEW_TYPE;
                }
                // Any remaining position inside this group is a plan row; otherwise the loop goes
                // on to the next group.
                if (position < holderCount) {
                    return 1;
                }
            }
        }
        throw new IllegalArgumentException("getItemViewType exception");
    }

    @Override
    public int getItemCount() {
        // Besides counting rows, this rebuilds mIndexMap, which bindMoreHolder,
        // bindRoomPriceHolder, bindHouseTypeHolder and toggleExpand all read. Keys are only
        // overwritten, never removed, so after the list shrinks, positions beyond the new count
        // keep their old entries.
        int holderCount = 0;
        if (mDataList != null && !mDataList.isEmpty()) {
            for (int i = 0; i < mDataList.size(); i++) {
                ExpandGroupItemEntity<HotelRoomInfo, HotelRatePlan> entity = mDataList.get(i);
                HotelRoomInfo info = entity.getParent();
                holderCount += 1;
                // Header entry: child index -1, and the child count is the full plan count even
                // when the group is collapsed; bindHouseTypeHolder uses this count to decide on
                // the divider.
                mIndexMap.put(holderCount - 1, new ExpandGroupIndexEntity(i, -1, entity.getChildList() == null ? 0 : entity.getChildList().size()));
                List<HotelRatePlan> priceList = entity.getChildList();
                // First position after the header, so k - beginIndex below is the child index
                // inside the group.
                int beginIndex = holderCount;
                if (priceList != null && entity.isExpand()) {
                    final int priceSize = priceList.size();
                    // Must give the same count as getItemViewType for the same group. Example: 8
                    // plans with showItemMore set take 6 rows; 3 plans take 3 rows either way.
                    holderCount += (info.isShowItemMore() && priceSize > MAX_VISIBLE_ITEMS)
                            ? MAX_VISIBLE_ITEMS + 1 : priceList.size();
                }
                // The more row also gets an entry; with 8 plans and beginIndex 1, positions 1 to 6
                // map to child indexes 0 to 5, and position 6, the more row, only has its group
                // index used.
                for (int k = beginIndex; k < holderCount; k++) {
                    mIndexMap.put(k, new ExpandGroupIndexEntity(i, k - beginIndex, entity.getChildList() == null ? 0 : entity.getChildList().size()));
                }
            }
        }
        return holderCount;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The context comes from the RecyclerView, so it is the same one the row views are
        // inflated with.
        mContext = recyclerView.getContext();
    }

    @Override
    public void onBindPinnedViewHolder(RecyclerView.ViewHolder holder, int pinnedPosition) {
        // Hides the divider after the base class has bound the pinned copy, so the pinned header
        // never shows it, whatever the normal binding chose.
        super.onBindPinnedViewHolder(holder, pinnedPosition);
        ((HouseTypeHolder) holder).bottomLine.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreatePinnedViewHolder(ViewGroup parent, int viewType) {
        // The cast requires the base class to create pinned holders as room headers (view type 0).
        HouseTypeHolder holder = (HouseTypeHolder) super.onCreatePinnedViewHolder(parent, viewType);
        holder.bottomLine.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Re-runs the position walk rather than using the holder's stored view type, so the
        // dispatch always matches the current data.
        final int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            bindHouseTypeHolder((HouseTypeHolder) holder, position);
        } else if (itemViewType == 1) {
            bindRoomPriceHolder((RoomPriceHolder) holder, position);
        } else {
            bindMoreHolder((MoreHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type codes must match getItemViewType: 0 header, MORE_VIEW_TYPE more row, anything else a
        // price row.
        if (viewType == 0) {  //类型
            // Rows are inflated with parent and attachToRoot false, so the RecyclerView's layout
            // params apply without the view being added twice.
            return new HouseTypeHolder(LayoutInflater.from(parent.getContext()).inflate(com.jaldavan.activities.R.layout.item_hotel_house_type,
                    parent, false));
        } else if (viewType == MORE_VIEW_TYPE) {
            return new MoreHolder(LayoutInflater.from(parent.getContext()).inflate(com.jaldavan.activities.R.layout.item_look_more,
                    parent, false));
        } else {//价格
            return new RoomPriceHolder(LayoutInflater.from(parent.getContext()).inflate(com.jaldavan.activities.R.layout.item_hotel_room_price,
                    parent, false));
        }
    }

    public void setHotelDetail(HotelDetailInfo hotelDetail) {
        this.hotelDetail = hotelDetail;
    }

    /**
     * The position must be a header position present in mIndexMap; the full refresh makes
     * getItemCount rebuild the map for the new expand state.
     */
    public void toggleExpand(int position) {
        int groupIndex = mIndexMap.get(position).getGroupIndex();
        ExpandGroupItemEntity<HotelRoomInfo, HotelRatePlan> expanGroup = mDataList.get(groupIndex);
        expanGroup.setExpand(!expanGroup.isExpand());
        notifyDataSetChanged();
    }

    public void setSelf(boolean self) {
        this.isSelf = self;
    }

    public void clearImageCache() {
        cache.clear();
    }

    /**
     * The group index is stored in the view's tag and read back at click time, because the same
     * view is reused for other groups as the list scrolls.
     */
    private void bindMoreHolder(MoreHolder holder, int position) {
        final int groupIndex = mIndexMap.get(position).getGroupIndex();
        holder.itemView.setTag(groupIndex);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int groupIndex = (Integer) v.getTag();
                // Clearing showItemMore makes the next count include every plan of the group, so
                // the more row disappears and the rest of the plans show; nothing here sets it
                // back.
                mDataList.get(groupIndex).getParent().setShowItemMore(false);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Child index comes from mIndexMap, so for a plan row it is always below the group's child
     * list size.
     */
    private void bindRoomPriceHolder(RoomPriceHolder holder, int position) {
        final int groupIndex = mIndexMap.get(position).getGroupIndex();
        final int childIndex = mIndexMap.get(position).getChildIndex();
        ExpandGroupItemEntity group = mDataList.get(groupIndex);
        HotelRatePlan hotelRatePlan = (HotelRatePlan) group.getChildList().get(childIndex);
        holder.bindRatePlan(hotelRatePlan);
    }

    /**
     * Resets every header view on both branches of each check, since a recycled holder keeps
     * whatever the previous group left in it.
     */
    private void bindHouseTypeHolder(final HouseTypeHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the layout position at click time instead of the bound position, because
                // expanding or collapsing other groups shifts this header's position. Toggling
                // happens first, so the listener sees the new state.
                toggleExpand(holder.getLayoutPosition());
                if (onHouseTypeClickListener != null) {
                    onHouseTypeClickListener.onHouseTypeClick(holder.getLayoutPosition());
                }
            }
        });
        int groupIndex = mIndexMap.get(position).getGroupIndex();
        // The divider shows under a collapsed group or an expanded group with no plans, and is
        // hidden when plan rows follow the header.
        if (mDataList.get(groupIndex).isExpand()) {
            if (mIndexMap.get(position).getChildCount() == 0) {
                holder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.GONE);
            }
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        ExpandGroupItemEntity expanGroup = mDataList.get(groupIndex);
        HotelRoomInfo roomInfo = (HotelRoomInfo) expanGroup.getParent();
        // The tag holds the group entity; nothing in this adapter reads it back.
        holder.itemView.setTag(expanGroup);
        holder.imgDownShow.setImageResource(expanGroup.isExpand() ? com.jaldavan.activities.R.drawable.booking_arrow_up_icon : com.jaldavan.activities.R.drawable.booking_arrow_down_icon);

        holder.txHotelName.setText(TextUtils.isEmpty(roomInfo.getName()) ? "" : roomInfo.getName());
        // 添加面积房型
        String areaAndBedTypeStr = "";
        // Area and bed type are joined with one space; if only one is present, it is shown alone,
        // and if both are missing the text is empty.
        if (!TextUtils.isEmpty(roomInfo.getArea())) {
            areaAndBedTypeStr += roomInfo.getArea() + " ";
        }
        String bedTypeStr = roomInfo.getBedTypeName();
        if (!TextUtils.isEmpty(bedTypeStr)) {
            areaAndBedTypeStr += bedTypeStr;
        }
        holder.txHotelType.setText(areaAndBedTypeStr);

        // The list must not be null. The "from" price is taken from the first plan only, and only
        // when its pre-tax price is above zero.
        List<HotelRatePlan> planList = roomInfo.getPriceList();
        if (!planList.isEmpty() && planList.get(0).getPriceNoTax() > 0) {
            String u = "¥" + NumberUtils.formatNumber(String.valueOf(planList.get(0).getPriceNoTax())) + " 起";
            // Example: if the price formats as 358, u is "¥358 起" with length 6, so "¥" (0 to 1)
            // is 12dp, "358" (1 to 4) is 18dp and " 起" (4 to 6) is 11dp.
            SpannableString spanRoomMoney = buildPriceSpan(u, 0, 1, 1, u.length() - 2, u.length() - 2, u.length());
            holder.tvMinRoomMoney.setText(spanRoomMoney);
        } else {
            holder.tvMinRoomMoney.setText("");
        }

        // The work coin label is shown or hidden on every bind, so a recycled header never shows
        // another room's coins.
        if (TextUtils.isEmpty(roomInfo.getWorkCoin())) {
            holder.workCoinLabelView.setVisibility(View.GONE);
        } else {
            holder.workCoinLabelView.setVisibility(View.VISIBLE);
            holder.workCoinLabelView.setText(roomInfo.getWorkCoin());
        }

        // A load started by an earlier bind of this recycled holder is cancelled while still
        // running, so it cannot later put another room's picture into this view.
        if (holder.imgTarget != null && holder.imgTarget.getRequest() != null
                && holder.imgTarget.getRequest().isRunning()) {
            Glide.with(mContext).clear(holder.imgTarget);
        }
        holder.imgTarget = null;
        final String url = roomInfo.getImageUrl();
        if (!TextUtils.isEmpty(url)) {
            // Trimming gives one cache key for URLs that differ only in surrounding spaces, and
            // the trimmed URL is also what is loaded.
            final String imgKey = url.trim();
            Drawable drawable = cache.get(imgKey);
            if (drawable != null) {
                holder.imgRoomPic.setImageDrawable(drawable);
            } else {
                // Clears the previous room's picture while the new one loads.
                holder.imgRoomPic.setImageDrawable(null);
                holder.imgTarget = Glide.with(mContext).load(imgKey)
                        .error(com.jaldavan.activities.R.drawable.img_no_room_pic)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource,
                                          @Nullable Transition<? super Drawable> transition) {
                                // The callback writes into the holder captured at bind time; the
                                // cancellation above is what keeps a stale load from landing in a
                                // reused holder.
                                cache.put(imgKey, resource);
                                holder.imgRoomPic.setImageDrawable(resource);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // Caching the error drawable keeps a failing URL from being
                                // retried on each bind until clearImageCache is called.
                                cache.put(imgKey, errorDrawable);
                                holder.imgRoomPic.setImageDrawable(errorDrawable);
                            }

                            // The view keeps whatever it showed when the load is cleared; the next
                            // bind sets the picture again anyway.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            }
        } else {
            holder.imgRoomPic.setImageResource(com.jaldavan.activities.R.drawable.img_no_room_pic);
        }
    }

    /**
     * Applies sizes of 12, 18 and 11 (in dp, because the second argument is true) to three
     * end-exclusive ranges, colors the first two with one color and the third with another, and
     * returns a new span.
     */
    public SpannableString buildPriceSpan(String str, int start1, int end1,
                                          int start2, int end2, int start3, int end3) {

        SpannableString spanRoomMoney = new SpannableString(str);
        spanRoomMoney.setSpan(new AbsoluteSizeSpan(12, true), start1, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanRoomMoney.setSpan(new AbsoluteSizeSpan(18, true), start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanRoomMoney.setSpan(new AbsoluteSizeSpan(11, true), start3, end3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanRoomMoney.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6E00")), start1, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanRoomMoney.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6E00")), start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanRoomMoney.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), start3, end3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanRoomMoney;
    }

    /**
     * Like buildPriceSpan but with only two ranges, sized 12 and 18 dp, and no color spans.
     */
    public SpannableString buildPriceSpanSimple(String str, int start1, int end1,
                                                int start2, int end2) {

        SpannableString spanRoomMoney = new SpannableString(str);
        spanRoomMoney.setSpan(new AbsoluteSizeSpan(12, true), start1, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanRoomMoney.setSpan(new AbsoluteSizeSpan(18, true), start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanRoomMoney;
    }

    public void setTaxTemplate(String taxTemplate) {
        this.taxTemplate = taxTemplate;
    }

    /**
     * imgTarget holds the Glide target of this header's current picture load, so a later bind can
     * cancel it.
     */
    public class HouseTypeHolder extends RecyclerView.ViewHolder {
        @Bind(com.jaldavan.activities.R.id.img_room_pic)
        ImageView imgRoomPic;  //缩略图
        @Bind(com.jaldavan.activities.R.id.tx_hotel_name)
        TextView txHotelName;  // 房型  处于最上方房型
        @Bind(com.jaldavan.activities.R.id.img_down_show)
        ImageView imgDownShow;  // 下拉
        @Bind(com.jaldavan.activities.R.id.item_hotel_house_type_bottom_line)
        View bottomLine;        //房型分隔线
        @Bind(com.jaldavan.activities.R.id.tx_hotel_type)
        TextView txHotelType;   // 面积
        @Bind(com.jaldavan.activities.R.id.tv_min_room_money)
        TextView tvMinRoomMoney;  //最低 不含税 总价
        @Bind(com.jaldavan.activities.R.id.label_view_work_coins)
        WorkCoinLabelView workCoinLabelView;
        CustomTarget<Drawable> imgTarget;

        public HouseTypeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Inner class, so its methods read the adapter's hotelDetail, isSelf, taxTemplate and mContext
     * directly.
     */
    public class RoomPriceHolder extends RecyclerView.ViewHolder {
        @Bind(com.jaldavan.activities.R.id.tx_hotel_name)
        TextView txHotelName; //房型名称
        @Bind(com.jaldavan.activities.R.id.layout_hotel_tag)
        LinearLayout layoutHotelTag; //房间的标签
        @Bind(com.jaldavan.activities.R.id.tx_hotel_type)
        TextView txHotelType; // 早餐 + 床型 + 窗型
        @Bind(com.jaldavan.activities.R.id.tx_hotel_cancel_msg)
        TextView tx_hotel_cancel_msg;//取消规则
        @Bind(com.jaldavan.activities.R.id.tx_flight_order)
        TextView txFlightOrder;   //支付
        @Bind(com.jaldavan.activities.R.id.tx_hotel_price_outline)
        TextView tx_hotel_price_outline;   //政策
        @Bind(com.jaldavan.activities.R.id.tx_has_fapiao)
        TextView tx_has_fapiao;  //发票
        @Bind(com.jaldavan.activities.R.id.tx_has_xieyi)
        TextView tx_has_xieyi;  //协议
        @Bind(com.jaldavan.activities.R.id.item_hotel_room_price_bottom_line)
        View bottomLine;
        @Bind(com.jaldavan.activities.R.id.tv_room_money)
        TextView tvRoomMoney;
        @Bind(com.jaldavan.activities.R.id.work_coins_label_view)
        WorkCoinLabelView workCoinLabelView;

        /**
         * The row's context is cast to Activity here; inflating the row with a context that is not
         * an Activity throws ClassCastException.
         */
        Activity activity;
        // 所属适配器，供外部的点击监听使用
        final HotelMRoomAdapter adapter = HotelMRoomAdapter.this;

        public RoomPriceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.activity = (Activity) itemView.getContext();
        }

        /**
         * Tax points above 1 are treated as a multiplier. Example: 1.06 minus 1 gives 0.06, times
         * 100 gives 6, so every '#' in the template becomes the formatted 6 followed by "%".
         * Confirming that dialog goes on to checkOrderPolicy with the same arguments; with no
         * template or a tax point of 1 or less, the dialog is skipped.
         */
        void showTaxPolicy(boolean checkPolicy, HotelRatePlan plan) {
            double taxPoint = plan.getTaxPoint();
            if (taxPoint > 1 && !TextUtils.isEmpty(taxTemplate)) {
                String content = BigDecimalUtils.subtract2(String.valueOf(taxPoint), "1");
                content = BigDecimalUtils.multiply2(content, 100 + "");
                content = NumberUtils.formatNumber(content);
                showConfirmDialog(taxTemplate.replace("#", content + "%"), checkPolicy, plan);
            } else {
                checkOrderPolicy(checkPolicy, plan);
            }
        }

        /**
         * With checkPolicy false the order page opens at once with an empty max price; otherwise
         * the server's policy answer decides among the order page, a pay-the-difference dialog,
         * the over-standard page or an error.
         */
        private void checkOrderPolicy(boolean checkPolicy, HotelRatePlan plan) {
            if (checkPolicy) {
                Map<String, Object> params = new HashMap<>();
                params.put("HotelId", hotelDetail.getId());
                params.put("UnitPrice", plan.getPrice());
                // The city comes from a static field of the hotel list screen, so it is whatever
                // that screen last stored.
                params.put("CityName", HotelListAcitivity.lastCity);
                // The spinner is dismissed in each of the three callbacks, so every outcome
                // removes it.
                ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("正在检查酒店政策");
                progressDialog.show();
                HttpRequestUtils.requestByAction(activity,
                        GetLoadUrl.HOTEL_ORDER_CHECK, params, new HttpRequestUtils.RequestCallback() {
                            @Override
                            public void onSuccess(String response, int requestCode) {
                                try {
                                    // Dismissed before parsing, so a JSONException leaves no
                                    // spinner on screen. Such an exception shows an error.
                                    progressDialog.dismiss();
                                    JSONObject jsonObject = new JSONObject(response);
                                    // No violation opens the order page with an empty max price; a
                                    // violation that is not allowed shows an error; an allowed
                                    // violation of type 1 asks the user to pay the excess; any
                                    // other allowed violation opens the over-standard page.
                                    if (jsonObject.getBoolean("IsViolation")) {
                                        if (jsonObject.getBoolean("AllowViolation")) {
                                            // The second test alone decides this branch, so the
                                            // dialog shows exactly when ViolationType is 1,
                                            // whatever the from extra holds.
                                            if ((activity.getIntent().getIntExtra("from", 0) == 4 && jsonObject.getInt("ViolationType") == 1) || jsonObject.getInt("ViolationType") == 1) {
                                                String content = "根据贵公司的差旅标准，您选择的房型超出了:" + jsonObject.getString("ViolationInstructions") + "的标准\n";
                                                SpannableStringBuilder spanContent = new SpannableStringBuilder(content + "超出部分需个人支付");
                                                // Only the trailing sentence about paying the excess
                                                // is colored; its range starts right after the
                                                // standard text.
                                                spanContent.setSpan(new ForegroundColorSpan(activity.getResources().getColor(com.jaldavan.activities.R.color.tx_yellow)),
                                                        content.length(), (content + "超出部分需个人支付").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                HintDialog dialog = new HintDialog(activity, new HintDialog.InClickListener() {
                                                    @Override
                                                    public void cancelOnClickListener() {

                                                    }

                                                    @Override
                                                    public void okOnClickListener(EditText editTextContent) {
                                                        try {
                                                            // The server's MaxPrice is sent to the order page as
                                                            // the max price extra; a missing key only prints the
                                                            // exception and nothing opens.
                                                            startOrderActivity(jsonObject.getString("MaxPrice"), plan);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                                dialog.setTitle("差旅标准说明");
                                                dialog.setMsg(spanContent);
                                                dialog.setCentrel();
                                                dialog.setButtonShow("取消", "继续预订");
                                                dialog.show();
                                            } else {
                                                //跳转到前往申请页
                                                boolean isBookApproval;
                                                // A missing AllApprovalSetting counts as 0, so
                                                // approval is needed only when the server sends
                                                // exactly 1.
                                                int approvalSetting = jsonObject.has("AllApprovalSetting") ? jsonObject.getInt("AllApprovalSetting") : 0;
                                                if (1 == approvalSetting) {
                                                    isBookApproval = true;
                                                } else {
                                                    isBookApproval = false;
                                                }


                                                // Reuses and changes the current activity's own
                                                // intent, so all of its existing extras carry over
                                                // to the new page.
                                                Intent intent = activity.getIntent();
                                                intent.setClass(activity, HotelOutlineActivity.class);
                                                intent.putExtra("room", plan);
                                                intent.putExtra("hotel", hotelDetail);
                                                intent.putExtra("isSelf", isSelf);
                                                intent.putExtra("price", plan.getPrice());

                                                intent.putExtra(HotelOutlineActivity.EXTRA_IS_BOOK_APPROVAL, isBookApproval);
                                                intent.putExtra(HotelOutlineActivity.EXTRA_OF_LINE_REASON, jsonObject.getString("ViolationInstructions"));
                                                intent.putExtra(HotelOutlineActivity.EXTRA_BOOK_APPROVAL_OPPORTUNITY, HotelOutlineActivity.OPPORTUNITY_DEFAULT);

                                                intent.putExtra("invoiceType", plan.getInvoiceType());
                                                intent.putExtra("SupplierPriceId", plan.getSupplierId());
                                                intent.putExtra("from", activity.getIntent().getIntExtra("from", 0));
                                                activity.startActivity(intent);
                                            }
                                        } else {
                                            // The server allows no booking over the standard, so
                                            // the flow stops here.
                                            DialogUtils.showErrorMessage(activity, "根据贵公司的订购政策，您无法预订此房间");
                                        }
                                    } else {
                                        startOrderActivity("", plan);
                                    }
                                } catch (JSONException e) {
                                    // A malformed response or a missing required key ends the flow
                                    // with an error; the spinner was already dismissed.
                                    e.printStackTrace();
                                    DialogUtils.showErrorMessage(activity, "检查酒店政策失败，请稍后重试");
                                }
                            }

                            @Override
                            public void onFail(String errorCode, String errorMsg, String errorDescription) {
                                progressDialog.dismiss();
                                // Server-reported failures show the server's description as it is.
                                DialogUtils.showErrorMessage(activity, errorDescription);
                            }

                            @Override
                            public void onFailVolleyError(String errorMessage) {
                                progressDialog.dismiss();
                                DialogUtils.showErrorMessage(activity, errorMessage);
                            }
                        });
            } else {

                startOrderActivity("", plan);
            }
        }

        /**
         * Content margins of 26dp above and below are converted to pixels for the dialog's content
         * area.
         */
        private void showConfirmDialog(String content, boolean checkPolicy, HotelRatePlan plan) {
            LinearLayout.LayoutParams params = new LinearLayout
                    .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = DensityUtils.dip2px(mContext, 26);
            params.bottomMargin = DensityUtils.dip2px(mContext, 26);
            HintDialog2 dialog = new HintDialog2(mContext);
            dialog.setCancelText("取消");
            dialog.setCancelTextColor(com.jaldavan.activities.R.color.C333333);
            dialog.setEnsureText("继续预订");
            dialog.setEnsureTextColor(com.jaldavan.activities.R.color.C2A86E8);
            dialog.setContent(content);
            dialog.setContentTextSize(14);
            dialog.setTitleVisibility(View.GONE);
            dialog.setContentLayoutParams(params);
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setEnsureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Dismisses first, then runs the policy check, which may show its own progress
                    // dialog.
                    checkOrderPolicy(checkPolicy, plan);
                }
            });
            dialog.show();

        }

        /**
         * Changes and starts the current activity's own intent, so the caller's extras go along;
         * the extra keys here must match what HotelOrderActivity reads, spelling included.
         */
        public void startOrderActivity(String maxPrice, HotelRatePlan plan) {
            Intent intent = activity.getIntent();
            intent.setClass(activity, HotelOrderActivity.class);
            intent.putExtra("room", plan);
            intent.putExtra("maxPirce", maxPrice);
            intent.putExtra("hotel", hotelDetail);
            intent.putExtra("isSelf", isSelf);
            intent.putExtra("price", plan.getPrice());
            intent.putExtra("invoiceType", plan.getInvoiceType());
            intent.putExtra("SupplierPriceId", plan.getSupplierId());
            intent.putExtra("type", OutLineActivity.HOTEL_OUTLINE);
            intent.putExtra("from", activity.getIntent().getIntExtra("from", 0));
            activity.startActivity(intent);
        }

        /**
         * Sets every view on both branches of each check, because the holder is recycled between
         * plans. The order button gets a new listener on each bind, with the plan and the policy
         * flag computed here.
         */
        public void bindRatePlan(HotelRatePlan plan) {
            if (TextUtils.isEmpty(plan.getWorkCoin())) {
                workCoinLabelView.setVisibility(View.GONE);
            } else {
                workCoinLabelView.setText(plan.getWorkCoin());
                workCoinLabelView.applyArrowIcon();

                // The work coin click listener is read at bind time, so setWorkCoinClickListener
                // must be called before rows are bound to take effect.
                workCoinLabelView.setOnClickListener(onWorkCoinLabelClickListener);
                workCoinLabelView.setVisibility(View.VISIBLE);
            }

            if (plan.getLableList() != null && plan.getLableList().size() > 0) {
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(plan.getPriceName() + " ");
                for (int i = 0; i < plan.getLableList().size(); i++) {
                    sb.append(plan.getLableList().get(i) + " ");
                    // Each tag span covers the label just appended, minus its trailing space.
                    // Example: name "Std" gives "Std " (length 4); appending "含早 " makes length 7,
                    // so the span runs from 7 - 1 - 2 = 4 to 6. The extra space then separates
                    // tags.
                    sb.setSpan(new RoundTagSpan(mContext.getResources().getColor(com.jaldavan.activities.R.color.CFFFD9F57),
                                    mContext.getResources().getColor(com.jaldavan.activities.R.color.white), DensityUtils.dip2px(mContext, 2)), //背景色  , 文字颜色, 圆角
                            sb.length() - 1 - plan.getLableList().get(i).length(),
                            sb.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    sb.append(" ");
                }
                txHotelName.setText(sb);
            } else {
                txHotelName.setText(plan.getPriceName());
            }

            String typeStar = "";
            if (StringUtils.isNotEmpty(plan.getBreakfast())) {
                // The type line is built as HTML so that only the breakfast text takes the plan's
                // breakfast color.
                typeStar += "<font color='" + plan.getBreakfastColor() + "'>" + plan.getBreakfast() + "</font>  ";
            }
            if (StringUtils.isNotEmpty(plan.getBedType())) {
                typeStar += plan.getBedType();
            }
            if (StringUtils.isNotEmpty(plan.getWindowType())) {
                typeStar += "  " + plan.getWindowType();
            }
            txHotelType.setText(Html.fromHtml(typeStar));

            // A plan that can be cancelled (value 1) gets one cancel message color, and every
            // other value gets the other.
            if (1 == plan.getCanCancel()) {
                tx_hotel_cancel_msg.setTextColor(activity.getResources().getColor(com.jaldavan.activities.R.color.C00B011));
            } else {
                tx_hotel_cancel_msg.setTextColor(activity.getResources().getColor(com.jaldavan.activities.R.color.CFF6E00));
            }
            tx_hotel_cancel_msg.setText(plan.getCancelMsg());

            if (StringUtils.isNotEmpty(plan.getOprationTypeName())) {
                tx_has_xieyi.setVisibility(View.VISIBLE);
                tx_has_xieyi.setText(plan.getOprationTypeName());
            } else {
                tx_has_xieyi.setVisibility(View.GONE);
            }

            if (StringUtils.isNotEmpty(plan.getInvoiceTypeName())) {
                tx_has_fapiao.setVisibility(View.VISIBLE);
                tx_has_fapiao.setText(plan.getInvoiceTypeName());
                // The invoice label has no left margin when the agreement label is hidden and 3dp
                // when both show, so a lone label starts flush.
                if (View.GONE == tx_has_xieyi.getVisibility()) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tx_has_fapiao.getLayoutParams();
                    params.leftMargin = 0;
                    tx_has_fapiao.setLayoutParams(params);
                } else {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tx_has_fapiao.getLayoutParams();
                    params.leftMargin = DensityUtils.dip2px(activity, 3);
                    tx_has_fapiao.setLayoutParams(params);
                }
            } else {
                tx_has_fapiao.setVisibility(View.GONE);
            }

            if (plan.getPriceNoTax() > 0) {
                String u = "¥" + NumberUtils.formatNumber(String.valueOf(plan.getPriceNoTax()));
                // Example: if the price formats as 420, u is "¥420", with "¥" at 12dp and "420" (1
                // to 4) at 18dp.
                SpannableString spanRoomMoney = buildPriceSpanSimple(u, 0, 1, 1, u.length());
                tvRoomMoney.setText(spanRoomMoney);

            } else {
                tvRoomMoney.setText("");
            }

            // Tags from the previous plan are removed before this plan's attributes are added, or
            // a recycled row would pile them up.
            layoutHotelTag.removeAllViews();
            // && binds tighter than ||, so this is true when (user role is 2 and not booking for
            // oneself), or the from extra is 3, or the training extra is set.
            boolean isShowOutline = Constant.userRole == 2 && !isSelf || activity.getIntent().getIntExtra("from", 0) == 3 || activity.getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false);
            if (isShowOutline && plan.isViolation()) {
                tx_hotel_price_outline.setVisibility(View.VISIBLE);
                tx_hotel_price_outline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The explanation dialog shows only when both static values on
                        // HotelTicketQueryNew are non-empty; otherwise the tap does nothing.
                        if (StringUtils.isNotEmpty(HotelTicketQueryNew.priceCategoryTitle) && StringUtils.isNotEmpty(HotelTicketQueryNew.maxPrice)) {
                            String str = "该房型价格超出了你的差旅标准:\n" + HotelTicketQueryNew.priceCategoryTitle + "最高";
                            SpannableStringBuilder spanContent = new SpannableStringBuilder(str + HotelTicketQueryNew.maxPrice + "元/间夜");
                            // Only the max price figure is colored, from the end of str up to the
                            // start of the trailing unit text.
                            spanContent.setSpan(new ForegroundColorSpan(activity.getResources().getColor(com.jaldavan.activities.R.color.tx_yellow)),
                                    str.length(), (str + HotelTicketQueryNew.maxPrice).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            DialogUtils.showRichAlertDialog(activity, "差旅标准说明", spanContent);
                        }
                    }
                });
            } else {
                tx_hotel_price_outline.setVisibility(View.GONE);
            }
            // The same flag that shows the over-standard label decides whether ordering checks the
            // company policy.
            txFlightOrder.setOnClickListener(new FlightOrderClickListener(this, isShowOutline, plan));

            if (plan.getAttributes() != null) {
                for (int i = 0; i < plan.getAttributes().size(); i++) {
                    // Inflated with a null parent, so the tag's root layout params are ignored and
                    // addView gives it the container's default params.
                    View tagView = LayoutInflater.from(activity).inflate(com.jaldavan.activities.R.layout.include_hotel_tag, null);
                    TextView txHotelTag = (TextView) tagView.findViewById(com.jaldavan.activities.R.id.tx_hotel_tag);
                    txHotelTag.setText(plan.getAttributes().get(i).getTitle());
                    layoutHotelTag.addView(tagView);
                }
            }
        }
    }

    /**
     * Has no views of its own; bindMoreHolder sets its click handling on each bind.
     */
    public class MoreHolder extends RecyclerView.ViewHolder {

        public MoreHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 房型展开的回调
     */
    public interface OnHouseTypeClickListener {

        /**
         * Receives the header's layout position after its group has already been toggled.
         */
        void onHouseTypeClick(int position);
    }

    /**
     * Read when a header is clicked, so it can be set or replaced at any time.
     */
    public void setHouseTypeClickListener(OnHouseTypeClickListener onHouseTypeClickListener) {
        this.onHouseTypeClickListener = onHouseTypeClickListener;
    }

    /**
     * Applied to the work coin labels only when price rows are bound; rows bound earlier keep the
     * listener they had.
     */
    public void setWorkCoinClickListener(View.OnClickListener workCoinClickListener) {
        onWorkCoinLabelClickListener = workCoinClickListener;
    }
}
