package com.daldavel.commonlib.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUris {

    /**
     * A content:// uri for file through the provider with authority
     * "<package name>.fileprovider".
     */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
