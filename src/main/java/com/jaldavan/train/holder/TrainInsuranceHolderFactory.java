/*
 * Renders the train-ticket insurance options as a checkable list inside a LinearLayout, and keeps
 * each option's selection on its InsureBean. The factory inflates layout_train_insurance and hands
 * it to TrainInsuranceHolder. On the first bind the holder builds a ListItemAdapter and gives it
 * to an AdapterBinder with the container as parent; later binds only refresh that adapter. Tapping
 * a row flips the bean's check flag, posts SELECT_TRAIN_INSURANCE on the event bus and redraws;
 * mandatory beans are forced on and cannot be unticked. Tapping an insurance name opens a popup
 * with its content.
 */
package com.jaldavan.train.holder;

import app.widget.adapter.AdapterBinder;
import app.widget.adapter.holder.ViewHolder;
import app.widget.adapter.list.ListItemAdapter;
import app.widget.adapter.listener.OnItemClickListener;
import app.ui.dialog.ConfigurableDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory;
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder;
import com.daldavel.commonlib.util.DialogUtil;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.daldavel.commonlib.util.StatusBarUtil;
import com.jaldavan.activities.R;
import com.jaldavan.entity.InsureBean;
import com.jaldavan.entity.event.Event;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.entity.event.EventCode;

import java.util.List;

/**
 * 描述: 购买车票：选择保险
 */
public class TrainInsuranceHolderFactory extends AutoTypeViewHolderFactory<List<InsureBean>, TrainInsuranceHolderFactory.TrainInsuranceHolder> {

    public TrainInsuranceHolderFactory(List<InsureBean> t) {
        super(t);
    }

    @Override
    public TrainInsuranceHolder createViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_train_insurance, parent, false);
        return new TrainInsuranceHolder(rootView);
    }

    public static class TrainInsuranceHolder extends BaseAutoTypeViewHolder<List<InsureBean>, TrainInsuranceHolder> {

        @Bind(R.id.ll_train_insurance_container)
        LinearLayout llTrainInsuranceContainer;

        /**
         * Built on the first bind around that call's list. Later binds only call
         * notifyDatasetChanged on it, so changes appear only if they are made to that same list
         * object.
         */
        private ListItemAdapter<InsureBean> insuranceAdapter;

        public TrainInsuranceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindData(TrainInsuranceHolder holder, final List<InsureBean> data, int position) {
            // Only the first bind creates the adapter and attaches it to the container. Every
            // later bind takes the else branch and just refreshes the rows.
            if (insuranceAdapter == null) {
                insuranceAdapter = new ListItemAdapter<InsureBean>(context, data, R.layout.item_train_insurance) {
                    @Override
                    public void onBindViewHolder(ViewGroup parent, ViewHolder holder, final InsureBean bean, int position) {
                        String name = bean.getInsuranceName();
                        // A non-empty price such as "30" is formatted below as "￥30 /人" (per
                        // person). An empty or null name, price or rule shows as blank text
                        // instead.
                        String price = bean.getInsurancePrice();
                        String des = bean.getInsuranceRule();

                        //保险名称处理(点击显示保险详情)
                        holder.setText2(R.id.tv_insurance_name,
                                TextUtils.isEmpty(name) ? "" : name);
                        //保险价格处理
                        holder.setText2(R.id.tv_insurance_price,
                                TextUtils.isEmpty(price) ? "" : String.format("￥%s /人", price));
                        //保险描述处理
                        holder.setText2(R.id.tv_insurance_des,
                                TextUtils.isEmpty(des) ? "" : des);

                        //isNecessaryBuy为1，必须购买，直接选上
                        int isNecessaryBuy = bean.getIsNecessaryBuy();
                        // Mandatory beans are switched on while their row is drawn. As a result,
                        // once a mandatory item has been displayed, its check flag in the data is
                        // true even if the user never tapped it.
                        if (1 == isNecessaryBuy) {
                            bean.setCheck(true);
                        }
                        //勾选状态
                        ImageView imageView = (ImageView) holder.findViewById(R.id.iv_check_insurance);
                        // The icon is recomputed from bean.isCheck() every time the row is drawn.
                        // That is why the click handler only changes the flag and then calls
                        // notifyDatasetChanged.
                        if (bean.isCheck()) {
                            imageView.setImageResource(R.drawable.hotel_collection_chenked_icon_54);
                        } else {
                            imageView.setImageResource(R.drawable.hotel_collection_nocheck_icon_54);
                        }
                        //保险详情
                        holder.setOnClickListener2(R.id.tv_insurance_name, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The popup shows the bean's insurance content, not the rule text
                                // shown in the row.
                                showInsuranceDetail(bean.getInsuranceContent());
                            }
                        });
                    }
                };
                //点击勾选
                new AdapterBinder.Builder()
                        .setItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(ViewGroup parent, View convertView, int position) {
                                // position indexes the list from the first bind, the same list the
                                // adapter was built around.
                                InsureBean bean = data.get(position);
                                int isNecessaryBuy = bean.getIsNecessaryBuy();
                                //必须保险且当前选中，则不允许取消(仅选中状态下判断)
                                if (1 == isNecessaryBuy && bean.isCheck()) {
                                    HttpErrorHandler.showToast(context, "该保险为必买保险,不可取消！");
                                    return;
                                }
                                // The flag changes before the event is posted, so a listener that
                                // reads the beans sees the new state. The redraw afterwards makes
                                // the icon follow.
                                bean.setCheck(!bean.isCheck());
                                //通知保险选择已变更
                                EventBusUtil.sendEvent(new Event<>(EventCode.SELECT_TRAIN_INSURANCE));
                                insuranceAdapter.notifyDatasetChanged();
                            }
                        })
                        .setParent(llTrainInsuranceContainer)
                        .setAdapter(insuranceAdapter)
                        .build()
                        .render();
            } else {
                // Redraws the existing rows from the current bean flags.
                insuranceAdapter.notifyDatasetChanged();
            }
        }

        /**
         * 描述：展示保险详情
         */
        private void showInsuranceDetail(String detail) {
            View contentView = View.inflate(context, R.layout.layout_insurance_detail, null);
            // The popup is built from the inflated detail layout, with a translucent, untitled
            // style.
            final ConfigurableDialog dialog = DialogUtil.buildPopup(contentView, R.style.Translucent_NoTitle_DisEnabled_Bg);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // On dismiss the status bar is set back to toolbar_blue. The cast needs
                    // context to be an Activity; any other Context throws ClassCastException here
                    // and at the recolour after show.
                    StatusBarUtil.setStatusBarColor((Activity) context, ContextCompat.getColor(context, R.color.toolbar_blue));
                }
            });
            ((TextView) contentView.findViewById(R.id.title)).setText("保险详情");
            // The close control dismisses the popup, which also fires the dismiss listener above.
            contentView.findViewById(R.id.scale_close_temp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ((TextView) contentView.findViewById(R.id.tv_insurance_content)).setText(detail);
            dialog.show();
            // The status bar is recoloured right after show as well as on dismiss, so it stays
            // toolbar_blue while the popup is up.
            StatusBarUtil.setStatusBarColor((Activity) context, ContextCompat.getColor(context, R.color.toolbar_blue));
        }
    }
}
