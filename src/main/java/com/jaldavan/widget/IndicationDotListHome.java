/*
 * Draws a centred row of page-indicator dots near the bottom of the view, with the dot at index
 * highlighted. Both bitmaps are loaded once in init, and their size is read from the highlighted
 * one. setIndex and setCount store the value and invalidate, so onDraw repaints the row from
 * count, index and space.
 */
package com.jaldavan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jaldavan.activities.R;

public class IndicationDotListHome extends View {
	/**
	 * Number of dots; at zero onDraw draws nothing.
	 */
	private int count;//图片的个数
	/**
	 * Dot drawn highlighted; if it is outside 0..count-1, every dot is drawn plain.
	 */
	private int index;//当前显示的图标索引
	private int space = 15;//图标间隔
	/**
	 * Width and height come from the highlighted bitmap and are used to place both kinds of dot.
	 */
	private int img_width;
	private int img_height;
	private int layout_height;
	
	private Bitmap full_dot;//高亮
	private Bitmap empty_dot;//不高亮

	public IndicationDotListHome(Context context,AttributeSet attrs) {
		super(context,attrs);
		init();
	}
	public IndicationDotListHome(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		init();
	}
	public IndicationDotListHome(Context context, int layout_height) {
		super(context);
		this.layout_height = layout_height;
		init();
	}
	
	/**
	 * Runs from every constructor, so the bitmaps and sizes exist before the first draw.
	 */
	private void init(){
		full_dot = BitmapFactory.decodeResource(getResources(),R.drawable.y1);
		empty_dot = BitmapFactory.decodeResource(getResources(),R.drawable.y2);
		img_width = full_dot.getWidth();
		img_height = full_dot.getHeight();
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
		this.invalidate();
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
		this.invalidate();
	}
	public int getSpace() {
		return space;
	}
	public void setSpace(int space) {
		this.space = space;
	}
	public int getImg_width() {
		return img_width;
	}
	public void setImg_width(int img_width) {
		this.img_width = img_width;
	}
	public int getImg_height() {
		return img_height;
	}
	public void setImg_height(int img_height) {
		this.img_height = img_height;
	}
	
	public Bitmap getFull_dot() {
		return full_dot;
	}
	public void setFull_dot(Bitmap full_dot) {
		this.full_dot = full_dot;
	}
	public Bitmap getEmpty_dot() {
		return empty_dot;
	}
	public void setEmpty_dot(Bitmap empty_dot) {
		this.empty_dot = empty_dot;
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Centres the row by halving the space left over, e.g. width 300, count 3, dot width 20
		// and space 15 gives (300-60-30)/2 = 105, placing dots at x = 105, 140 and 175.
		int left = (getWidth()-count*img_width-(count-1)*space)/2;
		// Puts the vertical centre of each dot 20 pixels above the bottom edge.
		int top = getHeight()-20-img_height/2;
		float l; 
		Paint paint = new Paint();
		for(int i=0; i<count; i++){
			if(i == index){
				l = left + (img_width)*i + space*i;
				canvas.drawBitmap(full_dot, l, (float) top, paint);
			}else{
				l = left + (img_width)*i + space*i;
				canvas.drawBitmap(empty_dot, l, (float) top, paint);
			}
		}
	}

}
