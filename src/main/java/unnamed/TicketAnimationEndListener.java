/*
 * Animator listener that starts the ticket view's animatorSet again whenever an animation ends, so
 * attached to that set it plays in a loop.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.zaltevio.TMT.AGTMTools.TicketView.TicketGenericView;

public class TicketAnimationEndListener extends AnimatorListenerAdapter {
	final TicketGenericView view;

	public TicketAnimationEndListener(TicketGenericView view) {
		this.view = view;
	}

	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		this.view.animatorSet.start();
	}
}
