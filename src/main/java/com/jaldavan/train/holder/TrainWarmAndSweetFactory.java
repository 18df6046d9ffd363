/*
 * Renders a block of text lines for a train order. The factory inflates
 * layout_train_order_warm_and_sweet. On each bind the holder sets the order container's bottom
 * margin from the model. When the model holds a different line list, the holder builds an adapter
 * over it and renders one row per line into the line container. The adapter and its source list
 * stay on the holder, so rebinding with the same list leaves the rendered rows in place.
 */
package com.jaldavan.train.holder;

import app.widget.adapter.AdapterBinder;
import app.widget.adapter.list.ListItemAdapter;
import app.widget.adapter.holder.ViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder;
import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory;
import com.jaldavan.activities.R;
import com.jaldavan.train.bean.TrainWarmAndSweetModel;

public class TrainWarmAndSweetFactory extends AutoTypeViewHolderFactory<TrainWarmAndSweetModel, TrainWarmAndSweetFactory.TrainWarmAndSweetHolder> {

    public TrainWarmAndSweetFactory(TrainWarmAndSweetModel data) {
        super(data);
    }

    @Override
    public TrainWarmAndSweetHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_train_order_warm_and_sweet, parent, false);

        return new TrainWarmAndSweetHolder(view);
    }

    public static class TrainWarmAndSweetHolder extends BaseAutoTypeViewHolder<TrainWarmAndSweetModel, TrainWarmAndSweetHolder> {

        @Bind(R.id.ll_warm_and_sweet_container)
        LinearLayout llWarmAndSweetContainer;
        @Bind(R.id.ll_order_warm_and_sweet_container)
        LinearLayout llOrderWarmAndSweetContainer;
        /**
         * Built lazily on the first bind; null means no rows have been rendered yet.
         */
        private ListItemAdapter<CharSequence> warmAndSweetAdapter;
        /**
         * The list object the current rows were built from, compared by reference.
         */
        private Object boundLines;

        public TrainWarmAndSweetHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The bottom margin is applied on every bind, and the line list is built again whenever
         * the model's lines change.
         */
        @Override
        protected void onBindData(TrainWarmAndSweetHolder holder, TrainWarmAndSweetModel data, int position) {

            // The cast assumes the container's parent supplies margin layout params; any other
            // kind would throw ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llOrderWarmAndSweetContainer.getLayoutParams();
            layoutParams.bottomMargin = data.getSupplementMargin();
            llOrderWarmAndSweetContainer.setLayoutParams(layoutParams);

            // Rebuilt when the model's line list differs from the one bound last.
            if (warmAndSweetAdapter == null || boundLines != data.getCharSequences()) {
                // Because the test is reference identity, a new list with equal contents still
                // rebuilds, while edits made inside the same list do not.
                boundLines = data.getCharSequences();
                // context is inherited from the base holder; the anonymous adapter only sets text
                // and leaves row inflation to ListItemAdapter.
                warmAndSweetAdapter = new ListItemAdapter<CharSequence>(context, data.getCharSequences(), R.layout.item_train_order_warm_and_sweet) {
                    @Override
                    public void onBindViewHolder(ViewGroup parent, ViewHolder holder, CharSequence data, int position) {

                        // Each row shows one CharSequence in tv_warm_and_sweet.
                        holder.setText2(R.id.tv_warm_and_sweet, data);
                    }
                };

                // Renders the adapter's rows into the container, replacing any earlier rows.
                llWarmAndSweetContainer.removeAllViews();
                new AdapterBinder.Builder()
                        .setParent(llWarmAndSweetContainer)
                        .setAdapter(warmAndSweetAdapter)
                        .build()
                        .render();
            }
        }
    }
}
