/*
 * Grants each geolocation prompt from the find-bus web view to the asking origin. The grant is not
 * retained, so later prompts are answered again.
 */
package unnamed;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import com.zaltevio.TMT.Shared.UIComponents.FragmentFindBus;

public class FindBusChromeClient extends WebChromeClient {

    final FragmentFindBus bus;

    public FindBusChromeClient(FragmentFindBus bus){
        this.bus = bus;
    }
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, true, false);
    }
}
