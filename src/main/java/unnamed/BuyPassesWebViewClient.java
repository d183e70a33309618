/*
 * Forwards the buy-passes web view's load errors and finished pages to static handlers on
 * FragmentBuyPasses, passing the fragment along with the callback arguments.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltevio.TMT.Shared.UIComponents.FragmentBuyPasses;

public class BuyPassesWebViewClient extends WebViewClient {

    final FragmentBuyPasses passes;

    public BuyPassesWebViewClient(  FragmentBuyPasses passes){
        this.passes = passes;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        FragmentBuyPasses.showPurchaseFailure(passes, view, errorCode, description, failingUrl);
        // The fragment's failure handler runs first, and the default WebViewClient error handling
        // runs after it.
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        FragmentBuyPasses.onPurchasePageLoaded(passes, view, url);
    }
}
