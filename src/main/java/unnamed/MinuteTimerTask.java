/*
 * On each tick of the TimerEvent it is scheduled on, calls EzeFareMainActivity.postMinuteTimer for
 * the activity given at construction.
 */
package unnamed;

import com.zaltevio.TMT.Shared.Helper.Timers.TimerEventTask;
import com.zaltevio.TMT.Shared.UIComponents.EzeFareMainActivity;

public class MinuteTimerTask extends TimerEventTask {
    final EzeFareMainActivity activity;

    public MinuteTimerTask(EzeFareMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTimerEventTick() {
        EzeFareMainActivity.postMinuteTimer(activity);
    }
}
