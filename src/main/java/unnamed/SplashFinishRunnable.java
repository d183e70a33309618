/*
 * Runnable that ends the splash phase: it sets up and initialises the main menu, cancels the
 * splash timer, hides the splash layout, then starts the recurring timers.
 */
package unnamed;

import android.view.View;

import com.zaltevio.TMT.Shared.R;
import com.zaltevio.TMT.Shared.UIComponents.EzeFareMainActivity;

public class SplashFinishRunnable implements Runnable {

	final EzeFareMainActivity activity;

	public SplashFinishRunnable(EzeFareMainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.SetupMenu();
		this.activity.mFragmentMainMenu.Initialize(null);

		this.activity.mTimerSplash.cancel();
		this.activity.mLayoutSpashScreen.setVisibility(View.INVISIBLE);

		this.activity.StartMinuteTimer();
		this.activity.StartNetworkCheckTimer();
		// The server time check timer starts only when the check_servertime boolean resource is
		// true.
		if (this.activity.getResources().getBoolean(R.bool.check_servertime)) {
			this.activity.StartServerTimeCheckTimer();
		}
	}
}
