/*
 * Shows remote images through Glide and decodes local image streams at a reduced size.
 * decodeSampledBitmap reads only the dimensions from one stream, lets calculateInSampleSize turn
 * them into a whole-number downscale factor, then decodes the pixels from a second stream with
 * that factor.
 */
package com.jaldavan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.InputStream;

public class ImageUtils {

	public static int FIT_MODE = 1;
	public static int FILL_MODE = 2;

	//显示图片
	public static void loadImage(Context context,String imageUrl,ImageView imageView){
		Glide.with(context).load(imageUrl).into(imageView);
	}

	//读取本地图片
	public static Bitmap decodeSampledBitmap(InputStream boundsInput, InputStream bitmapInput,
											 int reqWidth, int reqHeight) {

		//第一次解析将inJustDecodeBounds设置为true，获取图片大小
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass fills outWidth and outHeight without allocating pixels, and it
		// reads boundsInput, so the pixel pass needs its own fresh stream of the same image.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(boundsInput, null, options);
		//调用上面定义的方法计算inSampleSize值
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		//使用获取到的inSampleSize值再次解析图片
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(bitmapInput, null, options);

		return bitmap;
	}

	private static int calculateInSampleSize(
			BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// The factor stays 1 when the image already fits, and both requested sizes should be
		// positive. Example: 4000x3000 scaled for 1000x1000 gives a width ratio of 4 and a height
		// ratio of 3, and the smaller one, 3, is kept.
		if (height > reqHeight || width > reqWidth) {
		// 计算出实际宽高和目标宽高的比率
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
// 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
// 一定都会大于等于目标的宽和高。
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		return inSampleSize;
	}

}
