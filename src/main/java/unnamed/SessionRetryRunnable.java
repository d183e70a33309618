/*
 * Compares the live network state with the state the activity last stored. When the network has
 * just come back, it refreshes the AGTMTools session and starts the minute timer. When the resume
 * count is 0, it retries the session under these conditions: no refresh was started in this run,
 * the current fragment is not the main menu, the network is up, and a session is neither pending
 * nor established.
 */
package unnamed;

import android.util.Log;

import com.zaltevio.TMT.Shared.UIComponents.EzeFareMainActivity;

public class SessionRetryRunnable implements Runnable {

    final EzeFareMainActivity activity;

    public SessionRetryRunnable(EzeFareMainActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        boolean start = false;
        // IsNetworkAvailable(null) is the live check and isNetworkAvailable(activity) is the
        // stored value, so this branch runs only on a change from down to up.
        if (activity.IsNetworkAvailable(null) && !EzeFareMainActivity.isNetworkAvailable(activity)) {
            if (activity.mAGTMTools != null) {
                activity.mAGTMTools.UpdateSession();
            }
            activity.StartMinuteTimer();
            start = true;
        }

        // Storing the live value here makes the next run compare against this run's state.
        EzeFareMainActivity.setNetworkAvailable(activity, activity.IsNetworkAvailable(null));

        //Now do our server-not-responding check
        if (EzeFareMainActivity.getResumeCount(activity) == 0) {
            if (activity.mCurrentShownFragment != activity.mFragmentMainMenu) {
                if (!start) {
                    if (activity.mAGTMTools != null) {
                        if ((!activity.mAGTMTools.isSessionRequestPending() && !activity.mAGTMTools.isSessionEstablished()) && EzeFareMainActivity.isNetworkAvailable(activity)) {
                            //We have network availability yet we're not pending or established...
                            //Try again
                            Log.i("AGTMTOOLS", "SERVER NOT RESPONDING - RETRYING GETSESSION");
                            activity.mAGTMTools.UpdateSession();
                        }
                    }
                }
            }
        }

        // If nothing else changes the resume count, it cycles 0, 1, 2, 3 and back to 0, so the
        // retry check runs on every fourth call.
        EzeFareMainActivity.incrementResumeCount(activity);
        if (EzeFareMainActivity.getResumeCount(activity) >= 4) {
            EzeFareMainActivity.setResumeCount(activity, 0);
        }
    }
}
