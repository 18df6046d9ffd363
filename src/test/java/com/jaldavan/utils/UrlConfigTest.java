/*
 * Checks that loadUrlConfig sets ApiUrls.apiBaseUrl to the asset file's OUT_API entry when no
 * address is saved, and to the saved address once setUrl has stored one; GetLoadUrl then builds
 * request URLs on that base. setUp initialises the core module before each test, and tearDown
 * clears saved addresses.
 */
package com.jaldavan.utils;

import android.app.Application;

import app.http.ApiUrls;
import app.module.CoreModule;
import app.module.ModuleManager;

import com.daldavel.commonlib.global.AppConfig;
import com.jaldavan.global.GetLoadUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The server address setting: at start the address saved on the URL screen wins over the asset
 * file, and every request address is built on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlConfigTest {

    private boolean savedDebug;
    private String savedBaseUrl;

    @Before
    public void setUp() {
        ModuleManager.getInstance().register(CoreModule.class);
        ModuleManager.getInstance().initModules(RuntimeEnvironment.getApplication());
        // AppConfig.debug and ApiUrls.apiBaseUrl are static and shared by every test in the run,
        // so they are saved here and put back in tearDown.
        savedDebug = AppConfig.debug;
        savedBaseUrl = ApiUrls.apiBaseUrl;
        AppConfig.debug = true;
    }

    @After
    public void tearDown() {
        UrlConfig.clearSavedUrls();
        AppConfig.debug = savedDebug;
        ApiUrls.apiBaseUrl = savedBaseUrl;
    }

    @Test
    public void savedAddressWinsOverAssetFileAtNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        UrlConfig.clearSavedUrls();
        UrlConfig.loadUrlConfig(app);
        assertEquals(UrlConfig.loadProperties(app).getProperty("OUT_API"), ApiUrls.apiBaseUrl);

        UrlConfig.setUrl(UrlConfig.OUT_API_KEY, "http://127.0.0.1:9100/");
        // A different base set just before the reload shows that loadUrlConfig replaced it rather
        // than leaving it.
        ApiUrls.apiBaseUrl = "http://old.example/";
        UrlConfig.loadUrlConfig(app);
        assertEquals("http://127.0.0.1:9100/", UrlConfig.getUrlFromMemory(UrlConfig.OUT_API_KEY));
        assertEquals("http://127.0.0.1:9100/api/ApprovalApi/GetApprovalOrderList", GetLoadUrl.getUrl(GetLoadUrl.BUSINESS_LIST));
    }
}
