/*
 * Per-view-type store of reusable ViewHolders, with a size limit for each type.
 */
package app.widget.adapter.holder;

/**
 * 视图回收
 */

public interface ViewCache {

    void cacheView(ViewHolder holder);

    ViewHolder get(int viewType);

    void setCacheSize(int viewType, int size);

    int getCacheSize(int viewType);
}
