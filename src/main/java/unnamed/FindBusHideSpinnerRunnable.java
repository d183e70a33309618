/*
 * Runnable that hides the find-bus contacting layout and stops its spinner. This reverses the busy
 * state that FindBusWebViewClient sets when it intercepts a PDF link.
 */
package unnamed;

import android.view.View;

import com.zaltevio.TMT.Shared.UIComponents.FragmentFindBus;

public class FindBusHideSpinnerRunnable implements Runnable {

    final FragmentFindBus bus;

    public FindBusHideSpinnerRunnable(FragmentFindBus bus){
        this.bus = bus;
    }

    @Override
    public void run() {
        FragmentFindBus.getContactingLayout(bus).setVisibility(View.INVISIBLE);
        FragmentFindBus.getSpinner(bus).stopSpinning();
    }
}
