// Part of the stand-in Matisse image picker, written for this project from its caller: the
// image types a selection may hold.
package com.zhihu.matisse;

public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png");

    final String mimeType;

    MimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
