/*
 * Renders text as a QR code bitmap with ZXing and optionally draws a logo over its centre.
 * createQrCode encodes into a BitMatrix of the requested size, copies each module into an ARGB
 * pixel array and passes the bitmap to overlayLogo when a logo is given. createQrCode returns null
 * for null or empty text or a WriterException, and overlayLogo returns null when drawing throws.
 */
package com.jaldavan.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {
    public static Bitmap createQrCode(String text,int width,int height,Bitmap qrCodeOverlay) {
        try {
            if(text == null || TextUtils.isEmpty(text)){
                return null;
            }
            Map<EncodeHintType, Object> hintType = new HashMap<>();
            hintType.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // H is the highest of ZXing's four error-correction levels, which leaves the most
            // redundancy when the logo covers part of the code.
            hintType.put(EncodeHintType.ERROR_CORRECTION,
                    ErrorCorrectionLevel.H);
            // 容错级别
            hintType.put(EncodeHintType.MARGIN, 2);
            // 设置空白边距的宽度
            BitMatrix bitMatrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, BarcodeFormat.QR_CODE, width, height, hintType);
            // Pixels are stored row-major, so (x, y) maps to y * width + x; with width 200, point
            // (3, 1) is index 203. Set modules become opaque black and all others opaque white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if(qrCodeOverlay!=null){
                bitmap = overlayLogo(bitmap, qrCodeOverlay);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Bitmap overlayLogo(Bitmap src, Bitmap logo) {
        if (src == null) {
            return null;
        }
        if(logo == null){
            return src;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if(width==0 || height==0){
            return null;
        }
        if(logoWidth==0 || logoHeight==0){
            return src;
        }
        // The ratio scales the logo to one fifth of the code's width. For example, a 500 px code
        // and a 200 px logo give 0.5, so the logo is drawn 100 px wide.
        float ratio = ((width*1.0f/5)/logoWidth);
        Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            // Scaling about the centre keeps the logo centred. In the example it is drawn at 150,
            // which maps to 250 + (150 - 250) * 0.5 = 200, spanning 200 to 300 around the middle
            // at 250.
            canvas.scale(ratio,ratio,width/2,height/2);
            canvas.drawBitmap(logo,(width - logoWidth) / 2,(height - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // A drawing failure discards the composite, so createQrCode then returns null as well.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

}
