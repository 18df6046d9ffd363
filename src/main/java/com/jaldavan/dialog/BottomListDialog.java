/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists checkable items with
 * single selection. The nested builder collects the title, items, optional adapter, optional
 * footer view, click listener and restrictClicks flag, and the private constructor copies them
 * into the dialog. onCreate then inflates the layout and uses the built-in adapter when none was
 * supplied. A row click checks that entry, unchecks all others in the shared items list, redraws
 * the list, and only then notifies the listener.
 */
package com.jaldavan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jaldavan.listeners.ViewItemClickListener;
import com.jaldavan.activities.R;
import com.jaldavan.entity.WapperCheckData;
import com.jaldavan.utils.DensityUtils;

import java.util.List;

public class BottomListDialog extends Dialog {

    private Context context;

    private String title;
    /**
     * Shared with the default adapter and changed in place by selectItem; the check flags live on
     * the entries themselves, so they survive row recycling and redraws.
     */
    private List<WapperCheckData<?>> items;
    private ViewItemClickListener listener;
    private BaseAdapter adapter;
    private View footerView;

    /**
     * When true, clicks on positions past the last item index are ignored. With 3 items the footer
     * sits at position 3, and since 3 > 2 the handler returns before any selection change or
     * listener call.
     */
    private boolean restrictClicks; // 限制点击

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = View.inflate(context, R.layout.dialog_base_bit_list, null);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        ListView lv_list = inflate.findViewById(R.id.lv_list);
        // A builder-supplied adapter takes precedence; createAdapter is protected and can be
        // overridden to change the fallback.
        if (adapter == null)
            adapter = createAdapter();
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener((parent, view, position, id) -> {
            // When restrictClicks is false, a footer click still reaches selectItem, which then
            // unchecks every entry because no index matches, and the listener receives the
            // footer's position.
            if (restrictClicks && position > items.size() - 1) {
                return;
            }
            selectItem(position);
            // Redraws the rows so text colour and checkmark follow the flags just set.
            adapter.notifyDataSetChanged();
            if (listener != null) listener.onItemClickListener(view, position);
        });
        // The footer counts as one more list position after all items, which is what the position
        // check above relies on.
        if (footerView != null) lv_list.addFooterView(footerView);
        // A null or empty title hides the header view entirely instead of showing a blank line.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        setContentView(inflate);
    }

    @Override
    public void show() {
        super.show();
        // Gravity and width are applied after super.show(), which pins the window to the bottom
        // and stretches it to the screen width in pixels.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM; //Gravity靠近底部
        layoutParams.width = DensityUtils.getScreenWidth(context);
        getWindow().setAttributes(layoutParams);
    }

    private BottomListDialog(@NonNull Context context, BottomListDialogBuilder builder) {
        super(context, R.style.BottomShowDialog);
        this.context = context;
        this.listener = builder.listener;
        this.title = builder.title;
        this.items = builder.items;
        this.adapter = builder.adapter;
        this.footerView = builder.footerView;
        this.restrictClicks = builder.restrictClicks;
    }

    public void setListener(ViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * For position 1 with three items, the flags become false, true, false.
     */
    private void selectItem(int position) {
        for (int i = 0; i < items.size(); i++) {
            WapperCheckData<?> data = items.get(i);
            if (i == position) {
                data.setCheck(true);
            } else
                data.setCheck(false);
        }
    }

    protected BaseAdapter createAdapter() {

        // Reads items on every call, so changes to the list appear after notifyDataSetChanged;
        // items must be non-null before the dialog is shown, because getCount calls items.size().
        return new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null)
                    convertView = View.inflate(context, R.layout.item_check_list, null);
                TextView tv_check_name = convertView.findViewById(R.id.tv_check_name);
                ImageView iv_check_status = convertView.findViewById(R.id.iv_check_status);

                WapperCheckData<?> item = getItem(position);
                // CharSequence tags are set as they are, so any styling they carry is kept; other
                // tags are shown through toString(), which needs a non-null tag.
                if (item.getTag() instanceof CharSequence) {
                    tv_check_name.setText((CharSequence) item.getTag());
                } else {
                    tv_check_name.setText(item.getTag().toString());
                }

                tv_check_name.setTextColor(ContextCompat.getColor(context,
                        item.isCheck() ? R.color.C2A86E8 : R.color.C333333));
                // Resource 0 clears the image on unchecked rows, so a recycled row does not keep
                // an earlier checkmark.
                iv_check_status.setImageResource(item.isCheck() ? R.drawable.check_mark : 0);
                return convertView;
            }

            @Override
            public WapperCheckData<?> getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        };
    }

    /**
     * Each setter returns the builder for chaining; build() passes the builder to the private
     * constructor, which copies the values at that moment, so later setter calls do not affect a
     * dialog already built.
     */
    public static class BottomListDialogBuilder {

        private Context context;

        private String title;
        private List<WapperCheckData<?>> items;
        private ViewItemClickListener listener;
        private BaseAdapter adapter;
        private View footerView;

        private boolean restrictClicks;

        public BottomListDialogBuilder(Context context) {
            this.context = context;
        }

        public BottomListDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BottomListDialogBuilder setListener(ViewItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomListDialogBuilder setItems(List<WapperCheckData<?>> items) {
            this.items = items;
            return this;
        }

        public BottomListDialog build() {
            return new BottomListDialog(context, this);
        }

        public BottomListDialogBuilder setAdapter(BaseAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public BottomListDialogBuilder setFooterView(View footerView) {
            this.footerView = footerView;
            return this;
        }

        public BottomListDialogBuilder setRestrictClicks(boolean restrictClicks) {
            this.restrictClicks = restrictClicks;
            return this;
        }
    }

}
