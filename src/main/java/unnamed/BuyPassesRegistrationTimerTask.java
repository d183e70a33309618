/*
 * On each tick of the TimerEvent it is scheduled on, calls
 * FragmentBuyPasses.postRegistrationFailure for the fragment given at construction.
 */
package unnamed;

import com.zaltevio.TMT.Shared.Helper.Timers.TimerEventTask;
import com.zaltevio.TMT.Shared.UIComponents.FragmentBuyPasses;

public class BuyPassesRegistrationTimerTask extends TimerEventTask {

    final FragmentBuyPasses passes;

    public BuyPassesRegistrationTimerTask(FragmentBuyPasses passes){
        this.passes = passes;
    }

    @Override
    public void onTimerEventTick() {
        FragmentBuyPasses.postRegistrationFailure(passes);
    }
}
