/*
 * Adds view reuse to BaseItemAdapter: item views are built per layout id and tagged with their
 * ViewHolder. On recycling they are removed from the parent and handed to a SparseViewCache for
 * later getViewHolderByType calls.
 */
package app.widget.adapter.holder;

import app.module.ResourceIds;
import app.widget.adapter.base.BaseItemAdapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ViewHolderAdapter<T> extends BaseItemAdapter<T> {

    protected ViewCache mViewCache ;

    public ViewHolderAdapter(Context context, List<T> dataSet) {
        super(context, dataSet);
        mViewCache = new SparseViewCache();
    }

    public ViewHolderAdapter(Context context, List<T> dataSet, int layoutId) {
        super(context, dataSet, layoutId);
        mViewCache = new SparseViewCache();
    }

    /**
     * The layout id is also the view type, so a cached holder always matches the layout asked for.
     * Inflating with attachToRoot false takes layout params from parent without adding the view;
     * the caller adds it.
     */
    public ViewHolder getViewHolderByType(ViewGroup parent, int layoutID){
        ViewHolder holder = mViewCache.get(layoutID);
        if(holder == null){
            Log.d("TAG", "创建");
            View itemView = mInflater.inflate(layoutID, parent, false);
            holder = new ViewHolder(itemView, layoutID);
            itemView.setTag(ResourceIds.AppId.zxt_tag_vh, holder);
        }else{
            Log.d("TAG", "复用");
        }
        return holder;
    }

    @Override
    public void recycleView(ViewGroup parent, ViewHolder item) {
        parent.removeView(item.itemView);
        mViewCache.cacheView(item);
    }

    @Override
    public void recycleViews(ViewGroup parent) {
        if(parent != null){
            int childCount = parent.getChildCount();
            if(childCount > 0){
                // Runs from the last child down, since removeView shifts later children left: with
                // three children, a forward loop would remove index 0, then index 1 (the original
                // third), and skip the second.
                for(int i = childCount - 1; i >= 0; i--){
                    View itemView = parent.getChildAt(i);
                    ViewHolder item = (ViewHolder) itemView.getTag(ResourceIds.AppId.zxt_tag_vh);
                    recycleView(parent, item);
                }
            }
        }
    }

}
