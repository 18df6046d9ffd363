// Part of the stand-in for the Umeng share SDK, written for this project from its callers. No
// share target is installed here: isInstall answers false, and a share reports its start and then
// an error saying sharing is not available.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** A share's picture, from a resource or a bitmap. */
public class UMImage {

    public UMImage(Context context, int resourceId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
