/*
 * Delivers a request's result as success text with a tag, as error code, message and data strings,
 * or as an HttpCallException.
 */
package app.http;

import com.daldavel.commonlib.http.exception.HttpCallException;

public interface HttpCallback {
    void onSuccess(String json, String tag);

    void onFail(String errorCode, String errorMsg, String errorData);

    void onNetFail(HttpCallException err);
}
