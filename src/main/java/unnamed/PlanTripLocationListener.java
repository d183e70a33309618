/*
 * Forwards each new location fix from Android's location service to FragmentPlanTrip's static
 * handler, together with the fragment given at construction.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.zaltevio.TMT.Shared.UIComponents.FragmentPlanTrip;

public class PlanTripLocationListener implements LocationListener {
    final FragmentPlanTrip trip;

    public PlanTripLocationListener(FragmentPlanTrip trip){
        this.trip = trip;
    }

    @Override
    public void onLocationChanged(Location location) {
        FragmentPlanTrip.onLocationReceived(trip, location);
    }

    /**
     * The other three callbacks are left empty, so status and provider changes reach no fragment.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
