/*
 * Animation listener that sets its view GONE while the animation runs and makes it visible once
 * the animation ends; repeats change nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

public final class ShowOnEndListener implements Animation.AnimationListener {
	final View view;

	public ShowOnEndListener(View view) {
		this.view = view;
	}

	public void onAnimationEnd(Animation animation) {
		this.view.setVisibility(View.VISIBLE);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
		this.view.setVisibility(View.GONE);
	}
}
