/*
 * Handles geolocation prompts from the terms-and-conditions web view by granting the requesting
 * origin location access without retaining the decision, so each later prompt is granted the same
 * way.
 */
package unnamed;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import com.zaltevio.TMT.Shared.UIComponents.FragmentTermsConditions;

public class TermsConditionsChromeClient extends WebChromeClient {
    final FragmentTermsConditions conditions;

    public TermsConditionsChromeClient(FragmentTermsConditions conditions){
        this.conditions = conditions;
    }
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, true, false);
    }


}
