/*
 * Opens the reimbursement page from the home tile and plays the role of its script. Calls go in
 * through the BridgeWebView's native interface, and the answers are read from the WebView's last
 * evaluated JavaScript. pageCalls sends each call with callback id cb_1 and idles the main looper,
 * so the handler has run and answered before the test checks anything. The test covers parameter
 * signing, the empty phone number, going back, and the lack of any answer once the WebView has
 * left the partner address.
 */
package com.jaldavan.main.activity;

import static com.jaldavan.StartSupport.clickText;
import static com.jaldavan.StartSupport.logInToHome;
import static com.jaldavan.StartSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daldavel.commonlib.model.UserInfo;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.standin.TravelServiceStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Travel reimbursement (home tile 差旅报销): the page and the calls it makes into its bridge. */
@RunWith(RobolectricTestRunner.class)
public class ReimburseJobsTest {
    /**
     * One service per test, started in setUp and stopped in tearDown.
     */
    private TravelServiceStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** What the page does: WebViewJavascriptBridge.callHandler(name, data, callback). */
    private static void pageCalls(BridgeWebView web, String name, String data) {
        // The native side is found under the name WebViewJavascriptBridgeNative and takes a
        // handler name, a data string and a callback id.
        ShadowWebView shadow = shadowOf(web);
        ((BridgeWebView.NativeSide) shadow.getJavascriptInterface("WebViewJavascriptBridgeNative"))
                .send(name, data, "cb_1");
        // Handlers answer by posting to the main looper, so without this idle the answer would not
        // yet be evaluated when the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theReimbursementPageSignsItsRequestsAndGoesBack() throws Exception {
        MainTabFrame home = logInToHome("zhangsan", "123456");
        clickText(home, "差旅报销");
        ReimburseWebViewActivity page = Robolectric.buildActivity(ReimburseWebViewActivity.class, nextStarted(home)).setup().get();
        BridgeWebView web = page.findViewById(R.id.webview_reimburse);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The list page opens with SearchType=1 among its query parameters.
        assertTrue(loaded, loaded.startsWith("http://partner.example/#/reimburseList?"));
        assertTrue(loaded, loaded.contains("SearchType=1"));

        pageCalls(web, "encryptParams", "{\"PageIndex\":1}");
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("WebViewJavascriptBridge._handleResponse(\"cb_1\""));
        // The answer reads _handleResponse("cb_1",<JSON string literal>). The text from the first
        // comma to the last ")" is that literal; cb_1 holds no comma, so the first comma is the
        // separator.
        String params = answer.substring(answer.indexOf(",") + 1, answer.lastIndexOf(")"));
        // Wrapping the literal as {"v":...} lets JSONObject undo its escaping, and getString then
        // yields the signed object's JSON text to parse. For example, "{\"PageIndex\":1}" becomes
        // {"PageIndex":1}.
        JSONObject signed = new JSONObject(new JSONObject("{\"v\":" + params + "}").getString("v"));
        assertEquals(1, signed.getInt("PageIndex"));
        // The page's own parameters come back together with the current user's id and token and a
        // non-empty itemcode.
        assertEquals(UserInfo.obtainUserInfo().getUserId(), signed.getString("UserID"));
        assertEquals(UserInfo.obtainUserInfo().getToken(), signed.getString("UserToken"));
        assertFalse(signed.getString("itemcode").isEmpty());

        pageCalls(web, "callPhone", "{\"phone\":\"\"}");
        // An empty phone number is refused with a toast instead of dialling.
        assertEquals("电话号码为空", ShadowToast.getTextOfLatestToast());

        pageCalls(web, "goBack", "");
        assertTrue(page.isFinishing());

        // Remembers the last answer, so the next call can be shown to have added none.
        String lastAnswer = shadowOf(web).getLastEvaluatedJavascript();
        web.loadUrl("http://elsewhere.example/");
        pageCalls(web, "encryptParams", "{\"PageIndex\":2}");
        // After the WebView loads an address outside partner.example, encryptParams gets no
        // answer, so the last evaluated script is unchanged.
        assertEquals(lastAnswer, shadowOf(web).getLastEvaluatedJavascript());
    }
}
