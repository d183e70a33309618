/*
 * Ends the use-passes update wait: it cancels the ticket timer when one exists, stops the update
 * spinner and hides the waiting layout.
 */
package unnamed;

import android.view.View;

import com.zaltevio.TMT.Shared.UIComponents.FragmentUsePasses;

public class UsePassesStopRunnable implements Runnable {
    final FragmentUsePasses passes;

    public UsePassesStopRunnable(FragmentUsePasses passes){
        this.passes = passes;
    }
    @Override
    public void run() {
        if (FragmentUsePasses.getTicketTimer(passes) != null)
            FragmentUsePasses.getTicketTimer(passes).cancel();
        FragmentUsePasses.getUpdateSpinner(passes).stopSpinning();
        FragmentUsePasses.getUpdateWaitingLayout(passes).setVisibility(View.INVISIBLE);
    }
}
