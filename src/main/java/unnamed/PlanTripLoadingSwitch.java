/*
 * Ends the plan-trip loading state: it tells the fragment that loading finished, hides the loading
 * view and shows the no-location layout.
 */
package unnamed;

import android.view.View;

import com.zaltevio.TMT.Shared.UIComponents.FragmentPlanTrip;

public class PlanTripLoadingSwitch implements Runnable {
    final FragmentPlanTrip trip;

    public PlanTripLoadingSwitch(FragmentPlanTrip trip){
        this.trip = trip;
    }
    public void run()
    {
        FragmentPlanTrip.onLoadingFinished(trip);
        FragmentPlanTrip.getLoadingView(trip).setVisibility(View.INVISIBLE);
        FragmentPlanTrip.getNoLocationLayout(trip).setVisibility(View.VISIBLE);
    }
}
