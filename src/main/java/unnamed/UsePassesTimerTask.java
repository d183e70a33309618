/*
 * Forwards each timer tick to the use-passes fragment as a refresh request, calling requestRefresh
 * with the fragment given at construction.
 */
package unnamed;

import com.zaltevio.TMT.Shared.Helper.Timers.TimerEventTask;
import com.zaltevio.TMT.Shared.UIComponents.FragmentUsePasses;

public class UsePassesTimerTask extends TimerEventTask {
    final FragmentUsePasses passes;

    public UsePassesTimerTask(FragmentUsePasses passes){
        this.passes = passes;
    }
    @Override
    public void onTimerEventTick() {
        FragmentUsePasses.requestRefresh(passes);
    }
}
