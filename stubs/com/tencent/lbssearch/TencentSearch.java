// Part of the stand-in for the Tencent map search SDK (lbssearch), written for this project from
// its callers. No search service is reachable here: every search reports a failure.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;

import java.io.IOException;

/** Every search reports on the main thread that the search service could not be reached. */
public class TencentSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
        fail(listener);
    }

    public void suggestion(SuggestionParam param, HttpResponseListener listener) {
        fail(listener);
    }

    private void fail(HttpResponseListener listener) {
        handler.post(() -> listener.onFailure(-1, "search service not available",
                new IOException("search service not available")));
    }
}
