/*
 * Lets the user choose between the camera and the gallery for an image, from either an Activity or
 * a Fragment. Each showImageSourceDialog call first makes a new, uniquely named .png File under
 * the app's picture directory and returns it. The caller can then read the camera result from that
 * file when REQUEST_CAMERA comes back. The gallery choice uses REQUEST_PICK_IMAGE and leaves the
 * file unused.
 */
package com.jaldavan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.daldavel.commonlib.util.FileUris;
import com.daldavel.commonlib.util.StorageUtils;
import com.jaldavan.listeners.ViewItemClickListener;

import java.io.File;
import java.util.UUID;

public class ImagePicker {
    /**
     * Request codes the caller matches in onActivityResult to tell a camera result from a gallery
     * pick.
     */
    public static int REQUEST_CAMERA = 0x11;
    public static int REQUEST_PICK_IMAGE = 0x12;

    public static File showImageSourceDialog(final Activity activity) {
        String[] options = {"拍照", "从本地图库获取"};
        final File imageFile = createImageFile(activity);
        DialogUtils.showListDialog(activity, "选择获取图片方式", options, new ViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                if (position == 0) {//拍照
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用系统相机
                    // The camera writes its photo to the URI for imageFile rather than returning
                    // it in the intent, which is why the File is returned to the caller.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUris.getUriForFile(activity, imageFile));//将拍取的照片保存到指定的uri
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//设置uri的访问权限
                    activity.startActivityForResult(intent, REQUEST_CAMERA);
                } else {//从图库获取图片
                    Intent intent = new Intent();
                    String IMAGE_UNSPECIFIED = "image/*";
                    intent.setType(IMAGE_UNSPECIFIED);
                    intent.setAction(Intent.ACTION_PICK);
                    activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
                }
            }
        });
        return imageFile;
    }

    /**
     * Only the last directory level is created if it is missing, and the file itself is not
     * created here. A random UUID name keeps each call's file distinct.
     */
    private static File createImageFile(Context context) {
        StorageUtils storage = new StorageUtils(context, Environment.DIRECTORY_PICTURES);
        //app照片文件夹
        String picDir = storage.getRootDir();
        File root = new File(picDir);
        if (!root.exists()) {
            root.mkdir();
        }
        return new File(root, UUID.randomUUID() + ".png");
    }

    /**
     * 在Fragment中使用的方法
     */
    public static File showImageSourceDialog(Fragment fragment, final Context context) {
        String[] options = {"拍照", "从本地图库获取"};
        final File imageFile = createImageFile(context);
        DialogUtils.showListDialog(context, "选择获取图片方式", options, new ViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                if (position == 0) {//拍照
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用系统相机
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUris.getUriForFile(context, imageFile));//将拍取的照片保存到指定的uri
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//设置uri的访问权限
                    // Started from the fragment so that the result is delivered to the fragment's
                    // onActivityResult.
                    fragment.startActivityForResult(intent, REQUEST_CAMERA);
                } else {//从图库获取图片
                    Intent intent = new Intent();
                    String IMAGE_UNSPECIFIED = "image/*";
                    intent.setType(IMAGE_UNSPECIFIED);
                    intent.setAction(Intent.ACTION_PICK);
                    fragment.startActivityForResult(intent, REQUEST_PICK_IMAGE);
                }
            }
        });
        return imageFile;
    }
}
