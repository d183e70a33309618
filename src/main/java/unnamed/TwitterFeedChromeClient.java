/*
 * Answers every geolocation prompt from the feed web view by denying the requesting origin
 * location access, without retaining the decision.
 */
package unnamed;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import com.zaltevio.TMT.Shared.UIComponents.FragmentTwitterFeed;

public class TwitterFeedChromeClient extends WebChromeClient {
    final FragmentTwitterFeed feed;

    public TwitterFeedChromeClient(FragmentTwitterFeed feed){
        this.feed = feed;
    }
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, false, false);
    }
}
