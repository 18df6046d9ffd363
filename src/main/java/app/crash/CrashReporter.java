/*
 * Sets up Bugly crash reporting for the application and reports caught exceptions through it. init
 * builds a user strategy from the process check, the channel and a crash-start callback, then
 * marks the development flag and starts reporting with the app id. When a crash is handled, the
 * caller's callback returns a map of extra key-value data. init has to run before reportException.
 */
package app.crash;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class CrashReporter {

    /**
     *
     * @param application   Application
     * @param processName   当前进程名
     * @param appId QQ bugly注册上的appId
     * @param channel   打包渠道
     * @param isDevelopment   是否是开发环境
     * @param callback  获取自定义log的回调方法
     */
    public static void init(Application application, String processName, String appId, String channel, boolean isDevelopment, CrashStartCallback callback) {
        // The package name is the main process name, so comparing processName with it tells
        // whether this is the main process.
        String packageName = application.getPackageName();
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);

        // 设置是否为上报进程
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        strategy.setAppChannel(channel);

        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                // The callback's map is returned as-is to Bugly for that crash.
                return callback.onCrashStart(crashType, errorType, errorMessage, errorStack);
            }
        });
        // The development-device flag is set before initCrashReport reads the same flag.
        CrashReport.setIsDevelopmentDevice(application, isDevelopment);
        CrashReport.initCrashReport(application, appId, isDevelopment, strategy);
    }

    public static void reportException(Throwable throwable) {
        // The throwable is posted as a caught exception and the app keeps running.
        CrashReport.postCatchedException(throwable);
    }

    public interface CrashStartCallback {
        Map<String, String> onCrashStart(int crashType, String errorType, String errorMessage, String errorStack);
    }

}
