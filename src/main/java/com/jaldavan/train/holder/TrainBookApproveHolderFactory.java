/*
 * Supplies a list row that shows a booking approval flow. The factory inflates
 * layout_book_approve, and the holder gives its RecyclerView a vertical linear layout manager.
 * onBindData fills the list through a BookingApprovalFlowAdapter built from the model's flow model
 * and four maps.
 */
package com.jaldavan.train.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory;
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder;
import com.jaldavan.activities.R;
import com.jaldavan.bookingapproval.adapter.BookingApprovalFlowAdapter;
import com.jaldavan.train.bean.TrainBookingApproveModel;

public class TrainBookApproveHolderFactory extends AutoTypeViewHolderFactory<TrainBookingApproveModel,TrainBookApproveHolderFactory.TrainBookApproveHolder> {

    public TrainBookApproveHolderFactory(TrainBookingApproveModel model) {
        super(model);
    }

    @Override
    protected TrainBookApproveHolder createViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_book_approve, parent, false);
        return new TrainBookApproveHolder(view);
    }

    public static class TrainBookApproveHolder extends BaseAutoTypeViewHolder<TrainBookingApproveModel, TrainBookApproveHolder> {

        @Bind(R.id.rv_approve_flow)
        RecyclerView rvApproveFlow;

        private BookingApprovalFlowAdapter flowAdapter;

        public TrainBookApproveHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The layout manager is set once here, before any bind, so the adapter attached in
            // onBindData can lay out its rows.
            rvApproveFlow.setLayoutManager(new LinearLayoutManager(context));
        }

        @Override
        protected void onBindData(TrainBookApproveHolder holder, TrainBookingApproveModel data, int position) {
            // The adapter is built on the first bind only; later binds just call
            // notifyDataSetChanged. It therefore keeps the flow model and maps from the first
            // model, and updates must change those same objects to show up.
            if (flowAdapter == null) {
                flowAdapter = new BookingApprovalFlowAdapter(data.getBookingApprovalFlowModel(), this.context, data.getTypeMap(), data.getSingleMap(), data.getNeedAllMap(), data.getOnlyOneMap());
                rvApproveFlow.setAdapter(flowAdapter);
            } else {
                flowAdapter.notifyDataSetChanged();
            }
        }
    }
}
