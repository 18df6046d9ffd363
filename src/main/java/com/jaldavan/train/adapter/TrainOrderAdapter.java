/*
 * Builds the train-ticket order page from a fixed list of holder factory classes, each of which
 * supplies one kind of section. The constructor registers thirteen factory classes. getViewTypeId
 * turns a factory into a view-type id by taking the index of its class in that list. View types
 * therefore stay stable only while the registration order stays the same.
 */
package com.jaldavan.train.adapter;

import com.daldavel.commonlib.holder.AutoTypeAdapter;
import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory;
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder;
import com.jaldavan.train.holder.Train12306HolderFactory;
import com.jaldavan.train.holder.TrainBookApproveHolderFactory;
import com.jaldavan.train.holder.TrainInsuranceHolderFactory;
import com.jaldavan.train.holder.TrainLinkManHolderFactory;
import com.jaldavan.train.holder.TrainNoticeHolderFactory;
import com.jaldavan.train.holder.TrainOutLineHolderFactory;
import com.jaldavan.train.holder.TrainPassengerHolderFactory;
import com.jaldavan.train.holder.TrainProjectNameHolderFactory;
import com.jaldavan.train.holder.TrainSelectSeatsHolderFactory;
import com.jaldavan.train.holder.TrainServiceCostHolderFactory;
import com.jaldavan.train.holder.TrainTripHolderFactory;
import com.jaldavan.train.holder.TrainWarmAndSweetFactory;
import com.jaldavan.train.holder.UnifyApproveHolderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 火车票订单页面的适配器
 */

public class TrainOrderAdapter extends AutoTypeAdapter {


    /**
     * Registration order sets the view-type ids: the trip factory gets 0, the next one 1, and so
     * on up to 12.
     */
    public TrainOrderAdapter() {
        holderFactories.add(com.jaldavan.train.holder.TrainTripHolderFactory.class);
        holderFactories.add(Train12306HolderFactory.class);
        holderFactories.add(TrainNoticeHolderFactory.class);
        holderFactories.add(TrainPassengerHolderFactory.class);
        holderFactories.add(TrainLinkManHolderFactory.class);
        holderFactories.add(TrainSelectSeatsHolderFactory.class);
        holderFactories.add(TrainInsuranceHolderFactory.class);
        holderFactories.add(TrainServiceCostHolderFactory.class);
        holderFactories.add(TrainProjectNameHolderFactory.class);
        holderFactories.add(TrainOutLineHolderFactory.class);
        holderFactories.add(UnifyApproveHolderFactory.class);
        holderFactories.add(TrainBookApproveHolderFactory.class);
        holderFactories.add(TrainWarmAndSweetFactory.class);

    }

    /**
     * Although declared after the constructor, this initializer runs before the constructor body,
     * so the list exists when the factories are added.
     */
    private List<Class<?>> holderFactories = new ArrayList<>();

    // 以工厂类在列表中的位置作为 viewType
    @Override
    protected <T, VH extends BaseAutoTypeViewHolder<T, VH>> int getViewTypeId(AutoTypeViewHolderFactory<T, VH> factory) {
        // Looks up the runtime class: every instance of one factory shares a type, and a class
        // that was never registered gets -1 from indexOf.
        return holderFactories.indexOf(factory.getClass());
    }


}
