/*
 * Ends the commodity-click flow. On success with a tour code it closes the loading dialog and
 * starts FuXuanH5Activity with the clicked Good's detailed address as its URL extra. On error it
 * only closes the dialog.
 */
package com.jaldavan.hotel;

import app.ui.dialog.WaitDialog;

import android.content.Intent;

import com.jaldavan.funhandler.FunCallback;
import com.jaldavan.hotel.model.Good;
import com.jaldavan.main.activity.FuXuanH5Activity;

class CommodityH5Callback implements FunCallback {
    final CommodityClickCallback outer;

    CommodityH5Callback(CommodityClickCallback parent) {
        this.outer = parent;
    }

    @Override
    public void success(String tourCode){
        WaitDialog.dismissLoading();
        Intent intent = new Intent();
        intent.setClass(this.outer.activity, FuXuanH5Activity.class);
        // Requires the list to hold Good objects and the index to be inside it, otherwise the get
        // or the cast throws here.
        intent.putExtra("H5_URL_KEY",((Good) this.outer.goods.get(this.outer.index)).getDetailedAddress());
        intent.putExtra("", tourCode);
        intent.putExtra("H5_TITLE_KEY", "");
        this.outer.activity.startActivity(intent);
    }

    @Override
    public void error(){
        WaitDialog.dismissLoading();
    }
}
