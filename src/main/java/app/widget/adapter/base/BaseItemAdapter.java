/*
 * Turns a list of items into freshly inflated views. getView(parent, index) fetches the item, and
 * getViewHolderByType inflates mLayoutId, wraps it in a ViewHolder and tags the view with it.
 * onBindViewHolder then fills it, and the item view is returned for the caller to add. Views are
 * removed through recycleView and recycleViews. Observers registered here hear of data changes
 * only when notifyDatasetChanged is called.
 */
package app.widget.adapter.base;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import app.module.ResourceIds;
import app.widget.adapter.holder.ViewHolder;

/**
 * Item adapter over a list: each item gets a view from layoutId, bound in onBindViewHolder.
 * Views are made anew for every render; ViewHolderAdapter adds reuse.
 */
public abstract class BaseItemAdapter<T> implements ItemAdapter {

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected List<T> mDatas;
    protected int mLayoutId;
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public BaseItemAdapter(Context context, List<T> dataSet) {
        // Leaves mLayoutId at 0, so a subclass must set it before the first getView; inflating id
        // 0 throws Resources.NotFoundException.
        this(context, dataSet, 0);
    }

    public BaseItemAdapter(Context context, List<T> dataSet, int layoutId) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = dataSet;
        this.mLayoutId = layoutId;
    }

    public abstract void onBindViewHolder(ViewGroup parent, ViewHolder holder, T data, int position);

    @Override
    public View getView(ViewGroup parent, int index) {
        return getView(parent, index, getItem(index));
    }

    public View getView(ViewGroup parent, int position, T data) {
        ViewHolder holder = getViewHolderByType(parent, mLayoutId);
        onBindViewHolder(parent, holder, data, position);
        return holder.itemView;
    }

    public ViewHolder getViewHolderByType(ViewGroup parent, int layoutID) {
        // attachToRoot is false: parent only supplies the layout params, and the caller decides
        // where the view is added.
        View itemView = mInflater.inflate(layoutID, parent, false);
        ViewHolder holder = new ViewHolder(itemView, layoutID);
        // The tag lets code that holds only the item view get its ViewHolder back.
        itemView.setTag(ResourceIds.AppId.zxt_tag_vh, holder);
        return holder;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public T getItem(int position) {
        // Takes 0 <= position < getCount(); List.get throws IndexOutOfBoundsException otherwise.
        return mDatas.get(position);
    }

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public void recycleView(ViewGroup parent, ViewHolder item) {
        parent.removeView(item.itemView);
    }

    @Override
    public void recycleViews(ViewGroup parent) {
        if (parent != null) {
            parent.removeAllViews();
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    @Override
    public void notifyDatasetChanged() {
        mDataSetObservable.notifyChanged();
    }
}
