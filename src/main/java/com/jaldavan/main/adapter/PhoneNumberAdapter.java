/*
 * Lists customer service entries, each with an image, a title, a subtitle, a call button and an
 * online chat button. Each row's views are looked up once in PhoneHolder through ButterKnife.
 * onBindViewHolder fills them from the ServiceSetting at that position and attaches click handlers
 * that capture that setting.
 */
package com.jaldavan.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldavel.cs.CustomerServiceLauncher;
import com.jaldavan.activities.R;
import com.jaldavan.main.model.ServiceSetting;
import com.jaldavan.utils.DialogUtils;

import java.util.List;

public class PhoneNumberAdapter extends RecyclerView.Adapter<PhoneNumberAdapter.PhoneHolder> {

    private Context context;
    private List<ServiceSetting> services;

    public PhoneNumberAdapter(Context context, List<ServiceSetting> list) {
        this.context = context;
        this.services = list;
    }

    @Override
    public int getItemCount() {
        return services != null ? services.size() : 0;
    }

    @Override
    public void onBindViewHolder(PhoneHolder holder, int position) {
        final ServiceSetting setting = services.get(position);
        // The default customer service drawable is shown while the picture loads and also if the
        // load fails.
        Glide.with(context).load(setting.getPicPath()).placeholder(R.drawable.default_customer_service).error(R.drawable.default_customer_service).into(holder.mImgDescription);
        holder.mTvPhoneTitle.setText(setting.getTitle());
        holder.mTvPhoneDesc.setText(setting.getSubTitle());
        // Online chat is enabled only when the setting's config equals 1. Otherwise the listener
        // is cleared, so a reused row does not keep the handler of an earlier setting.
        if (1 == setting.getOnlineCustomerConfig()) {
            holder.ll_online_customer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomerServiceLauncher.launch(context, "在线客服", setting.getAgentSeat());
                }
            });
        } else {
            holder.ll_online_customer.setOnClickListener(null);
        }
        // The call button is wired on every bind, and DialogUtils.callPhoneWithConfirm receives
        // the whole setting.
        holder.ll_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.callPhoneWithConfirm(context, setting);
            }
        });
    }

    @Override
    public PhoneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_number, parent, false);
        return new PhoneHolder(view);
    }

    /**
     * The fields are package-private rather than private because the view binder class in the same
     * package assigns them directly.
     */
    class PhoneHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img_description)
        ImageView mImgDescription;
        @Bind(R.id.tv_phone_title)
        TextView mTvPhoneTitle;
        @Bind(R.id.tv_phone_desc)
        TextView mTvPhoneDesc;
        @Bind(R.id.ll_call_phone)
        LinearLayout ll_call_phone;
        @Bind(R.id.ll_online_customer)
        LinearLayout ll_online_customer;

        PhoneHolder(View itemView) {
            super(itemView);
            // Must run in the constructor so that the five fields are set before onBindViewHolder
            // uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
