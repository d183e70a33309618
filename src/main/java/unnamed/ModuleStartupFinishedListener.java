/*
 * Handles the FinishAll completion callback. If registration is complete, it installs a
 * main-looper ticket lifecycle handler and builds the expiry schedule from the user's tickets. In
 * either case it then initializes the module with false.
 */
package unnamed;

import android.os.Looper;
import android.util.Log;

import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.chrono.TicketScheduler;
import com.zaltevio.ticketdroid.runtime.titan.TiTicketLifecycle;
import com.zaltevio.ticketdroid.utilities.FinishAll;

public class ModuleStartupFinishedListener implements FinishAll.OnAllItemsCompleted
{
    final AgtmModule module;

    public ModuleStartupFinishedListener(AgtmModule module){
        this.module = module;
    }

    public void onFinished()
    {
        if (TicketDroid.isFullyRegistered()) {
            if (TicketDroid.DEBUG) {
                Log.i("AGTM >> AGTM Module Base", "*** Starting ticket lifecycle >>");
            }
            TicketScheduler.getInstance().setTicketHandler(new TiTicketLifecycle(Looper.getMainLooper()));
            // The ticket list stays locked while the schedule reads it, and the finally block
            // releases the lock even if building the schedule throws.
            AgtmModule.getModuleInstance().LockTicketList();

            try {
                TicketScheduler.getInstance().buildExpirySchedule(TicketDroid.getUser_2().getTickets());
            } finally {
                AgtmModule.getModuleInstance().UnlockTicketList();
            }

        }

        if (TicketDroid.DEBUG) {
            Log.i("AGTM >> AGTM Module Base", "*** setApplicationReady");
        }

        // This runs whether or not registration is complete.
        AgtmModule.initialize(false);
    }
}
