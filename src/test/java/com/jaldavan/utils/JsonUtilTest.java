package com.jaldavan.utils;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * Screens read answers as maps and hand nested lists back to JsonUtil as text, and the hotel
 * order reads its "Flag" as an Integer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonUtilTest {

    @Test
    public void nestedListReadsBackFromItsTextAndNumbersStayIntegers() throws Exception {
        String json = "{\"Flag\":0,\"OrderId\":\"H1\",\"RoomTypes\":[{\"Name\":\"大床房\",\"RoomRate\":[{\"Price\":320}]}]}";
        Map<String, Object> order = JsonUtil.jsonMap(json);
        assertEquals(0, ((Integer) order.get("Flag")).intValue());
        List<Map<String, Object>> rooms = JsonUtil.jsonListMap(order.get("RoomTypes").toString());
        assertEquals("大床房", rooms.get(0).get("Name"));
        List<Map<String, Object>> rates = JsonUtil.jsonListMap(rooms.get(0).get("RoomRate").toString());
        assertEquals(320, rates.get(0).get("Price"));
    }
}
