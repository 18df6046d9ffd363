/*
 * Shows score-shop products in a RecyclerView: image, name, score price, and a button reading
 * exchange or buy. Each holder installs two click listeners once, on the buy area and on the whole
 * row. The bound position is stored as the tag of both views. On a tap, a listener reads the tag
 * back, looks up the product in products, and passes its data to ShopScoreActionListener. A tap is
 * ignored when no listener was set.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaldavan.activities.R;
import com.jaldavan.entity.ScoreProduce;
import com.util.FJLogUtil;

import java.util.List;

public class ShopScoreAdapter extends RecyclerView.Adapter<ShopScoreAdapter.ShopScoreHolder> {


    /**
     * Null when built with the two-argument constructor, in which case every tap is ignored.
     */
    ShopScoreActionListener listener;
    private Context context;
    private List<ScoreProduce> products;

    public ShopScoreAdapter(Context context, List<ScoreProduce> products) {
        this.context = context;
        this.products = products;
        listener = null;

    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return products != null ? products.size() : 0;
    }

    @Override
    public void onBindViewHolder(ShopScoreHolder holder, final int position) {
        // The position is re-tagged on every bind, so the listeners set once in the holder read
        // the current product.
        holder.itemView.setTag(position);
        holder.buyLayout.setTag(position);
        holder.nameView.setText(products.get(position).getProductName());
        holder.priceView.setText(String.valueOf(products.get(position).getScore()));
        // useType 1 shows the exchange label. Any other value shows the buy label.
        if (products.get(position).getUseType() == 1) {//兑换
            holder.buyText.setText("  立即兑换  ");
        } else {
            holder.buyText.setText("  立即购买  ");
        }
        // Glide loads the image into the recycled ImageView, replacing the one from an earlier
        // bind.
        Glide.with(context).load(products.get(position).getProductImg()).into(holder.productImage);
    }

    @Override
    public ShopScoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_score_shop, parent, false);
        return new ShopScoreHolder(v);
    }

    /**
     * Same as the first constructor, but with a listener that receives buy and row taps.
     */
    public ShopScoreAdapter(Context context, List<ScoreProduce> products, ShopScoreActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.products = products;
    }


    class ShopScoreHolder extends RecyclerView.ViewHolder {
        ImageView productImage;
        TextView nameView;
        TextView priceView;
        LinearLayout buyLayout;
        TextView buyText;

        public ShopScoreHolder(View itemView) {
            super(itemView);
            buyText = (TextView) itemView.findViewById(R.id.tx_buy);
            productImage = (ImageView) itemView.findViewById(R.id.img_shop_produce_pic);
            nameView = (TextView) itemView.findViewById(R.id.img_shop_produce_name);
            priceView = (TextView) itemView.findViewById(R.id.img_shop_produce_price);
            buyLayout = (LinearLayout) itemView.findViewById(R.id.layout_buy);
            // Registered once per holder, not per bind. The position comes from the tag that
            // onBindViewHolder sets on buyLayout.
            buyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FJLogUtil.error(123);
                    if (listener != null) {
                        // Passes the position and the product's id, score, use type and URL, all
                        // read from products at the tagged index.
                        listener.onBuyClick(view, (int) view.getTag(), products.get((int) view.getTag()).getPK_Guid(), products.get((int) view.getTag()).getScore(), products.get((int) view.getTag()).getUseType(), products.get((int) view.getTag()).getProductUrl());
                    }
                }
            });

            // A row tap passes only the position and the product URL. A tap on the buy area goes
            // to onBuyClick instead.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FJLogUtil.error(55555);
                    if (listener != null) {
                        listener.onItemClick(view, (int) view.getTag(), products.get((int) view.getTag()).getProductUrl());
                    }
                }
            });
        }
    }

    /**
     * Implemented by the host to react to buy and row taps.
     */
    public interface ShopScoreActionListener {
        void onBuyClick(View view, int position, String id, int score, int useType, String productUrl);

        void onItemClick(View view, int position, String productUrl);

    }
}
