/*
 * Last step of the commodity-click flow. It dismisses the loading dialog and, on success, launches
 * FuXuanH5Activity with the chosen good's detailed address, the token string that navigation
 * handed back, and a fixed title. On error it only dismisses the dialog.
 */
package com.jaldavan.train;

import android.content.Intent;

import app.ui.dialog.WaitDialog;

import com.jaldavan.funhandler.FunCallback;
import com.jaldavan.hotel.model.Good;
import com.jaldavan.main.activity.FuXuanH5Activity;

class FuXuanLaunchCallback implements FunCallback {
    final CommodityClickCallback callback;

    FuXuanLaunchCallback(CommodityClickCallback callback) {
        this.callback = callback;
    }

    public void error() {
        WaitDialog.dismissLoading();
    }

    public void success(String s) {
        WaitDialog.dismissLoading();
        Intent intent = new Intent();
        intent.setClass(callback.owner, FuXuanH5Activity.class);
        // The raw list is cast to Good here, so it must hold Good objects and position must lie
        // within it.
        intent.putExtra("H5_URL_KEY", ((Good) callback.goods.get(callback.position)).getDetailedAddress());
        intent.putExtra("FU_XUAN_TOKEN", s);
        intent.putExtra("H5_TITLE_KEY", "福选商城");
        callback.owner.startActivity(intent);
    }
}
