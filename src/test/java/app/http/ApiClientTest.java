/*
 * Checks under Robolectric that ApiClient.createTaggedParams builds a JSON body holding the
 * caller's fields plus the stored user id and token, and keeps the tag. It also checks that the
 * body carries an itemcode equal to the MD5 of the body before it, followed by Constant.SIGN.
 */
package app.http;

import android.app.Application;

import com.daldavel.commonlib.http.croe.RequestParams;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.Md5Utils;
import com.jaldavan.global.Constant;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import app.module.CoreModule;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {

    /** Every request carries the signed-in user and an itemcode signing the body before it. */
    @Test
    public void paramsCarryTheUserAndSignTheBody() throws Exception {
        new CoreModule().init(RuntimeEnvironment.getApplication());
        UserInfo user = new UserInfo();
        user.setUserId("U1");
        user.setToken("T1");
        // Stores the user that the request builder reads UserID and UserToken from. It must run
        // before createTaggedParams.
        UserInfo.updateUserInfo(user);

        Map<String, Object> params = new HashMap<>();
        params.put("OrderId", "42");
        RequestParams request = ApiClient.createTaggedParams("order", "http://localhost/api/Order", params);

        String json = request.getJson();
        JSONObject body = new JSONObject(json);
        assertEquals("U1", body.getString("UserID"));
        assertEquals("T1", body.getString("UserToken"));
        assertEquals("42", body.getString("OrderId"));
        assertEquals("order", request.getTag());
        // Rebuilds the body as it was before signing by cutting at the last itemcode key and
        // closing the brace. For example, {"A":1,"itemcode":"x"} becomes {"A":1}, so the check
        // needs itemcode to be the final key.
        String signed = json.substring(0, json.lastIndexOf(",\"itemcode\"")) + "}";
        // The expected signature is recomputed from that rebuilt body, so any change to key order
        // or spacing before itemcode shows up as a mismatch.
        assertEquals(Md5Utils.md5(signed + Constant.SIGN), body.getString("itemcode"));
    }
}
