/*
 * Runnable that passes its stored timer event to TimerEvent.dispatchTick when run.
 */
package unnamed;

import com.zaltevio.TMT.Shared.Helper.Timers.TimerEvent;

public class TimerEventRunnable implements Runnable {
	final TimerEvent event;

	public TimerEventRunnable(TimerEvent event) {
		this.event = event;
	}

	public void run() {
		TimerEvent.dispatchTick(this.event);
	}
}
