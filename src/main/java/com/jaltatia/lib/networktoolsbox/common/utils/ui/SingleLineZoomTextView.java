/*
 * Shrinks a text view's font until its text fits on one line in the available width. Every onDraw
 * passes the current text and view width to fitTextToWidth. That method copies the view's paint,
 * subtracts padding and compound drawable widths, then lowers the size one pixel at a time until
 * the measured text fits, and applies the result in pixels. The loop starts from the current size,
 * so the size never grows back.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 动态调整文本控件TextView文字大小的组件
 */
public class SingleLineZoomTextView extends AppCompatTextView {
	/**
	 * Both fields are rewritten on every fit. textPaint stays null until the first fit runs with a
	 * positive width, so measureTextWidth must not be called before that.
	 */
	public float originalTextSize;
	public Paint textPaint;

	public SingleLineZoomTextView(Context context) {
		super(context);
	}

	public SingleLineZoomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SingleLineZoomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		fitTextToWidth(getText().toString(), getWidth());
	}

	/**
	 * Changes textPaint's size as a side effect and returns the width of the text at that size.
	 */
	public final float measureTextWidth(float textSize, String text) {
		textPaint.setTextSize(textSize);
		return textPaint.measureText(text);
	}

	public final void fitTextToWidth(String text, int pixelWidth) {
		if (pixelWidth <= 0) {
			// 如果未测量到控件宽度不需要调整（第一次绘制）
			return;
		}
		originalTextSize = getTextSize();
		textPaint = new Paint();
		textPaint.set(this.getPaint());
		Drawable[] ds = getCompoundDrawables();
		int leftDrawableWidth = 0, rightDrawableWidth = 0, maxTextWidth;
		// 计算文本框内drawable占用的宽度
		for (int i = 0; i < ds.length; i++) {
			Drawable d = ds[i];
			if (d != null) {
				// Both sums are subtracted below, so the bounds width of a non-null left or right
				// compound drawable reduces the space left for the text.
				if (i == 0) {
					leftDrawableWidth += d.getBounds().width();
				} else if (i == 2) {
					rightDrawableWidth += d.getBounds().width();
				}
			}
		}
		// Example: width 300, paddings 10 and 10, drawable padding 8 and one 24 px drawable give
		// 300 - 20 - 8 - 24 = 248 px.
		maxTextWidth = pixelWidth - getPaddingLeft() - getPaddingRight() - getCompoundDrawablePadding()
				- rightDrawableWidth - leftDrawableWidth;
		// 逐步将字体大小减1，直到文字宽度小于文本显示框宽度
		float tempTextSize = originalTextSize;
		// Example: a 40 px size that measures 260 px against a limit of 248 drops to 39, 38 and so
		// on until the measured width is 248 or less.
		while (tempTextSize >= 1 && measureTextWidth(tempTextSize, text) > maxTextWidth) {
			tempTextSize -= 1;
			textPaint.setTextSize(tempTextSize);
		}
		originalTextSize = tempTextSize;
		// Applied in pixels because getTextSize returns pixels. The default sp unit would scale
		// the value a second time.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
	}
}
