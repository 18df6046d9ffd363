/*
 * Fills a plain ViewGroup with views from an ItemAdapter, without a list view. The constructor
 * registers a DataSetObserver on the adapter, so each onChanged re-renders through refresh. A
 * render first lets the adapter recycle the parent's current children, unless keepViews is set. It
 * then asks for getCount views, adds each to the parent and attaches the click and long-click
 * listeners with the item's position. Builder gathers the same five values and calls the full
 * constructor.
 */
package app.widget.adapter;

import app.widget.adapter.base.ItemAdapter;
import app.widget.adapter.listener.OnItemClickListener;
import app.widget.adapter.listener.OnItemLongClickListener;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 *   绑定适配器
 */

public class AdapterBinder {

    ViewGroup parent;
    ItemAdapter adapter;
    /**
     * When true, old children are not removed, so rendering three items twice leaves six children
     * in the parent.
     */
    boolean keepViews;
    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;

    public AdapterBinder(ViewGroup parent, ItemAdapter adapter){
        this(parent, adapter, false);
    }

    public AdapterBinder(ViewGroup parent, ItemAdapter adapter, boolean keepViews){
        this(parent, adapter, keepViews, null, null);
    }

    public AdapterBinder(ViewGroup parent, ItemAdapter adapter,
                         OnItemClickListener itemClickListener){
        this(parent, adapter, false, itemClickListener, null);
    }

    public AdapterBinder(ViewGroup parent, ItemAdapter adapter,
                         OnItemLongClickListener itemLongClickListener){
        this(parent, adapter, false, null, itemLongClickListener);
    }

    public AdapterBinder(ViewGroup parent, ItemAdapter adapter, boolean keepViews,
                         OnItemClickListener itemClickListener,
                         OnItemLongClickListener itemLongClickListener){
        // Every constructor and Builder.build end here, so a missing parent or adapter fails at
        // construction rather than at render.
        if(parent == null || adapter == null){
            throw new IllegalArgumentException("ViewGroup or Adapter can't be null! ");
        }
        if(this.adapter != null){
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.parent = parent;
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataObserver);
        this.keepViews = keepViews;
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
    }

    public AdapterBinder render(){
        return renderViews(false);
    }

    public AdapterBinder refresh(){
        return renderViews(true);
    }

    /**
     * ref is false for render and true for refresh. With false, a listener is attached only if the
     * view is not already clickable or long-clickable, and setting a listener makes it so. A view
     * handed back with its old listener therefore keeps the position it was first bound with. With
     * true, every item is rebound to its current position.
     */
    private AdapterBinder renderViews(boolean ref){

        // The fields are package-visible and can be changed after construction, so the null check
        // is repeated here.
        if(parent == null || adapter == null){
            return this;
        }

        // 清除之前添加到parent上的所有view
        if(!keepViews){
            adapter.recycleViews(parent);
        }

        // 计算数据条数
        final int itemCount = adapter.getCount();

        // 获得每条数据对应的view，并且添加到parent上
        for(int i = 0; i < itemCount; i++){
            // A final copy of i for the listeners below; each captures the position from the
            // render that attached it.
            final int position = i;
            // The returned view must have no parent yet, or addView below throws
            // IllegalStateException.
            final View itemView = adapter.getView(parent, position);

            // 添加到parent中
            parent.addView(itemView);

            // 设置item点击事件
            if(itemClickListener != null &&
                    (!itemView.isClickable() || ref)){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(parent, v, position);
                    }
                });
            }

            // 长按事件
            if(itemLongClickListener != null && (!itemView.isLongClickable() || ref)){
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return itemLongClickListener.onItemLongClick(parent, v, position);
                    }
                });
            }
        }
        return this;
    }



    /**
     * Field initializers run before the constructor body, so this observer exists when the
     * constructor registers it; onInvalidated is ignored.
     */
    DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // 刷新界面
            refresh();
        }

        @Override
        public void onInvalidated() {

        }
    };

    /**
     * Unset values stay null or false; build hands them to the full constructor, which throws for
     * a missing parent or adapter.
     */
    public static class Builder{

        private ViewGroup parent;
        private ItemAdapter adapter;
        private boolean keepViews;
        private OnItemClickListener itemClickListener;
        private OnItemLongClickListener itemLongClickListener;

        public Builder setParent(ViewGroup parent){
            this.parent = parent;
            return this;
        }

        public Builder setAdapter(ItemAdapter adapter){
            this.adapter = adapter;
            return this;
        }

        public Builder setKeepViews(boolean keepViews){
            this.keepViews = keepViews;
            return this;
        }

        public Builder setItemClickListener(OnItemClickListener itemClickListener){
            this.itemClickListener = itemClickListener;
            return this;
        }

        public Builder setItemLongClickListener(OnItemLongClickListener itemLongClickListener){
            this.itemLongClickListener = itemLongClickListener;
            return this;
        }

        public AdapterBinder build(){
            AdapterBinder adapterBinder = new AdapterBinder(parent,
                    adapter,
                    keepViews,
                    itemClickListener,
                    itemLongClickListener);
            return adapterBinder;
        }

    }
}
