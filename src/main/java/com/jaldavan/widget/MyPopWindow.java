package com.jaldavan.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.listeners.ItemClickIndexListener;
import com.jaldavan.utils.DensityUtils;

import java.util.List;

/**
 * Pops up a full-width, wrap-content list of strings and reports which row was tapped. The
 * constructor stores the context, the list and the listener, then sets a transparent background
 * and dismissal on an outside touch. init then inflates the layout and binds a ListView to an
 * adapter that reads mList. Tapping a row passes its position to the listener and then dismisses
 * the window.
 */
public class MyPopWindow extends PopupWindow {
    int mwidth;
    int mheight;
    Context mCtx;
    ItemClickIndexListener winIn;
    ListView mListView;
    List<String> mList;
    View parent;

    public MyPopWindow(Context context, List<String> mlist, ItemClickIndexListener listener) {
        this.winIn = listener;
        this.mCtx = context;
        this.mList = mlist;
        // mCtx is assigned above, before getDrawable reads its resources.
        this.setBackgroundDrawable(getDrawable());
        this.setOutsideTouchable(true);
        // init runs after the field initializers, so the click listener field is already set when
        // init attaches it to the list.
        init(mlist);
    }

    private Drawable getDrawable() {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(mCtx.getResources().getColor(android.R.color.transparent));
        return shapeDrawable;
    }

    private void init(List<String> mlist) {
        WindowManager wm = (WindowManager) mCtx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        mwidth = display.getWidth() - DensityUtils.dpToPx(mCtx, 20.0F);
        mheight = display.getHeight() / 2;
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        parent = LayoutInflater.from(mCtx).inflate(R.layout.weight_pop, null);

        mListView = (ListView) parent.findViewById(R.id.popList);
        MyAdapter adapter = new MyAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(click);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setContentView(parent);
    }

    AdapterView.OnItemClickListener click = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            winIn.ClickItem(position);
            MyPopWindow.this.dismiss();
        }
    };

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the row's id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row reuses the TextView kept in its tag, so findViewById runs only when a
            // row is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // The row is inflated with a null parent, so layout attributes on the root of the
                // row layout are not applied.
                convertView = LayoutInflater.from(mCtx).inflate(R.layout.weight_pop_text, null);
                holder.tx = (TextView) convertView.findViewById(R.id.popText);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tx.setText(mList.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView tx;
        }
    }

}
