/*
 * A BaseAdapter that turns a list of TripInfo records into three kinds of row: flight-style for
 * types 0 and 2, car-style for types 3 and 4, and hotel-style for every other type.
 * getItemViewType maps each record to one of these. getView then inflates or reuses the matching
 * layout, keeps its view holder in the row's tag, and fills it from the record. The action text on
 * each row does one of two things. It either reports a delete through the caller's click listener,
 * with the order guid in the clicked view's tag, or it opens an order detail screen chosen by the
 * record type.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessDetailActivity;
import com.jaldavan.activities.business.BusinessFragement;
import com.jaldavan.activities.order.carorder.CarOrderDetailsActivity;
import com.jaldavan.activities.order.flyorder.FlightOrderDetailActivity;
import com.jaldavan.entity.FlightOrderBean;
import com.jaldavan.entity.TrainOrderListBean;
import com.jaldavan.entity.TripInfo;
import com.jaldavan.entity.car.CarOrderItem;
import com.jaldavan.hotel.order.HotelOrderDetailActivity;
import com.jaldavan.train.TrainOrderDetailActivityNew;

import java.util.List;

/**
 * The adapter keeps the caller's list as given. Changes the owner makes to it show up when the
 * rows are next bound, and click handlers read trips.get(position) again at click time.
 */
public class TripItemAdapter extends BaseAdapter {
    private Context context;

    /**
     * The three view type ids must stay distinct and within 0 to getViewTypeCount() - 1, because
     * adapter views sort recycled rows into bins by this number.
     */
    private int flightViewType = 0;
    private int hotelViewType = 1;
    private int carViewType = 2;

    /**
     * Receives only the delete clicks, with the order guid stored in the clicked view's tag.
     */
    private View.OnClickListener itemClickListener;
    private List<TripInfo> trips;

    /**
     * Package-private, so only code in this package builds the adapter. The arguments are not
     * checked, and getCount throws if trips is null.
     */
    TripItemAdapter(Context context, List<TripInfo> trips, View.OnClickListener itemClickListener) {
        this.context = context;
        this.trips = trips;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // The row count is the list size, so an empty list shows no rows.
        return trips.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Worked example: type 0 and type 2 both return the flight layout id 0, and types 4 and 3
        // return the car id 2. Type 1, and any other number, falls through to the hotel id 1.
        if (trips.get(position).getType() == 0
                || trips.get(position).getType() == 2) {
            return flightViewType;
        } else if (trips.get(position).getType() == 4
                || trips.get(position).getType() == 3) {
            return carViewType;
        } else {
            return hotelViewType;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three ids above. A smaller count would let getItemViewType return an
        // index with no recycle bin.
        return 3;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        // The type is computed again from the record here. Each branch therefore uses the same
        // mapping that the adapter view used to choose which contentView to hand back.
        if (getItemViewType(position) == flightViewType) {

            FlightViewHolder viewHolder;
            // A recycled contentView always comes from the same view type, so its tag can be cast
            // to the matching holder. The holder is made once per inflated row and stored in the
            // tag.
            if (contentView == null) {
                // Inflating with a null parent returns the layout root unattached; the adapter
                // view attaches the returned row itself.
                contentView = LinearLayout.inflate(context, R.layout.item_trip_flight, null);
                viewHolder = new FlightViewHolder(contentView);
                contentView.setTag(viewHolder);
            } else {
                viewHolder = (FlightViewHolder) contentView.getTag();
            }

            // Within this layout, only type 0 gets the flight background and icon. Type 2, the
            // only other type routed here, gets the train ones.
            if (trips.get(position).getType() == 0) {
                viewHolder.layoutTitle.setBackground(context.getResources().getDrawable(R.drawable.bg_trip_item_flight));
                viewHolder.imgTitleIcon.setImageResource(R.drawable.journey_flight_icon);
            } else {
                viewHolder.layoutTitle.setBackground(context.getResources().getDrawable(R.drawable.bg_trip_item_train));
                viewHolder.imgTitleIcon.setImageResource(R.drawable.journey_train_icon);
            }

            // Every field is set on every call, because a reused row would otherwise still show
            // the previous record's text.
            viewHolder.txTitle.setText(trips.get(position).getTitle());
            viewHolder.txFlightNum.setText(trips.get(position).getFlightNo());
            viewHolder.txTripStartTime.setText(trips.get(position).getFromTime());
            viewHolder.txTripArriveTime.setText(trips.get(position).getToTime());
            viewHolder.txTripStartStation.setText(trips.get(position).getFromAirport());
            viewHolder.txTripArriveStation.setText(trips.get(position).getToAirport());
            // When isManual is 1 the action reads 删除 (Delete) and hands the click to
            // itemClickListener. Otherwise it reads 查看详情 (View details) and opens a detail screen.
            if (trips.get(position).getIsManual() == 1) {
                viewHolder.txScoreBusiness.setText("删除");
                // setOnClickListener replaces the previous listener, so a recycled row never keeps
                // a handler for a former position.
                viewHolder.txScoreBusiness.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The guid travels in the clicked view's tag, overwriting any earlier tag
                        // on txScoreBusiness. The caller reads it with v.getTag() in its onClick.
                        v.setTag(trips.get(position).getOrderGuid());
                        itemClickListener.onClick(v);
                    }
                });
            } else {
                viewHolder.txScoreBusiness.setText("查看详情");
                viewHolder.txScoreBusiness.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check runs at click time, against the list entry as it is then
                        // rather than as it was when the row was bound.
                        if (trips.get(position).getIsManual() != 1) {
                            Intent intent = null;
                            // Dispatch by type works as follows. Type 2 opens the train detail
                            // with a TrainOrderListBean holding only the guid, and type 4 opens
                            // the business detail with the raw guid and COMMIT_TYPE. Type 0 opens
                            // the flight detail with a FlightOrderBean, and type 3 opens the car
                            // detail with a CarOrderItem. The extra keys differ ("orderBean",
                            // "id", "orderbean", "order"), so each screen must read its own key.
                            if (trips.get(position).getType() == 2) {
                                intent = new Intent(context, TrainOrderDetailActivityNew.class);
                                TrainOrderListBean trainOrderBean = new TrainOrderListBean();
                                trainOrderBean.setPK_Guid(trips.get(position).getOrderGuid());
                                intent.putExtra("orderBean", trainOrderBean);
                            } else if (trips.get(position).getType() == 4) {
                                intent = new Intent(context, BusinessDetailActivity.class);
                                intent.putExtra("id", trips.get(position).getOrderGuid());
                                intent.putExtra("type", BusinessFragement.COMMIT_TYPE);
                            } else if (trips.get(position).getType() == 0) {
                                intent = new Intent(context, FlightOrderDetailActivity.class);
                                FlightOrderBean bean = new FlightOrderBean();
                                bean.setOrderGuid(trips.get(position).getOrderGuid());
                                intent.putExtra("orderbean", bean);
                            } else if (trips.get(position).getType() == 3) {
                                intent = new Intent(context, CarOrderDetailsActivity.class);
                                CarOrderItem order = new CarOrderItem();
                                order.setPk_Guid(trips.get(position).getOrderGuid());
                                intent.putExtra("order", order);
                            }
                            context.startActivity(intent);
                        }

                    }
                });

            }

        } else if (getItemViewType(position) == carViewType) {
            // Same reuse pattern as the flight branch, keyed on the car layout and CarViewHolder.
            CarViewHolder carViewHolder;
            if (contentView == null) {
                contentView = LinearLayout.inflate(context, R.layout.item_trip_car, null);
                carViewHolder = new CarViewHolder(contentView);
                contentView.setTag(carViewHolder);
            } else {
                carViewHolder = (CarViewHolder) contentView.getTag();
            }
            // Type 3 gets the car background and icon. Type 4, the only other type routed here,
            // gets the business background and journey_swtravel_icon.
            if (trips.get(position).getType() == 3) {
                carViewHolder.layoutTitle.setBackground(context.getResources().getDrawable(R.drawable.bg_trip_item_car));
                carViewHolder.imgTitleIcon.setImageResource(R.drawable.journey_car_icon);
            } else {
                carViewHolder.layoutTitle.setBackground(context.getResources().getDrawable(R.drawable.bg_trip_item_business));
                carViewHolder.imgTitleIcon.setImageResource(R.drawable.journey_swtravel_icon);
            }

            carViewHolder.txTitle.setText(trips.get(position).getTitle());
            carViewHolder.txCarFrom.setText(trips.get(position).getFromAddress());
            carViewHolder.txCarTo.setText(trips.get(position).getToAddress());
            // The car row shows only the start time; the from and to addresses fill the two lines
            // above it.
            carViewHolder.txCarTime.setText(trips.get(position).getFromTime());
            // Same action switch as the flight row: Delete passes the guid to the caller, and View
            // details opens a screen.
            if (trips.get(position).getIsManual() == 1) {
                carViewHolder.txScoreBusiness.setText("删除");

                carViewHolder.txScoreBusiness.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setTag(trips.get(position).getOrderGuid());
                        itemClickListener.onClick(v);
                    }
                });
            } else {
                carViewHolder.txScoreBusiness.setText("查看详情");

                carViewHolder.txScoreBusiness.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same dispatch chain as the flight branch. For rows in this branch, only
                        // the type 3 and type 4 cases can match.
                        if (trips.get(position).getIsManual() != 1) {
                            Intent intent = null;
                            if (trips.get(position).getType() == 2) {
                                intent = new Intent(context, TrainOrderDetailActivityNew.class);
                                TrainOrderListBean trainOrderBean = new TrainOrderListBean();
                                trainOrderBean.setPK_Guid(trips.get(position).getOrderGuid());
                                intent.putExtra("orderBean", trainOrderBean);
                            } else if (trips.get(position).getType() == 4) {
                                intent = new Intent(context, BusinessDetailActivity.class);
                                intent.putExtra("id", trips.get(position).getOrderGuid());
                                intent.putExtra("type", BusinessFragement.COMMIT_TYPE);
                            } else if (trips.get(position).getType() == 0) {
                                intent = new Intent(context, FlightOrderDetailActivity.class);
                                FlightOrderBean bean = new FlightOrderBean();
                                bean.setOrderGuid(trips.get(position).getOrderGuid());
                                intent.putExtra("orderbean", bean);
                            } else if (trips.get(position).getType() == 3) {
                                intent = new Intent(context, CarOrderDetailsActivity.class);
                                CarOrderItem order = new CarOrderItem();
                                order.setPk_Guid(trips.get(position).getOrderGuid());
                                intent.putExtra("order", order);
                            }
                            context.startActivity(intent);
                        }
                    }
                });
            }
        } else if (getItemViewType(position) == hotelViewType) {
            // Hotel rows have no title background or icon, so only text and visibility are set.
            HotelViewHolder hotelViewHolder;
            if (contentView == null) {
                contentView = LinearLayout.inflate(context, R.layout.item_trip_hotel, null);
                hotelViewHolder = new HotelViewHolder(contentView);
                contentView.setTag(hotelViewHolder);
            } else {
                hotelViewHolder = (HotelViewHolder) contentView.getTag();
            }
            hotelViewHolder.txTitle.setText(trips.get(position).getTitle());
            // The labels 入住: (check-in) and 离店: (check-out) are put in front of the record's
            // fromAddress and toAddress.
            hotelViewHolder.txHotelFrom.setText("入住:" + trips.get(position).getFromAddress());
            hotelViewHolder.txHotelTo.setText("离店:" + trips.get(position).getToAddress());
            hotelViewHolder.txCarTime.setText(trips.get(position).getFromTime());
            // A null or empty hotel address hides the line with GONE, which also removes its
            // space. A non-empty one shows it after the 地址: (address) label. Both branches set
            // visibility because a reused row may carry the other state.
            if (!TextUtils.isEmpty(trips.get(position).getHotelAddress())) {
                hotelViewHolder.txHotelAddress.setVisibility(View.VISIBLE);
                hotelViewHolder.txHotelAddress.setText("地址:" + trips.get(position).getHotelAddress());
            } else {
                hotelViewHolder.txHotelAddress.setVisibility(View.GONE);
            }
            if (trips.get(position).getIsManual() == 1) {
                hotelViewHolder.txScoreBusiness.setText("删除");

                hotelViewHolder.txScoreBusiness.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setTag(trips.get(position).getOrderGuid());
                        itemClickListener.onClick(v);
                    }
                });
            } else {
                hotelViewHolder.txScoreBusiness.setText("查看详情");
                hotelViewHolder.txScoreBusiness.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (trips.get(position).getIsManual() != 1) {
                            Intent intent = null;
                            // This chain adds a type 1 case, which opens the hotel detail with the
                            // guid under the "id" key.
                            if (trips.get(position).getType() == 2) {
                                intent = new Intent(context, TrainOrderDetailActivityNew.class);
                                TrainOrderListBean trainOrderBean = new TrainOrderListBean();
                                trainOrderBean.setPK_Guid(trips.get(position).getOrderGuid());
                                intent.putExtra("orderBean", trainOrderBean);
                            } else if (trips.get(position).getType() == 4) {
                                intent = new Intent(context, BusinessDetailActivity.class);
                                intent.putExtra("id", trips.get(position).getOrderGuid());
                                intent.putExtra("type", BusinessFragement.COMMIT_TYPE);
                            } else if (trips.get(position).getType() == 0) {
                                intent = new Intent(context, FlightOrderDetailActivity.class);
                                FlightOrderBean bean = new FlightOrderBean();
                                bean.setOrderGuid(trips.get(position).getOrderGuid());
                                intent.putExtra("orderbean", bean);
                            } else if (trips.get(position).getType() == 3) {
                                intent = new Intent(context, CarOrderDetailsActivity.class);
                                CarOrderItem order = new CarOrderItem();
                                order.setPk_Guid(trips.get(position).getOrderGuid());
                                intent.putExtra("order", order);
                            } else if (trips.get(position).getType() == 1) {
                                intent = new Intent(context, HotelOrderDetailActivity.class);
                                intent.putExtra("id", trips.get(position).getOrderGuid());
                            }
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }
        return contentView;
    }

    static class FlightViewHolder {
        @Bind(R.id.img_title_icon)
        ImageView imgTitleIcon;
        @Bind(R.id.tx_title)
        TextView txTitle;
        @Bind(R.id.layout_title)
        LinearLayout layoutTitle;
        @Bind(R.id.tx_flight_num)
        TextView txFlightNum;
        @Bind(R.id.img_trip_flight_arrow)
        ImageView imgTripFlightArrow;
        @Bind(R.id.tx_trip_arriveTime)
        TextView txTripArriveTime;
        @Bind(R.id.tx_trip_arriveStation)
        TextView txTripArriveStation;
        @Bind(R.id.tx_trip_startTime)
        TextView txTripStartTime;
        @Bind(R.id.tx_trip_startStation)
        TextView txTripStartStation;
        @Bind(R.id.tx_score_business)
        TextView txScoreBusiness;

        FlightViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Car row holder with seven bound views. Its title, icon, title layout and action ids are the
     * same ids the flight holder binds.
     */
    static class CarViewHolder {
        @Bind(R.id.img_title_icon)
        ImageView imgTitleIcon;
        @Bind(R.id.tx_title)
        TextView txTitle;
        @Bind(R.id.layout_title)
        LinearLayout layoutTitle;
        @Bind(R.id.tx_car_time)
        TextView txCarTime;
        @Bind(R.id.tx_car_from)
        TextView txCarFrom;
        @Bind(R.id.tx_car_to)
        TextView txCarTo;
        @Bind(R.id.tx_score_business)
        TextView txScoreBusiness;

        CarViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Hotel row holder with six bound TextViews. It has no icon or title layout, which is why
     * getView sets no background for hotel rows.
     */
    static class HotelViewHolder {
        @Bind(R.id.tx_title)
        TextView txTitle;
        @Bind(R.id.tx_car_time)
        TextView txCarTime;
        @Bind(R.id.tx_hotel_from)
        TextView txHotelFrom;
        @Bind(R.id.tx_hotel_to)
        TextView txHotelTo;
        @Bind(R.id.tx_score_business)
        TextView txScoreBusiness;
        @Bind(R.id.tx_hotel_address)
        TextView txHotelAddress;
        HotelViewHolder(View view) {

            ButterKnife.bind(this, view);
        }
    }

}
