/*
 * Stand-in for the ProgressWheel library view, which no registry serves: a ring whose bar turns
 * while spinning. Only the members this project calls, plus the fields that its spin handler
 * (unnamed.ProgressWheelHandler) reads and advances.
 */
package com.todddavies.components.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import gov.selrizo.TransIT_ezFARE.R;
import unnamed.ProgressWheelHandler;

public class ProgressWheel extends View {
	/** Start of the bar in degrees, 0..360. */
	public int progress = 0;
	public boolean isSpinning = false;
	/** Degrees the bar turns per step. */
	public int spinSpeed;
	/** Pause between two steps. */
	public int delayMillis;

	private final int barLength;
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private final ProgressWheelHandler spinHandler = new ProgressWheelHandler(this);

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
		barPaint.setColor(a.getColor(R.styleable.ProgressWheel_barColor, Color.BLACK));
		barPaint.setStrokeWidth(a.getDimension(R.styleable.ProgressWheel_barWidth, 10));
		rimPaint.setColor(a.getColor(R.styleable.ProgressWheel_rimColor, 0x44000000));
		rimPaint.setStrokeWidth(a.getDimension(R.styleable.ProgressWheel_rimWidth, 10));
		circlePaint.setColor(a.getColor(R.styleable.ProgressWheel_circleColor, Color.TRANSPARENT));
		barLength = a.getInt(R.styleable.ProgressWheel_barLength, 60);
		spinSpeed = a.getInt(R.styleable.ProgressWheel_spinSpeed, 2);
		delayMillis = a.getInt(R.styleable.ProgressWheel_delayMillis, 10);
		a.recycle();
		barPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStyle(Paint.Style.STROKE);
	}

	public void setSpinSpeed(int speed) {
		spinSpeed = speed;
	}

	public void spin() {
		isSpinning = true;
		spinHandler.removeMessages(0);
		spinHandler.sendEmptyMessage(0);
	}

	public void stopSpinning() {
		isSpinning = false;
		progress = 0;
		spinHandler.removeMessages(0);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = Math.max(barPaint.getStrokeWidth(), rimPaint.getStrokeWidth()) / 2;
		bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
				getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
		canvas.drawOval(bounds, circlePaint);
		canvas.drawOval(bounds, rimPaint);
		// Only a spinning wheel gets a bar in this stub; the library's ProgressWheel, when not
		// spinning, draws an arc of progress degrees from the top.
		if (isSpinning)
			canvas.drawArc(bounds, progress - 90, barLength, false, barPaint);
	}
}
