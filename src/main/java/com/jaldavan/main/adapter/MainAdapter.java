/*
 * Renders the home screen list by handing each row to a renderer chosen by its view type. The
 * constructor fills a SparseArray from type number to renderer, then registers each key with that
 * renderer's layout, so the base adapter inflates the right layout per type. convert and
 * onViewRecycled later look the same renderer up again by the holder's view type. One renderer
 * instance is created per type and shared by all rows of that type.
 */
package com.jaldavan.main.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.module.CoreModule;
import com.daldavel.commonlib.util.DisplayUtil;
import com.jaldavan.main.adapter.home.HomeItemRenderer;
import com.jaldavan.main.adapter.home.PlaceholderRenderer;
import com.jaldavan.main.adapter.segment.main.BusinessTravelItem;
import com.jaldavan.main.adapter.segment.main.InformationStreamItem;
import com.jaldavan.main.adapter.segment.main.IntegralWealItem;
import com.jaldavan.main.adapter.segment.main.MainApprovalItem;
import com.jaldavan.main.adapter.segment.main.MainBannerItem;
import com.jaldavan.main.adapter.segment.main.PrimaryServiceBinder;
import com.jaldavan.main.adapter.segment.main.TitleBinder;
import com.jaldavan.main.adapter.segment.main.TravelOnBusinessBinder;
import com.jaldavan.main.adapter.segment.main.WelfarePurchaseBinder;
import com.jaldavan.main.model.MainModel;

import java.util.List;

public class MainAdapter extends BaseMultiItemQuickAdapter<MainModel, BaseViewHolder> {

    public static final int TYPE_ITEM_0 = 0;
    public static final int TYPE_ITEM_1 = 1;
    public static final int TYPE_ITEM_2 = 2;
    public static final int TYPE_ITEM_3 = 3;
    public static final int TYPE_ITEM_4 = 4;
    public static final int TYPE_ITEM_5 = 5;
    public static final int TYPE_ITEM_6 = 6;
    public static final int TYPE_ITEM_7 = 7;
    public static final int TYPE_ITEM_8 = 8;
    public static final int TYPE_ITEM_9 = 9;


    /**
     * Keyed by view type. SparseArray keeps its keys in ascending order, so the loop below
     * registers types 0 to 8 first and Integer.MAX_VALUE last.
     */
    private final SparseArray<HomeItemRenderer> delegates = new SparseArray<>();

    public MainAdapter(List<MainModel> data) {
        super(data);
        delegates.put(TYPE_ITEM_0, new TitleBinder());
        delegates.put(TYPE_ITEM_1, new MainBannerItem());
        delegates.put(TYPE_ITEM_2, new PrimaryServiceBinder());
        delegates.put(TYPE_ITEM_3, new MainApprovalItem());
        delegates.put(TYPE_ITEM_4, new TravelOnBusinessBinder());
        delegates.put(TYPE_ITEM_5, new WelfarePurchaseBinder());
        delegates.put(TYPE_ITEM_6, new IntegralWealItem());
        delegates.put(TYPE_ITEM_7, new BusinessTravelItem());
        delegates.put(TYPE_ITEM_8, new InformationStreamItem());
        // Fallback renderer for unknown item types
        delegates.put(Integer.MAX_VALUE, new PlaceholderRenderer(DisplayUtil.dp2px(CoreModule.getApplication(), 20.0F)));
        // This loop must run after every put, because each key's layout id is read from its
        // renderer and passed to addItemType.
        for (int i = 0; i < delegates.size(); i++) {
            int key = delegates.keyAt(i);
            addItemType(key, delegates.get(key).getLayoutId());
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Calls onCreated on the renderer registered for this holder's view type each time the
        // holder is recycled, after the base class has done its own handling.
        delegates.get(holder.getItemViewType()).onCreated(holder);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainModel item) {
        // Picks the renderer by the holder's view type, which is the type the holder was inflated
        // for, rather than by reading it from the item.
        delegates.get(helper.getItemViewType()).bind(helper, item);
    }
}
