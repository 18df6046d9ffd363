/*
 * Runs HTTP requests through OkHttp for uploads, JSON posts and file downloads, deriving each
 * client from the shared client in OkHttpManager with per-request timeouts from RequestParams.
 * Asynchronous results go through wrapper callbacks that post caller notifications onto
 * callbackPoster, while parsing and file writing stay on OkHttp's callback thread. JSON replies
 * are read as an envelope of ResultCode, Data, Total, Msg and MsgCode and split into success,
 * business failure and network failure. Errors become HttpCallException through ErrorMapper, and
 * reportError logs some of them through NetLogService. The synchronous execute returns a
 * ResponseWrapper that the caller must close.
 */
package com.daldavel.commonlib.http.croe;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.module.CoreModule;
import app.http.HttpCallback;

import com.daldavel.commonlib.http.exception.CancelException;
import com.daldavel.commonlib.http.exception.ErrorMapper;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.http.exception.HttpException;
import com.daldavel.commonlib.model.ExceptionInfo;
import com.daldavel.commonlib.service.NetLogService;
import com.daldavel.commonlib.util.AppUtils;
import com.daldavel.commonlib.util.HttpUtils;
import com.daldavel.commonlib.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class OkHttpCall implements HttpCall {
    /**
     * Shared by all callback wrappers below; every HttpCallback and DownloadCallback method is run
     * through this executor instead of directly on OkHttp's callback thread.
     */
    final MainThreadExecutor callbackPoster = new MainThreadExecutor();
    /**
     * Body type shared by enqueue and execute; both send params.getJson() as the whole request
     * body.
     */
    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=UTF-8");

    /**
     * Posts the upload params as a body built by HttpUtils.createRequestBody, multipart or not per
     * params, and hands the reply to the same envelope handling as the JSON enqueue.
     */
    @Override
    public void upload(final RequestParams params, final HttpCallback callback) {
        RequestBody requestBody = HttpUtils.createRequestBody(params.getUpLoadParams(), params.isMultipart());

        Request.Builder builder = new Request.Builder()
                .url(params.getUrl())
                .post(requestBody);
        // The tag is attached only when non-null, so a call made without one carries no tag for
        // cancel(tag) to match.
        if (params.getTag() != null) {
            builder.tag(params.getTag());
        }
        // A per-request copy of the client, so the interceptor added below never reaches the
        // shared client.
        OkHttpClient.Builder newBuilder = newClientBuilder(params);
        final ProgressListener progressListener = params.getUpLoadListener();
        if (progressListener != null) {
            // As a network interceptor it swaps in a ProgressRequestBody around the body actually
            // written and keeps the method as POST; the listener is handed over as is, not through
            // callbackPoster.
            newBuilder.addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    RequestBody requestBody = chain.request().body();
                    Request requestBuilder = chain.request().newBuilder().post(new ProgressRequestBody(requestBody, progressListener)).build();
                    return chain.proceed(requestBuilder);
                }
            }).build();
        }
        OkHttpClient client = newBuilder.build();
        Request request = builder.build();
        client.newCall(request).enqueue(createCallback(callback));
    }


    /**
     * Posts params.getJson() with the headers from params and returns at once; the reply is parsed
     * later by createCallback(HttpCallback).
     */
    @Override
    public void enqueue(RequestParams params, HttpCallback callback) {
        RequestBody requestBody = RequestBody.create(jsonMediaType, params.getJson());
        OkHttpClient.Builder newBuilder = newClientBuilder(params);

        Request.Builder builder = new Request.Builder()
                .url(params.getUrl())
                .post(requestBody);
        if (params.getTag() != null) {
            builder.tag(params.getTag());
        }
        // params.getHeaders() is never null for params made by Builder, which starts with an empty
        // header map.
        Request request = HttpUtils.addHeaders(builder, params.getHeaders()).build();
        newBuilder.build().newCall(request).enqueue(createCallback(callback));
    }

    /**
     * GETs params.getUrl() into new File(params.getFileDir(), params.getFileName()), reporting
     * length, progress, result, cancel and errors through the posting wrapper.
     */
    @Override
    public void enqueue(final RequestParams params, final DownloadCallback callback) {
        // Every event below goes through this wrapper, including progress from the interceptor, so
        // the caller's DownloadCallback is invoked only via callbackPoster.
        final DownloadCallback wrapped = createCallback(callback);
        Request.Builder builder = new Request.Builder()
                .url(params.getUrl());
        if (params.getTag() != null) {
            builder.tag(params.getTag());
        }
        Request request = HttpUtils.addHeaders(builder, params.getHeaders()).build();
        // The interceptor replaces the response body with a ProgressResponseBody given wrapped as
        // its listener, so the stream read in onResponse is that wrapped body.
        OkHttpClient client = newClientBuilder(params)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response originalResponse = chain.proceed(chain.request());
                        return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse, wrapped)).build();
                    }
                })
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure with call.isCanceled() true is reported as onCancel. Any other failure is
                // mapped through ErrorMapper and goes to onError.
                if (call.isCanceled()) {
                    wrapped.onCancel();
                } else {
                    // 网络，超时异常
                    HttpCallException httpCallException = ErrorMapper.getInstance().toHttpCallException(e);
                    wrapped.onError(httpCallException);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only 2xx replies are written to disk; any other code goes to onError and no file
                // is opened.
                if (response.isSuccessful()) {
                    File file;
                    InputStream inputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        // 文件写入操作
                        File fileDir = new File(params.getFileDir());
                        // 创建该文件目录
                        if (!fileDir.exists()) {
                            fileDir.mkdirs();
                        }
                        // 创建一个新文件
                        file = new File(fileDir, params.getFileName());
                        // Copies in chunks of up to 2048 bytes; a 5000-byte body can take reads of
                        // 2048, 2048 and 904 bytes before read returns -1.
                        byte[] buf = new byte[2048];
                        int len;
                        inputStream = response.body().byteStream();
                        // OkHttp gives -1 when the length is unknown, and that value is passed to
                        // onContentLength unchanged.
                        long total = response.body().contentLength();
                        wrapped.onContentLength(total);
                        // Opened without append, so an existing file with this name is truncated
                        // and overwritten.
                        fileOutputStream = new FileOutputStream(file);
                        while ((len = inputStream.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, len);
                        }
                        // 将缓冲区的数据全部写出到输出流中
                        fileOutputStream.flush();
                        // Reached only after the whole stream is copied and flushed; the streams
                        // are closed afterwards in finally.
                        wrapped.onDownloaded(file);
                    } catch (IOException e) {
                        if (call.isCanceled()) {
                            wrapped.onCancel();
                        } else {
                            wrapped.onIoError(e);
                        }
                    } finally {
                        // Runs on every path, and either stream may still be null if the failure
                        // came before it was opened.
                        IoUtils.closeQuietly(inputStream);
                        IoUtils.closeQuietly(fileOutputStream);

                    }
                } else {
                    HttpCallException e;
                    // The HttpException is built before close(), then mapped, so the caller only
                    // sees an HttpCallException.
                    HttpException httpException = new HttpException(response);
                    response.close();
                    e = ErrorMapper.getInstance().toHttpCallException(httpException);
                    wrapped.onError(e);
                }
            }
        });

    }

    /**
     * Derives a builder from the shared client, so settings are reused while changes stay local to
     * this request. A timeOut of 0 keeps the shared client's timeouts; any other value sets
     * connect, read and write alike, so 15000 gives 15 seconds each.
     */
    private OkHttpClient.Builder newClientBuilder(RequestParams params) {
        OkHttpClient.Builder newBuilder = OkHttpManager.getInstance().getClient().newBuilder();
        long timeOut = params.getTimeOut();
        if (params.getTimeOut() != 0) {
            newBuilder.readTimeout(timeOut, TimeUnit.MILLISECONDS)
                    .connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeOut, TimeUnit.MILLISECONDS)
                    .build();
        }
        return newBuilder;
    }

    /**
     * Returns a DownloadCallback whose six methods each post a Runnable to callbackPoster that
     * forwards the same arguments to callback, so OkHttp threads never call the caller directly.
     */
    @NonNull
    private DownloadCallback createCallback(final DownloadCallback callback) {
        return new DownloadCallback() {
            @Override
            public void onProgress(final int y, final boolean isDone) {
                callbackPoster.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(y, isDone);
                    }
                });
            }

            @Override
            public void onCancel() {
                callbackPoster.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCancel();
                    }
                });
            }

            @Override
            public void onContentLength(final long contentLength) {
                callbackPoster.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onContentLength(contentLength);
                    }
                });
            }

            @Override
            public void onDownloaded(final File file) {
                callbackPoster.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDownloaded(file);
                    }
                });
            }

            @Override
            public void onError(final HttpCallException e) {
                callbackPoster.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e);
                    }
                });
            }

            @Override
            public void onIoError(final IOException e) {
                callbackPoster.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onIoError(e);
                    }
                });
            }
        };
    }

    /**
     * Sends the same JSON POST as enqueue but blocks the calling thread for the reply. The wrapper
     * holds the live response, so the caller must close it or read its body, and only one body
     * read is possible.
     */
    @Override
    public ResponseWrapper execute(RequestParams params) throws Exception {
        RequestBody requestBody = RequestBody.create(jsonMediaType, params.getJson());
        OkHttpClient.Builder newBuilder = newClientBuilder(params);

        Request.Builder builder = new Request.Builder()
                .url(params.getUrl())
                .post(requestBody);
        if (params.getTag() != null) {
            builder.tag(params.getTag());
        }
        Request request = HttpUtils.addHeaders(builder, params.getHeaders()).build();

        try {
            final Response delegate = newBuilder.build().newCall(request).execute();
            return new ResponseWrapper() {

                @Override
                public void close() {
                    delegate.body().close();
                }

                // Each call with a non-2xx code maps the status and passes it to reportError, so
                // calling it twice can log the same failure twice.
                @Override
                public boolean isSuccessful() {
                    boolean successful = delegate.isSuccessful();
                    if (!successful) {
                        HttpException httpException = new HttpException(delegate);
                        HttpCallException e = ErrorMapper.getInstance().toHttpCallException(httpException);
                        reportError(e, request);
                    }
                    return successful;
                }


                @Override
                public byte[] getBytes() throws Exception {
                    // bytes() and string() both consume the body, so only one of getBytes and
                    // getString can be used per response.
                    return delegate.body().bytes();
                }

                @Override
                public int getCode() {
                    return delegate.code();
                }

                @Override
                public String getMessage() {
                    return delegate.message();
                }

                @Override
                public String getString() throws Exception {
                    return delegate.body().string();
                }
            };
        } catch (IOException e) {
            // Connection, timeout and other I/O failures are logged through reportError, then
            // rethrown as a plain Exception with the IOException as cause.
            HttpCallException callException = ErrorMapper.getInstance().toHttpCallException(e);
            reportError(callException, request);
            throw new Exception(e);
        }

    }

    /**
     * Turns OkHttp results for JSON and upload calls into HttpCallback calls: transport failures,
     * non-2xx codes and unreadable bodies become onNetFail, ResultCode "1" becomes onSuccess, any
     * other ResultCode becomes onFail.
     */
    @NonNull
    private Callback createCallback(final HttpCallback callback) {
        return new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                callbackPoster.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A failure with call.isCanceled() true is wrapped in CancelException before
                        // mapping, so ErrorMapper can tell it apart from network errors.
                        Throwable throwable;
                        if (call.isCanceled()) {
                            throwable = new CancelException(e);
                        } else {
                            throwable = e;
                        }
                        HttpCallException exception = ErrorMapper.getInstance().toHttpCallException(throwable);
                        // Here the error is logged before onNetFail is called.
                        reportError(exception, call.request());
                        callback.onNetFail(exception);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // Parsing runs on OkHttp's callback thread; only the resulting HttpCallback call
                // is posted.
                if (response.isSuccessful()) {
                    try {
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        // ResultCode and Data must exist: getString throws JSONException for a
                        // missing key, and the catch below turns that into onNetFail.
                        final String resultCode = jsonObject.getString("ResultCode");
                        final String data = jsonObject.getString("Data");
                        final String total;
                        // Total is optional; without it onSuccess receives the string "-1".
                        if (jsonObject.has("Total")) {
                            total = jsonObject.getString("Total");
                        } else {
                            total = "-1";
                        }
                        // Only the exact string "1" counts as success, so
                        // {"ResultCode":"1","Data":"x"} gives onSuccess("x", "-1").
                        if ("1".equals(resultCode)) {
                            callbackPoster.execute(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(data, total);
                                }
                            });
                        } else {
                            // Msg is required here; a failure reply without it throws and ends in
                            // onNetFail rather than onFail.
                            String msg = jsonObject.getString("Msg");
                            // MsgCode picks the first argument of onFail: a listed FL, PU or CR
                            // code is passed as is, any other MsgCode or none gives ResultCode.
                            // ResultCode "0" with MsgCode "PU002" gives onFail("PU002", data,
                            // msg); with MsgCode "XY9" it gives onFail("0", data, msg).
                            if (jsonObject.has("MsgCode")) {
                                final String msgCode = jsonObject.getString("MsgCode");
                                if ("FL017".equals(msgCode) || "FL015".equals(msgCode) || "FL103".equals(msgCode)) {
                                    callbackPoster.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onFail(msgCode, data, msg);
                                        }
                                    });
                                } else if ("PU001".equals(msgCode) || "PU002".equals(msgCode) || "PU003".equals(msgCode) || "PU004".equals(msgCode) || "PU005".equals(msgCode)) {
                                    callbackPoster.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onFail(msgCode, data, msg);
                                        }
                                    });
                                } else if ("CR001".equals(msgCode) || "CR002".equals(msgCode) || "CR003".equals(msgCode) ||
                                        "CR004".equals(msgCode) || "CR005".equals(msgCode) || "CR006".equals(msgCode) ||
                                        "CR007".equals(msgCode) || "CR008".equals(msgCode) || "CR009".equals(msgCode) ||
                                        "CR010".equals(msgCode) || "CR011".equals(msgCode) || "CR012".equals(msgCode) ||
                                        "CR013".equals(msgCode)) {
                                    callbackPoster.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onFail(msgCode, data, msg);
                                        }
                                    });
                                } else {
                                    callbackPoster.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onFail(resultCode, data, msg);
                                        }
                                    });
                                }
                            } else {
                                callbackPoster.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFail(resultCode, data, msg);
                                    }
                                });
                            }
                        }
                    } catch (final Exception e) {
                        // Any read or parse failure in this branch is mapped by ErrorMapper and
                        // sent to onNetFail, and unlike the other failures it is not passed to
                        // reportError.
                        callbackPoster.execute(new Runnable() {
                            @Override
                            public void run() {
                                HttpCallException httpCallException = ErrorMapper.getInstance().toHttpCallException(e);
                                callback.onNetFail(httpCallException);
                            }
                        });
                    }
                } else {
                    // A non-2xx status with call.isCanceled() true becomes CancelException carrying the
                    // status message. Otherwise it becomes HttpException. The caller is notified
                    // before the error is logged.
                    response.close();
                    callbackPoster.execute(new Runnable() {
                        @Override
                        public void run() {
                            Throwable throwable;
                            if (call.isCanceled()) {
                                throwable = new CancelException(response.message());
                            } else {
                                throwable = new HttpException(response);
                            }

                            HttpCallException exception = ErrorMapper.getInstance().toHttpCallException(throwable);
                            callback.onNetFail(exception);
                            reportError(exception, call.request());
                        }
                    });
                }
            }
        };
    }

    /**
     * 异常日志上传
     */
    private void reportError(HttpCallException exception, Request okRequest) {
        // Records only while a network connection is available and the request has no
        // ExCludeUploadNetLog header, so any non-empty value of that header keeps a request out of
        // the log.
        if (HttpUtils.isNetworkConnected(CoreModule.getApplication()) && TextUtils.isEmpty(okRequest.header("ExCludeUploadNetLog"))) {
            // 请求的url
            String requestUri = okRequest.url().toString();
            // The message comes from the exception's cause, while the code comes from the
            // HttpCallException itself.
            String message = exception.getCause().getMessage();
            int code = exception.getCode();
            String errorCode = String.valueOf(code);
            ExceptionInfo exceptionInfo = ExceptionInfo.create();
            exceptionInfo.setErrorCode(errorCode);
            exceptionInfo.setErrorMessage(message);
            exceptionInfo.setRequestUri(requestUri);
            // Device and app are joined with "|" in this order: product, model, OS release, app
            // version name.
            exceptionInfo.setModelNumber(Build.PRODUCT + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + AppUtils.getVersionName(CoreModule.getApplication()));
            NetLogService.record(CoreModule.getApplication(), exceptionInfo);
        }
    }

    /**
     * Delegates to OkHttpManager with the tag, which requests here carry only when params.getTag()
     * was non-null.
     */
    @Override
    public void cancel(Object tag) {
        OkHttpManager.getInstance().cancel(tag);
    }

    /**
     * Delegates to OkHttpManager for all calls, whatever their tag.
     */
    @Override
    public void cancelAll() {
        OkHttpManager.getInstance().cancelAll();
    }
}
