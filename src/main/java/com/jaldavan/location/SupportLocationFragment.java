/*
 * A fragment without a view that runs a location request from start to end. It asks for location
 * permission, checks the network and that the location service is on, can send the user to the
 * system settings, then creates the chosen Locator and passes its results to the caller's
 * LocationCallback. The setters only store fields, which startLocation or requestPermissionWithTip
 * read later. The permission library answers through onRequestSuccess or onRequestFail, and the
 * settings screen answers through onActivityResult; both repeat the network and service checks.
 * onDestroy stops the locator and drops the listener.
 */
package com.jaldavan.location;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import app.ui.dialog.HintDialog2;
import com.jaldavan.activities.R;
import com.jaldavan.utils.HttpRequestUtils;
import com.sunyuan.permission.TipInfo;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SupportLocationFragment extends Fragment implements LocationRequester, com.sunyuan.permission.PermissionCallback {

    /**
     * 请求定位权限
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * 请求包含后台定位的权限
     */
    private static final int BACKGROUND_PERMISSION_REQUEST_CODE = 300;
    /**
     * 跳转定位服务设置页
     */
    public static final int LOCATION_SETTINGS_REQUEST_CODE = 0;
    /**
     * Set in onAttach. This has already run by the time LocationFragmentManager returns the
     * fragment, because that class executes the add transaction immediately.
     */
    private Context context;
    private long interval;
    /**
     * Created on the first start and reused afterwards, so a later setStrategy has no effect once
     * the locator exists.
     */
    private Locator locator;
    private boolean useEmptyLocation;
    /**
     * Defaults to TENCENT unless setStrategy changes it before the first start.
     */
    private LocationStrategy strategy = LocationStrategy.TENCENT;

    private LocationCallback listener;
    private boolean forceSettings;
    private int locationMode = MODE_UNSET;

    private void notifyLocationFail(int errorCode) {
        if (listener != null) {
            listener.onLocationFail(errorCode);
        }
    }

    /**
     * Asks for coarse and fine location. The result comes back through this fragment's
     * PermissionCallback methods.
     */
    private void requestLocationPermission() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        com.sunyuan.permission.PermissionHelper.with(context).newRequest().permissions(permissions).callback(this).request(PERMISSION_REQUEST_CODE);
    }

    private void showGpsDialog() {
        HintDialog2 dialog = new HintDialog2(context);
        // Confirming opens the system location settings, and the outcome is handled in
        // onActivityResult under LOCATION_SETTINGS_REQUEST_CODE. Cancelling reports
        // ERROR_GPS_WEAK.
        dialog.setEnsureListener(v -> {
            dialog.dismiss();
            //跳转到手机原生设置页面
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, LOCATION_SETTINGS_REQUEST_CODE);
        });
        dialog.setCancelListener(v -> {
            dialog.dismiss();
            notifyLocationFail(LocationCallback.ERROR_GPS_WEAK);
        });
        dialog.setContent("当前功能需开启定位服务，请前往开启");
        dialog.setCancelText("取消");
        dialog.setEnsureText("前往开启");
        dialog.setEnsureTextColor(R.color.C2A86E8);
        dialog.setTitle("定位服务未开启");
        // Neither the back key nor a touch outside closes the dialog, so one of the two buttons
        // always decides the outcome.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void initLocator() {
        try {
            // The Locator is built by reflection from the strategy's class, which needs a
            // no-argument constructor. Any exception here is only printed, and the caller then
            // gets no callback.
            if (locator == null) {
                locator = (Locator) strategy.mCls.newInstance();
            }
            // The application context is passed, so the locator does not hold on to the activity.
            locator.setContext(context.getApplicationContext());
            locator.setInterval(interval);
            // Results are routed through notifyLocationFail and notifyLocationSuccess. They
            // therefore reach whatever listener this fragment holds at that moment, and none at
            // all after onDestroy clears it.
            locator.setListener(new LocationCallback() {
                @Override
                public void onLocationFail(int errorCode) {
                    notifyLocationFail(errorCode);
                }

                @Override
                public void onLocationSucc(LocationModel locationModel) {
                    notifyLocationSuccess(locationModel);
                }
            });
            locator.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public LocationRequester setUseEmptyLocation(boolean useEmptyLocation) {
        this.useEmptyLocation = useEmptyLocation;
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, and the state is checked again. If the service is still off
        // the caller gets ERROR_GPS_WEAK; if there is no network, ERROR_NETWORK. Otherwise the
        // EMPTY model is reported or the locator starts.
        if (requestCode == LOCATION_SETTINGS_REQUEST_CODE) {
            if (LocationHelper.isLocationEnabled(context)) {
                if (!HttpRequestUtils.isNetworkConnected(context)) {
                    notifyLocationFail(LocationCallback.ERROR_NETWORK);
                } else {
                    // When useEmptyLocation is set, the caller gets LocationModel.EMPTY and no
                    // Locator is created.
                    if (useEmptyLocation) {
                        notifyLocationSuccess(LocationModel.EMPTY);
                        return;
                    }
                    initLocator();
                }
            } else {
                notifyLocationFail(LocationCallback.ERROR_GPS_WEAK);
            }
        }
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the locator so that it does not keep delivering fixes after the host is gone.
        stopLocation();
        listener = null;
    }

    @Override
    public void onRequestFail(int actionType, Set<String> set) {
        // Any denied request, whatever its request code, reports ERROR_PERMISSION.
        notifyLocationFail(LocationCallback.ERROR_PERMISSION);
    }

    @Override
    public void onRequestSuccess(int actionType) {
        // The checks run in order: network, then location service, then empty mode. For example,
        // with the network up, the service off and forceSettings true, the caller gets
        // ERROR_GPS_WEAK and no dialog is shown.
        if (!HttpRequestUtils.isNetworkConnected(context)) {
            notifyLocationFail(LocationCallback.ERROR_NETWORK);
        } else {
            if (!LocationHelper.isLocationEnabled(context)) {
                if (forceSettings) {
                    notifyLocationFail(LocationCallback.ERROR_GPS_WEAK);
                } else {
                    showGpsDialog();
                }
            } else {
                if (useEmptyLocation) {
                    notifyLocationSuccess(LocationModel.EMPTY);
                    return;
                }
                initLocator();
            }
        }
    }

    @Override
    public void startLocation() {
        // MODE_BLOCKED fails at once. MODE_READY skips the permission request and also the network
        // and service checks. MODE_UNSET, or any unknown value, asks for permission first.
        switch (locationMode) {
            case MODE_BLOCKED:
                notifyLocationFail(LocationCallback.ERROR_PERMISSION);
                break;
            case MODE_READY:
                initLocator();
                break;
            case MODE_UNSET:
            default:
                requestLocationPermission();
                break;
        }
    }

    @Override
    public void stopLocation() {
        // Does nothing if no locator has been created yet.
        if (locator != null) {
            locator.stopLocation();
        }
    }

    @Override
    public void requestPermissionWithTip(TipInfo tipInfo) {
        switch (locationMode) {
            case MODE_BLOCKED:
                notifyLocationFail(LocationCallback.ERROR_PERMISSION);
                break;
            case MODE_READY:
                initLocator();
                break;
            case MODE_UNSET:
            default:
                // From Android Q on, background location is requested as well, with the tip shown
                // by the permission library. Older versions ask only for coarse and fine location
                // and show no tip.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
                    com.sunyuan.permission.PermissionHelper.with(context).newRequest().permissions(permissions).callback(this).tipInfo(tipInfo).request(BACKGROUND_PERMISSION_REQUEST_CODE);
                } else {
                    requestLocationPermission();
                }
                break;
        }
    }

    @Override
    public LocationRequester setLocationMode(int mode) {
        locationMode = mode;
        return this;
    }

    @Override
    public LocationRequester setForceSettings(boolean force) {
        forceSettings = force;
        return this;
    }

    @Override
    public LocationRequester setListener(LocationCallback locationCallback) {
        listener = locationCallback;
        return this;
    }

    @Override
    public LocationRequester setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    @Override
    public LocationRequester setStrategy(LocationStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    /**
     * Drops the result when no listener is set.
     */
    public void notifyLocationSuccess(LocationModel locationModel) {
        if (listener != null) {
            listener.onLocationSucc(locationModel);
        }
    }
}
