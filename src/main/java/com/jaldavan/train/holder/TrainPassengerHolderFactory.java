/*
 * Builds and fills a passenger section from a TrainPassengerModel. createViewHolder inflates the
 * section layout into a PassengerHolder. Its onBindData switches between an empty state and a
 * passenger list, shows a child-ticket hint and the add buttons when the model allows them, and
 * draws one row per FlightTransPeopleBean. The holder never changes the passenger list itself:
 * adding, editing, deleting and adding a child ticket are all sent through EventBusUtil as events
 * carrying the list, a position or a new bean. The row adapter and both dialogs are created on
 * first use and reused by later binds.
 */
package com.jaldavan.train.holder;

import app.ui.dialog.ConfigurableDialog;
import app.ui.dialog.HintDialog2;
import app.widget.adapter.AdapterBinder;
import app.widget.adapter.holder.ViewHolder;
import app.widget.adapter.list.ListItemAdapter;
import app.widget.adapter.listener.OnItemClickListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldavel.commonlib.decoration.LinearDividerItemDecoration;
import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory;
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder;
import com.daldavel.commonlib.util.DialogUtil;
import com.daldavel.commonlib.util.DisplayUtil;
import com.jaldavan.activities.R;
import com.jaldavan.activities.other.WebViewDetailActivity;
import com.jaldavan.contract.certificate.CertificateHelper;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.certificate.CertificateModel;
import com.jaldavan.entity.event.Event;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.entity.event.EventCode;
import com.jaldavan.train.bean.TrainPassengerModel;
import com.jaldavan.train.bean.TrainUpdatePassengerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @function: 乘客
 */
public class TrainPassengerHolderFactory extends AutoTypeViewHolderFactory<TrainPassengerModel,
        TrainPassengerHolderFactory.PassengerHolder> {

    /**
     * Four distinct single-bit values (1, 2, 4, 8). They can be combined with bitwise OR and
     * tested with AND, for example 1 | 4 = 5.
     */
    public static final int PASSENGER_FLAG_1 = 1;
    public static final int PASSENGER_FLAG_2 = 1 << 1;
    public static final int PASSENGER_FLAG_4 = 1 << 2;
    public static final int PASSENGER_FLAG_8 = 1 << 3;

    public TrainPassengerHolderFactory( TrainPassengerModel model) {
        super(model);
    }

    /**
     * viewType is ignored, so every holder uses the same layout. Passing parent with attachToRoot
     * false gives the view its layout params without adding it to parent.
     */
    @Override
    protected PassengerHolder createViewHolder( ViewGroup parent,  int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_train_order_passenger, parent, false);

        return new PassengerHolder(itemView);
    }

    /**
     * One holder draws the whole passenger section, not a single passenger. It keeps its adapters
     * and dialogs across binds.
     */
    public static class PassengerHolder extends BaseAutoTypeViewHolder<TrainPassengerModel, PassengerHolder> {//NOSONAR

        @Bind(R.id.tv_add_passenger)
        TextView tvAddPassenger;
        @Bind(R.id.ll_no_passenger)
        LinearLayout llNoPassenger;
        @Bind(R.id.ll_passenger_list)
        LinearLayout llPassengerList;
        @Bind(R.id.tv_add_and_update_passenger)
        TextView tvAddAndUpdatePassenger;
        @Bind(R.id.tv_add_children)
        TextView tvAddChildren;
        @Bind(R.id.ll_add_people)
        LinearLayout llAddPeople;
        @Bind(R.id.ll_passenger_info)
        LinearLayout llPassengerInfo;
        @Bind(R.id.tv_buy_children_ticket_hint)
        TextView tvBuyChildrenTicketHint;
        @Bind(R.id.ll_buy_children_ticket_hint_container)
        View llBuyChildrenTicketHintContainer;
        @Bind(R.id.ll_phone_check_details)
        View llPhoneCheckDetails;

        /**
         * Both dialogs are built lazily on their first show and then reused for the holder's
         * lifetime.
         */
        private ConfigurableDialog noticeDialog;
        private ConfigurableDialog childSelectDialog;
        private ListItemAdapter<FlightTransPeopleBean> passengerAdapter;
        private BaseQuickAdapter<FlightTransPeopleBean, BaseViewHolder> childPassengerAdapter;
        /**
         * Holds the non-child passengers offered in the child-ticket dialog. It is cleared and
         * refilled in place, never replaced, because the dialog's adapter was given this list
         * object and later shows only notify that adapter.
         */
        private List<FlightTransPeopleBean> passengers = new ArrayList<>();

        public PassengerHolder( View itemView) {
            super(itemView);
            // Fills the @Bind fields. It must run before onBindData touches any of them.
            ButterKnife.bind(this, itemView);
        }

        /**
         * The hint text is set only when the dialog is first built. A later call with a different
         * hint still shows the first text.
         */
        private void showNoticeDialog( Context context, String hint) {
            if ( noticeDialog == null) {
                View contentView = View.inflate(context, R.layout.layout_buy_children_ticket_notice, null);
                TextView tvContent = contentView.findViewById(R.id.tv_content);
                tvContent.setText(hint);
                // The dialog spans the full width and half of the height below the status bar. For
                // example, a 1920 px screen with a 60 px status bar gives (1920 - 60) / 2 = 930
                // px.
                noticeDialog = new ConfigurableDialog.Builder(context)
                        .setThemeResId(R.style.Translucent_NoTitle)
                        .setApplyWindowParams(true)
                        .setWidth(DisplayUtil.getScreenWidth(context))
                        .setHeight((DisplayUtil.getScreenHeight(context) - DisplayUtil.getStatusBarHeight(context)) / 2)
                        .setGravity(Gravity.BOTTOM)
                        .setCustomView(contentView)
                        .build();
            }
            // Skipping show while the dialog is visible keeps repeated taps from showing it twice.
            if (!noticeDialog.isShowing()) {
                noticeDialog.show();
            }
        }

        private void showChildSelectDialog( Context context,  TrainPassengerModel model) {
            // Only adults are offered, so a child entry can never become the source for another
            // child ticket.
            passengers.clear();
            for (FlightTransPeopleBean bean : model.getFlightTransPeopleBeans()) {
                if (!bean.isChild()) {
                    passengers.add(bean);
                }
            }

            // The first call builds the list, the adapter and the dialog. Later calls only tell
            // the existing adapter that passengers was refilled.
            if (childSelectDialog == null) {
                View contentView = View.inflate(context, R.layout.layout_select_buy_children_ticket, null);
                RecyclerView rvSelectPassenger = contentView.findViewById(R.id.rv_select_passenger);
                childPassengerAdapter = new BaseQuickAdapter<FlightTransPeopleBean, BaseViewHolder>(
                        R.layout.item_passenger_name, passengers) {
                    @Override
                    protected void convert( BaseViewHolder helper,  FlightTransPeopleBean item) {
                        String userName = item.getUserName();
                        // A missing or empty name is shown as an empty string.
                        helper.setText(R.id.tv_passenger_name, TextUtils.isEmpty(userName) ? "" : userName);
                    }
                };
                childPassengerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick( BaseQuickAdapter adapter,  View view, int position) {
                        try {
                            // The chosen passenger is cloned, so setChild and the hint are applied
                            // to a new bean rather than the one in the list.
                            FlightTransPeopleBean bean = (FlightTransPeopleBean)
                                    passengers.get(position).clone();
                            bean.setChild(true);
                            bean.setChildCertificateHint(String.format(
                                    "身高1.2-1.5米的儿童，用%s的证件取票", bean.getUserName()));
                            // The child entry leaves through event ADD_TRAIN_CHILDREN_TICKET and is
                            // not added to any list here. If cloning fails, no event is sent but
                            // the dialog still closes.
                            EventBusUtil.sendEvent(new Event<>(EventCode.ADD_TRAIN_CHILDREN_TICKET, bean));
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        childSelectDialog.dismiss();
                    }
                });
                // Every gap between rows gets the same divider drawable, because the creator
                // ignores parent and index.
                rvSelectPassenger.setLayoutManager(new LinearLayoutManager(context));
                LinearDividerItemDecoration decoration = new LinearDividerItemDecoration(
                        context, RecyclerView.VERTICAL);
                decoration.setDrawableCreator(0, new LinearDividerItemDecoration.DrawableCreator() {
                    @Override
                    public Drawable create( RecyclerView parent, int index) {
                        return ContextCompat.getDrawable(
                                context, R.drawable.shape_divider_ce2e2e2_h1);
                    }
                });
                rvSelectPassenger.addItemDecoration(decoration);
                rvSelectPassenger.setAdapter(childPassengerAdapter);
                childSelectDialog = new ConfigurableDialog.Builder(context)
                        .setApplyWindowParams(true)
                        .setWidth(DisplayUtil.getScreenWidth(context))
                        .setHeight((DisplayUtil.getScreenHeight(context) - DisplayUtil.getStatusBarHeight(context)) / 2)
                        .setGravity(Gravity.BOTTOM)
                        .setThemeResId(R.style.Translucent_NoTitle)
                        .setCustomView(contentView)
                        .build();
            } else {
                // A dialog that already exists keeps its adapter, which still points at the
                // refilled passengers list.
                childPassengerAdapter.notifyDataSetChanged();
            }

            if (!childSelectDialog.isShowing()) {
                childSelectDialog.show();
            }
        }

        @Override
        public void onBindData( final PassengerHolder holder,  final TrainPassengerModel model, int position) {
            // The row adapter, its item click and the add buttons all capture this list. They only
            // ever send it out in events.
            final List<FlightTransPeopleBean> beans = model.getFlightTransPeopleBeans(); //乘客数据
            //乘客数据为空,显示无乘客布局
            if (beans.isEmpty()) {
                // Empty state: only the no-passenger layout is visible.
                llPhoneCheckDetails.setVisibility(View.GONE);
                llNoPassenger.setVisibility(View.VISIBLE);
                llPassengerInfo.setVisibility(View.GONE);
                tvAddPassenger.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick( View v) {
                        // The add button sends the current, empty list, so the receiver can add to
                        // it.
                        EventBusUtil.sendEvent(new Event<>(EventCode.ADD_OR_EDIT_TRAIN_PASSENGER, beans));
                    }
                });
                // If rows were drawn earlier, notifying the adapter lets them disappear now that
                // the list is empty.
                if ( passengerAdapter != null ) {
                    passengerAdapter.notifyDatasetChanged();
                }
                // Returning early skips the hint, the add buttons and the row adapter, none of
                // which apply without passengers.
                return;
            }
            llPhoneCheckDetails.setVisibility(View.VISIBLE);
            llPhoneCheckDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    // An empty introduction makes the tap do nothing. Otherwise its value is
                    // opened as the "url" extra of WebViewDetailActivity.
                    String verifyIntroduction = model.getVerifyIntroduction();
                    if ( TextUtils.isEmpty(verifyIntroduction) ) {
                        return;
                    }
                    Intent intent = new Intent(context, WebViewDetailActivity.class);
                    intent.putExtra("url", verifyIntroduction);
                    context.startActivity(intent);
                }
            });
            llNoPassenger.setVisibility(View.GONE);
            llPassengerInfo.setVisibility(View.VISIBLE);

            // The short notice goes in the inline hint. Tapping it shows the long notice in the
            // bottom dialog.
            String bookChildrenNoticeShort = model.getBookChildrenNoticeShort();//儿童票简短提示
            //初始化是否需要购买儿童票
            if ( model.isHasChildren() ) {
                llBuyChildrenTicketHintContainer.setVisibility(View.VISIBLE);
                setClickListener(R.id.tv_buy_children_ticket_hint, new View.OnClickListener() {
                    @Override
                    public void onClick( View v) {
                        showNoticeDialog(context, model.getBookChildrenNoticeLong());
                    }
                });
                tvBuyChildrenTicketHint.setText(bookChildrenNoticeShort);
            } else {
                llBuyChildrenTicketHintContainer.setVisibility(View.GONE);
            }

            // The display rule decides whether passengers can be added. Row binding reuses the
            // same rule to show or hide the delete icons.
            if (!model.isCanAddPassenger(model.getPassengerDisPlayRule())) {
                llAddPeople.setVisibility(View.GONE);
            } else {
                llAddPeople.setVisibility(View.VISIBLE);
                setClickListener(R.id.tv_add_and_update_passenger, new View.OnClickListener() {
                    @Override
                    public void onClick( View v) {
                        EventBusUtil.sendEvent(new Event<>(EventCode.ADD_OR_EDIT_TRAIN_PASSENGER, beans));
                    }
                });
                setClickListener(R.id.tv_add_children, new View.OnClickListener() {
                    @Override
                    public void onClick( View v) {
                        final int size = beans.size();
                        // Only a list of exactly five blocks the child dialog. For example, size 5
                        // shows a hint naming 5 passengers and returns, and any other size opens
                        // the dialog.
                        if (beans.size() == 5) {
                            final HintDialog2 dialog = DialogUtil.createDialog(
                                    v.getContext(), "同一个订单最多只能添加" + size + "名乘客，超过\n需分多次购买哦");
                            //取消按钮
                            dialog.setCancelVisibility(View.GONE);
                            //确定按钮
                            dialog.setEnsureText("我知道了");
                            //分割线
                            dialog.setLineVisibility(View.GONE);
                            dialog.setEnsureTextColor(R.color.C2A86E8);
                            dialog.setEnsureListener(new View.OnClickListener() {
                                @Override
                                public void onClick( View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                            return;
                        }
                        showChildSelectDialog(context, model);
                    }
                });
            }

            // The adapter is built once, from the first bind's model and list, and renders into
            // llPassengerList. Later binds only notify it. The model and list objects must
            // therefore stay the same and be changed in place.
            if ( passengerAdapter == null ) {
                passengerAdapter = new ListItemAdapter<FlightTransPeopleBean>(
                        context, beans, R.layout.item_train_order_passenger) {
                    @Override
                    public void onBindViewHolder(ViewGroup parent, ViewHolder holder,
                            final FlightTransPeopleBean bean, final int position) {
                        // The rule is read again for each row, so notifying the adapter after a
                        // rule change updates the delete icons.
                        int passengerDisPlayRule = model.getPassengerDisPlayRule();
                        if (!model.isCanAddPassenger(passengerDisPlayRule)) {
                            holder.setVisible(R.id.iv_delete, false);
                        } else {
                            holder.setVisible(R.id.iv_delete, true);
                            holder.setOnClickListener2(R.id.iv_delete, new View.OnClickListener() {
                                @Override
                                public void onClick( View v) {
                                    // Only the row index is sent. The receiver must remove from
                                    // the same list order that this adapter draws.
                                    EventBusUtil.sendEvent(new Event<>(EventCode.DELETE_TRAIN_PASSENGER, position));
                                }
                            });
                        }

                        // The row bean is read from the model's list by position, not taken from
                        // the bean argument.
                        final FlightTransPeopleBean item = model.getFlightTransPeopleBeans().get(position);
                        String userName = item.getUserName();
                        holder.setText2(R.id.tv_passenger_name, TextUtils.isEmpty(userName) ? "" : userName);

                        // Child rows show the certificate hint in grey instead of a document, and
                        // their phone line is hidden.
                        if ( item.isChild() ) {
                            holder.findViewById(R.id.tv_passenger_phone).setVisibility(View.GONE);
                            holder.setText2(R.id.tv_passenger_number, item.getChildCertificateHint());
                            holder.setTextColor2(R.id.tv_passenger_number, ContextCompat.getColor(parent.getContext(), R.color.C666666));
                        } else {
                            // In this branch item.isChild() is false, so the child tag is hidden
                            // and the edit arrow is shown.
                            holder.setVisible(R.id.tv_children_tag, item.isChild());
                            holder.setVisible(R.id.iv_arrow_right, !item.isChild());

                            CertificateModel defPaperType = CertificateHelper.findCertificateByCode(
                                    item.getCodeType(), item.getCredentList());
                            String mobilePhone = item.getMobilePhone();
                            TextView tvPhone = (TextView) holder.findViewById(R.id.tv_passenger_phone);
                            if (TextUtils.isEmpty(mobilePhone)) {
                                tvPhone.setVisibility(View.GONE);
                            } else {
                                tvPhone.setVisibility(View.VISIBLE);
                                tvPhone.setText("核验手机号  " + mobilePhone);
                            }

                            // A row counts as incomplete when no document matches the passenger's
                            // code type, the document number is empty, or the phone is empty. It
                            // then shows an orange warning instead of the document.
                            if (defPaperType == null || TextUtils.isEmpty(defPaperType.getCardContent())
                                    || TextUtils.isEmpty(mobilePhone)	) {
                                //证件或手机号信息不全
                                holder.setText2(R.id.tv_passenger_number, "信息不全无法下单，请完善");
                                holder.setTextColor2(R.id.tv_passenger_number, ContextCompat.getColor(parent.getContext(), R.color.CFF6E00));

                            } else {
                                //有证件信息
                                String credentName = defPaperType.getCredentName();
                                String cardContent = defPaperType.getCardContent();
                                // Name and number are joined by one space. For example, "Passport"
                                // and "E123" give "Passport E123".
                                holder.setText2(R.id.tv_passenger_number, credentName + " " + cardContent);
                                holder.setTextColor2(R.id.tv_passenger_number, ContextCompat.getColor(parent.getContext(), R.color.C666666));

                            }
                        }
                    }
                };
                //item点击事件
                new AdapterBinder.Builder().setAdapter(passengerAdapter)
                        .setItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick( ViewGroup parent,  View itemView, int position) {
                                //修改乘客信息
                                FlightTransPeopleBean bean = beans.get(position);
                                // Taps on child rows are ignored, so only adult rows send an edit
                                // event.
                                if ( bean.isChild() ) {
                                    //如果是儿童，不可以修改乘客证件
                                    return;
                                }
                                // The edit event carries both the row position and the bean, so
                                // the receiver can replace the entry at that index.
                                TrainUpdatePassengerModel model1 = new TrainUpdatePassengerModel();
                                model1.setPos(position);
                                model1.setFlightTransPeopleBean(bean);
                                EventBusUtil.sendEvent(new Event<>(EventCode.ONLY_EDIT_TRAIN_PASSENGER_INFO, model1));
                            }
                        })
                        .setParent(llPassengerList)
                        .build()
                        .render();
            } else {
                // Rows are redrawn from the list the adapter already holds.
                passengerAdapter.notifyDatasetChanged();
            }
        }
    }
}
