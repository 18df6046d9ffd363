package com.daldavel.commonlib.holder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of sections, one item per factory. Each factory's view type comes from getViewTypeId,
 * and sections are kept in view type order, so a section added later still shows at its place.
 */
public abstract class AutoTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<AutoTypeViewHolderFactory<?, ?>> factories = new ArrayList<>();

    protected abstract <T, VH extends BaseAutoTypeViewHolder<T, VH>> int getViewTypeId(AutoTypeViewHolderFactory<T, VH> factory);

    @SuppressWarnings({"unchecked", "rawtypes"})
    private int typeOf(AutoTypeViewHolderFactory<?, ?> factory) {
        return getViewTypeId((AutoTypeViewHolderFactory) factory);
    }

    /**
     * Inserts factory after every section whose view type is not greater than its own.
     */
    public void addFactory(AutoTypeViewHolderFactory<?, ?> factory) {
        int type = typeOf(factory);
        int index = factories.size();
        for (int i = 0; i < factories.size(); i++) {
            if (typeOf(factories.get(i)) > type) {
                index = i;
                break;
            }
        }
        factories.add(index, factory);
        notifyItemInserted(index);
    }

    public void removeFactory(AutoTypeViewHolderFactory<?, ?> factory) {
        int index = factories.indexOf(factory);
        if (index >= 0) {
            factories.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * The first section whose factory is exactly of clazz, or null.
     */
    @SuppressWarnings("unchecked")
    public <F extends AutoTypeViewHolderFactory<?, ?>> F findFactory(Class<F> clazz) {
        for (AutoTypeViewHolderFactory<?, ?> factory : factories) {
            if (factory.getClass() == clazz) {
                return (F) factory;
            }
        }
        return null;
    }

    /**
     * Rebinds the section whose factory is of clazz.
     */
    public void notifyFactoryChanged(Class<? extends AutoTypeViewHolderFactory<?, ?>> clazz) {
        for (int i = 0; i < factories.size(); i++) {
            if (factories.get(i).getClass() == clazz) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return typeOf(factories.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        for (AutoTypeViewHolderFactory<?, ?> factory : factories) {
            if (typeOf(factory) == viewType) {
                return factory.createViewHolder(parent, viewType);
            }
        }
        throw new IllegalStateException("no factory for view type " + viewType);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseAutoTypeViewHolder vh = (BaseAutoTypeViewHolder) holder;
        vh.data = factories.get(position).getData();
        vh.onBindData(vh, factories.get(position).getData(), position);
    }

    @Override
    public int getItemCount() {
        return factories.size();
    }
}
