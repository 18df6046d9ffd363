/*
 * Shows a single-choice list of CheckTypeItem entries in a full-width PopupWindow. setItems
 * attaches the list to a BaseAdapter and sizes the ListView to at most five rows via
 * measureListHeight. showAtLocation then enlarges the popup if that measured height exceeds its
 * default of one third of the screen. Tapping a row checks only that item, dismisses the popup and
 * passes the item to the OnCheckTypeSelectedListener.
 */
package com.jaldavan.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.utils.DensityUtils;

import java.util.List;

public class CheckTypePopup extends PopupWindow {

    private Context context;
    private ListView listView;
    private OnCheckTypeSelectedListener listener;
    /**
     * Set by setItems and read by showAtLocation, so setItems must run before showing for the
     * popup to grow.
     */
    private int listHeight;
    private CheckTypeAdapter adapter;
    public interface OnCheckTypeSelectedListener{
        void onItemSelected(CheckTypeItem checkTypeItem);
    }

    public CheckTypePopup(Context context) {
        super(context);
        this.context = context;
        setTouchable(true);
        // A non-null background, together with outside-touchable and focusable, lets outside taps
        // and the back key dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        View view = View.inflate(context, R.layout.layout_check_type_popu, null);
        listView = view.findViewById(R.id.lv_check_type);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(DensityUtils.getScreenHeight(context) / 3);
        setAnimationStyle(R.style.AnimBottom);
        setContentView(view);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        int layoutHeight = getHeight();
        // Only grows: if the list needs more than the current height, the popup is resized to
        // screen width and listHeight; it never shrinks.
        if (listHeight > layoutHeight){
            update(DensityUtils.getScreenWidth(context), listHeight);
        }
    }

    public void setItems(List<CheckTypeItem> items){
        // The adapter keeps the list from the first call; later calls only notify, so they take
        // effect only when the caller has changed that same list.
        if (adapter == null){
            adapter = new CheckTypeAdapter(context,items);
            listView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        // Measures at most five rows; further items scroll inside that height.
        listHeight = measureListHeight(5,listView);
        params.height = listHeight;
        listView.setLayoutParams(params);
    }

    /**
     * 测量listView高度
     * @param show       显示List个数
     * @param listView      listView
     */
    private int measureListHeight(int show, ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        int totalHeight = 0;
        int adapterCount = listAdapter.getCount();
        if (adapterCount == 0){
            return 0;
        }
        if (show < adapterCount){
            adapterCount = show;
        }
        for (int i = 0; i < adapterCount; i++){
            // Each row is built fresh without a recycled view and measured with 0,0, i.e.
            // UNSPECIFIED specs, so it reports its natural height.
            View listItem = listAdapter.getView(i,null,listView);
            listItem.measure(0,0);
            totalHeight += listItem.getMeasuredHeight();
        }
        //上下取整,但为放大处理
        int intervalHeight = (listView.getDividerHeight() * adapterCount - 1 + totalHeight) / (2 * adapterCount);
        return totalHeight + listView.getDividerHeight() * adapterCount - 1 + intervalHeight;
    }

    public void setOnItemSelectedListener(OnCheckTypeSelectedListener listener){
        this.listener = listener;

    }

    public class CheckTypeAdapter extends BaseAdapter{
        private List<CheckTypeItem> items;
        private Context context;

        public CheckTypeAdapter(Context context,List<CheckTypeItem> items){
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions; the adapter reports no stable ids.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CheckTypeViewHolder viewHolder;
            // Recycled rows reuse the holder stored in the view tag, so only new rows inflate a
            // layout and look up its children.
            if (convertView == null){
                viewHolder = new CheckTypeViewHolder();
                convertView = View.inflate(context,R.layout.item_check_type,null);
                viewHolder.nameView = convertView.findViewById(R.id.tv_check_name);
                viewHolder.markView = convertView.findViewById(R.id.iv_check_mark);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (CheckTypeViewHolder) convertView.getTag();
            }
            // Re-registered on every bind so the captured position matches the row's current item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is marked, the rows refresh and the popup closes before the
                    // listener is notified with that same item.
                    checkPosition(position);
                    notifyDataSetChanged();
                    dismiss();
                    if (listener != null){
                        listener.onItemSelected(items.get(position));
                    }
                }
            });
            viewHolder.bind(items.get(position));
            return convertView;
        }

        /**
         * Leaves exactly one item checked for an in-range position and none otherwise.
         */
        public void checkPosition(int position){
            int size = items.size();
            for (int i = 0; i< size; i++){
                CheckTypeItem checkTypeItem = items.get(i);
                if (i == position){
                    checkTypeItem.setChecked(true);
                }else {
                    checkTypeItem.setChecked(false);
                }
            }
        }

        public class CheckTypeViewHolder{
            public TextView nameView;
            public ImageView markView;

            public void bind(CheckTypeItem checkTypeItem){
                nameView.setText(checkTypeItem.getText());
                // Resource 0 removes the mark from recycled rows that are unchecked.
                markView.setImageResource(checkTypeItem.isChecked() ? R.drawable.check_mark : 0);
            }
        }
    }

    /**
     * Plain holder; type is carried for the listener and is not read by this popup.
     */
    public static class CheckTypeItem{
        private String text;
        private boolean checked;
        private int type;

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
