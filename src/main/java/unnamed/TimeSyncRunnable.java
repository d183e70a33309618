/*
 * Drives the main activity's server-contact indicators from the clock sync state, only after a
 * session has succeeded. Out of sync, it marks server contact as required, shows the required
 * layout on three screens, and counts passes with the wait layout visible. In sync, it clears the
 * count and hides all of these.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.zaltevio.TMT.Shared.UIComponents.EzeFareMainActivity;
import com.zaltevio.TMT.Shared.UIComponents.EzeFareUIFragment;
import com.zaltevio.ticketdroid.chrono.Time;

public class TimeSyncRunnable implements Runnable {
	final EzeFareMainActivity activity;

	public TimeSyncRunnable(EzeFareMainActivity activity) {
		this.activity = activity;
	}

    public void run() {
        // Nothing below runs unless the session flag is stored as true.
        SharedPreferences PrefsRead = EzeFareMainActivity.getHostActivity(this.activity).getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
        // A key that was never written reads as false, so the whole update is skipped.
        boolean IsSessionEstablished = PrefsRead.getBoolean("SessionSucceeded", false);
        if(IsSessionEstablished) {
            if (!Time.isInSync()) {

                // The wait indicator is counted only while it is on screen.
                if (EzeFareMainActivity.getServerContactWaitLayout(this.activity).getVisibility() == View.VISIBLE) {
                    EzeFareMainActivity.incrementServerCheckCount(this.activity);

                    // Example: from 0, the first visible pass makes the count 1 and keeps the wait
                    // layout; the second makes it 2, hides the layout, stops the spinner and
                    // resets to 0.
                    if (EzeFareMainActivity.getServerCheckCount(this.activity) >= 2) {
                        EzeFareMainActivity.setServerCheckCount(this.activity, 0);

                        EzeFareMainActivity.getServerContactWaitLayout(this.activity).setVisibility(View.INVISIBLE);
                        EzeFareMainActivity.getServerContactSpinner(this.activity).stopSpinning();
                    }

                }

                // The marker is set on every out-of-sync pass; the layout itself is shown only on
                // the use passes, buy passes and ticket screens and is otherwise left as it was.
                EzeFareMainActivity.setServerContactRequiredVisibility(this.activity, View.VISIBLE);

                if ((this.activity.mCurrentShownFragment.GetType() == EzeFareUIFragment.FragmentTypes.UsePasses) || (this.activity.mCurrentShownFragment.GetType() == EzeFareUIFragment.FragmentTypes.BuyPasses) || (this.activity.mCurrentShownFragment.GetType() == EzeFareUIFragment.FragmentTypes.Ticket)) {

                    EzeFareMainActivity.getServerContactRequiredLayout(this.activity).setVisibility(View.VISIBLE);
                }

            } else {
                // Being back in sync resets the counter and hides both indicators.
                EzeFareMainActivity.setServerCheckCount(this.activity, 0);

                EzeFareMainActivity.getServerContactRequiredLayout(this.activity).setVisibility(View.INVISIBLE);
                EzeFareMainActivity.setServerContactRequiredVisibility(this.activity, View.INVISIBLE);

                EzeFareMainActivity.getServerContactSpinner(this.activity).stopSpinning();
                EzeFareMainActivity.getServerContactWaitLayout(this.activity).setVisibility(View.INVISIBLE);
            }
        }
    }
}
