/*
 * Relays web view events to the terms-and-conditions fragment. Load errors and finished pages are
 * reported before the default handling, and URL navigation is decided by the fragment's PDF-link
 * check.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltevio.TMT.Shared.UIComponents.FragmentTermsConditions;

public class TermsConditionsWebViewClient extends WebViewClient {
    final FragmentTermsConditions conditions;

    public TermsConditionsWebViewClient(FragmentTermsConditions conditions){
        this.conditions = conditions;
    }
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        FragmentTermsConditions.notifyLoadError(conditions, view, errorCode, description, failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        FragmentTermsConditions.notifyPageFinished(conditions, view, url);
        // A pending history clear is applied once, after the next page finishes, and the flag is
        // reset so later pages keep their history.
        if (conditions.clearHistoryPending) {
            conditions.clearHistoryPending = false;
            FragmentTermsConditions.getDocWebView(conditions).clearHistory();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        // Returning true stops the web view from loading the URL itself; false lets it load
        // normally.
        return conditions.CheckDownloadPDFUrl(url);
    }
}
