package com.daldavel.commonlib.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /**
     * Closes c, ignoring null and any IOException.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
            // 关闭失败无需处理
        }
    }
}
