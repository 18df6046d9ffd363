/*
 * Keys for extras passed when opening an H5 page, plus a process-wide switch.
 */
package com.jaldavan.constants;

/**
 * @descpription: 常量 Keys
 */
public interface CommonKeys {

    String URL_KEY = "H5_URL_KEY"; //跳转H5的URL

    String TITLE_KEY = "H5_TITLE_KEY"; //跳转H5的TITLE

    String HAS_TITLE_KEY = "H5_HAS_TITLE"; //跳转H5是否自带标题

    String FORCE_H5_TITLE_KEY = "FORCE_USE_H5_TITLE"; //是否强制使用所传递标题

    String TOKEN_KEY = "FU_XUAN_TOKEN"; //token

    class H5Flags {
        /**
         * Public, static and not final, so any code can change it; starts false.
         */
        public static boolean enabled = false;
    }
}
