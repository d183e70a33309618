/*
 * Answers each geolocation permission prompt from the feedback web view by granting access to the
 * asking origin.
 */
package unnamed;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import com.zaltevio.TMT.Shared.UIComponents.FragmentFeedback;

public class FeedbackChromeClient extends WebChromeClient {

    final FragmentFeedback feedback;

    public FeedbackChromeClient(FragmentFeedback feedback){
        this.feedback = feedback;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The arguments are origin, allow and retain, so access is granted but the grant is not
        // remembered for later prompts.
        callback.invoke(origin, true, false);
    }
}
