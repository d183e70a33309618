package unnamed;

import android.app.Fragment;

import com.zaltevio.TMT.Shared.UIComponents.EzeFareMainActivity;
import com.zaltevio.TMT.Shared.UIComponents.EzeFareUIFragment;

/**
 * The minute timer dispatch runnable.
 */
public class MinuteTimerDispatchRunnable implements Runnable {

    final EzeFareMainActivity activity;

    /**
     * Instantiates a new Minute timer dispatch runnable.
     *
     * @param activity the activity
     */
    public MinuteTimerDispatchRunnable(EzeFareMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        for(EzeFareUIFragment frag : activity.mUIFragments){
            if (((Fragment) frag).isVisible()) {
                try {
                    frag.onMinuteTimer();
                } catch (Exception ignored){

                }
            }
        }
    }
}
