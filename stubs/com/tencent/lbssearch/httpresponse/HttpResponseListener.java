// Part of the stand-in for the Tencent map search SDK (lbssearch), written for this project from
// its callers. No search service is reachable here: every search reports a failure.
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener {

    void onSuccess(int statusCode, BaseObject object);

    void onFailure(int statusCode, String message, Throwable throwable);
}
