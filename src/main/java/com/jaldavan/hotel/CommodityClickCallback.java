/*
 * Callback for the commodity-click request sent by HotelTicketQueryNew.commodityClick. It keeps
 * the activity, the goods list and the clicked index. Both failure paths only close the loading
 * dialog. On success it hands navigation to HomeDataHelper with a CommodityH5Callback that reads
 * these fields.
 */
package com.jaldavan.hotel;

import app.ui.dialog.WaitDialog;
import app.http.HttpCallback;

import com.daldavel.commonlib.http.exception.HttpCallException;
import com.jaldavan.home.HomeDataHelper;

import java.util.List;

class CommodityClickCallback implements HttpCallback {
    final HotelTicketQueryNew activity;
    final List goods;
    final int index;

    CommodityClickCallback(HotelTicketQueryNew activity,
                           List goods,
                           int index) {
        this.activity = activity;
        this.goods = goods;
        this.index = index;
    }

    @Override
    public void onFail(String errorCode, String errorMsg, String errorData){
        WaitDialog.dismissLoading();

    }

    @Override
    public void onNetFail(HttpCallException e){
        WaitDialog.dismissLoading();
    }

    @Override
    public void onSuccess(String json, String tag){
        // The loading dialog opened by commodityClick stays up here, and CommodityH5Callback
        // closes it in both of its outcomes.
        HomeDataHelper.dispatchNavigation(this.activity, this.activity, new CommodityH5Callback(this));
    }
}
