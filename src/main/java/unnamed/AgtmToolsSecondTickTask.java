package unnamed;

import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.TMT.Shared.Helper.Timers.TimerEventTask;

/**
 * Forwards each timer tick to the tools' static second-tick handler.
 */
public class AgtmToolsSecondTickTask extends TimerEventTask {
	final AGTMTools tools;

	public AgtmToolsSecondTickTask(AGTMTools tools) {
		this.tools = tools;
	}

	public void onTimerEventTick() {
		AGTMTools.onTicketsUpdateTick(tools);
	}
}
