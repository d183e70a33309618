/*
 * Handler that animates a spinning wheel by posting a delayed empty message to itself after each
 * redraw.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.todddavies.components.progressbar.ProgressWheel;

public class ProgressWheelHandler extends Handler {
	final ProgressWheel wheel;

	public ProgressWheelHandler(ProgressWheel wheel) {
		this.wheel = wheel;
	}

	public void handleMessage(Message message) {
		wheel.invalidate();
		if (wheel.isSpinning) {
			wheel.progress += wheel.spinSpeed;
			// Progress wraps to 0 once past 360; for example 358 plus speed 5 gives 363, which
			// resets to 0.
			if (wheel.progress > 360) {
				wheel.progress = 0;
			}
			// The loop reschedules only while spinning, so clearing isSpinning ends it after one
			// final redraw.
			sendEmptyMessageDelayed(0,
					wheel.delayMillis);
		}
	}
}
