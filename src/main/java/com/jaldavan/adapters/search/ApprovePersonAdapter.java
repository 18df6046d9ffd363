/*
 * Shows approve-person models in a RecyclerView, one row per model, with the name and either a
 * loaded head image or a one-character text avatar. onCreateViewHolder inflates a row whose holder
 * binds its views through ButterKnife, and onBindViewHolder fills them from the model at that
 * position. Row clicks go to an optional ViewItemClickListener; the click handler reads the field
 * at click time, so setItemClickListener also works after rows are bound.
 */
package com.jaldavan.adapters.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jaldavan.activities.R;
import com.jaldavan.entity.ApprovePersonModel;
import com.jaldavan.listeners.ViewItemClickListener;
import com.jaldavan.widget.CircleBgTextView;
import com.jaldavan.widget.CircleImageView;

import java.util.List;

public class ApprovePersonAdapter extends RecyclerView.Adapter<ApprovePersonAdapter.ApprovePersonHolder> {
    /**
     * The caller's list itself is stored, so counts and binding read its current contents; a null
     * list makes getItemCount throw.
     */
    private List<ApprovePersonModel> models;
    public ApprovePersonAdapter(List<ApprovePersonModel> models) {
        this.models = models;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(ApprovePersonHolder holder, final int position) {
        ApprovePersonModel model = models.get(position);
        String personName = model.getPersonName();
        String personHead = model.getPersonHead();
        // 设置名字
        if (!TextUtils.isEmpty(personName)) {
            holder.tvPersonName.setText(personName);
        } else {
            // Recycled holders keep old text, so an empty or null name must clear it explicitly.
            holder.tvPersonName.setText("");
        }

        // 设置头像
        if (!TextUtils.isEmpty(personHead)) {
            // Both visibilities are set on every bind because a recycled holder may still be in
            // the other avatar state.
            holder.ivPersonHead.setVisibility(View.VISIBLE);
            holder.tvPersonNameHead.setVisibility(View.GONE);
            Glide.with(holder.ivPersonHead.getContext()).load(personHead).into(holder.ivPersonHead);
        } else {
            holder.ivPersonHead.setVisibility(View.GONE);
            holder.tvPersonNameHead.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(personName)) {
                // The text avatar is the name's last character, e.g. a name of length 3 gives
                // substring(2, 3), its third character.
                holder.tvPersonNameHead.setText(personName.substring(personName.length() - 1, personName.length()));
            } else {
                holder.tvPersonNameHead.setText("");
            }
        }

        // position is the value captured at bind time, so the listener gets the position the row
        // had when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClickListener(v, position);
            }
        });
    }

    @Override
    public ApprovePersonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_approve_person, parent, false);
        ApprovePersonHolder approvePersonHolder = new ApprovePersonHolder(view);
        return approvePersonHolder;
    }

    /**
     * Fields are package-private so the generated ViewBinder in this package can assign them.
     */
    public static class ApprovePersonHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_person_name_head)
        CircleBgTextView tvPersonNameHead;
        @Bind(R.id.iv_person_head)
        CircleImageView ivPersonHead;
        @Bind(R.id.view_head_place_hold)
        View viewHeadPlaceHold;
        @Bind(R.id.tv_person_name)
        TextView tvPersonName;

        public ApprovePersonHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stays null until setItemClickListener is called; clicks are ignored while it is null.
     */
    private ViewItemClickListener itemClickListener;

    public void setItemClickListener(ViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
