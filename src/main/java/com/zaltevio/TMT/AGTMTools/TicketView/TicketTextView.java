package com.zaltevio.TMT.AGTMTools.TicketView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * TextView that draws its text once under each outer shadow (a glow around the letters), then plainly on
 * top. The shadows come from addOuterShadow.
 */
public class TicketTextView extends TextView {

	private final ArrayList<Shadow> outerShadows = new ArrayList<Shadow>();

	public TicketTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addOuterShadow(float radius, float dx, float dy, int color) {
		outerShadows.add(new Shadow(radius, dx, dy, color));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The paint is changed directly: TextView.setShadowLayer would invalidate and redraw for ever.
		for (Shadow shadow : outerShadows) {
			getPaint().setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
			super.onDraw(canvas);
		}
		getPaint().clearShadowLayer();
		super.onDraw(canvas);
	}

	private static class Shadow {
		final float radius, dx, dy;
		final int color;

		Shadow(float radius, float dx, float dy, int color) {
			this.radius = radius;
			this.dx = dx;
			this.dy = dy;
			this.color = color;
		}
	}
}
