/*
 * On each tick of the TimerEvent it is scheduled on, calls
 * FragmentBuyPasses.postHidePurchaseProgress for the fragment given at construction.
 */
package unnamed;

import com.zaltevio.TMT.Shared.Helper.Timers.TimerEventTask;
import com.zaltevio.TMT.Shared.UIComponents.FragmentBuyPasses;

public class BuyPassesExtrasTimerTask extends TimerEventTask {

    final FragmentBuyPasses passes;

    public BuyPassesExtrasTimerTask(FragmentBuyPasses passes){
        this.passes = passes;
    }
    @Override
    public void onTimerEventTick() {
        FragmentBuyPasses.postHidePurchaseProgress(passes);
    }
}
