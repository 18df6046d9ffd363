/*
 * Keeps reusable ViewHolders in per-view-type stacks, each capped at a set size, or five by
 * default.
 */
package app.widget.adapter.holder;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;

public class SparseViewCache implements ViewCache {

    private static final int DEFAULT_CACHE_SIZE = 5;

    private SparseArray<ArrayList<ViewHolder>> viewsByType;
    private SparseIntArray cacheSizes;


    public SparseViewCache(){
        viewsByType = new SparseArray<>();
        cacheSizes = new SparseIntArray();
    }

    @Override
    public void cacheView(ViewHolder holder) {
        ArrayList<ViewHolder> viewHolders = viewsByType.get(holder.viewType);
        if(viewHolders == null){
            viewHolders = new ArrayList<>();
            viewsByType.put(holder.viewType, viewHolders);
        }
        // A holder arriving when its type's list is full is dropped; with the default of five, the
        // sixth is not kept.
        if(viewHolders.size() < getCacheSize(holder.viewType)){
            viewHolders.add(holder);
        }
    }

    @Override
    public ViewHolder get(int viewType) {
        ArrayList<ViewHolder> viewHolders = viewsByType.get(viewType);
        if(viewHolders == null || viewHolders.isEmpty()){
            return null;
        }
        // Takes from the end, so the most recently cached holder is reused first.
        return viewHolders.remove(viewHolders.size() - 1);
    }

    @Override
    public void setCacheSize(int viewType, int size) {
        ArrayList<ViewHolder> viewHolders = viewsByType.get(viewType);
        if(viewHolders != null) {
            // Shrinking the limit discards the newest extra holders right away.
            while (viewHolders.size() > size) {
                viewHolders.remove(viewHolders.size() - 1);
            }
        }
        cacheSizes.put(viewType, size);
    }

    @Override
    public int getCacheSize(int viewType) {
        int size = cacheSizes.get(viewType);
        // SparseIntArray.get returns 0 for a missing key, so indexOfKey tells an unset type (five)
        // from one set to 0, which caches nothing.
        if(cacheSizes.indexOfKey(viewType) < 0){
            size = DEFAULT_CACHE_SIZE;
        }
        return size;
    }
}
