/*
 * Animation listener that makes its view visible when the animation starts and sets it GONE, out
 * of layout, when it ends; repeats change nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

public final class HideOnEndListener implements Animation.AnimationListener {
	final View view;

	public HideOnEndListener(View view) {
		this.view = view;
	}

	public void onAnimationEnd(Animation animation) {
		this.view.setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
		this.view.setVisibility(View.VISIBLE);
	}
}
