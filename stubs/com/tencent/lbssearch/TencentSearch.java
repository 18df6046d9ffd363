// Part of the stand-in for the Tencent map search SDK (lbssearch), written for this project from
// its callers. The address at a point (geo2address) comes from the host's Geocoder
// (com.jaldavan.standin.HostLocation), a failure without one; the keyword search (suggestion) has no
// service here and reports a failure.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.jaldavan.standin.HostLocation;

import java.io.IOException;
import java.util.ArrayList;

/**
 * geo2address answers on the main thread with the host Geocoder's address at the point (its feature name as the first
 * place), or a failure without one; the keyword search reports that the search service could not be reached.
 */
public class TencentSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    public TencentSearch(Context context) {
        this.context = context;
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
        HostLocation.address(context, param.getLocation().lat, param.getLocation().lng, found -> {
            if (found == null) {
                listener.onFailure(-1, "no address", new IOException("no address at the point"));
                return;
            }
            Geo2AddressResultObject answer = new Geo2AddressResultObject();
            answer.result = new Geo2AddressResultObject.ReverseAddressResult();
            answer.result.address = HostLocation.line(found);
            answer.result.pois = new ArrayList<>();
            if (found.getFeatureName() != null) {
                Geo2AddressResultObject.ReverseAddressResult.Poi poi = new Geo2AddressResultObject.ReverseAddressResult.Poi();
                poi.title = found.getFeatureName();
                answer.result.pois.add(poi);
            }
            listener.onSuccess(200, answer);
        });
    }

    public void suggestion(SuggestionParam param, HttpResponseListener listener) {
        fail(listener);
    }

    private void fail(HttpResponseListener listener) {
        handler.post(() -> listener.onFailure(-1, "search service not available",
                new IOException("search service not available")));
    }
}
