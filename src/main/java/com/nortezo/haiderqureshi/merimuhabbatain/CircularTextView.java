/*
 * Draws the text over a filled circle with an outer ring. Each draw paints a disc in the ring
 * colour, then a smaller disc in the fill colour inset by the stroke width, then the text on top.
 * The three setters only store values that the next draw reads.
 */
package com.nortezo.haiderqureshi.merimuhabbatain;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CircularTextView extends AppCompatTextView {
	/**
	 * Stroke width in pixels, set from dp by setStrokeWidth; while it is 0 the fill disc covers
	 * the ring completely.
	 */
	private float strokeWidth;
	int strokeColor;
	int solidColor = Color.RED;

	public CircularTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CircularTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularTextView(Context context) {
		super(context);
	}

	@Override
	public void draw(Canvas canvas) {

		Paint fillPaint = new Paint();
		fillPaint.setColor(solidColor);
		fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		Paint strokePaint = new Paint();
		strokePaint.setColor(strokeColor);
		strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		int w = this.getWidth();

		int diameter = this.getHeight();
		if (diameter <= w)
			diameter = w;

		// An 80x60 view gives diameter 80 and radius 40; with a 4 px stroke, the ring shows
		// between radius 36 and 40.
		int radius = diameter / 2;

		// Width and height are set to the diameter so later layouts make the view square. Each set
		// asks for a new layout and draw, so they are set only when they differ.
		if (getMinHeight() != diameter || getMinWidth() != diameter) {
			this.setHeight(diameter);
			this.setWidth(diameter);
		}

		canvas.drawCircle(radius, radius, radius, strokePaint);
		canvas.drawCircle(radius, radius, radius - strokeWidth, fillPaint);
		super.draw(canvas);
	}
	
	/**
	 * Converts dp to pixels with the screen density: 3 dp at density 2.0 stores 6 px.
	 */
	public void setStrokeWidth(int dp){
		float scale=getContext().getResources().getDisplayMetrics().density;
		strokeWidth=dp*scale;
	}
	
	public void setStrokeColor(int color){
		strokeColor=color;
	}
	
	public void setSolidColor(int color){
		solidColor=color; 
	}
}
