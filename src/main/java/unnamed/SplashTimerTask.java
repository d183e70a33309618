/*
 * Timer task whose every tick calls the activity's SplashTimerHandler; it keeps only the activity
 * reference and no state of its own.
 */
package unnamed;

import com.zaltevio.TMT.Shared.Helper.Timers.TimerEventTask;
import com.zaltevio.TMT.Shared.UIComponents.EzeFareMainActivity;

public class SplashTimerTask extends TimerEventTask {

	final EzeFareMainActivity activity;

	public SplashTimerTask(EzeFareMainActivity activity) {
		this.activity = activity;
	}

	public void onTimerEventTick() {
		this.activity.SplashTimerHandler();
	}
}
