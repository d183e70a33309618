/*
 * Web view client for the find-bus screen. It passes load errors and finished pages to
 * FragmentFindBus, clears the back history after a marked load, and intercepts direct links to PDF
 * files. For an intercepted PDF it shows the contacting layout with a spinning indicator, flags a
 * pending PDF on the fragment, and downloads the file on a new thread through
 * FindBusDownloadRunnable.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltevio.TMT.Shared.UIComponents.FragmentFindBus;

/**
 * The type Find bus web view client.
 */
public class FindBusWebViewClient extends WebViewClient {

    /**
     * The field is package-private so that FindBusDownloadRunnable can reach the fragment through
     * this client.
     */
    final FragmentFindBus bus;

    /**
     * Instantiates a new Find bus web view client.
     *
     * @param bus the bus
     */
    public FindBusWebViewClient(FragmentFindBus bus){
        this.bus = bus;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        FragmentFindBus.showLoadError(bus, view, errorCode, description, failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        FragmentFindBus.onPageFinished(bus, view, url);
        // The first page that finishes after webLoading is set resets the flag and clears the back
        // history.
        if (bus.webLoading){
            bus.webLoading = false;
            FragmentFindBus.getWebView(bus).clearHistory();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean ret = false;

        // Only URLs ending in .pdf that are not already wrapped in the Google Docs viewer are
        // taken over. A plain link to route.pdf is intercepted. A gview embed URL also ends in
        // .pdf, but it is left for the web view to load normally.
        if (url.endsWith(".pdf") && !url.contains("https://docs.google.com/gview?embedded=true&url=") && !url.contains("http://docs.google.com/gview?embedded=true&url=")){
            ret = true;
            FragmentFindBus.getContactingLayout(bus).setVisibility(View.VISIBLE);
            FragmentFindBus.getSpinner(bus).spin();
            FragmentFindBus.setPdfPending(bus, true);
            // The download runs on a new thread, and returning true stops the web view from
            // loading the PDF itself.
            new Thread(new FindBusDownloadRunnable(this, url)).start();
        }
        return ret;
    }
}
