/*
 * Passes the plan-trip web view's load errors and finished pages to FragmentPlanTrip, and lets the
 * web view load every navigation itself.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltevio.TMT.Shared.UIComponents.FragmentPlanTrip;

public class PlanTripWebViewClient extends WebViewClient {
    final FragmentPlanTrip trip;

    public PlanTripWebViewClient(FragmentPlanTrip trip){
        this.trip = trip;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        FragmentPlanTrip.showLoadError(trip, view, errorCode, description, failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        FragmentPlanTrip.onPageFinished(trip, view, url);
        // pageLoading marks a fresh load. The first page that finishes after it is set resets the
        // flag and clears the back history, so Back cannot return to earlier pages.
        if (trip.pageLoading) {
            trip.pageLoading = false;
            FragmentPlanTrip.getWebView(trip).clearHistory();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false means no URL is intercepted; the web view loads each one itself.
        return false;
    }
}
