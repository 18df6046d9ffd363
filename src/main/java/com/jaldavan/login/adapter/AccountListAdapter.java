/*
 * Backs a dropdown list of saved account strings. Each row shows one account and a delete icon,
 * and a tap on the icon passes that row's position to the OnDeleteListener given at construction.
 * Rows are recycled through a ViewHolder kept in each row view's tag.
 */
package com.jaldavan.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldavan.activities.R;

import java.util.List;

/**
 * 下拉列表数据适配器
 */
public class AccountListAdapter extends BaseAdapter {

    private OnDeleteListener listener;

    /**
     * Holds the caller's own list, not a copy, so getCount always reflects the list's current
     * size.
     */
    private List<String> accounts;

    private Context context;

    public AccountListAdapter(Context context, List<String> accounts, OnDeleteListener listener) {
        this.context = context;
        this.accounts = accounts;
        this.listener = listener;
    }

    /**
     * 删除单个帐号的监听器
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public static class ViewHolder {

        public TextView accountText;
        public ImageView deleteButton;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // is stored in the view's tag for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_account_list, null);
            holder.accountText = (TextView) convertView.findViewById(R.id.tv_account);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.img_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.accountText.setText(accounts.get(position));
        // The position goes in the button's tag because a recycled row is rebound to a new
        // position, and the click handler reads the tag at click time.
        holder.deleteButton.setTag(position);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, delete taps are ignored.
                if (null != listener) {
                    listener.onDelete((Integer) v.getTag());
                }
            }
        });
        return convertView;
    }
}
