package com.jaldavan.utils;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * City search turns Chinese input into the pinyin the city tables hold, and the contact list
 * files a name under the first letter of its pinyin.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinyinUtilsTest {

    @Test
    public void chineseBecomesToneLessLowerCasePinyin() {
        assertTrue(PinyinUtils.isChinese("北京"));
        assertEquals("beijing", PinyinUtils.toPinyin("北京"));
        assertEquals("z", PinyinUtils.getPinyin("张三"));
    }

    @Test
    public void latinInputIsKeptAsTyped() {
        assertFalse(PinyinUtils.isChinese("shanghai"));
        assertEquals("shanghai", PinyinUtils.toPinyin("ShangHai"));
    }
}
