package unnamed;

import com.zaltevio.TMT.Shared.Helper.Timers.TimerEventTask;
import com.zaltevio.TMT.Shared.UIComponents.EzeFareMainActivity;

public class HideServerContactTimerTask extends TimerEventTask {
    final EzeFareMainActivity activity;

    public HideServerContactTimerTask(EzeFareMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTimerEventTick() {
        EzeFareMainActivity.postMinuteTimer(activity);
    }
}
