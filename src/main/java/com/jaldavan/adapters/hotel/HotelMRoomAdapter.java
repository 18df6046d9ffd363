/*
 * Shows hotel room types as an expandable list: each room type is a header row (view type 0), its
 * rate plans are child rows (type 1), and when an expanded group has more than five plans and its
 * parent still flags showItemMore, only five plans plus a "look more" row (type 2) appear.
 * getItemCount flattens the groups into adapter positions and records each position's group and
 * child index in mIndexMap, which the bind methods then read. Header clicks toggle expansion and
 * the more row reveals the rest. A plan's order button runs verifyBusiness, checkHotelService,
 * checkTaxPolicy, an optional policy dialog and checkViolation before opening the order or outline
 * screen.
 */
package com.jaldavan.adapters.hotel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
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
import com.jaldavan.NimApplication;
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessInputActivity;
import com.jaldavan.activities.other.OutLineActivity;
import com.jaldavan.entity.HotelDetailInfo;
import com.jaldavan.entity.HotelRatePlan;
import com.jaldavan.entity.HotelRoomInfo;
import com.jaldavan.global.BussinessVerify;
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

/**
 * <p>描述：房型适配器</p>
 */
public class HotelMRoomAdapter extends RecyclerExpandBaseAdapter<HotelRoomInfo, HotelRatePlan, RecyclerView.ViewHolder> {
    /**
     * View types: 0 is a room-type header, 1 a rate-plan row and 2 the row that reveals hidden
     * plans.
     */
    private static final int VIEW_TYPE_MORE = 2;
    /**
     * Taken from the RecyclerView in onAttachedToRecyclerView; Glide loads and the rate-plan
     * resource lookups use it, so it is null until the adapter is attached.
     */
    private Context context;
    /**
     * Set through setSelf; feeds showInfo in bindPlan and the isSelf extra of both booking
     * screens.
     */
    private boolean isSelf;
    /**
     * Supplies the hotel id and check-in and check-out times for verification and is passed as the
     * hotel extra; set it with setHotelDetail before any booking click.
     */
    private HotelDetailInfo hotelDetail;
    /**
     * Drawables keyed by trimmed image URL, filled when Glide delivers a room image and emptied by
     * clearImageCache, so a rebound header reuses a loaded picture without a new request.
     */
    private Map<String, Drawable> drawableCache = new HashMap<>();
    /**
     * Text for the tax dialog; every '#' is replaced by a percentage in checkTaxPolicy, and an
     * empty or null template skips the dialog.
     */
    private String policyTemplate;
    private OnHouseTypeClickListener roomExpandListener;
    private View.OnClickListener workCoinClickListener;

    /**
     * Number of rate plans shown before the more row cuts a group off.
     */
    private static final int MAX_VISIBLE_CHILDREN = 5;

    /**
     * Walks every group, counting one header plus its visible children, and refills mIndexMap
     * along the way; the bind methods depend on this having run for the current data. Header
     * entries get child index -1, and every entry carries the group's full child count.
     */
    @Override
    public int getItemCount() {
        if (mDataList == null || mDataList.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (int groupIndex = 0; groupIndex < mDataList.size(); groupIndex++) {
            ExpandGroupItemEntity<HotelRoomInfo, HotelRatePlan> itemEntity
                    = mDataList.get(groupIndex);
            final HotelRoomInfo parent = itemEntity.getParent();
            count++;
            final ExpandGroupIndexEntity groupEntity = new ExpandGroupIndexEntity(groupIndex,
                    -1,
                    itemEntity.getChildList() == null ? 0 : itemEntity.getChildList().size());
            // The header sits at count - 1 because count was just incremented past it.
            mIndexMap.put(count - 1, groupEntity);
            int end = count;
            // childList
            List<HotelRatePlan> childList = itemEntity.getChildList();
            if (childList != null && itemEntity.isExpand()) { // 在展开状态下
                int size = childList.size();
                // Example: 8 plans with showItemMore set gives moreCount 3, and end grows by 8 - 3
                // + 1 = 6, five plans plus the more row. A collapsed group adds nothing after its
                // header.
                if (parent.isShowItemMore() && size > MAX_VISIBLE_CHILDREN) { // 折叠了一些房间
                    final int moreCount = size - MAX_VISIBLE_CHILDREN;
                    end = end + size - moreCount + 1;  // 去掉折叠出去的元素
                } else {
                    end += childList.size();
                }
            }
            // Child positions map to child indexes 0, 1, ... relative to the group; when the more
            // row is present it takes the last index, 5, which bindMoreHolder uses only for its
            // group index.
            for (int i = count; i < end; i++) {
                // 这里应该转换成相对于 childList 的下标
                final ExpandGroupIndexEntity indexEntity
                        = new ExpandGroupIndexEntity(groupIndex, i - count,
                        itemEntity.getChildList() == null ? 0 : itemEntity.getChildList().size());
                mIndexMap.put(i, indexEntity);
            }
            // 很简单，end 即为下一项。
            count = end;
        }
        return count;
    }

    /**
     * Recomputes the same layout as getItemCount without touching mIndexMap, returning as soon as
     * position falls on a group's header, more row or child range; collapsed groups are passed
     * over after their header.
     */
    @Override
    public int getItemViewType(int position) {
        int count = 0;
        for (ExpandGroupItemEntity<HotelRoomInfo, HotelRatePlan> itemEntity : mDataList) {
            HotelRoomInfo parent = itemEntity.getParent();
            count++;
            if (position == count - 1) {
                return 0;
            }
            List<HotelRatePlan> childList = itemEntity.getChildList();
            if (childList != null && itemEntity.isExpand()) {
                int size = childList.size();
                if (parent.isShowItemMore() && size > MAX_VISIBLE_CHILDREN) { // 折叠了一些房间
                    final int moreCount = size - MAX_VISIBLE_CHILDREN;
                    count = count + childList.size() - moreCount + 1;  // 去掉折叠出去的元素
                } else {
                    count += childList.size();
                }
                // Example: a header at 10 with 8 plans and showItemMore moves count from 11 to 17,
                // so position 16 is the more row and 11 to 15 are plans.
                if (parent.isShowItemMore() && size > MAX_VISIBLE_CHILDREN && position == count - 1) {
                    return VIEW_TYPE_MORE;
                }
                if (position < count) {
                    return 1;
                }
            }
        }
        // Reached when position lies past the last row of the list.
        throw new IllegalArgumentException("getItemViewType exception");
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HouseTypeHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_hotel_house_type, parent, false));
        }
        if (viewType == VIEW_TYPE_MORE) {
            return new MoreHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_look_more, parent, false));
        }
        // Any type other than 0 and 2 gets a rate-plan row.
        return new RoomPriceHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_hotel_room_price, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from position and decides which holder cast and bind method run.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            bindHouseTypeHolder((HouseTypeHolder) holder, position);
        } else if (viewType == 1) {
            bindRoomPriceHolder((RoomPriceHolder) holder, position);
        } else {
            bindMoreHolder((MoreHolder) holder, position);
        }
    }

    public void setHotelDetail(HotelDetailInfo hotelDetail) {
        this.hotelDetail = hotelDetail;
    }

    /**
     * Looks up the group of any position in mIndexMap, flips its expand flag and redraws
     * everything; getItemCount then rebuilds the position map with the group's children in or out.
     */
    public void toggleExpand(int position) {
        // 通过 IndexMap 得到当前的父项
        ExpandGroupIndexEntity groupEntity = mIndexMap.get(position);
        int groupIndex = groupEntity.getGroupIndex();
        ExpandGroupItemEntity<HotelRoomInfo, HotelRatePlan> groupItemEntity
                = mDataList.get(groupIndex);
        groupItemEntity.setExpand(!groupItemEntity.isExpand());
        notifyDataSetChanged();
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    /**
     * Stores the group index on the row so the click handler finds its group; clearing
     * showItemMore makes the next getItemCount count every plan in that group, and the more row
     * disappears.
     */
    private void bindMoreHolder(final MoreHolder holder, int position) {
        int groupIndex = mIndexMap.get(position).getGroupIndex();
        holder.itemView.setTag(groupIndex);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int groupPosition = (Integer) v.getTag();
                ExpandGroupItemEntity<HotelRoomInfo, HotelRatePlan> itemEntity
                        = mDataList.get(groupPosition);
                HotelRoomInfo parent = itemEntity.getParent();
                parent.setShowItemMore(false);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The child index from mIndexMap is relative to the group's child list, which is why it can
     * index getChildList directly.
     */
    private void bindRoomPriceHolder(RoomPriceHolder holder, int tempPosition) {
        ExpandGroupIndexEntity childIndexEntity = mIndexMap.get(tempPosition);
        int groupIndex = childIndexEntity.getGroupIndex();
        int childIndex = childIndexEntity.getChildIndex();
        HotelRatePlan plan = mDataList.get(groupIndex).getChildList().get(childIndex);
        holder.bindPlan(plan);
    }

    /**
     * Fills a header from its group's parent HotelRoomInfo: expand arrow, name, area plus bed
     * type, the first plan's price, the work-coin label and the room image.
     */
    private void bindHouseTypeHolder(final HouseTypeHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getLayoutPosition is read at click time rather than captured from position,
                // since expanding or collapsing earlier groups shifts where this header sits.
                toggleExpand(holder.getLayoutPosition());
                if (roomExpandListener != null) {
                    roomExpandListener.onItemClick(holder.getLayoutPosition());
                }
            }
        });

        ExpandGroupIndexEntity indexEntity = mIndexMap.get(position);
        final int groupIndex = indexEntity.getGroupIndex();
        ExpandGroupItemEntity<HotelRoomInfo, HotelRatePlan> groupItemEntity
                = mDataList.get(groupIndex);

        // The divider under the header shows when the group is collapsed or is expanded with no
        // plans, and hides when plan rows follow it.
        if (groupItemEntity.isExpand()) {
            int endIndex = mIndexMap.get(position).getChildCount();
            if (endIndex == 0) {
                holder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.GONE);
            }
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        final ExpandGroupItemEntity<HotelRoomInfo, HotelRatePlan> itemEntity
                = mDataList.get(groupIndex);
        final HotelRoomInfo parent;
        parent = itemEntity.getParent();
        holder.itemView.setTag(itemEntity);
        holder.imgDownShow.setImageResource(itemEntity.isExpand() ? R.drawable.booking_arrow_up_icon
                : R.drawable.booking_arrow_down_icon);
        holder.txHotelName.setText(TextUtils.isEmpty(parent.getName()) ? "" : parent.getName());

        // Example: area "25m²" and bed type "Double" give "25m² Double"; an empty area leaves only
        // the bed type with no leading space.
        String hotelType = "";
        if (!TextUtils.isEmpty(parent.getArea())) {
            hotelType = parent.getArea() + " ";
        }
        String bedType = parent.getBedTypeName();
        if (!TextUtils.isEmpty(bedType)) {
            hotelType += bedType;
        }
        holder.txHotelType.setText(hotelType);

        List<HotelRatePlan> planList = parent.getPriceList();
        // The first plan's pre-tax price stands for the type's starting price; zero or negative
        // prices leave the text blank.
        if (!planList.isEmpty()) {
            double price = planList.get(0).getPriceNoTax();
            if (price > 0) {
                // Example: if the formatted number is 320, priceStr is "¥320 起" of length 6, so
                // the spans cover [0,1) for ¥, [1,4) for the number and [4,6) for " 起".
                String priceStr = "¥" + NumberUtils.formatNumber(String.valueOf(price)) + " 起";
                int length = priceStr.length();
                SpannableString spannableString = buildSpannable(priceStr, 0, 1, 1, length - 2,
                        length - 2, length);
                holder.tvMinRoomMoney.setText(spannableString);
            } else {
                holder.tvMinRoomMoney.setText("");
            }
        } else {
            holder.tvMinRoomMoney.setText("");
        }
        if (TextUtils.isEmpty(parent.getWorkCoin())) {
            holder.workCoinLabelView.setVisibility(View.GONE);
        } else {
            holder.workCoinLabelView.setVisibility(View.VISIBLE);
            holder.workCoinLabelView.setText(parent.getWorkCoin());
        }

        final String imgUrl = parent.getImageUrl();
        // The tag marks which URL this ImageView currently expects; clearing it first means a load
        // started for an earlier binding of a recycled holder no longer matches and cannot
        // overwrite the image.
        holder.imgRoomPic.setTag(null);
        if (!TextUtils.isEmpty(imgUrl)) {
            final String url = imgUrl.trim();
            Drawable cacheDrawable = drawableCache.get(url);
            if (cacheDrawable != null) {
                holder.imgRoomPic.setImageDrawable(cacheDrawable);
            } else {
                holder.imgRoomPic.setTag(url);
                // Only uncached URLs reach Glide; the custom target lets the result be cached and
                // applied only if the tag still equals this url.
                Glide.with(context).load(url)
                        .error(R.drawable.img_no_room_pic)
                        .into(new CustomTarget<Drawable>() {

                            @Override
                            public void onResourceReady(@NonNull Drawable resource,
                                                        @Nullable Transition<? super Drawable> transition) {
                                drawableCache.put(url, resource);
                                if (url.equals(holder.imgRoomPic.getTag())) {
                                    holder.imgRoomPic.setImageDrawable(resource);
                                }
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable drawable) {
                                // A failed URL is dropped from the cache, and the drawable Glide
                                // hands over on failure is shown if the view still expects this
                                // url.
                                drawableCache.remove(url);
                                if (url.equals(holder.imgRoomPic.getTag())) {
                                    holder.imgRoomPic.setImageDrawable(drawable);
                                }
                            }

                            // Left empty; a cleared load changes neither the cache nor the view.
                            @Override
                            public void onLoadCleared(@Nullable Drawable drawable) {

                            }
                        });
            }
        } else {
            // No URL: the placeholder is shown directly, and the tag was already cleared above.
            holder.imgRoomPic.setImageResource(R.drawable.img_no_room_pic);
        }
    }

    /**
     * Applies three size and color pairs on consecutive ranges: 12dp orange on the unit range,
     * 18dp orange on the middle range and 11dp #333333 on the last; every range must lie inside
     * content or setSpan throws.
     */
    public SpannableString buildSpannable(String content, int startUnit, int endUnit, int startIconBg,
                                          int endIconBg, int startIconPrice, int endIconPrice) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), startUnit, endUnit, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), startIconBg, endIconBg, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(11, true), startIconPrice, endIconPrice, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6E00")), startUnit, endUnit, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6E00")), startIconBg, endIconBg, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), startIconPrice, endIconPrice, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Same sizes as the first two ranges of buildSpannable but leaves the color unchanged; used
     * for a plan price with no suffix.
     */
    public SpannableString buildPriceSpannable(String content, int startUnit, int endUnit, int startIconBg, int
            endIconBg) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), startUnit, endUnit, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), startIconBg, endIconBg, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    public void setPolicyTemplate(String template) {
        this.policyTemplate = template;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor from the item_hotel_house_type row.
     */
    public class HouseTypeHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_room_pic)
        ImageView imgRoomPic;
        @Bind(R.id.tx_hotel_name)
        TextView txHotelName;
        @Bind(R.id.img_down_show)
        ImageView imgDownShow;
        @Bind(R.id.item_hotel_house_type_bottom_line)
        View bottomLine;
        @Bind(R.id.tx_hotel_type)
        TextView txHotelType;        //床型
        @Bind(R.id.tv_min_room_money)
        TextView tvMinRoomMoney;
        @Bind(R.id.label_view_work_coins)
        WorkCoinLabelView workCoinLabelView;

        public HouseTypeHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holds a rate-plan row and runs its booking flow; it reads the adapter's isSelf, hotelDetail,
     * policyTemplate, context and workCoinClickListener, so those must be set before a plan is
     * bound or booked.
     */
    public class RoomPriceHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tx_hotel_name)
        TextView txHotelName;
        @Bind(R.id.layout_hotel_tag)
        LinearLayout layoutHotelTag;
        @Bind(R.id.tx_hotel_type)
        TextView txHotelType;
        @Bind(R.id.tx_hotel_cancel_msg)
        TextView tx_hotel_cancel_msg;
        @Bind(R.id.tx_flight_order)
        TextView txFlightOrder;
        @Bind(R.id.item_hotel_room_price_bottom_line)
        View bottomLine;
        @Bind(R.id.tx_hotel_price_outline)
        TextView tx_hotel_price_outline;       //差标
        @Bind(R.id.tx_has_fapiao)
        TextView tx_has_fapiao;
        @Bind(R.id.tx_has_xieyi)
        TextView tx_has_xieyi;
        @Bind(R.id.tv_room_money)
        TextView tvRoomMoney;
        @Bind(R.id.work_coins_label_view)
        WorkCoinLabelView workCoinLabelView;

        /**
         * The row's context cast to Activity; its intent supplies the from, businessId and
         * training extras and is reused to start the next screen.
         */
        Activity activity;

        public RoomPriceHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The row view's context must be an Activity, or this cast throws.
            this.activity = (Activity) v.getContext();
        }

        /**
         * Rewrites every view of the row for plan, including visibility and listeners, because the
         * holder is reused across plans; the order button starts the verification chain.
         */
        public void bindPlan(HotelRatePlan plan) {
            if (TextUtils.isEmpty(plan.getWorkCoin())) {
                workCoinLabelView.setVisibility(View.GONE);
            } else {
                workCoinLabelView.setText(plan.getWorkCoin());
                workCoinLabelView.applyArrowIcon();
                workCoinLabelView.setOnClickListener(workCoinClickListener);
                workCoinLabelView.setVisibility(View.VISIBLE);
            }
            if (plan.getLableList() != null && plan.getLableList().size() > 0) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(plan.getPriceName() + " ");
                for (int i = 0; i < plan.getLableList().size(); i++) {
                    ssb.append(plan.getLableList().get(i) + " ");
                    // Example: price name "A" and one label "abc": after appending, ssb is "A abc
                    // " of length 6, so the span covers 6 - 1 - 3 = 2 to 5, exactly "abc"; the
                    // space added next separates it from the following tag.
                    ssb.setSpan(new RoundTagSpan(context.getResources().getColor(R.color.CFFFD9F57),
                            context.getResources().getColor(com.just.agentweb.R.color.white), DensityUtils.dp2px(context, 2)), ssb.length() - 1 - plan.getLableList().get(i).length(), ssb.length() - 1,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.append(" ");
                }
                txHotelName.setText(ssb);
            } else {
                txHotelName.setText(plan.getPriceName());
            }

            // Builds an HTML string: breakfast in its own color, then bed type and window type,
            // parsed by Html.fromHtml.
            String breakFast = "";
            if (StringUtils.isNotEmpty(plan.getBreakfast())) {
                breakFast = "<font color='" + plan.getBreakfastColor()
                        + "'>" + plan.getBreakfast() + "</font>  ";
            }
            if (StringUtils.isNotEmpty(plan.getBedType())) {
                breakFast += plan.getBedType();
            }
            if (StringUtils.isNotEmpty(plan.getWindowType())) {
                breakFast += "  " + plan.getWindowType();
            }
            txHotelType.setText(Html.fromHtml(breakFast));

            // A canCancel of 1 picks color C00B011; every other value picks CFF6E00.
            if (1 == plan.getCanCancel()) {
                tx_hotel_cancel_msg.setTextColor(activity.getResources().getColor(R.color.C00B011));
            } else {
                tx_hotel_cancel_msg.setTextColor(activity.getResources().getColor(R.color.CFF6E00));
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

                // With the agreement label hidden, the invoice label gets no left margin;
                // otherwise 3dp separates the two.
                if (View.GONE == tx_has_xieyi.getVisibility()) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tx_has_fapiao.getLayoutParams();
                    params.leftMargin = 0;
                    tx_has_fapiao.setLayoutParams(params);
                } else {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tx_has_fapiao.getLayoutParams();
                    params.leftMargin = DensityUtils.dp2px(activity, 3);
                    tx_has_fapiao.setLayoutParams(params);
                }
            } else {
                tx_has_fapiao.setVisibility(View.GONE);
            }

            double price = plan.getPriceNoTax();
            if (price > 0) {
                String priceStr = "¥" + NumberUtils.formatNumber(String.valueOf(price));
                SpannableString spannableString = buildPriceSpannable(priceStr, 0, 1, 1, priceStr.length());
                tvRoomMoney.setText(spannableString);
            } else {
                tvRoomMoney.setText("");
            }
            // Tags from a previous plan are removed first; this has to happen before the early
            // return below, or a plan without attributes would keep old tags.
            layoutHotelTag.removeAllViews();
            // showInfo is true for Constant.userRole 2 when isSelf is false, for a from extra of
            // 3, or when the training extra is set; it gates both the over-standard label and the
            // policy checks.
            final boolean showInfo = (Constant.userRole == 2 && !isSelf) || activity.getIntent().getIntExtra("from", 0) == 3 || activity.getIntent().getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false);

            if (showInfo && plan.isViolation()) {
                tx_hotel_price_outline.setVisibility(View.VISIBLE);
                tx_hotel_price_outline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The explanation needs both static values from HotelTicketQueryNew; if
                        // either is empty the click does nothing.
                        if (StringUtils.isNotEmpty(HotelTicketQueryNew.priceCategoryTitle)
                                && StringUtils.isNotEmpty(HotelTicketQueryNew.maxPrice)) {
                            String msg1 = "该房型价格超出了你的差旅标准:\n" + HotelTicketQueryNew.priceCategoryTitle + "最高";
                            String msg2 = HotelTicketQueryNew.maxPrice;
                            final String msg3 = "元/间夜";

                            SpannableStringBuilder sbu = new SpannableStringBuilder(msg1 + msg2 + msg3);
                            // Only the max price part, from msg1.length() to the end of msg2, is
                            // colored.
                            sbu.setSpan(new ForegroundColorSpan(activity.getResources().getColor
                                    (R.color.tx_yellow)), msg1.length(), (msg1 + msg2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            DialogUtils.showRichAlertDialog(activity, "差旅标准说明", sbu);
                        }
                    }
                });
            } else {
                tx_hotel_price_outline.setVisibility(View.GONE);
            }

            final boolean needVerify = showInfo;
            txFlightOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without verification any plan can be booked; with it, plan.isAvailable()
                    // must also hold or an error is shown.
                    if (!needVerify || plan.isAvailable()) {
                        verifyBusiness(needVerify, plan);
                    } else {
                        DialogUtils.showErrorMessage(activity, "根据贵公司的订购政策，您无法预订此房间");
                    }
                }
            });

            // Each attribute becomes one inflated tag view in layoutHotelTag.
            if (plan.getAttributes() == null) {
                return;
            }
            for (int i = 0; i < plan.getAttributes().size(); i++) {
                View view = LayoutInflater.from(activity).inflate(R.layout.include_hotel_tag, null);
                TextView textView = (TextView) view.findViewById(R.id.tx_hotel_tag);
                textView.setText(plan.getAttributes().get(i).getTitle());
                layoutHotelTag.addView(view);
            }
        }

        /**
         * For from 3 with a businessId extra, the BussinessVerify server check must succeed before
         * booking continues, and onError stops the chain with no further action here. Otherwise it
         * goes straight to checkHotelService.
         */
        private void verifyBusiness(final boolean needVerify, final HotelRatePlan plan) {
            if (activity.getIntent().getIntExtra("from", 0) == 3 && activity.getIntent().hasExtra("businessId")) {
                BussinessVerify.verifyTravelOnBusinessOrder(2, activity,
                        4, activity.getIntent().getStringExtra("businessId"),
                        NimApplication.getInstance().infoManager.getCity(), "", hotelDetail.getCheckInTime(), hotelDetail.getCheckOutTime(), new BussinessVerify.VerifyListener() {
                            @Override
                            public void onSuccess() {
                                checkHotelService(needVerify, plan);
                            }

                            @Override
                            public void onError() {

                            }
                        });
            } else {
                checkHotelService(needVerify, plan);
            }
        }

        /**
         * Only when from is 1 are the hotel permission flags checked: either Constant.hotelService
         * or companyHotelService being 0 blocks booking with an error.
         */
        private void checkHotelService(boolean needVerify, HotelRatePlan plan) {
            if (activity.getIntent().getIntExtra("from", 0) == 1) {
                if (Constant.hotelService == 0 || Constant.companyHotelService == 0) {
                    String msg = "贵公司未给您开通该权限，您暂时无法使用该功能！";
                    DialogUtils.showErrorMessage(activity, msg);
                } else {
                    checkTaxPolicy(needVerify, plan);
                }
            } else {
                checkTaxPolicy(needVerify, plan);
            }
        }

        /**
         * A tax point above 1 together with a template shows the policy dialog, whose confirm
         * button proceeds to checkViolation; otherwise it goes on directly.
         */
        private void checkTaxPolicy(boolean needVerify, HotelRatePlan plan) {
            double taxRate = plan.getTaxPoint();
            if (taxRate > 1 && !TextUtils.isEmpty(policyTemplate)) {
                // replace swaps every '#' in the template for the number formatted from taxRate,
                // "1" and "100" by the BigDecimalUtils helpers, followed by '%'.
                String text = policyTemplate.replace("#", NumberUtils.formatNumber(BigDecimalUtils.multiply2(BigDecimalUtils.subtract2(String.valueOf(taxRate), "1"), String.valueOf(100))) + "%");
                showPolicyDialog(text, needVerify, plan);
            } else {
                checkViolation(needVerify, plan);
            }
        }

        /**
         * Cancel only closes the dialog and ends the booking; confirm closes it and resumes with
         * checkViolation.
         */
        private void showPolicyDialog(String text, boolean needVerify, HotelRatePlan plan) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = DensityUtils.dp2px(context, 26);
            params.bottomMargin = DensityUtils.dp2px(context, 26);

            final HintDialog2 dialog = new HintDialog2(context);
            dialog.setCancelText("取消");
            dialog.setCancelTextColor(R.color.C333333);
            dialog.setEnsureText("继续预订");
            dialog.setEnsureTextColor(R.color.C2A86E8);
            dialog.setContent(text);
            dialog.setContentTextSize(14);
            dialog.setTitleVisibility(View.GONE);
            dialog.setContentLayoutParams(params);
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.setEnsureListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    checkViolation(needVerify, plan);
                }
            });
            dialog.show();
        }

        /**
         * When verification is needed it posts the hotel id, unit price and
         * HotelListAcitivity.lastCity to HOTEL_ORDER_CHECK under a progress dialog and branches on
         * the JSON reply; otherwise it opens the order screen with an empty max price.
         */
        private void checkViolation(boolean needVerify, final HotelRatePlan plan) {
            if (needVerify) {
                Map<String, Object> params = new HashMap<>();
                params.put("HotelId", hotelDetail.getId());
                params.put("UnitPrice", plan.getPrice());
                params.put("CityName", HotelListAcitivity.lastCity);
                final ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("正在检查酒店政策");
                progressDialog.show();
                HttpRequestUtils.requestByAction(activity, GetLoadUrl.HOTEL_ORDER_CHECK, params, new HttpRequestUtils.RequestCallback() {
                    @Override
                    public void onSuccess(String result, int response) {
                        try {
                            // The progress dialog closes before parsing, so it also disappears
                            // when parsing fails.
                            progressDialog.dismiss();
                            JSONObject object = new JSONObject(result);
                            // Reply handling: no violation opens the order; a disallowed violation
                            // shows an error; an allowed violation with ViolationType 1 asks for
                            // confirmation before ordering with MaxPrice; any other type goes to
                            // HotelOutlineActivity.
                            if (object.getBoolean("IsViolation")) {
                                if (object.getBoolean("AllowViolation")) { // 是否允许违反差标
                                    // The branch is taken whenever ViolationType is 1, whatever
                                    // the from extra holds.
                                    if (object.getInt("ViolationType") == 1 && activity.getIntent().getIntExtra("from",
                                            0) == 4 || object.getInt("ViolationType") == 1) {
                                        String message = "根据贵公司的差旅标准，您选择的房型超出了:"
                                                + object.getString("ViolationInstructions") + "的标准\n";
                                        String message1 = "超出部分需个人支付";
                                        SpannableStringBuilder sbu = new SpannableStringBuilder(message + message1);
                                        sbu.setSpan(new ForegroundColorSpan(activity.getResources().getColor
                                                (R.color.tx_yellow)), message.length(), (message + message1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        final HintDialog dialog = new HintDialog(activity, new HintDialog.InClickListener() {
                                            @Override
                                            public void okOnClickListener(EditText editText) {
                                                try {
                                                    // MaxPrice is read from the reply only when the user
                                                    // confirms; if the key is missing, the exception is
                                                    // printed and nothing opens.
                                                    navigateToOrder(object.getString("MaxPrice"), plan);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void cancelOnClickListener() {

                                            }
                                        });
                                        dialog.setTitle("差旅标准说明");
                                        dialog.setMsg(sbu);
                                        dialog.setCentrel();
                                        dialog.setButtonShow("取消", "继续预订");
                                        dialog.show();
                                    } else {
                                        // AllApprovalSetting is optional; a missing value means 0,
                                        // which sends EXTRA_IS_BOOK_APPROVAL as false.
                                        int allApprovalSetting = 0;
                                        if (object.has("AllApprovalSetting")) {
                                            allApprovalSetting = object.getInt("AllApprovalSetting");
                                        }
                                        // The current activity's intent is reused, so its extras
                                        // are carried forward and that intent object itself is
                                        // changed.
                                        Intent intent = activity.getIntent();
                                        intent.setClass(activity, HotelOutlineActivity.class);
                                        intent.putExtra("room", plan);
                                        intent.putExtra("hotel", hotelDetail);
                                        intent.putExtra("isSelf", isSelf);
                                        intent.putExtra("price", plan.getPrice());
                                        intent.putExtra(HotelOutlineActivity.EXTRA_IS_BOOK_APPROVAL, 1 == allApprovalSetting);
                                        intent.putExtra(HotelOutlineActivity.EXTRA_OF_LINE_REASON, object.getString("ViolationInstructions"));
                                        intent.putExtra(HotelOutlineActivity.EXTRA_BOOK_APPROVAL_OPPORTUNITY, HotelOutlineActivity.OPPORTUNITY_DEFAULT);
                                        intent.putExtra("invoiceType", plan.getInvoiceType());
                                        intent.putExtra("SupplierPriceId", plan.getSupplierId());
                                        intent.putExtra("from", activity.getIntent().getIntExtra("from", 0));
                                        activity.startActivity(intent);
                                    }
                                } else {
                                    String msg = "根据贵公司的订购政策，您无法预订此房间";
                                    DialogUtils.showErrorMessage(activity, msg);
                                }
                            } else {
                                navigateToOrder("", plan);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Missing or mistyped JSON fields end here with a retry message.
                            DialogUtils.showErrorMessage(activity, "检查酒店政策失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onFailVolleyError(String error) {
                        // Both failure callbacks close the progress dialog before showing the
                        // error, so it does not stay open.
                        progressDialog.dismiss();
                        DialogUtils.showErrorMessage(activity, error);
                    }

                    @Override
                    public void onFail(String result, String code, String message) {
                        progressDialog.dismiss();
                        DialogUtils.showErrorMessage(activity, message);
                    }

                });
            } else {
                navigateToOrder("", plan);
            }
        }

        /**
         * Opens HotelOrderActivity for plan; maxPirce is empty when no violation was found and is
         * the reply's MaxPrice after a confirmed over-standard booking. Like the outline path, it
         * reuses and modifies the current activity's intent.
         */
        public void navigateToOrder(String maxPirce, HotelRatePlan plan) {
            Intent intent = activity.getIntent();
            intent.setClass(activity, HotelOrderActivity.class);
            intent.putExtra("room", plan);
            intent.putExtra("maxPirce", maxPirce);
            intent.putExtra("hotel", hotelDetail);
            intent.putExtra("isSelf", isSelf);
            intent.putExtra("price", plan.getPrice());
            intent.putExtra("invoiceType", plan.getInvoiceType());
            intent.putExtra("SupplierPriceId", plan.getSupplierId());
            intent.putExtra("type", OutLineActivity.HOTEL_OUTLINE);
            intent.putExtra("from", activity.getIntent().getIntExtra("from", 0));
            activity.startActivity(intent);
        }
    }

    /**
     * Needs no bound views; bindMoreHolder only sets its tag and click handler.
     */
    public class MoreHolder extends RecyclerView.ViewHolder {

        public MoreHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Empties drawableCache, so later header binds load their images through Glide again.
     */
    public void clearImageCache() {
        drawableCache.clear();
    }

    /**
     * 房型项被点击时回调
     */
    public interface OnHouseTypeClickListener {
        /**
         * Receives the header's layout position after its group has been toggled.
         */
        void onItemClick(int position);
    }

    public void setRoomExpandListener(OnHouseTypeClickListener listener) {
        this.roomExpandListener = listener;
    }

    /**
     * Read when a plan is bound; rows bound earlier keep the listener they had.
     */
    public void setWorkCoinClickListener(View.OnClickListener listener) {
        this.workCoinClickListener = listener;
    }

    @Override
    public void onBindPinnedViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The divider is hidden after the base binding, so a pinned header has no bottom line.
        super.onBindPinnedViewHolder(holder, position);
        ((HouseTypeHolder) holder).bottomLine.setVisibility(View.GONE);
    }

    // 返回吸顶 ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreatePinnedViewHolder(ViewGroup parent, int viewType) {
        // The base class must return a HouseTypeHolder here, or the cast throws.
        HouseTypeHolder holder = (HouseTypeHolder) super.onCreatePinnedViewHolder(parent, viewType);
        holder.bottomLine.setVisibility(View.GONE);
        return holder;
    }
}
