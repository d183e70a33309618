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
		// The redraw always happens; advancing and rescheduling happen only while this flag holds.
		if (wheel.b) {
			wheel.a += ProgressWheel.a(wheel);
			// Wraps to 0 once past 360, so the value never grows without bound.
			if (wheel.a > 360) {
				wheel.a = 0;
			}
			ProgressWheel.c(wheel).sendEmptyMessageDelayed(0,
					ProgressWheel.b(wheel));
		}
	}
}
