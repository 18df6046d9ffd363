/*
 * Supplies an approval row for a train booking. The factory inflates layout_unify_approve, and on
 * each bind the holder fills one TextView from a TrainUnifyApprovelModel. Text, color, trailing
 * arrow and click handling are set on every bind, so a reused row keeps nothing from its previous
 * model. With more than one approver, a tap posts the approver list on the event bus.
 */
package com.jaldavan.train.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder;
import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory;
import com.jaldavan.activities.R;
import com.jaldavan.entity.event.Event;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.entity.event.EventCode;
import com.jaldavan.train.bean.TrainUnifyApprovelModel;

import java.util.ArrayList;

public class UnifyApproveHolderFactory extends AutoTypeViewHolderFactory<TrainUnifyApprovelModel, UnifyApproveHolderFactory.UnifyApproveHolder> {

    public UnifyApproveHolderFactory(TrainUnifyApprovelModel data) {
        super(data);
    }

    @Override
    public UnifyApproveHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_unify_approve, parent, false);

        return new UnifyApproveHolder(view);
    }

    public static class UnifyApproveHolder extends BaseAutoTypeViewHolder<TrainUnifyApprovelModel, UnifyApproveHolder> {


        @Bind(R.id.tv_approve_name)
        TextView tvApproveName;

        public UnifyApproveHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBindData(UnifyApproveHolder holder, TrainUnifyApprovelModel data, int position) {
            // With null or a single approver, any click listener from an earlier bind is cleared.
            final ArrayList approvePersonModels = data.getApprovePersonModels();
            // For example, two approvers make the row clickable, while one approver or none leaves
            // it without a listener.
            if (approvePersonModels != null && approvePersonModels.size() > 1) {
                setClickListener(R.id.tv_approve_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The event carries, under UNIFY_APPROVE_TRAIN, the same list captured at
                        // bind time.
                        EventBusUtil.sendEvent(new Event<ArrayList>(EventCode.UNIFY_APPROVE_TRAIN, approvePersonModels));
                    }
                });
            } else {
                tvApproveName.setOnClickListener(null);
            }
            // Null or empty text becomes "", so the view never keeps a previous row's text.
            tvApproveName.setText(TextUtils.isEmpty(data.getText()) ? "" : data.getText());
            tvApproveName.setTextColor(data.getTextColor());
            if (data.isDisplayArrow()) {
                // The arrow sits at the right edge at its intrinsic size; both branches set
                // drawables, so reuse cannot leave a stale arrow.
                tvApproveName.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.gray_arrowright_45_icon), null);

            } else {
                tvApproveName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }


        }
    }
}
