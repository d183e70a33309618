/*
 * Forwards each timer tick to the trip fragment's handleTimerTick, passing the fragment this task
 * was built with.
 */
package unnamed;

import com.zaltevio.TMT.Shared.Helper.Timers.TimerEventTask;
import com.zaltevio.TMT.Shared.UIComponents.FragmentPlanTrip;

public class PlanTripTimerTask extends TimerEventTask {
    final FragmentPlanTrip trip;

    public PlanTripTimerTask(FragmentPlanTrip trip){
        this.trip = trip;
    }
    @Override
    public void onTimerEventTick() {
        FragmentPlanTrip.handleTimerTick(trip);
    }
}
