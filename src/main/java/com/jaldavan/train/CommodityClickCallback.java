/*
 * Handles the reply to the commodity-click request. Any failure only dismisses the loading dialog.
 * On success it asks HomeDataHelper to dispatch navigation and passes a FuXuanLaunchCallback,
 * which later reads this object's owner, goods and position fields to open the chosen good.
 */
package com.jaldavan.train;

import app.ui.dialog.WaitDialog;
import app.http.HttpCallback;

import com.daldavel.commonlib.http.exception.HttpCallException;
import com.jaldavan.home.HomeDataHelper;

import java.util.List;

class CommodityClickCallback implements HttpCallback {
    final TrainQueryActivityNew owner;
    final List goods;
    final int position;

    CommodityClickCallback(TrainQueryActivityNew owner, List goods, int position) {
        this.owner = owner;
        this.goods = goods;
        this.position = position;
    }

    @Override
    public void onFail(String code, String msg, String where) {
        WaitDialog.dismissLoading();
    }

    @Override
    public void onNetFail(HttpCallException exception) {
        WaitDialog.dismissLoading();
    }

    @Override
    public void onSuccess(String result, String msg) {
        HomeDataHelper.dispatchNavigation(this.owner, owner, new FuXuanLaunchCallback(this));
    }
}
