/*
 * Shows a full-screen list of sort options in a popup window. The inner adapter draws each
 * HotelSortBean from mList, highlighting those flagged as chosen; a row tap passes its position to
 * the ItemClickIndexListener and dismisses, and a tap on the background view also dismisses. The
 * window never changes the chosen flags itself, so the caller updates the beans and calls setmList
 * to redraw.
 */
package com.jaldavan.widget.hotel;

import android.content.Context;
import android.graphics.Paint;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavan.listeners.ItemClickIndexListener;
import com.jaldavan.activities.R;
import com.jaldavan.entity.HotelSortBean;
import com.jaldavan.utils.DensityUtils;
import com.jaldavan.widget.MyWinPop;

import java.util.List;

public class HotelSortPopWin extends MyWinPop implements View.OnClickListener {

    View parent;
    MyAdapter mAdapter;
    Context mCtx;
    int mwidth;
    int mheight;
    ListView mListView;
    ItemClickIndexListener winIn;
    List<HotelSortBean> mList;
    /**
     * Reassigned on every getView call, so it holds the bean of the row bound last rather than a
     * selection.
     */
    private HotelSortBean hotelSortBean;

    public HotelSortPopWin(Context mCtx, List<HotelSortBean> singlePop, ItemClickIndexListener winIn) {
        this.winIn = winIn;
        this.mCtx = mCtx;
        this.mList = singlePop;
        init(singlePop);
    }

    //somehow make the popwin disappear when touch outside the popwin
    private Drawable getDrawable() {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        Paint paint = shapeDrawable.getPaint();
        paint.setColor(mCtx.getResources().getColor(android.R.color.transparent)); // you can change your color
        return shapeDrawable;
    }

    private void init(List<HotelSortBean> singlePop) {

        WindowManager wm = (WindowManager) mCtx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();


        mwidth = display.getWidth() - DensityUtils.dp2px(mCtx, 20.0F);
        mheight = display.getHeight() / 2;
        super.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        super.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        parent = LayoutInflater.from(mCtx).inflate(R.layout.weight_pop, null);
        mListView = parent.findViewById(R.id.popList);
        View view = parent.findViewById(R.id.view);
        view.setVisibility(View.VISIBLE);

        view.setOnClickListener(this);

        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(click);

        this.setFocusable(true);
        this.setTouchable(true);
        this.setBackgroundDrawable(getDrawable());
        this.setOutsideTouchable(true);
        this.setContentView(parent);
    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads mList on each call, so replacing the list through setmList is enough for the
            // adapter to see the new data.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Reuses a recycled row and its ViewHolder when the ListView passes one in, so
            // findViewById runs only for newly inflated rows.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mCtx).inflate(R.layout.weight_pop_text, null);
                holder.tx = (TextView) view.findViewById(R.id.popText);
                holder.iv_choose = (ImageView) view.findViewById(R.id.iv_chick);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            hotelSortBean = mList.get(position);
            holder.tx.setText(mList.get(position).getSortStr());
            // Both branches set the colour and the check visibility, so a recycled row never keeps
            // the look of the bean it showed before.
            if (hotelSortBean.isChoose()) {
                holder.tx.setTextColor(mCtx.getResources().getColor(R.color.blue));
                holder.iv_choose.setVisibility(View.VISIBLE);
            } else {
                holder.tx.setTextColor(mCtx.getResources().getColor(R.color.black));
                holder.iv_choose.setVisibility(View.GONE);
            }
            return view;
        }

        class ViewHolder {
            TextView tx;
            ImageView iv_choose;
        }
    }

    AdapterView.OnItemClickListener click = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes mList as displayed, so the listener can look up the tapped bean
            // there.
            winIn.ClickItem(position);
            dismiss();
        }
    };

    public List<HotelSortBean> getmList() {
        return mList;
    }

    /**
     * Swaps the backing list and redraws the rows; the adapter keeps no copy of its own.
     */
    public void setmList(List<HotelSortBean> mList) {
        this.mList = mList;
        if (null != mAdapter)
            this.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
