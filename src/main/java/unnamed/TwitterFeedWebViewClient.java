/*
 * Relays load errors and finished pages from the feed web view to the fragment, and reroutes PDF
 * links through an embedded document viewer. Only errors also get the default handling.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltevio.TMT.Shared.UIComponents.FragmentTwitterFeed;

public class TwitterFeedWebViewClient extends WebViewClient {
    final FragmentTwitterFeed feed;

    public TwitterFeedWebViewClient(FragmentTwitterFeed feed){
        this.feed = feed;
    }
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        FragmentTwitterFeed.handleReceivedError(feed, view, errorCode, description, failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        FragmentTwitterFeed.handlePageFinished(feed, view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {

        // Open PDF links through the Google Docs viewer unless already wrapped
        if(url.endsWith(".pdf") &&
                !(url.contains("https://docs.google.com/gview?embedded=true&url=") || url.contains("http://docs.google.com/gview?embedded=true&url="))
                ){
            view.loadUrl("http://docs.google.com/gview?embedded=true&url="+url);
            return true;
        }
        // Any other URL returns false, and the web view loads it itself.
        return false;
    }
}
