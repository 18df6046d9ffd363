/*
 * Tests OkHttpCall against a local HTTP server started before each test. Each context answers with
 * a fixed status and body and stores the request's body, Content-Type and X-Test header in
 * volatile fields for the test thread to check. Requests go out with enqueue, and await pumps the
 * main looper until the Result callback records an outcome. The shared ApiUrls base URL points at
 * the server during a test and is restored afterwards. The static CoreModule application is
 * cleared after each test so that one test's init does not turn on log uploads in the others.
 */
package com.daldavel.commonlib.http.croe;

import android.app.Application;

import com.daldavel.commonlib.http.exception.ErrorMapper;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.http.ApiUrls;
import app.http.HttpCallback;
import app.module.CoreModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkHttpCallTest {

    private HttpServer server;
    private String base;
    /**
     * Written on the server's handler threads and read on the test thread, hence volatile.
     */
    private volatile String receivedBody;
    private volatile String receivedType;
    private volatile String receivedHeader;
    /**
     * The log handler adds from a server thread while the test reads it, so a concurrent list is
     * used.
     */
    private final java.util.List<String> logBodies = new java.util.concurrent.CopyOnWriteArrayList<>();
    private String savedBaseUrl;

    /** Records what reaches the callback, on the main thread. */
    static class Result implements HttpCallback {
        String outcome;

        @Override
        public void onSuccess(String json, String tag) {
            // The test at 348 expects the tag argument here to carry the response's Total value,
            // not the request tag.
            outcome = "success:" + json + ":" + tag;
        }

        @Override
        public void onFail(String errorCode, String errorMsg, String errorData) {
            // For /listed the expected string has errorMsg taken from Data and errorData from Msg.
            outcome = "fail:" + errorCode + ":" + errorMsg + ":" + errorData;
        }

        @Override
        public void onNetFail(HttpCallException err) {
            outcome = "netFail:" + err.getCode();
        }
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, read back below to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Success body: ResultCode 1, with Data and Total expected to reach onSuccess.
        server.createContext("/ok", exchange -> answer(exchange, 200, "{\"ResultCode\":\"1\",\"Data\":\"[1,2]\",\"Total\":\"2\"}"));
        // The MsgCode here is expected to replace ResultCode as the error code; the one in
        // /unlisted is not.
        server.createContext("/listed", exchange -> answer(exchange, 200, "{\"ResultCode\":\"0\",\"Data\":\"d\",\"Msg\":\"expired\",\"MsgCode\":\"FL017\"}"));
        server.createContext("/unlisted", exchange -> answer(exchange, 200, "{\"ResultCode\":\"3\",\"Data\":\"d\",\"Msg\":\"no\",\"MsgCode\":\"XX1\"}"));
        server.createContext("/broken", exchange -> answer(exchange, 500, "oops"));
        // The log endpoint fails too. It records the body that answer just read and the exclude
        // header, so the test can count uploads and check their content.
        server.createContext("/api/BaseApi/LogExceptionInfos", exchange -> {
            answer(exchange, 500, "log down");
            logBodies.add(receivedBody + " exclude=" + exchange.getRequestHeaders().getFirst("ExCludeUploadNetLog"));
        });
        server.createContext("/slow", exchange -> {
            try {
                // The 3 s delay gives the cancel test time to cancel while the request is still
                // open.
                Thread.sleep(3000);
            } catch (InterruptedException ignored) {
            }
            answer(exchange, 200, "{}");
        });
        // A thread pool keeps a sleeping /slow handler from blocking other requests, such as a log
        // upload.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        savedBaseUrl = ApiUrls.apiBaseUrl;
        // Endpoints built from ApiUrls, such as the log path, now resolve against this server.
        ApiUrls.apiBaseUrl = base + "/";
    }

    @After
    public void stopServer() throws Exception {
        server.stop(0);
        ApiUrls.apiBaseUrl = savedBaseUrl;
        // Clears the static application by reflection, since the field has no public reset.
        java.lang.reflect.Field application = CoreModule.class.getDeclaredField("application");
        application.setAccessible(true);
        application.set(null, null);
    }

    private void answer(HttpExchange exchange, int code, String body) throws IOException {
        // Headers are read before the body, and all of the request is drained before the reply is
        // sent.
        receivedType = exchange.getRequestHeaders().getFirst("Content-Type");
        receivedHeader = exchange.getRequestHeaders().getFirst("X-Test");
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        receivedBody = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length is known up front, so the reply is sent with a fixed Content-Length.
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private RequestParams params(String path) {
        return new RequestParams.Builder().setUrl(base + path).setJson("{\"UserID\":\"u1\"}")
                .addHeader("X-Test", "yes").setTag("page").build();
    }

    /**
     * Polls for up to 10 s, idling the main looper each round so callbacks posted there run.
     * Returns null if no outcome arrives in time.
     */
    private String await(Result result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result.outcome == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return result.outcome;
    }

    @Test
    public void postsTheJsonBodyWithHeadersAndDeliversData() throws Exception {
        Result result = new Result();
        new OkHttpCall().enqueue(params("/ok"), result);

        assertEquals("success:[1,2]:2", await(result));
        // The JSON passed to setJson should arrive as the raw request body.
        assertEquals("{\"UserID\":\"u1\"}", receivedBody);
        assertTrue(receivedType.startsWith("application/json"));
        assertEquals("yes", receivedHeader);
    }

    @Test
    public void aListedMsgCodeReplacesTheResultCode() throws Exception {
        Result listed = new Result();
        new OkHttpCall().enqueue(params("/listed"), listed);
        assertEquals("fail:FL017:d:expired", await(listed));

        Result unlisted = new Result();
        new OkHttpCall().enqueue(params("/unlisted"), unlisted);
        // With an unlisted MsgCode the ResultCode 3 stays as the error code.
        assertEquals("fail:3:d:no", await(unlisted));
    }

    @Test
    public void anHttpErrorStatusIsANetFail() throws Exception {
        Result result = new Result();
        new OkHttpCall().enqueue(params("/broken"), result);
        // A 500 status goes to onNetFail rather than onFail.
        assertEquals("netFail:" + ErrorMapper.ErrorCode.HTTP_ERROR, await(result));
    }

    @Test
    public void aFailedRequestIsReportedOnceToTheLogEndpoint() throws Exception {
        // Initialising CoreModule is what the test relies on for failures to be uploaded to the
        // log endpoint.
        new CoreModule().init(org.robolectric.RuntimeEnvironment.getApplication());
        Result result = new Result();
        new OkHttpCall().enqueue(params("/broken"), result);
        assertEquals("netFail:" + ErrorMapper.ErrorCode.HTTP_ERROR, await(result));

        long end = System.currentTimeMillis() + 5000;
        while (logBodies.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // A further wait and idle give a second, unwanted upload time to arrive before the count
        // is checked.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // The log request fails too, but it carries the exclude header, so it is not reported again.
        assertEquals(1, logBodies.size());
        assertTrue(logBodies.get(0).contains("\"ErrorCode\":\"1003\""));
        // The upload is expected to name the failing URL.
        assertTrue(logBodies.get(0).contains(base + "/broken"));
        assertTrue(logBodies.get(0).endsWith("exclude=1"));
    }

    @Test
    public void cancellingByTagEndsTheRequestAsCanceled() throws Exception {
        Result result = new Result();
        OkHttpCall call = new OkHttpCall();
        call.enqueue(params("/slow"), result);
        // The pause lets the request reach the server before it is cancelled.
        Thread.sleep(300);
        // Cancels by "page", the tag that params sets on every request.
        call.cancel("page");
        assertEquals("netFail:" + ErrorMapper.ErrorCode.CANCELED, await(result));
    }

    @Test
    public void executeReturnsTheResponseSynchronously() throws Exception {
        // execute returns the 500 response as a wrapper instead of reporting a net failure.
        ResponseWrapper response = new OkHttpCall().execute(params("/broken"));
        assertEquals(500, response.getCode());
        assertEquals("oops", response.getString());
    }
}
