package unnamed;

import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.TMT.Shared.Helper.Timers.TimerEventTask;

/**
 * Forwards each one-second tick to the tools' check for a tickets update that has timed out.
 */
public class TicketsUpdateTimeoutTask extends TimerEventTask {
	final AGTMTools tools;

	public TicketsUpdateTimeoutTask(AGTMTools tools) {
		this.tools = tools;
	}

	public void onTimerEventTick() {
		AGTMTools.onTicketsUpdateTick(tools);
	}
}
