/*
 * Lets JavaScript in the web page hosted by CarH5Activity call into the app through AgentWeb, and
 * answers by calling named page functions with a JSON or plain string argument. Most methods post
 * a Runnable to the shared handler instead of acting on the WebView bridge thread they are called
 * on, so the work and any reply happen later, in posting order. Location calls build a locator
 * from LocationHelper with the GAODE strategy and the permissionState passed in, and report each
 * result through its callback. getDeviceId and getSystemInfo reply at once, without posting.
 */
package com.jaldavan.car

import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import com.amap.api.location.AMapLocationClient
import com.daldavel.commonlib.global.GlobleHandler
import com.daldavel.commonlib.util.AppUtils
import com.daldavel.commonlib.util.ClipboardUtils
import com.daldavel.commonlib.util.DeviceUtils
import com.daldavel.commonlib.util.GsonUtils
import com.daldavel.commonlib.util.LogUtil as LogUtils
import com.daldavel.commonlib.util.NumberUtils
import com.daldavel.commonlib.util.StringUtils
import com.jaldavan.location.LocationCallback
import com.jaldavan.location.LocationHelper
import com.jaldavan.location.LocationModel
import com.jaldavan.location.LocationStrategy
import com.just.agentweb.AgentWeb
import org.json.JSONObject

internal class CarH5JsBridge(
    private val activity: CarH5Activity,
    private val permissionState: Int,
    private val handler: GlobleHandler,
    private val agentWeb: AgentWeb
) {
    /**
     * Copies the "text" field of the parsed options when the handler runs it, so the copy happens
     * after setClipboard has returned.
     */
    private class ClipboardCopyRunnable(private val json: JSONObject) : Runnable {
        override fun run() {
            ClipboardUtils.copyText(json.getString("text"))
        }
    }

    @JavascriptInterface
    fun tradePay(opts: String) {
    }

    @JavascriptInterface
    fun setGestureBack(opts: String) {
    }

    /**
     * opts is ignored; this is a one-shot request that replies to setCurrentLocation with either
     * {"error":type} or {"longitude":x,"latitude":y}.
     */
    @JavascriptInterface
    fun getCurrentLocation(opts: String) {
        handler.post(object : Runnable {
            override fun run() {
                LocationHelper.getLocator(activity)
                    .setStrategy(LocationStrategy.GAODE)
                    .setPermissionState(permissionState)
                    .setCallback(object : LocationCallback {
                        override fun onLocationFail(errorType: Int) {
                            LogUtils.info(
                                CarLogTags.LOG_TAG,
                                "getCurrentLocation->onLocationFail->errorType:$errorType"
                            )
                            // A LinkedHashMap keeps insertion order, so Gson writes the keys in
                            // the order they are put.
                            val map: MutableMap<String, Any> = LinkedHashMap()
                            map["error"] = errorType
                            agentWeb.jsAccessEntrace.quickCallJs(
                                "setCurrentLocation",
                                GsonUtils.toJson(map)
                            )
                        }

                        override fun onLocationSucc(locationModel: LocationModel) {
                            LogUtils.info(
                                CarLogTags.LOG_TAG,
                                "getCurrentLocation->onLocationSucc->lat:" + locationModel.getLat() + ",lng:" + locationModel.getLng()
                            )
                            val map: MutableMap<String, Any> = LinkedHashMap()
                            // Both coordinates go through NumberUtils.round with 6 as the second
                            // argument before being sent, for example a raw longitude of
                            // 116.4073963 is passed in as 116.4073963 with 6.
                            map["longitude"] = NumberUtils.round(locationModel.getLng(), 6)
                            map["latitude"] = NumberUtils.round(locationModel.getLat(), 6)
                            agentWeb.jsAccessEntrace.quickCallJs(
                                "setCurrentLocation",
                                GsonUtils.toJson(map)
                            )
                        }
                    })
                    .startLocation()
            }
        })
    }

    @JavascriptInterface
    fun getDeviceId() {
        // nullToEmpty makes the page get a string rather than null when no device id is returned.
        val deviceId = StringUtils.nullToEmpty(AMapLocationClient.getDeviceId(activity))
        LogUtils.info(CarLogTags.LOG_TAG, "deviceId:$deviceId")
        // The id is passed as the plain argument, not wrapped in JSON like the other replies.
        agentWeb.jsAccessEntrace.quickCallJs("setDeviceId", deviceId)
    }

    @JavascriptInterface
    fun getSystemInfo() {
        LogUtils.info(CarLogTags.LOG_TAG, "getSystemInfo")
        // Every value is a string, so the page gets one flat JSON object with keys model, version,
        // brand and system.
        val map = mapOf<String, String>(
            "model" to DeviceUtils.getModel(),
            "version" to AppUtils.getVersionName(activity),
            "brand" to DeviceUtils.getManufacturer(),
            "system" to DeviceUtils.getSystemVersion()
        )
        agentWeb.jsAccessEntrace.quickCallJs("setSystemInfo", GsonUtils.toJson(map))
    }

    @JavascriptInterface
    fun hideTopBar() {
        handler.post(object : Runnable {
            override fun run() {
                activity.hideTitleBar()
            }
        })

        // The log line runs before the posted Runnable has hidden the bar, since post only queues
        // it.
        LogUtils.info(CarLogTags.LOG_TAG, "hideTopBar")
    }

    @JavascriptInterface
    fun makePhoneCall(phone: String) {
        handler.post(object : Runnable {
            override fun run() {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call; phone is put into the tel: URI as given.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                activity.startActivity(intent)
            }
        })
    }

    @JavascriptInterface
    fun popWindow() {
        handler.post(object : Runnable {
            override fun run() {
                activity.finish()
            }
        })
        LogUtils.debug(CarLogTags.LOG_TAG, "popWindow")
    }

    @JavascriptInterface
    fun pushWindow(opts: String) {
        // Parsing happens on the bridge thread, so malformed opts throws in this call before
        // anything is posted.
        val json = JSONObject(opts)
        handler.post(object : Runnable {
            override fun run() {
                val intent = Intent(activity, CarOtherH5Activity::class.java)
                intent.putExtra("URL", json.getString("url"))
                // TITLE is param.defaultTitle, or "" when there is no "param" object; optString
                // also gives "" when param has no defaultTitle, so {"url":"u","param":{}} gives an
                // empty title.
                intent.putExtra(
                    "TITLE",
                    if (json.has("param")) json.getJSONObject("param")
                        .optString("defaultTitle") else ""
                )
                activity.startActivity(intent)
            }
        })
        LogUtils.debug(CarLogTags.LOG_TAG, "pushWindow agrs:$json")
    }

    @JavascriptInterface
    fun setClipboard(opts: String) {
        val json = JSONObject(opts)
        handler.post(ClipboardCopyRunnable(json))
        LogUtils.debug(CarLogTags.LOG_TAG, "setClipboard agrs:" + json.getString("text"))
    }

    @JavascriptInterface
    fun setTitle(opts: String) {
        // Parsed before posting; "title" is read again here for the log, so the log shows the same
        // value the posted Runnable will set.
        val json = JSONObject(opts)
        handler.post(object : Runnable {
            override fun run() {
                val title = json.getString("title")
                activity.setTitle(title)
            }
        })
        LogUtils.debug(CarLogTags.LOG_TAG, "setTitle agrs:" + json.getString("title"))
    }

    @JavascriptInterface
    fun startContinuousLocation(opts: String) {
        // Unlike getCurrentLocation, opts is read, and each callback from the locator sends one
        // message to setStartContinuousLocation.
        val json = JSONObject(opts)
        handler.post(object : Runnable {
            override fun run() {
                LocationHelper.getLocator(activity)
                    .setStrategy(LocationStrategy.GAODE)
                    .setPermissionState(permissionState)
                    .apply {
                        // callbackInterval is applied only when present; without it the locator
                        // keeps whatever interval it already has.
                        if (json.has("callbackInterval")) setCallbackInterval(json.getLong("callbackInterval"))
                    }
                    .setCallback(object : LocationCallback {
                        override fun onLocationFail(errorType: Int) {
                            LogUtils.info(
                                CarLogTags.LOG_TAG,
                                "startContinuousLocation->onLocationFail->errorType:$errorType"
                            )
                            val map: MutableMap<String, Any> = LinkedHashMap()
                            map["error"] = errorType
                            agentWeb.jsAccessEntrace.quickCallJs(
                                "setStartContinuousLocation",
                                GsonUtils.toJson(map)
                            )
                        }

                        override fun onLocationSucc(locationModel: LocationModel) {
                            LogUtils.info(
                                CarLogTags.LOG_TAG,
                                "startContinuousLocation->onLocationSucc->lat:" + locationModel.getLat() + ",lng:" + locationModel.getLng()
                            )
                            val map: MutableMap<String, Any> = LinkedHashMap()
                            map["longitude"] = NumberUtils.round(locationModel.getLng(), 6)
                            map["latitude"] = NumberUtils.round(locationModel.getLat(), 6)
                            agentWeb.jsAccessEntrace.quickCallJs(
                                "setStartContinuousLocation",
                                GsonUtils.toJson(map)
                            )
                        }
                    })
                    .startLocation()
            }
        })
    }

    @JavascriptInterface
    fun stopContinuousLocation() {
        handler.post(object : Runnable {
            override fun run() {
                // Stops the locator that getLocator returns for this activity, then tells the page
                // through setStopContinuousLocation with no argument.
                LocationHelper.getLocator(activity).stopLocation()
                agentWeb.jsAccessEntrace.quickCallJs("setStopContinuousLocation")
                LogUtils.info(CarLogTags.LOG_TAG, "stopContinuousLocation")
            }
        })
    }
}
