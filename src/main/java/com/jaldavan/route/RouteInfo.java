/*
 * Describes one route: the activity class an interceptor sets on the intent, the statistics path
 * PermissionInterceptor reports when the model has no point code, and a numeric code. All three
 * fields can be replaced through setters after construction.
 */
package com.jaldavan.route;

/**
 * 用于保存路由相关信息
 */
public class RouteInfo {

    private int code;

    /**
     * 对应的activity的class类型
     * */
    private Class<?> activityClass;

    /**
     * activity统计点埋掉路径
     * */
    private String path;

    public RouteInfo(int code, Class<?> activityClass,String path) {
        this.code = code;
        this.activityClass = activityClass;
        this.path = path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class<?> activityClass) {
        this.activityClass = activityClass;
    }
}
