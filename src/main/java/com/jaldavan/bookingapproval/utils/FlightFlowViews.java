/*
 * Turns one approval-process order detail into a flat list of display rows for an approval-flow
 * adapter, and fills a container with one inflated card per flight. The adapter builder walks the
 * applicant, the approved stages, the pending stages, an optional administrator and the copy
 * recipients in that order. For each row it records a type code in a map keyed by row position,
 * and for some types a second map from row position to an index in that type's model list. Once
 * every approval row exists it marks the last one as the end of the flow. The two flight builders
 * share the same per-flight binding: tag, times, stations, airline icon, shared-flight line,
 * stopover, end date and divider.
 */
package com.jaldavan.bookingapproval.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaldavan.activities.R;
import com.jaldavan.bookingapproval.adapter.BookingApprovalFlowAdapter;
import com.jaldavan.bookingapproval.bean.ApprovalProcessOrderDetailOutput;
import com.jaldavan.bookingapproval.bean.BookingApprovalFlowModel;
import com.jaldavan.bookingapproval.bean.flightbean.FlightInfoBean;
import com.jaldavan.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightFlowViews {

    /**
     * Private so no instances are made; every helper here is static and keeps no state between
     * calls.
     */
    private FlightFlowViews() {
    }

    /**
     * 初始化流程adapter
     *
     * @param orderDetailOutput
     * @return
     */
    public static BookingApprovalFlowAdapter createApprovalFlowAdapter(ApprovalProcessOrderDetailOutput orderDetailOutput, Context context) {
        // Builds the whole model in one pass and hands it, with the index maps, to the adapter
        // constructor. Rows are appended in a fixed order (applicant, approved, pending, admin,
        // copy recipients), so the position of each row in the adapter follows this sequence.
        BookingApprovalFlowModel bookingApprovalFlowModel = new BookingApprovalFlowModel();
        // Row position to row type: 0 applicant, 1 approved, 2 all-must-pass group, 3 one-pass
        // group, 4 single pending approver, 6 administrator, 5 copy recipients. Every put uses the
        // current size as its key, so keys stay consecutive from 0 and the map behaves like an
        // append-only list.
        Map<Integer, Integer> dataRefrenceType = new HashMap<>();
        // These three maps go from a row position to an index in the matching model list, so the
        // adapter can find the model for a row of type 4, 2 or 3. Approved rows (type 1) get no
        // such map.
        Map<Integer, Integer> singleRefrenceData = new HashMap<>();
        Map<Integer, Integer> OnlyNeedOnePassModelsData = new HashMap<>();
        Map<Integer, Integer> NeedALLPassModelsData = new HashMap<>();
        List<BookingApprovalFlowModel.BookingApprovalOnlyOnePassModel> bookingApprovalOnlyOnePassModels = new ArrayList<>();
        List<BookingApprovalFlowModel.BookingApprovalNeedAllPassModel> bookingApprovalNeedAllPassModels = new ArrayList<>();
        List<BookingApprovalFlowModel.BookingApprovalSingleApprovorModel> bookingApprovalSingleApprovorModels = new ArrayList<>();


        // Always created and passed to the flow model, even when the order has no applicant data;
        // in that case it stays empty and no type-0 row is recorded.
        BookingApprovalFlowModel.BookingApprovalapplicantModel bookingApprovalapplicantModel = new BookingApprovalFlowModel.BookingApprovalapplicantModel();
        if (orderDetailOutput.getApprovalapplicant() != null) {
            bookingApprovalapplicantModel.setName(orderDetailOutput.getApprovalapplicant().getApplicantName());
            bookingApprovalapplicantModel.setTime(orderDetailOutput.getApprovalapplicant().getApplicantTime());
            bookingApprovalapplicantModel.setHeadUrl(orderDetailOutput.getApprovalapplicant().getApprovalImg());
            bookingApprovalapplicantModel.setLineBottomControl(0);
            bookingApprovalapplicantModel.setShowStatus(true);
            //存进数据类型，方便在adapter中取用
            dataRefrenceType.put(dataRefrenceType.size(), 0);
        }

        //已审批的集伙
        int alreadyPassedSize = 0;
        // Stays 0 when the approved list is null or empty, so the loop below adds no approved
        // rows.
        if (orderDetailOutput.getApprovedlists() != null) {
            if (orderDetailOutput.getApprovedlists().size() > 0) {
                alreadyPassedSize = orderDetailOutput.getApprovedlists().size();
            }
        }

        //未审批的集合
        int rawPassedSize = 0;
        // The pending-stage count is needed before the approved loop, because an approved row can
        // only be the end of the flow when nothing is pending.
        if (orderDetailOutput.getUnapprovaedlists() != null) {
            if (orderDetailOutput.getUnapprovaedlists().size() > 0) {
                rawPassedSize = orderDetailOutput.getUnapprovaedlists().size();
            }
        }

        List<BookingApprovalFlowModel.BookingApprovalHavaPassedModel> bookingApprovalHavaPassedModels = new ArrayList<>();
        if (orderDetailOutput.getApprovedlists() != null) {
            List<ApprovalProcessOrderDetailOutput.ApprovedList> approvedLists = orderDetailOutput.getApprovedlists();
            // Adds one type-1 row per approved entry, copying name, agent flag, avatar, time,
            // status and reason.
            for (int i = 0; i < alreadyPassedSize; i++) {
                dataRefrenceType.put(dataRefrenceType.size(), 1);//存储元素下标对应的数据类型
                BookingApprovalFlowModel.BookingApprovalHavaPassedModel bookingApprovalHavaPassedModel = new BookingApprovalFlowModel.BookingApprovalHavaPassedModel();
                bookingApprovalHavaPassedModel.setName(approvedLists.get(i).getApprovalName());
                bookingApprovalHavaPassedModel.setAgent(approvedLists.get(i).isHasAgent());
                bookingApprovalHavaPassedModel.setHeadUrl(approvedLists.get(i).getApprovalImg());
                bookingApprovalHavaPassedModel.setTime(approvedLists.get(i).getApprovalTime());
                bookingApprovalHavaPassedModel.setApprovalStaus(approvedLists.get(i).getApprovalStatus());
                bookingApprovalHavaPassedModel.setApprovalReason(approvedLists.get(i).getApprovalReason());
                //end point
                if (i == approvedLists.size() - 1 && rawPassedSize == 0) {
                    // Marked as the end only for the last approved entry and only when the pending
                    // list is empty; for example, with 2 approved and 1 pending stage, entry 1
                    // gets false here. The end marking after both loops can still set it true
                    // later.
                    bookingApprovalHavaPassedModel.setEnd(true);
                } else {
                    bookingApprovalHavaPassedModel.setEnd(false);
                }
                bookingApprovalHavaPassedModels.add(bookingApprovalHavaPassedModel);
            }


        }
        if (orderDetailOutput.getUnapprovaedlists() != null) {
            int indexSingle = 0;
            int indexOnlyNeedOnePassAllShow = 0;
            int indexNeedAllPassAllShow = 0;
            List<ApprovalProcessOrderDetailOutput.UnapprovedList> unapprovedLists = orderDetailOutput.getUnapprovaedlists();
            // Each pending stage becomes rows according to its approval mode; a mode other than 0
            // to 3, or a stage whose person list is null or empty, adds no row at all.
            for (int i = 0; i < rawPassedSize; i++) {
                //循环单个审批、并行审批, 一人通过就可以审批和 全部邮通过才能继续下一步审批
                if (unapprovedLists.get(i).getApprovalMode() == 1 || unapprovedLists.get(i).getApprovalMode() == 0) {
                    //1:会审 0:单个审批
                    if (unapprovedLists.get(i).getApprovalPersonList() != null) {
                        if (unapprovedLists.get(i).getApprovalPersonList().size() > 0) {
                            // Modes 0 and 1 both expand to one type-4 row per person, so each of
                            // these approvers is listed separately in the same row layout.
                            for (int j = 0; j < unapprovedLists.get(i).getApprovalPersonList().size(); j++) {
                                //这里添加单次审批和会审的是为了展示图标的时候公用一个布局
                                dataRefrenceType.put(dataRefrenceType.size(), 4);
                                BookingApprovalFlowModel.BookingApprovalSingleApprovorModel bookingApprovalSingleApprovorModel = new BookingApprovalFlowModel.BookingApprovalSingleApprovorModel();
                                bookingApprovalSingleApprovorModel.setName(unapprovedLists.get(i).getApprovalPersonList().get(j).getApprovalName());
                                bookingApprovalSingleApprovorModel.setHeadUrl(unapprovedLists.get(i).getApprovalPersonList().get(j).getApprovalImg());
                                bookingApprovalSingleApprovorModel.setEndPoint(false);
                                bookingApprovalSingleApprovorModels.add(bookingApprovalSingleApprovorModel);
                                // The key is the position of the row just added (size minus one),
                                // and the value is its index in the single-approver list; two
                                // people give, say, {3:0, 4:1}.
                                singleRefrenceData.put(dataRefrenceType.size() - 1, indexSingle);
                                indexSingle++;
                            }
                        }
                    }
                } else if (unapprovedLists.get(i).getApprovalMode() == 2) {
                    //2:一人通过就可审批
                    if (unapprovedLists.get(i).getApprovalPersonList() != null) {
                        if (unapprovedLists.get(i).getApprovalPersonList().size() > 0) {
                            // Mode 2 yields one type-3 row for the whole group, with every person
                            // of the stage, including the agent flag, kept as a member of that one
                            // model.
                            BookingApprovalFlowModel.BookingApprovalOnlyOnePassModel bookingApprovalOnlyOnePassModel = new BookingApprovalFlowModel.BookingApprovalOnlyOnePassModel();
                            List<BookingApprovalFlowModel.BookingApprovalApproverModel> bookingApprovalApproverModels = new ArrayList<>();

                            for (int j = 0; j < unapprovedLists.get(i).getApprovalPersonList().size(); j++) {
                                BookingApprovalFlowModel.BookingApprovalApproverModel bookingApprovalApproverModel = new BookingApprovalFlowModel.BookingApprovalApproverModel();
                                bookingApprovalApproverModel.setName(unapprovedLists.get(i).getApprovalPersonList().get(j).getApprovalName());
                                bookingApprovalApproverModel.setHeadUrl(unapprovedLists.get(i).getApprovalPersonList().get(j).getApprovalImg());
                                bookingApprovalApproverModel.setAgent(unapprovedLists.get(i).getApprovalPersonList().get(j).isHasAgent());
                                bookingApprovalApproverModels.add(bookingApprovalApproverModel);
                            }
                            // The group starts with its all-shown flag off, and its end flag is
                            // false until the end marking after the loops.
                            bookingApprovalOnlyOnePassModel.setApprovalApproverOnlyNeedOnePassAllShow(false);
                            bookingApprovalOnlyOnePassModel.setMembers(bookingApprovalApproverModels);
                            bookingApprovalOnlyOnePassModel.setEnd(false);//最后一个节点在后面统一设置
                            bookingApprovalOnlyOnePassModels.add(bookingApprovalOnlyOnePassModel);
                            // Record the type first, so the index map below can key on the
                            // position this row now occupies.
                            dataRefrenceType.put(dataRefrenceType.size(), 3);
                            OnlyNeedOnePassModelsData.put(dataRefrenceType.size() - 1, indexOnlyNeedOnePassAllShow);
                            indexOnlyNeedOnePassAllShow++;
                        }
                    }
                } else if (unapprovedLists.get(i).getApprovalMode() == 3) {
                    //3:会审，全部通过才可审批
                    if (unapprovedLists.get(i).getApprovalPersonList() != null) {
                        if (unapprovedLists.get(i).getApprovalPersonList().size() > 0) {
                            // Mode 3 also yields a single row (type 2) for the whole group; unlike
                            // mode 2, the agent flag of each member is not copied.
                            BookingApprovalFlowModel.BookingApprovalNeedAllPassModel bookingApprovalNeedAllPassModel = new BookingApprovalFlowModel.BookingApprovalNeedAllPassModel();
                            List<BookingApprovalFlowModel.BookingApprovalApproverModel> bookingApprovalApproverModels = new ArrayList<>();
                            for (int j = 0; j < unapprovedLists.get(i).getApprovalPersonList().size(); j++) {
                                BookingApprovalFlowModel.BookingApprovalApproverModel bookingApprovalApproverModel = new BookingApprovalFlowModel.BookingApprovalApproverModel();
                                bookingApprovalApproverModel.setName(unapprovedLists.get(i).getApprovalPersonList().get(j).getApprovalName());
                                bookingApprovalApproverModel.setHeadUrl(unapprovedLists.get(i).getApprovalPersonList().get(j).getApprovalImg());
                                bookingApprovalApproverModels.add(bookingApprovalApproverModel);
                            }
                            bookingApprovalNeedAllPassModel.setApprovalApproverNeedAllPassAllSHow(false);
                            bookingApprovalNeedAllPassModel.setMembers(bookingApprovalApproverModels);
                            bookingApprovalNeedAllPassModel.setEnd(false);
                            bookingApprovalNeedAllPassModels.add(bookingApprovalNeedAllPassModel);
                            dataRefrenceType.put(dataRefrenceType.size(), 2);
                            NeedALLPassModelsData.put(dataRefrenceType.size() - 1, indexNeedAllPassAllShow);//存储元素下标对应的具体流程对象下标
                            indexNeedAllPassAllShow++;
                        }
                    }
                }
            }
        }

        //只有一个节点时添加管理员对象
        BookingApprovalFlowModel.BookingApprovalApproverModel bookingApprovalApproverModel = new BookingApprovalFlowModel.BookingApprovalApproverModel();
        // The administrator row is added only when exactly one row exists so far, such as when
        // only the applicant row was recorded, and only when manager data is present. The model
        // object itself is always made and passed on, empty or not.
        if (dataRefrenceType.size() == 1) {
            if (orderDetailOutput.getManagers() != null) {

                bookingApprovalApproverModel.setName(orderDetailOutput.getManagers().getApprovalName());
                bookingApprovalApproverModel.setHeadUrl(orderDetailOutput.getManagers().getApprovalImg());
                bookingApprovalApproverModel.setTime(orderDetailOutput.getManagers().getApprovalTime());
                bookingApprovalApproverModel.setStatus(orderDetailOutput.getManagers().getApprovalStatus());
                bookingApprovalApproverModel.setApprovalReason(orderDetailOutput.getManagers().getApprovalReason());
                dataRefrenceType.put(dataRefrenceType.size(), 6);
            }
        }

        // Marks the end of the approval chain from the type of the last row recorded, which is why
        // copy recipients are appended only after this step. Example: applicant, 2 approved, then
        // a mode-0 stage with 2 people and a mode-2 stage with 3 gives types 0,1,1,4,4,3. The last
        // type is 3, so the last one-pass model gets its end flag.
        if (dataRefrenceType.size() > 0) {
            int lastLevel = dataRefrenceType.get(dataRefrenceType.size() - 1);//获取最后个元素的type
            switch (lastLevel) {
                case 0:
                    //无审批流的
                    break;
                // Also covers pending stages that exist but add no row: the approved loop then set
                // every entry to false, and this sets the last approved entry to true. Types 0 and
                // 6 change no model.
                case 1:
                    //已审批
                    bookingApprovalHavaPassedModels.get(bookingApprovalHavaPassedModels.size() - 1).setEnd(true);
                    break;
                case 2:
                    //未审批 全部通过才可审批
                    bookingApprovalNeedAllPassModels.get(bookingApprovalNeedAllPassModels.size() - 1).setEnd(true);
                    break;
                case 3:
                    //未审批 一人通过就可审批
                    bookingApprovalOnlyOnePassModels.get(bookingApprovalOnlyOnePassModels.size() - 1).setEnd(true);
                    break;
                case 4:
                    //未审批 单个审批
                    bookingApprovalSingleApprovorModels.get(bookingApprovalSingleApprovorModels.size() - 1).setEndPoint(true);
                    break;
            }
        }
        //添加抄送节点
        List<BookingApprovalFlowModel.BookingApprovalCcModel> bookingApprovalCcModels = new ArrayList<>();
        // The copy-recipient node is added only when the copy data has at least one person;
        // getCcPersons must return a list whenever the copy data is present.
        if (orderDetailOutput.getCclists() != null) {
            if (orderDetailOutput.getCclists().getCcPersons().size() > 0) {
                for (int i = 0; i < orderDetailOutput.getCclists().getCcPersons().size(); i++) {
                    BookingApprovalFlowModel.BookingApprovalCcModel bookingApprovalCcModel = new BookingApprovalFlowModel.BookingApprovalCcModel();
                    bookingApprovalCcModel.setName(orderDetailOutput.getCclists().getCcPersons().get(i).getApprovalName());
                    bookingApprovalCcModel.setHeadUrl(orderDetailOutput.getCclists().getCcPersons().get(i).getApprovalImg());
                    bookingApprovalCcModels.add(bookingApprovalCcModel);
                }
                bookingApprovalFlowModel.setCcTitle(orderDetailOutput.getCclists().getApprovalModeShow());
                bookingApprovalFlowModel.setBookingApprovalCcModelsAllShow(false);
                // A single type-5 row stands for all copy recipients. It is appended after the end
                // marking, so it is never picked as the last approval node.
                dataRefrenceType.put(dataRefrenceType.size(), 5);
            }
        }

        bookingApprovalFlowModel.setApprovalapplicantModel(bookingApprovalapplicantModel);
        bookingApprovalFlowModel.setBookingApprovalHavaPassedModels(bookingApprovalHavaPassedModels);
        bookingApprovalFlowModel.setBookingApprovalOnlyOnePassModels(bookingApprovalOnlyOnePassModels);
        bookingApprovalFlowModel.setBookingApprovalNeedAllPassModels(bookingApprovalNeedAllPassModels);
        bookingApprovalFlowModel.setSingleApprovorModel(bookingApprovalSingleApprovorModels);
        bookingApprovalFlowModel.setBookingApprovalCcModels(bookingApprovalCcModels);
        // The administrator model is set even when no type-6 row was added; in that case it simply
        // has no fields filled.
        bookingApprovalFlowModel.setAdminModel(bookingApprovalApproverModel);


        // The adapter gets the model, the row-type map and the three position-to-index maps; all
        // four maps key on the same row positions.
        return new BookingApprovalFlowAdapter(bookingApprovalFlowModel, context, dataRefrenceType, singleRefrenceData, NeedALLPassModelsData, OnlyNeedOnePassModelsData);
    }

    /**
     * 添加标准最低价航班
     */
    public static void addMinPriceFlights(Context context, List<FlightInfoBean> infos, ViewGroup container) {
        // Header text above the flights, in 15sp bold dark grey.
        TextView textView = new TextView(context);
        textView.setText("标准内最低价航班");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // setMargins takes raw pixels, so this 30 above and below does not scale with screen
        // density, unlike the dp-based icon sizes below.
        params.setMargins(0, 30, 0, 30);
        textView.setLayoutParams(params);

        container.addView(textView);

        // One card per flight, added to the container in list order; an empty list leaves just the
        // header.
        for (int index = 0; index < infos.size(); index++) {
            // Inflated with no parent; the container gets the card only when it is added at the
            // end of each pass.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_flight_min_price_flow, null);
            TextView tag = view.findViewById(R.id.tag);
            // Type 1 hides the leg label, 2 labels it as the outbound leg and 3 as the return leg;
            // any other value leaves the tag as the layout defines it.
            if (infos.get(index).getType() == 1) {
                tag.setVisibility(View.GONE);
            } else if (infos.get(index).getType() == 2) {
                tag.setText("去程");
                tag.setVisibility(View.VISIBLE);
            } else if (infos.get(index).getType() == 3) {
                tag.setText("返程");
                tag.setVisibility(View.VISIBLE);
            }

            TextView textDate = view.findViewById(R.id.tx_date);
            textDate.setText(infos.get(index).getStartDate());

            TextView flightNum = view.findViewById(R.id.tx_flight_num_min_price);
            // Left blank only when both company name and flight number are empty; otherwise the
            // two are joined with no separator.
            flightNum.setText(TextUtils.isEmpty(infos.get(index).getCompanyName()) && TextUtils.isEmpty(infos.get(index).getFlightNumber()) ?
                    "" : infos.get(index).getCompanyName() + infos.get(index).getFlightNumber());

            TextView tv_flight_cabin_name = view.findViewById(R.id.tv_flight_cabin_name_min_price);
            tv_flight_cabin_name.setText(TextUtils.isEmpty(infos.get(index).getCabinName()) ? "" : infos.get(index).getCabinName());

            TextView tv_flight_discount = view.findViewById(R.id.tv_flight_discount_min_price);
            tv_flight_discount.setText(TextUtils.isEmpty(infos.get(index).getDiscount()) ? "" : infos.get(index).getDiscount());

            // Resolved through an id constant from a library R class, so the layout must use a
            // view with that same id name for this lookup to find it.
            TextView time = view.findViewById(androidx.media.R.id.time);
            time.setText(infos.get(index).getStartTime());

            TextView station = view.findViewById(R.id.station);
            station.setText(infos.get(index).getStartStation());

            TextView flightInfoView = view.findViewById(R.id.flight_info);
            flightInfoView.setText(infos.get(index).getFlightDetail());

            if (!TextUtils.isEmpty(infos.get(index).getFlightIcon())) {
                // The airline icon loads asynchronously at 12 by 10 dp and, once ready, is drawn
                // to the left of the flight detail text; with an empty URL, no request is made.
                Glide.with(context).load(infos.get(index).getFlightIcon())
                        .into(new CustomTarget<Drawable>(DensityUtils.dp2px(context, 12.0F), DensityUtils.dp2px(context, 10.0F)) {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                flightInfoView.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);

                            }

                            // Does nothing, so a drawable already set on the text view stays when
                            // the request is cleared.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }

            TextView realTag = view.findViewById(R.id.real_tag);
            TextView realFlight = view.findViewById(R.id.real_flight);
            // The shared (operating) flight line and its tag are shown together only when that
            // text is non-empty, and its icon is loaded only in that case.
            if (!TextUtils.isEmpty(infos.get(index).getRealFlight())) {
                realFlight.setText(infos.get(index).getRealFlight());
                realFlight.setVisibility(View.VISIBLE);
                realTag.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(infos.get(index).getShareFlightIcon())) {
                    Glide.with(context).load(infos.get(index).getShareFlightIcon())
                            .into(new CustomTarget<Drawable>(DensityUtils.dp2px(context, 12.0F), DensityUtils.dp2px(context, 10.0F)) {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    realFlight.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);

                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                }
            } else {
                realFlight.setVisibility(View.GONE);
                realTag.setVisibility(View.GONE);
            }

            TextView middleDesc = view.findViewById(com.squareup.timessquare.R.id.content);
            ConstraintLayout middleFlight = view.findViewById(R.id.item_middle_flight);
            // The stopover block is shown only when stop cities are given, with the cities placed
            // after a fixed stopover prefix.
            if (!TextUtils.isEmpty(infos.get(index).getStopCitys())) {
                middleDesc.setText("经停 " + infos.get(index).getStopCitys());
                middleFlight.setVisibility(View.VISIBLE);
            } else {
                middleFlight.setVisibility(View.GONE);
            }

            TextView endDate = view.findViewById(R.id.end_date);
            // The arrival date is shown only when it differs from the departure date, such as for
            // an overnight flight; getStartDate must not be null here.
            if (!infos.get(index).getStartDate().equals(infos.get(index).getEndDate())) {
                endDate.setText(infos.get(index).getEndDate());
                endDate.setVisibility(View.VISIBLE);
            } else {
                endDate.setVisibility(View.GONE);
            }

            TextView endTime = view.findViewById(R.id.end_time);
            endTime.setText(infos.get(index).getEndTime());

            TextView endStation = view.findViewById(R.id.end_station);
            endStation.setText(infos.get(index).getEndStation());

            TextView tv_min_price_desc = view.findViewById(R.id.tv_min_price_desc);
            // The price line is parsed as HTML so the savings part can be orange; a minimum price
            // of 500 and savings of 120 read as ¥500 per ticket, then (saves ¥120) in orange.
            tv_min_price_desc.setText(Html.fromHtml("最低价：¥" + infos.get(index).getMinSalePrice() + "/张" + "<font color='#ff6e00'> (可节省¥" + infos.get(index).getSavingMoney() + ")</font>"));

            View divider = view.findViewById(com.huawei.updatesdk.R.id.divider);

            // With two or more flights only the first card shows its divider, separating it from
            // the next; a single flight shows none.
            if (infos.size() > 1) {
                if (index == 0)
                    divider.setVisibility(View.VISIBLE);
                else
                    divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.GONE);
            }

            // Cards are appended after the header, in the same order as the list.
            container.addView(view);
        }
    }

    /**
     * 添加航班列表
     *
     * @param context
     * @param infos
     * @param container
     */
    public static void addFlightInfos(Context context, List<FlightInfoBean> infos, ViewGroup container) {
        // Same per-flight binding as the lowest-price list, but with no header, cabin, discount or
        // price, and with a city line and a total duration added.
        for (int index = 0; index < infos.size(); index++) {
            // Uses a different card layout from the lowest-price list, so the ids looked up below
            // must exist in that layout.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_flight_flow_info, null);
            TextView tag = view.findViewById(R.id.tag);
            // Same leg-label rule: 1 hides it, 2 is outbound, 3 is return, other values leave the
            // tag untouched.
            if (infos.get(index).getType() == 1) {
                tag.setVisibility(View.GONE);
            } else if (infos.get(index).getType() == 2) {
                tag.setText("去程");
                tag.setVisibility(View.VISIBLE);
            } else if (infos.get(index).getType() == 3) {
                tag.setText("返程");
                tag.setVisibility(View.VISIBLE);
            }

            TextView textDate = view.findViewById(R.id.tx_date);
            textDate.setText(infos.get(index).getStartDate());

            // The route text and the total journey time are set as given, with no empty check.
            TextView textAddress = view.findViewById(R.id.tx_address);
            textAddress.setText(infos.get(index).getCitys());

            TextView totalTime = view.findViewById(R.id.total_time);
            totalTime.setText(infos.get(index).getConsumingTime());

            TextView time = view.findViewById(androidx.media.R.id.time);
            time.setText(infos.get(index).getStartTime());

            TextView station = view.findViewById(R.id.station);
            station.setText(infos.get(index).getStartStation());

            TextView flightInfoView = view.findViewById(R.id.flight_info);
            flightInfoView.setText(infos.get(index).getFlightDetail());

            // Loaded at the same 12 by 10 dp as in the lowest-price cards, and only when a URL is
            // present.
            if (!TextUtils.isEmpty(infos.get(index).getFlightIcon())) {
                Glide.with(context).load(infos.get(index).getFlightIcon())
                        .into(new CustomTarget<Drawable>(DensityUtils.dp2px(context, 12.0F), DensityUtils.dp2px(context, 10.0F)) {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                flightInfoView.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);

                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }

            TextView realTag = view.findViewById(R.id.real_tag);
            TextView realFlight = view.findViewById(R.id.real_flight);
            // The shared-flight line and tag appear only for a non-empty value; otherwise both are
            // hidden.
            if (!TextUtils.isEmpty(infos.get(index).getRealFlight())) {
                realFlight.setText(infos.get(index).getRealFlight());
                realFlight.setVisibility(View.VISIBLE);
                realTag.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(infos.get(index).getShareFlightIcon())) {
                    Glide.with(context).load(infos.get(index).getShareFlightIcon())
                            .into(new CustomTarget<Drawable>(DensityUtils.dp2px(context, 12.0F), DensityUtils.dp2px(context, 10.0F)) {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    realFlight.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);

                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                }
            } else {
                realFlight.setVisibility(View.GONE);
                realTag.setVisibility(View.GONE);
            }

            TextView middleDesc = view.findViewById(com.squareup.timessquare.R.id.content);
            ConstraintLayout middleFlight = view.findViewById(R.id.item_middle_flight);
            // Stopover text gets the same prefix as in the lowest-price cards and is hidden when
            // no stop cities are given.
            if (!TextUtils.isEmpty(infos.get(index).getStopCitys())) {
                middleDesc.setText("经停 " + infos.get(index).getStopCitys());
                middleFlight.setVisibility(View.VISIBLE);
            } else {
                middleFlight.setVisibility(View.GONE);
            }

            TextView endDate = view.findViewById(R.id.end_date);
            // As above, the arrival date shows only when it differs from the departure date, and a
            // null start date would fail here.
            if (!infos.get(index).getStartDate().equals(infos.get(index).getEndDate())) {
                endDate.setText(infos.get(index).getEndDate());
                endDate.setVisibility(View.VISIBLE);
            } else {
                endDate.setVisibility(View.GONE);
            }

            TextView endTime = view.findViewById(R.id.end_time);
            endTime.setText(infos.get(index).getEndTime());

            TextView endStation = view.findViewById(R.id.end_station);
            endStation.setText(infos.get(index).getEndStation());

            View divider = view.findViewById(com.huawei.updatesdk.R.id.divider);

            // Divider rule: for a list of two, the first card shows it and the second does not.
            if (infos.size() > 1) {
                if (index == 0)
                    divider.setVisibility(View.VISIBLE);
                else
                    divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.GONE);
            }

            // Each card is added straight to the caller's container; nothing clears the container
            // first, so calling twice adds the cards twice.
            container.addView(view);
        }
    }

}
