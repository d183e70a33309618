/*
 * Timer task whose every tick hands its stored tools instance to AGTMTools.onSyncTick, holding no
 * other state.
 */
package unnamed;

import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.TMT.Shared.Helper.Timers.TimerEventTask;

public class AgtmToolsTickTask extends TimerEventTask {
	final AGTMTools tools;

	public AgtmToolsTickTask(AGTMTools tools) {
		this.tools = tools;
	}

	public void onTimerEventTick() {
		AGTMTools.onSyncTick(tools);
	}
}
