package com.zaltevio.TMT.AGTMTools.TicketView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zaltevio.TMT.AGTMTools.R;

import java.util.ArrayList;

/**
 * TextView that draws its text once under each outer shadow (a glow around the letters), then plainly on
 * top. One outer shadow can come from the layout's outerShadow attrs, more from addOuterShadow.
 */
public class TicketTextView extends TextView {

	private final ArrayList<Shadow> outerShadows = new ArrayList<Shadow>();

	public TicketTextView(Context context) {
		super(context);
	}

	public TicketTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TicketTextView);
		if (a.hasValue(R.styleable.TicketTextView_outerShadowColor)) {
			addOuterShadow(a.getDimension(R.styleable.TicketTextView_outerShadowRadius, 0),
					a.getDimension(R.styleable.TicketTextView_outerShadowDx, 0),
					a.getDimension(R.styleable.TicketTextView_outerShadowDy, 0),
					a.getColor(R.styleable.TicketTextView_outerShadowColor, 0));
		}
		a.recycle();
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
