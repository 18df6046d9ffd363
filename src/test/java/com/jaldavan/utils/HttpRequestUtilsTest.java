/*
 * Runs HttpRequestUtils.requestByAction against a local HttpServer, pointing ApiUrls.apiBaseUrl at
 * it for each test and restoring it afterwards. The server records the last request's path and
 * body and replies with whatever JSON the test put in answer. The shared callback writes into
 * result, and awaitAnswer polls that map while draining the main looper, so callbacks posted there
 * get to run.
 */
package com.jaldavan.utils;

import android.app.Application;
import android.os.Looper;

import app.http.ApiUrls;
import app.module.CoreModule;
import app.module.ModuleManager;

import com.jaldavan.global.GetLoadUrl;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens post their parameters by action key and get the answer's Data and Total back, or the
 * server's code and message when it refuses, or a network error when it cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestUtilsTest {

    /**
     * Started per test in startServer and stopped in stopServer, and also early in the
     * unreachable-server test.
     */
    private HttpServer server;
    /**
     * Read by the handler on each exchange, so a test must set it before making its request.
     */
    private String answer;
    private String requestPath;
    private String requestBody;
    /**
     * apiBaseUrl is static, so the configured value is kept here and put back, or the local port
     * would leak into later tests.
     */
    private String savedBaseUrl;
    /**
     * Filled by whichever callback method runs; while it is empty, awaitAnswer keeps waiting.
     */
    private final Map<String, Object> result = new HashMap<>();

    private final HttpRequestUtils.RequestCallback callback = new HttpRequestUtils.RequestCallback() {
        @Override
        public void onSuccess(String data, int total) {
            result.put("data", data);
            result.put("total", total);
        }

        @Override
        public void onFail(String code, String data, String msg) {
            result.put("code", code);
            result.put("msg", msg);
        }

        @Override
        public void onFailVolleyError(String error) {
            // String.valueOf turns a null error into the text "null", so assertNotNull still sees
            // that this method ran.
            result.put("error", String.valueOf(error));
        }
    };

    @Before
    public void startServer() throws Exception {
        // As the application does at start: the core module holds the app for the user store.
        ModuleManager.getInstance().register(CoreModule.class);
        ModuleManager.getInstance().initModules(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, read back below through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requestPath = exchange.getRequestURI().getPath();
            requestBody = read(exchange.getRequestBody());
            // The length sent is the UTF-8 byte count, not the character count, since each Chinese
            // character takes three bytes.
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            // Headers go out before the body is written; closing the stream in the try ends the
            // exchange.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        savedBaseUrl = ApiUrls.apiBaseUrl;
        ApiUrls.apiBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
        ApiUrls.apiBaseUrl = savedBaseUrl;
    }

    /**
     * Decodes only after every chunk is in, so a multibyte character split across two 4096-byte
     * reads stays whole.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * At most 250 rounds of 20 ms, about five seconds; it returns as soon as any callback has
     * written to result.
     */
    private void awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 250 && result.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void requestBusinessList() {
        Map<String, Object> params = new HashMap<>();
        // Checked later in the body as "PageIndex":2, so the number must reach the JSON unquoted.
        params.put("PageIndex", 2);
        HttpRequestUtils.requestByAction(RuntimeEnvironment.getApplication(), GetLoadUrl.BUSINESS_LIST, params, callback);
    }

    @Test
    public void acceptedRequestGivesDataAndTotal() throws Exception {
        answer = "{\"ResultCode\":\"1\",\"Data\":[{\"ApplyId\":\"B7\"}],\"Total\":\"12\"}";
        requestBusinessList();
        awaitAnswer();
        assertEquals("/api/ApprovalApi/GetApprovalOrderList", requestPath);
        assertTrue(requestBody, requestBody.contains("\"PageIndex\":2"));
        assertTrue(requestBody, requestBody.contains("\"itemcode\""));
        assertTrue(String.valueOf(result.get("data")).contains("B7"));
        // Total is sent as the string "12" but the callback receives an int, so the map holds the
        // Integer 12.
        assertEquals(12, result.get("total"));
    }

    @Test
    public void refusedRequestGivesCodeAndMessage() throws Exception {
        answer = "{\"ResultCode\":\"0\",\"Data\":\"\",\"Msg\":\"登录已过期\"}";
        requestBusinessList();
        awaitAnswer();
        assertEquals("0", result.get("code"));
        assertEquals("登录已过期", result.get("msg"));
    }

    @Test
    public void unreachableServerGivesNetworkError() throws Exception {
        // With the server stopped before the request, the port is closed and the request never
        // reaches a handler, so the test expects the network-error callback.
        server.stop(0);
        answer = "";
        requestBusinessList();
        awaitAnswer();
        assertNotNull(result.get("error"));
    }
}
