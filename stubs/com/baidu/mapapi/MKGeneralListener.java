// Stand-in for the Baidu map SDK manager, written for this project from its caller
// (SysApplication). No map service is used here: initialising succeeds and reports nothing.
package com.baidu.mapapi;

public interface MKGeneralListener {

    void onGetNetworkState(int error);

    void onGetPermissionState(int error);
}
