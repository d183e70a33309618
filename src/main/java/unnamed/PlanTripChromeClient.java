/*
 * Answers every geolocation prompt from the trip-planning web view by granting the requesting
 * origin location access without retaining the decision.
 */
package unnamed;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import com.zaltevio.TMT.Shared.UIComponents.FragmentPlanTrip;

public class PlanTripChromeClient extends WebChromeClient {
    final FragmentPlanTrip trip;

    public PlanTripChromeClient(FragmentPlanTrip trip){
        this.trip = trip;
    }
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, true, false);
    }
}
