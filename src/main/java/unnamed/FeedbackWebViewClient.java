/*
 * Connects the feedback web view to FragmentFeedback. Load errors go to the fragment's error
 * handler and finished pages go to its page handler. Each navigation is passed to
 * CheckDownloadPDFUrl, and its result decides whether the web view skips the load.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltevio.TMT.Shared.UIComponents.FragmentFeedback;

public class FeedbackWebViewClient extends WebViewClient {

    final FragmentFeedback feedback;

    public FeedbackWebViewClient(FragmentFeedback feedback){
        this.feedback = feedback;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        FragmentFeedback.showLoadError(feedback, view, errorCode, description, failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        FragmentFeedback.onPageFinished(feedback, view, url);
        // webLoading marks a fresh load. The first page that finishes after it is set resets the
        // flag and wipes the back history, so Back cannot go past that page.
        if (feedback.webLoading){
            feedback.webLoading = false;
            FragmentFeedback.getWebView(feedback).clearHistory();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A true result means the URL is handled here and the web view does not load it.
        return feedback.CheckDownloadPDFUrl(url);
    }
}
