/*
 * Runnable that applies an AGTMTools event to the main activity and then passes the event on to
 * the UI fragments. A successful registration shows a long toast. When the server time is set, it
 * zeroes the server-check count and hides the server-contact layouts and spinner. Every event
 * type, whether handled here or not, is then forwarded to each fragment in mUIFragments that is
 * currently visible.
 */
package unnamed;

import android.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.TMT.Shared.R;
import com.zaltevio.TMT.Shared.UIComponents.EzeFareMainActivity;
import com.zaltevio.TMT.Shared.UIComponents.EzeFareUIFragment;

public class MainActivityEventRunnable implements Runnable {
    final EzeFareMainActivity activity;
    final AGTMTools.EventTypes eventType;
    final Object eventData;

    public MainActivityEventRunnable(EzeFareMainActivity activity, AGTMTools.EventTypes eventType, Object eventData){
        this.activity = activity;
        this.eventType = eventType;
        this.eventData = eventData;
    }

    @Override
    public void run() {
        if (eventType == AGTMTools.EventTypes.RegistrationSucceeded){
            activity.ShowToast(activity.getResources().getString(R.string.toast_registrationsuccessful), Toast.LENGTH_LONG);
        } else if (eventType == AGTMTools.EventTypes.ServerTimeSet) {
            EzeFareMainActivity.setServerCheckCount(activity, 0);
            EzeFareMainActivity.getServerContactRequiredLayout(activity).setVisibility(View.INVISIBLE);
            EzeFareMainActivity.setServerContactRequiredVisibility(activity, View.INVISIBLE);
            EzeFareMainActivity.getServerContactSpinner(activity).stopSpinning();
            EzeFareMainActivity.getServerContactWaitLayout(activity).setVisibility(View.INVISIBLE);
        }

        // Each entry is cast to Fragment to test visibility, so every entry must also be a
        // Fragment; hidden fragments do not receive the event.
        for(EzeFareUIFragment frag : activity.mUIFragments){
            if (((Fragment) frag).isVisible()){
                frag.onAGTMToolsEvent(eventType, eventData);
            }

        }
    }
}
