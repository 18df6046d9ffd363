/*
 * Renders the pending-items list by mapping each item's type to a renderer that supplies both the
 * row layout and its binding. The constructor registers every renderer's layout with the base
 * adapter. convert later sends each item to the renderer found by the item's own type.
 */
package com.jaldavan.main.adapter;

import android.util.SparseArray;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldavan.main.adapter.home.HomeItemRenderer;
import com.jaldavan.main.adapter.home.pending.ApprovalContainerRenderer;
import com.jaldavan.main.adapter.home.pending.ApprovalSummaryRenderer;
import com.jaldavan.main.adapter.home.pending.PendingTitleRenderer;
import com.jaldavan.main.adapter.home.pending.RefundTicketRenderer;
import com.jaldavan.main.adapter.home.pending.SubsidyRenderer;
import com.jaldavan.main.adapter.home.pending.WaitingApprovalRenderer;
import com.jaldavan.main.model.HomeDetailModel;

import java.util.List;

/**
 * 待处理事项适配器
 */
public class PendingItemsAdapter extends BaseMultiItemQuickAdapter<HomeDetailModel, BaseViewHolder> {

    /**
     * The type values are single bits from 1 to 64.
     */
    public final static int TYPE_PENDING_1 = 1;
    public final static int TYPE_PENDING_2 = 1 << 1;
    public final static int TYPE_PENDING_4 = 1 << 2;
    public final static int TYPE_PENDING_8 = 1 << 3;
    public final static int TYPE_PENDING_16 = 1 << 4;
    public final static int TYPE_PENDING_32 = 1 << 5;
    public final static int TYPE_PENDING_64 = 1 << 6;

    private SparseArray<HomeItemRenderer> delegates;

    public PendingItemsAdapter(List<HomeDetailModel> data) {
        super(data);
        delegates = new SparseArray<>();
        delegates.put(TYPE_PENDING_1, new PendingTitleRenderer());
        delegates.put(TYPE_PENDING_2, new ApprovalContainerRenderer());
        // Types 2 and 64 each get their own ApprovalContainerRenderer instance, so they share one
        // layout and binding logic while staying separate view types.
        delegates.put(TYPE_PENDING_64, new ApprovalContainerRenderer());
        delegates.put(TYPE_PENDING_4, new WaitingApprovalRenderer());
        delegates.put(TYPE_PENDING_8, new ApprovalSummaryRenderer());
        delegates.put(TYPE_PENDING_16, new RefundTicketRenderer());
        delegates.put(TYPE_PENDING_32, new SubsidyRenderer());
        // SparseArray iterates in ascending key order, so types are registered as 1, 2, 4 and so
        // on up to 64, whatever the put order above.
        for (int i = 0; i < delegates.size(); i++) {
            int key = delegates.keyAt(i);
            addItemType(key, delegates.get(key).getLayoutId());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDetailModel item) {
        delegates.get(item.getItemType()).bind(helper, item);
    }
}
