package unnamed;

import com.zaltevio.TMT.Shared.Helper.Timers.TimerEventTask;
import com.zaltevio.TMT.Shared.UIComponents.EzeFareMainActivity;

/**
 * Each tick has the activity post its server time check (TimeSyncRunnable) to the UI thread.
 */
public class ServerTimeCheckTimerTask extends TimerEventTask {
	final EzeFareMainActivity activity;

	public ServerTimeCheckTimerTask(EzeFareMainActivity activity) {
		this.activity = activity;
	}

	public void onTimerEventTick() {
		EzeFareMainActivity.postServerTimeCheck(this.activity);
	}
}
