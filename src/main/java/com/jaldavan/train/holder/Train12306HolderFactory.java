/*
 * Supplies one auto-typed list row that shows the train account's login state. createViewHolder
 * inflates layout_train_12306 and wraps it in Train12306Holder, whose ButterKnife-bound views are
 * filled in onBindData from the Train12306UserModel. A non-empty user name selects the logged-in
 * panel with the name and a switch-account link; otherwise the not-logged-in panel with a login
 * link is shown. Both links open Train12306LoginActivity with the same model and an empty string.
 */
package com.jaldavan.train.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory;
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder;
import com.jaldavan.activities.R;
import com.jaldavan.train.Train12306LoginActivity;
import com.jaldavan.train.bean.Train12306UserModel;

public class Train12306HolderFactory extends AutoTypeViewHolderFactory<Train12306UserModel,Train12306HolderFactory.Train12306Holder> {

    public Train12306HolderFactory(Train12306UserModel data) {
        super(data);
    }

    @Override
    protected Train12306Holder createViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_train_12306, parent, false);
        return new Train12306Holder(view);
    }

    public static class Train12306Holder extends BaseAutoTypeViewHolder<Train12306UserModel, Train12306Holder> {

        @Bind(R.id.cl_not_logined_container)
        ConstraintLayout clNotLoginedContainer;
        @Bind(R.id.tv_login)
        TextView tvLogin;
        @Bind(R.id.ll_logined_container)
        LinearLayout llLoginedContainer;
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.tv_switch_account)
        TextView tvSwitchAccount;

        public Train12306Holder(View itemView) {
            super(itemView);
            // Binding has to happen here in the constructor, before onBindData reads the view
            // fields.
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBindData(Train12306Holder holder, Train12306UserModel data, int position) {
            // Each branch sets both panels because a reused holder may have shown the other state.
            // For example, a null or empty name shows the login panel and hides the name panel.
            if (!TextUtils.isEmpty(data.getUserName())) {
                //已登录
                clNotLoginedContainer.setVisibility(View.GONE);
                llLoginedContainer.setVisibility(View.VISIBLE);
                tvUserName.setText(data.getUserName());

                // The listener is replaced on every bind and captures that bind's data, so a tap
                // launches with the model of the most recent bind.
                tvSwitchAccount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Train12306LoginActivity.launch(holder.context, data,"");
                    }
                });
            } else {
                clNotLoginedContainer.setVisibility(View.VISIBLE);
                llLoginedContainer.setVisibility(View.GONE);
                //未登录
                tvLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Train12306LoginActivity.launch(holder.context, data,"");
                    }
                });
            }
        }
    }
}
