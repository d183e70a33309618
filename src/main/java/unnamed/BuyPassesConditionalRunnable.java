package unnamed;

import com.zaltevio.TMT.Shared.UIComponents.FragmentBuyPasses;

/**
 * Runnable that shows the registration-failure message on the buy-passes fragment, but only when
 * FragmentBuyPasses reports that fragment as initialized.
 */
public class BuyPassesConditionalRunnable implements Runnable {

    final FragmentBuyPasses passes;

    public BuyPassesConditionalRunnable(FragmentBuyPasses passes){
        this.passes = passes;
    }

    @Override
    public void run() {
        if (FragmentBuyPasses.isInitialized(passes)) {
            FragmentBuyPasses.showRegistrationFailure(passes);
        }
    }
}
