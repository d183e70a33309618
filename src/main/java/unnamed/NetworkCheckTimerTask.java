/*
 * Relays each timer tick to the main activity: onTimerEventTick passes the activity given at
 * construction to its static network-check post.
 */
package unnamed;

import com.zaltevio.TMT.Shared.Helper.Timers.TimerEventTask;
import com.zaltevio.TMT.Shared.UIComponents.EzeFareMainActivity;

public class NetworkCheckTimerTask extends TimerEventTask {
    final EzeFareMainActivity activity;

    public NetworkCheckTimerTask(EzeFareMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTimerEventTick() {
        EzeFareMainActivity.postNetworkCheck(activity);
    }
}
