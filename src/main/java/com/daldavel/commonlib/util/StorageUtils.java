/*
 * Resolves the app's folder of one type and provides two file helpers: recursive deletion, and
 * copying an image file into the shared picture collection through MediaStore. The copy inserts a
 * MediaStore row first, streams the bytes into it, and deletes the row again if writing fails,
 * reporting the outcome on the callback.
 */
package com.daldavel.commonlib.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's own folder of one type (for example Environment.DIRECTORY_PICTURES) on external
 * storage, or in internal storage when there is none.
 */
public class StorageUtils {

    public interface SaveCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Absolute path fixed at construction. The fallback folder under getFilesDir is not created
     * here.
     */
    private final String rootDir;

    public StorageUtils(Context context, String type) {
        // getExternalFilesDir returns null when shared storage is unavailable. The fallback then
        // uses a subfolder of internal files named after type, or "files" for a null type.
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type == null ? "files" : type);
        }
        rootDir = dir.getAbsolutePath();
    }

    public String getRootDir() {
        return rootDir;
    }

    /**
     * Deletes file, or a folder with everything in it. Null or missing files are ignored.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles is null for a plain file, so only folders recurse. Children go first because a
        // folder must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * Copies image into the shared picture collection, then reports on callback.
     */
    public static void saveImageToGallery(Context context, File image, SaveCallback callback) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, image.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // A null Uri means no row was created, so there is nothing to clean up before reporting
        // failure.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            callback.onFailure();
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(image);
            out = context.getContentResolver().openOutputStream(uri);
            if (out == null) {
                // Removes the empty row just inserted so that no broken entry stays in the
                // collection.
                context.getContentResolver().delete(uri, null, null);
                callback.onFailure();
                return;
            }
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Callbacks run on the calling thread, and onSuccess runs before the streams are
            // closed in finally.
            callback.onSuccess();
        } catch (IOException e) {
            // A read or write failure deletes the partly written row before reporting.
            context.getContentResolver().delete(uri, null, null);
            callback.onFailure();
        } finally {
            // Runs on every path, including the early return, and either stream may still be null.
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }
}
