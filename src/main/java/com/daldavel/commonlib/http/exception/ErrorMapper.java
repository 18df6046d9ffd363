/*
 * Converts any Throwable raised by a request into an HttpCallException that carries one of the
 * ErrorCode values and a user-facing message. The checks run in order and the first match wins;
 * anything unmatched becomes UNKNOWN. The original throwable is kept as the cause and its stack
 * trace is printed on every call.
 */
package com.daldavel.commonlib.http.exception;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * 主要寫了错误信息，拼成自己的异常信息表示
 */
public class ErrorMapper {

    private ErrorMapper() {
    }

    private static class SingletonHolder {
        private static final ErrorMapper INSTANCE = new ErrorMapper();
    }

    public static ErrorMapper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public HttpCallException toHttpCallException(Throwable throwable) {
        // A null argument fails here with a NullPointerException before any mapping is done.
        throwable.printStackTrace();
        if (throwable instanceof HttpException) {
            return new HttpCallException(ErrorCode.HTTP_ERROR, "请求失败，请重试，若问题还未解决，请联系客服", throwable);
        } else if (throwable instanceof JSONException) {
            return new HttpCallException(ErrorCode.PARSE_ERROR, "数据解析错误!", throwable);
        } else if (throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof UnknownHostException) {// 连接错误
            // Connection refusal, socket timeout and DNS failure all share NETWORK_ERROR; for
            // example, a SocketTimeoutException gives code 1002.
            return new HttpCallException(ErrorCode.NETWORK_ERROR, "请求失败，请重试，若问题还未解决，请联系客服", throwable);
        } else if (throwable instanceof CancelException) {
            return new HttpCallException(ErrorCode.CANCELED, "请求取消", throwable);
        } else if (throwable instanceof NoRouteToHostException) {
            // 无法路由到主机
            return new HttpCallException(ErrorCode.NO_ROUTE, "请求失败，请重试，若问题还未解决，请联系客服", throwable);
        } else {
            return new HttpCallException(ErrorCode.UNKNOWN, "未知错误", throwable);
        }
    }


    /**
     * The codes run from 1000 to 1005, one for each branch of toHttpCallException.
     */
    public interface ErrorCode {
        /**
         * 未知错误
         */
        int UNKNOWN = 1000;
        /**
         * 解析错误|json错误
         */
        int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        int NETWORK_ERROR = 1002;
        /**
         * HTTP错误
         */
        int HTTP_ERROR = 1003;
        /**
         * 请求取消
         */
        int CANCELED = 1004;
        // 无法路由到主机
        int NO_ROUTE = 1005;
    }
}
