/*
 * Shows a list of Card entities as rows with the name, the number with a "NO." prefix, and a
 * background image loaded with Glide. Each CardHolder keeps the Glide target of its current load.
 * onBindViewHolder clears that target before starting a new one, so a recycled row does not get
 * the image of the card it showed before. An empty or null name or number is shown as blank text.
 */
package com.jaldavan.adapters.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaldavan.activities.R;
import com.jaldavan.entity.card.Card;

import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.CardHolder> {
    private final LayoutInflater inflater;
    private Context context;
    List<Card> cards;

    static class CardHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tx_card_name)
        TextView txCardName;
        @Bind(R.id.tx_card_no)
        TextView txCardNo;

        @Bind(R.id.relative_card)
        RelativeLayout relativeCard;

        /**
         * The last Glide target started for this holder; it is null until the first bind.
         */
        CustomTarget<Drawable> backgroundTarget;

        public CardHolder(View cardView) {
            super(cardView);
            ButterKnife.bind(this, cardView);
        }

    }

    public CardListAdapter(Context context, List<Card> cards) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.cards = cards;
    }

    @Override
    public void onBindViewHolder(final CardHolder holder, int position) {
        Card card = cards.get(position);
        String name = card.getName();
        String tNo = card.getTNo();
        holder.txCardName.setText(TextUtils.isEmpty(name) ? "" : name);
        if (TextUtils.isEmpty(tNo)) holder.txCardNo.setText("");
        else holder.txCardNo.setText("NO." + tNo);
        // Cancels the earlier load of a recycled holder. Without this, an older request could
        // finish later and replace the new card's background.
        if (holder.backgroundTarget != null) Glide.with(context).clear(holder.backgroundTarget);
        // The position is added as a query string, so row 2 requests the image URL followed by
        // "?2". Each position is then a separate Glide request even when cards share one image
        // URL.
        holder.backgroundTarget = Glide.with(context).load(cards.get(position).getBackgroundImg() + "?" + position).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                holder.relativeCard.setBackground(drawable);
            }

            // When the load is cleared the background is reset, so the row no longer draws the
            // released image.
            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {
                holder.relativeCard.setBackground(drawable);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_card_info, parent, false);
        return new CardHolder(view);
    }


}
