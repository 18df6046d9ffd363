// Stand-in for the Baidu map SDK manager, written for this project from its caller
// (SysApplication). No map service is used here: initialising succeeds and reports nothing.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    public BMapManager(Context context) {
    }

    public boolean init(MKGeneralListener listener) {
        return true;
    }
}
