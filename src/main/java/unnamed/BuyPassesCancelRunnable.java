/*
 * Runnable that cancels the buy-passes fragment's extras timer and then collapses its extras list
 * through FragmentBuyPasses.
 */
package unnamed;

import com.zaltevio.TMT.Shared.UIComponents.FragmentBuyPasses;

public class BuyPassesCancelRunnable implements Runnable {
    final FragmentBuyPasses passes;

    public BuyPassesCancelRunnable(FragmentBuyPasses passes){
        this.passes = passes;
    }

    @Override
    public void run() {
        // The timer may be null, for example when none was started, so it is cancelled only if
        // present.
        if (passes.extrasTimer != null){
            passes.extrasTimer.cancel();
        }
        FragmentBuyPasses.collapseExtrasList(passes);
    }
}
