/*
 * Timer task that forwards each tick to the ticket view's TimerHandler, keeping only that view
 * reference.
 */
package unnamed;

import com.zaltevio.TMT.AGTMTools.TicketView.TicketGenericView;
import com.zaltevio.TMT.Shared.Helper.Timers.TimerEventTask;

public class TicketTimerTask extends TimerEventTask {
	final TicketGenericView view;

	public TicketTimerTask(TicketGenericView view) {
		this.view = view;
	}

	public void onTimerEventTick() {
		view.TimerHandler();
	}
}
