package com.jaldavan.widget.recycleview.expand;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over groups: each group shows a header row (view type 0) and, while the
 * group is expanded, one row per child (view type 1). getItemCount lays the rows out again and
 * records in mIndexMap, for every position, which group and child it shows. Group header rows
 * are the ones a PinnedHeaderItemDecoration keeps at the top of the list.
 */
public abstract class RecyclerExpandBaseAdapter<G, C, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int VIEW_TYPE_GROUP = 0;
    public static final int VIEW_TYPE_CHILD = 1;

    protected Context mContext;
    protected List<ExpandGroupItemEntity<G, C>> mDataList = new ArrayList<>();
    protected SparseArray<ExpandGroupIndexEntity> mIndexMap = new SparseArray<>();

    public void setData(List<ExpandGroupItemEntity<G, C>> data) {
        mDataList = data == null ? new ArrayList<ExpandGroupItemEntity<G, C>>() : data;
        notifyDataSetChanged();
    }

    public List<ExpandGroupItemEntity<G, C>> getData() {
        return mDataList;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    @Override
    public int getItemCount() {
        mIndexMap.clear();
        int position = 0;
        for (int group = 0; group < mDataList.size(); group++) {
            ExpandGroupItemEntity<G, C> entity = mDataList.get(group);
            int childCount = entity.getChildList() == null ? 0 : entity.getChildList().size();
            mIndexMap.put(position++, new ExpandGroupIndexEntity(group, -1, childCount));
            if (entity.isExpand()) {
                for (int child = 0; child < childCount; child++) {
                    mIndexMap.put(position++, new ExpandGroupIndexEntity(group, child, childCount));
                }
            }
        }
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ExpandGroupIndexEntity entity = mIndexMap.get(position);
        return entity != null && entity.getChildIndex() < 0 ? VIEW_TYPE_GROUP : VIEW_TYPE_CHILD;
    }

    /**
     * Whether the row at this position is a group header, the kind kept pinned at the top.
     */
    public boolean isPinnedPosition(int position) {
        return getItemViewType(position) == VIEW_TYPE_GROUP;
    }

    /**
     * The pinned copy of a group header is built like the header row itself.
     */
    public VH onCreatePinnedViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType);
    }

    public void onBindPinnedViewHolder(VH holder, int pinnedPosition) {
        onBindViewHolder(holder, pinnedPosition);
    }
}
