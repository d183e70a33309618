/*
 * Stand-in for the SlidingMenu library, which no registry serves: a drawer that slides in from the
 * right over the activity's content and shows the menu layout given to setMenu. Only the members
 * this project calls. A tap beside the open drawer closes it.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SlidingMenu extends FrameLayout {
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnOpenedListener {
		void onOpened();
	}

	/** The shadow and the menu side by side; it slides. */
	private final LinearLayout panel;
	private final View shadow;
	private final FrameLayout menu;
	private int shadowWidth;
	private int behindOffset;
	private boolean showing;
	private OnOpenListener openListener;
	private OnOpenedListener openedListener;

	public SlidingMenu(Context context) {
		super(context);
		panel = new LinearLayout(context);
		shadow = new View(context);
		menu = new FrameLayout(context);
		menu.setBackgroundColor(Color.WHITE);
		menu.setClickable(true);
		panel.addView(shadow, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
		panel.addView(menu, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setVisibility(INVISIBLE);
	}

	/** Only RIGHT is used. */
	public void setMode(int mode) {
	}

	/** The drawer opens and closes by the calls below, not by dragging. */
	public void setTouchModeAbove(int mode) {
	}

	/** The drawer slides over the content, which stays in place. */
	public void setBehindScrollScale(float scale) {
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		place();
	}

	public void setShadowDrawable(int resId) {
		shadow.setBackgroundResource(resId);
	}

	/** Width of the content that stays uncovered on the left of the open drawer. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		place();
	}

	private void place() {
		shadow.getLayoutParams().width = shadowWidth;
		((LayoutParams) panel.getLayoutParams()).leftMargin = Math.max(0, behindOffset - shadowWidth);
		requestLayout();
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutId) {
		menu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, menu);
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public boolean isMenuShowing() {
		return showing;
	}

	public void toggle(boolean animate) {
		if (showing)
			showContent(animate);
		else
			showMenu(animate);
	}

	public void showMenu(boolean animate) {
		if (showing)
			return;
		showing = true;
		if (openListener != null)
			openListener.onOpen();
		setVisibility(VISIBLE);
		Runnable opened = new Runnable() {
			public void run() {
				if (openedListener != null)
					openedListener.onOpened();
			}
		};
		panel.animate().cancel();
		if (animate && panel.getWidth() > 0) {
			panel.setTranslationX(panel.getWidth());
			panel.animate().translationX(0).setDuration(250).withEndAction(opened);
		} else {
			panel.setTranslationX(0);
			opened.run();
		}
	}

	private void showContent(boolean animate) {
		showing = false;
		Runnable closed = new Runnable() {
			public void run() {
				setVisibility(INVISIBLE);
			}
		};
		panel.animate().cancel();
		if (animate && panel.getWidth() > 0)
			panel.animate().translationX(panel.getWidth()).setDuration(250).withEndAction(closed);
		else
			closed.run();
	}

	/** Touches beside the open drawer do not reach the content; a tap there closes the drawer. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && showing)
			showContent(true);
		return true;
	}
}
