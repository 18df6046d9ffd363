package com.jaldavan.bookingapproval.adapter;

import app.widget.adapter.AdapterBinder;
import app.widget.adapter.holder.ViewHolder;
import app.widget.adapter.list.ListItemAdapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.daldavel.commonlib.util.DisplayUtil;
import com.daldavel.commonlib.util.StringUtils;
import com.jaldavan.activities.R;
import com.jaldavan.bookingapproval.activity.ApprovalActivityNewKt;
import com.jaldavan.bookingapproval.bean.BookingApprovalPageItemData;
import com.jaldavan.utils.DateUtils;
import com.jaldavan.widget.DashView;

import java.text.ParseException;
import java.util.List;

/**
 * Approval list adapter with one layout per business type. Items whose type is not registered
 * below bind nothing in convert.
 */
public class BookingApprovalPageRecyAdapter extends BaseQuickAdapter<BookingApprovalPageItemData, BaseViewHolder> {
    /**
     * timedOut applies to the whole adapter and cannot change after construction. Holders pick up
     * its styling once, when they are created.
     */
    private boolean showUnreadDot;
    private boolean timedOut;
    private ListItemAdapter<BookingApprovalPageItemData.GetMyApprovalListDetails> detailAdapter;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private ViewOutlineProvider roundOutlineProvider = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            // Corner radius is 5dp. The outline is sized from the view's current width and height,
            // so it follows layout changes.
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.dip2px(view.getContext(), 5.0F));
        }
    };

    /**
     * 构造器
     *
     * @param data
     */
    public BookingApprovalPageRecyAdapter(@Nullable List<BookingApprovalPageItemData> data, boolean showUnreadDot, boolean timeOut) {
        super(data);
        this.showUnreadDot = showUnreadDot;
        this.timedOut = timeOut;
        //初始化多类型布局加载
        MultiTypeDelegate<BookingApprovalPageItemData> delegate = new MultiTypeDelegate<BookingApprovalPageItemData>() {
            @Override
            protected int getItemType(BookingApprovalPageItemData bookingApprovalPageItemData) {
                return bookingApprovalPageItemData.getBuinessType();
            }
        };
        // Business type codes: 1 is flight, 2 is train, 4 is hotel and 16 is car. The cases in
        // convert must use the same codes.
        delegate.registerItemType(1, R.layout.booking_approval_recy_item_flight);
        delegate.registerItemType(4, R.layout.booking_approval_recy_item_hotel);
        delegate.registerItemType(2, R.layout.booking_approval_recy_item_train);
        delegate.registerItemType(16, R.layout.booking_approval_recy_item_car);//注册类型
        setMultiTypeDelegate(delegate);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Outline and filter are applied here rather than in convert, so each recycled holder gets
        // them only once.
        final BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        applyRoundedOutline(holder.itemView);
        if (timedOut) {
            applyGrayFilter(holder.itemView);
        }
        return holder;
    }

    private void applyRoundedOutline(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setOutlineProvider(roundOutlineProvider);
            // Clipping also crops child views to the rounded corners, not just the background.
            view.setClipToOutline(true);
        }
    }

    /**
     * LIGHTEN against #BBBBBB raises every colour channel to at least 0xBB. Dark text and images
     * come out light grey, while white stays white.
     */
    private void applyGrayFilter(View view){
        Paint paint = new Paint();
        ColorFilter filter = new PorterDuffColorFilter(Color.parseColor("#BBBBBB"), PorterDuff.Mode.LIGHTEN);
        paint.setColorFilter(filter);
        // The paint's filter only takes effect on an offscreen layer, so the whole item is drawn
        // through a hardware layer.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookingApprovalPageItemData item) {
        switch (helper.getItemViewType()) {
            case 1:
                //单程双程
                convertFlight(helper, item);
                break;
            case 4:
                //酒店
                convertHotel(helper, item);
                break;
            case 2:
                //火车
                convertTrain(helper, item);
                break;
            case 16:
                convertCar(helper, item);
                break;
            default:
                break;
        }
    }

    private void convertFlight(BaseViewHolder helper, final BookingApprovalPageItemData item) {
        final TextView flightBusinessType = helper.getView(R.id.tx_approval_time);
        final TextView totalPriceValue = helper.getView(R.id.tx_total_price_value);
        final ImageView approvalImg = helper.getView(R.id.booking_approval_img);
        final LinearLayout llTripsContainer = helper.getView(R.id.ll_trips_container);
        final TextView applyName = helper.getView(R.id.tx_applications_name);
        TextView tvApprovalType = helper.getView(R.id.applicant_type);
        applyName.setText(item.getApplicationName());
        // Shows the trimmed submit time without its first five characters. This line expects the
        // time to be non-null and at least five characters long.
        flightBusinessType.setText(item.getApplicationTime().trim().substring(5) + " 提交");
        totalPriceValue.setText("¥" + item.getTotalPrice());
        tvApprovalType.setText(item.getApprovalTypeName());
        ApprovalActivityNewKt.setApprovalStateIcon(approvalImg, item.getApprovalStatus());
        // Expects a non-null details list. A new trip adapter is built and rendered into the
        // container on every bind.
        if (!item.getMyapprovaldetails().isEmpty()){
            ListItemAdapter<BookingApprovalPageItemData.GetMyApprovalListDetails> tripAdapter = new ListItemAdapter<BookingApprovalPageItemData.GetMyApprovalListDetails>(mContext, item.getMyapprovaldetails(), R.layout.item_booking_approval_page_flight) {
                @Override
                public void onBindViewHolder(ViewGroup parent, ViewHolder holder, BookingApprovalPageItemData.GetMyApprovalListDetails getMyApprovalListDetails, int layoutPosition) {
                    TextView tvDirectionTag = holder.getView(R.id.img);
                    TextView tvDate = holder.getView(R.id.time);
                    TextView tvCities = holder.getView(R.id.cities);
                    TextView tvFlightDetail = holder.getView(R.id.flight_detail);
                    TextView tvViolationTag = holder.getView(R.id.violation_tag);
                    setViolationTagStyle(tvViolationTag);
                    DashView dash = holder.getView(R.id.dash);
                    try {
                        // Reformats a yyyy-MM-dd travel date as MM月dd日. If parsing fails, the
                        // error is only logged and the date text is not set.
                        tvDate.setText(DateUtils.reformatDate("MM月dd日",getMyApprovalListDetails.getTravelDate(),"yyyy-MM-dd"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    tvCities.setText(getMyApprovalListDetails.getTravelStartCity()+"-"+getMyApprovalListDetails.getTravelEndCity());
                    tvFlightDetail.setText(getMyApprovalListDetails.getTripName() + " " + getMyApprovalListDetails.getTripLevel() + " " + getMyApprovalListDetails.getTripDiscount());
                    // The violation tag shows when either the reason or the condition is
                    // non-empty.
                    if (TextUtils.isEmpty(getMyApprovalListDetails.getViolationReason()) && TextUtils.isEmpty(getMyApprovalListDetails.getViolationCondition())) {
                        tvViolationTag.setVisibility(View.GONE);
                    }else {
                        tvViolationTag.setVisibility(View.VISIBLE);
                    }
                    // The direction tag and dash only appear when the item has more than one trip.
                    // The first trip is labelled 去 and keeps the dash; the second is labelled 返
                    // and has no dash.
                    if (getCount()>1){
                        tvDirectionTag.setVisibility(View.VISIBLE);
                        switch (layoutPosition){
                            case 0:
                                tvDirectionTag.setText("去");
                                dash.setVisibility(View.VISIBLE);

                                break;
                            case 1:
                                tvDirectionTag.setText("返");
                                dash.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    }else {
                        tvDirectionTag.setVisibility(View.GONE);
                        dash.setVisibility(View.GONE);
                    }
                }
            };
            new AdapterBinder.Builder()
                    .setAdapter(tripAdapter)
                    .setParent(llTripsContainer)
                    .build()
                    .render();
        }
        setUnreadIndicator(item, applyName);
    }

    private void convertHotel(BaseViewHolder helper, final BookingApprovalPageItemData item) {
        final TextView applyName = helper.getView(R.id.tx_applications_name);
        final TextView flightBusinessType = helper.getView(R.id.tx_approval_time);
        final TextView hotelName = helper.getView(R.id.tx_hotel_name);
        final TextView hotelRoomDetail = helper.getView(R.id.tx_room_detail);
        final TextView totalPriceValue = helper.getView(R.id.tx_total_price_value);
        final ImageView approvalImg = helper.getView(R.id.booking_approval_img);
        final TextView hotelStartTime = helper.getView(R.id.tx_time);
        final TextView tvRoomNums = helper.getView(R.id.room_nums);
        TextView tvViolationTag = helper.getView(R.id.violation_tag);
        setViolationTagStyle(tvViolationTag);
        applyName.setText(item.getApplicationName());
        // Same five-character cut as the flight card, but with no space before 提交.
        flightBusinessType.setText(item.getApplicationTime().trim().substring(5) + "提交");

        // A hotel card only shows the first detail entry; any other entries are ignored.
        if (item.getMyapprovaldetails().size() > 0) {
            hotelName.setText(item.getMyapprovaldetails().get(0).getHotelName());
            hotelRoomDetail.setText(item.getMyapprovaldetails().get(0).getTripName());
            tvRoomNums.setText(item.getMyapprovaldetails().get(0).getTripLevel());
            try {
                hotelStartTime.setText(DateUtils.reformatDate("MM月dd日", item.getMyapprovaldetails().get(0).getTravelDate(), "yyyy-MM-dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(item.getMyapprovaldetails().get(0).getViolationCondition()) && TextUtils.isEmpty(item.getMyapprovaldetails().get(0).getViolationReason())) {
                tvViolationTag.setVisibility(View.GONE);
            } else {
                tvViolationTag.setVisibility(View.VISIBLE);
            }
        }
        totalPriceValue.setText("¥" + item.getTotalPrice());
        ApprovalActivityNewKt.setApprovalStateIcon(approvalImg,item.getApprovalStatus());
        setUnreadIndicator(item, applyName);
    }

    private void convertTrain(BaseViewHolder helper, final BookingApprovalPageItemData item) {
        final TextView applyName = helper.getView(R.id.tx_applications_name);
        final TextView flightBusinessType = helper.getView(R.id.tx_approval_time);
        final TextView trainStartTime = helper.getView(R.id.tx_time);
        final TextView stations = helper.getView(R.id.tx_stations);
        final TextView totalPriceValue = helper.getView(R.id.tx_total_price_value);
        final ImageView approvalImg = helper.getView(R.id.booking_approval_img);
        final TextView trainDetail = helper.getView(R.id.train_detail);
        TextView tvViolationTag = helper.getView(R.id.violation_tag);
        setViolationTagStyle(tvViolationTag);
        TextView tvApprovalType = helper.getView(R.id.applicant_type);
        applyName.setText(item.getApplicationName());
        flightBusinessType.setText(item.getApplicationTime().trim().substring(5) + " 提交");
        tvApprovalType.setText(item.getApprovalTypeName());
        // Only the first detail entry fills the train card.
        if (item.getMyapprovaldetails().size() > 0) {
            try {
                trainStartTime.setText(DateUtils.reformatDate("MM月dd日", item.getMyapprovaldetails().get(0).getTravelDate(), "yyyy-MM-dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            stations.setText(item.getMyapprovaldetails().get(0).getTravelStartCity() + "-" + item.getMyapprovaldetails().get(0).getTravelEndCity());
            if (TextUtils.isEmpty(item.getMyapprovaldetails().get(0).getViolationReason()) && TextUtils.isEmpty(item.getMyapprovaldetails().get(0).getViolationCondition())) {
                tvViolationTag.setVisibility(View.GONE);
            }else {
                tvViolationTag.setVisibility(View.VISIBLE);
            }
            trainDetail.setText(item.getMyapprovaldetails().get(0).getTripName() + " " + item.getMyapprovaldetails().get(0).getTripLevel() );
        }
        totalPriceValue.setText("¥" + item.getTotalPrice());
        ApprovalActivityNewKt.setApprovalStateIcon(approvalImg,item.getApprovalStatus());
        setUnreadIndicator(item, applyName);
    }

    @SuppressLint("SetTextI18n")
    private void convertCar(BaseViewHolder helper, final BookingApprovalPageItemData item) {
        final TextView tvApprovalPersonName = helper.getView(R.id.tv_approval_person_name);
        final TextView tvApprovalType = helper.getView(R.id.tv_approval_type);
        final TextView tvUseCarTimeAndCity = helper.getView(R.id.tv_use_car_time_and_city);
        final TextView tvUseCarType = helper.getView(R.id.tv_use_car_type);
        final TextView tvOrderTotalPrice = helper.getView(R.id.tv_order_total_price);
        final TextView tvApprovalSubmitTime = helper.getView(R.id.tv_approval_submit_time);
        final ImageView ivApprovalStatus = helper.getView(R.id.iv_approval_status_pic);
        final TextView tvViolationTag = helper.getView(R.id.tv_violation_tag);
        setViolationTagStyle(tvViolationTag);
        tvApprovalPersonName.setText(item.getApplicationName());
        tvApprovalType.setText(item.getApprovalTypeName());
        // This raw time is replaced by one of the branches below.
        tvApprovalSubmitTime.setText(item.getApplicationTime());
        final String applicationTime = item.getApplicationTime();
        if (!TextUtils.isEmpty(applicationTime)) {
            final String result = applicationTime.trim();
            // Unlike the other cards, short or empty times are handled. More than five characters
            // drops the first five; otherwise the whole trimmed string is shown with 提交 appended.
            if (result.length() > 5) {
                tvApprovalSubmitTime.setText(result.substring(5) + " 提交");
            } else {
                tvApprovalSubmitTime.setText(result + "提交");
            }
        } else {
            tvApprovalSubmitTime.setText("");
        }
        ApprovalActivityNewKt.setApprovalStateIcon(ivApprovalStatus,item.getApprovalStatus());
        final List<BookingApprovalPageItemData.GetMyApprovalListDetails> myapprovaldetails = item.getMyapprovaldetails();
        // The car card is the only one that accepts a null details list.
        if (myapprovaldetails != null && !myapprovaldetails.isEmpty()) {
            final BookingApprovalPageItemData.GetMyApprovalListDetails details = myapprovaldetails.get(0);
            // Type names containing 预约 hide the price. INVISIBLE keeps the price's space in the
            // layout.
            if (item.getApprovalTypeName().contains("预约")) {
                tvOrderTotalPrice.setVisibility(View.INVISIBLE);
            } else {
                tvOrderTotalPrice.setVisibility(View.VISIBLE);
                // A finished trip labels the amount as the order total; an unfinished one labels
                // it as an estimated fee.
                if (details.isFinished()) {
                    tvOrderTotalPrice.setText(StringUtils.join("订单总价：¥", item.getTotalPrice()));
                } else {
                    tvOrderTotalPrice.setText(StringUtils.join("预估费用：¥", item.getTotalPrice()));
                }
            }
            final String tutorReason = "用车事由：" + details.getUseCarReason();
            tvUseCarTimeAndCity.setText(details.getTravelDate());
            // The 20-character limit includes the five-character prefix 用车事由：, so reasons longer
            // than 15 characters are cut to 15 and end in "...".
            if (tutorReason.length() > 20) {
                tvUseCarType.setText(tutorReason.substring(0, 20) + "...");
            } else {
                tvUseCarType.setText(tutorReason);
            }
            // For car items the tag shows whenever a detail exists, whatever the violation fields
            // hold.
            tvViolationTag.setVisibility(View.VISIBLE);
        } else {
            tvViolationTag.setVisibility(View.GONE);
        }
        setUnreadIndicator(item, tvApprovalPersonName);
    }

    /**
     * Both branches set the drawables, so a recycled row never keeps an earlier row's dot. The dot
     * needs the adapter flag and the item's unread state together.
     */
    private void setUnreadIndicator(BookingApprovalPageItemData data,TextView tv) {
        if (showUnreadDot && data.isUnRead()) {
            // Relative drawables put the dot on the start side, which is the left in left-to-right
            // layouts.
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shape_oval_cff0000_size_d5, 0, 0, 0);
      }else {
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
        }
    }

    /**
     * Timed-out lists use a grey tag and background; other lists use the orange style.
     */
    private void setViolationTagStyle(TextView tv) {
        if (timedOut){
            tv.setTextColor(Color.parseColor("#BBBBBB"));
            tv.setBackgroundResource(R.drawable.violation_time_out_tag_backg);
        }else {
            tv.setTextColor(Color.parseColor("#FF6E00"));
            tv.setBackgroundResource(R.drawable.violation_tag_backg);
        }
    }
}
