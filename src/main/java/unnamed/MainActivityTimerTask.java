package unnamed;

import com.zaltevio.TMT.Shared.Helper.Timers.TimerEventTask;
import com.zaltevio.TMT.Shared.UIComponents.EzeFareMainActivity;

/**
 * Each tick asks the activity to post the splash reveal.
 */
public class MainActivityTimerTask extends TimerEventTask {
	final EzeFareMainActivity activity;

	public MainActivityTimerTask(EzeFareMainActivity activity) {
		this.activity = activity;
	}

	public void onTimerEventTick() {
		EzeFareMainActivity.postServerTimeCheck(this.activity);
	}
}
