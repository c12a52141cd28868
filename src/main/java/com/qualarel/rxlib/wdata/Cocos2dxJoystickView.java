/*
 * Draws a circular joystick and turns touches into an angle, a strength and one of eight direction
 * sectors for a listener. onSizeChanged sizes the ring and thumb from the view's smaller side, and
 * onDraw recomputes the centre each frame. onTouchEvent clamps the thumb to the ring, redraws,
 * calls the listener on down, move and up, and snaps the thumb back to the centre on up. Angles
 * are degrees clockwise from straight up, negative on the left.
 */
package com.qualarel.rxlib.wdata;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Cocos2dxJoystickView extends View {

	public interface JoystickMoveListener {

		public void onJoystickMove(int action, int angle, int strength,
				int direction);

	}

	/**
	 * 180 / pi, for turning atan's radians into degrees.
	 */
	private final double RAD_TO_DEG = 57.2957795;
	
	private Paint bgPaint;
	private Paint thumbPaint;
	private Paint outlinePaint;
	private Paint axisPaint;
	private Paint axisHighlightPaint;
	/**
	 * Thumb position in view pixels; the centre is set only in onDraw, so it is 0,0 until the
	 * first draw.
	 */
	private int touchX = 0, touchY = 0;
	private double centerX = 0, centerY = 0;
	private int radius;
	private int thumbRadius;
	/**
	 * Last computed angle and power; getDirection reads both, and getAngle reads the old angle to
	 * pick the sign for straight down.
	 */
	private int angle = 0;
	private int power = 0;

	private JoystickMoveListener listener;

	public Cocos2dxJoystickView(Context context) {
		super(context);
		initPaints();
	}

	public Cocos2dxJoystickView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public Cocos2dxJoystickView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	/**
	 * UNSPECIFIED falls back to 200 px; exact and at-most specs both take the given size.
	 */
	private int measureSize(int measureLen) {
		int result = 200;
		int specMode = MeasureSpec.getMode(measureLen);
		int specSize = MeasureSpec.getSize(measureLen);

		if (specMode != MeasureSpec.UNSPECIFIED) {
			result = specSize;
		}

		return result;
	}

	/**
	 * Right is 90, down-right 135, up-left -45 and left -90: atan of dy / dx lies in -90..90, and
	 * the +90 or -90 shift moves it into the right or left half. Straight down stays 180 or -180
	 * on the side of the previous angle, and the centre or straight up gives 0.
	 */
	private int getAngle() {
		int angle = 0;
		if (touchX > centerX) {
			if (touchY < centerY) {
				angle = (int) (Math.atan((touchY - centerY)
						/ (touchX - centerX))
						* RAD_TO_DEG + 90);
			} else if (touchY > centerY) {
				angle = (int) (Math.atan((touchY - centerY)
						/ (touchX - centerX))
						* RAD_TO_DEG + 90);
			} else {
				angle = 90;
			}
		} else if (touchX < centerX) {
			if (touchY < centerY) {
				angle = (int) (Math.atan((touchY - centerY)
						/ (touchX - centerX))
						* RAD_TO_DEG - 90);
			} else if (touchY > centerY) {
				angle = (int) (Math.atan((touchY - centerY)
						/ (touchX - centerX))
						* RAD_TO_DEG - 90);
			} else {
				angle = -90;
			}
		} else {
			if (touchY <= centerY) {
				angle = 0;
			} else {
				if (this.angle < 0) {
					angle = -180;
				} else {
					angle = 180;
				}
			}
		}

		this.angle = angle;
		return angle;
	}
	
	/**
	 * Converts to a counter-clockwise angle from right (0 to 90, -90 to 180, 135 to 315), then
	 * picks 45-degree sectors centred on each direction: 315 + 22 = 337, 337 / 45 = 7, plus 1
	 * gives 8. Values near 360 give 9 and wrap to 1. It needs the angle and power from the same
	 * event to be computed first.
	 */
	private int getDirection() {
		//for joysticks, returns a direction from 
		// 		1 right
		// 		2 rightup
		// 		3 up
		//		4 leftup
		// 		5 left
		//		6 leftdown
		// 		7 down
		// 		8 rightdown
		int result = 0;
		// A centred thumb has power 0 and angle 0 and reports no direction.
		if (this.power == 0 && this.angle == 0) return result;
		if (this.angle <= 0) {
			result = 90 + (this.angle * -1);
		} else if (this.angle > 0) {
			if (this.angle <= 90) {
				result = 90 - this.angle;
			} else if (this.angle > 90) {
				result = 360 - (this.angle - 90);
			} 
		}
		result += 22;
		result = result / 45;
		result += 1;
		if (result > 8) result = 1;
		return result;
	}

	/**
	 * Distance from the centre as a percentage of the radius, e.g. 60 px on a 75 px radius gives
	 * 80; the clamping in onTouchEvent keeps it at about 100 at most.
	 */
	private int getPower() {
		power = (int) (100 * Math.sqrt((touchX - centerX)
				* (touchX - centerX) + (touchY - centerY)
				* (touchY - centerY)) / radius);
		return power;
	}

	protected void initPaints() {
		bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bgPaint.setColor(Color.WHITE);
		bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);

		outlinePaint = new Paint();
		outlinePaint.setColor(Color.GREEN);
		outlinePaint.setStyle(Paint.Style.STROKE);
		
		axisHighlightPaint = new Paint();
		axisHighlightPaint.setStrokeWidth(5);
		axisHighlightPaint.setColor(Color.RED);
		
		axisPaint = new Paint();
		axisPaint.setStrokeWidth(2);
		axisPaint.setColor(Color.BLACK);

		thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		thumbPaint.setColor(Color.RED);
		thumbPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		centerX = this.getWidth() / 2;
		centerY = this.getHeight() / 2;
		
		//background circles
		canvas.drawCircle((int) centerX, (int) centerY, radius, bgPaint);
		canvas.drawCircle((int) centerX, (int) centerY, radius / 2, outlinePaint);
		//axis lines
		canvas.drawLine((float)centerX, (float)centerY, (float)centerX, (float)(centerY - radius), axisHighlightPaint);
		canvas.drawLine((float)(centerX - radius), (float)centerY, (float)(centerX + radius), (float)centerY, axisPaint);
		canvas.drawLine((float)centerX, (float)(centerY + radius), (float)centerX, (float)centerY, axisPaint);
		//red thumb circle at the touch position
		canvas.drawCircle(touchX, touchY, thumbRadius, thumbPaint);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * Square view using the smaller of the two measured sizes.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = Math.min(measureSize(widthMeasureSpec),
				measureSize(heightMeasureSpec));
		setMeasuredDimension(size, size);
	}

	/**
	 * The ring radius is three quarters and the thumb radius one quarter of half the smaller side,
	 * e.g. 200 px gives 75 and 25, so a thumb on the rim just reaches the edge.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		touchX = this.getWidth() / 2;
		touchY = this.getWidth() / 2;

		int minSize = Math.min(w, h) / 2;

		thumbRadius = (int) (minSize * 0.25);
		radius = (int) (minSize * 0.75);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = (int) event.getX();
		touchY = (int) event.getY();

		// Constrain the joystick to the radius of the circle
		double dis = Math.sqrt((touchX - centerX) * (touchX - centerX)
				+ (touchY - centerY) * (touchY - centerY));
		// A point outside the ring is scaled back along the same ray onto it, e.g. centre x 100,
		// radius 75, touch x 250 on the centre line: 150 * 75 / 150 + 100 = 175.
		if (dis > radius) { //if outside
			touchX = (int) ((touchX - centerX) * radius / dis + centerX);
			touchY = (int) ((touchY - centerY) * radius / dis + centerY);
		}
		
		invalidate(); //update view

		//notify the listener on down, move and up
		if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) && listener != null) {
			// Java evaluates arguments left to right, so getDirection sees the angle and power
			// just computed.
			listener.onJoystickMove(event.getAction(), getAngle(), getPower(), getDirection());
		}
		
		// The reset comes after notifying, so the up event still reports the release position.
		if (event.getAction() == MotionEvent.ACTION_UP) { //reset input
			this.touchX = (int) centerX;
			this.touchY = (int) centerY;
		}
		
		return true;
	}

	public void setOnJoystickMoveListener(JoystickMoveListener listener) {
		this.listener = listener;
	}
}
