/*
 * Holds base URLs and maps the one known log key to its full endpoint; resolveUrl returns null for
 * any other key, null included.
 */
package app.http;

public class ApiUrls {

    public static String apiBaseUrl = "http://api.v2.example/";

    public static String hotelApiUrl = "http://api.hotel.example/";

    /**
     * 上传日志
     */
    public static String logExceptionKey = "NET_LOG_EXCEPTION_INFO";


    /**
     * Copies apiBaseUrl's value once at class load; later changes to apiBaseUrl do not reach it.
     */
    public static String currentBaseUrl = apiBaseUrl;

    /**
     * 解析得到具体的url地址
     */
    public static String resolveUrl(String key){
        String result = null;
        if(logExceptionKey.equals(key)){
            result = apiBaseUrl + "api/BaseApi/LogExceptionInfos";
        }
        return result;
    }

}
