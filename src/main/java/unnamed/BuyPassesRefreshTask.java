package unnamed;

import com.zaltevio.TMT.Shared.Helper.Timers.TimerEventTask;
import com.zaltevio.TMT.Shared.UIComponents.FragmentBuyPasses;

public class BuyPassesRefreshTask extends TimerEventTask {

    final FragmentBuyPasses passes;

    public BuyPassesRefreshTask(FragmentBuyPasses passes){
        this.passes = passes;
    }
    @Override
    public void onTimerEventTick() {
        FragmentBuyPasses.postHidePurchaseProgress(passes);
    }
}
