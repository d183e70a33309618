/*
 * Routes the FAQ web view's load errors and finished pages to FragmentFAQ's static handlers,
 * together with the fragment that owns the view.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltevio.TMT.Shared.UIComponents.FragmentFAQ;

public class FaqWebViewClient extends WebViewClient {
    final FragmentFAQ faq;

    public FaqWebViewClient(FragmentFAQ faq){
        this.faq = faq;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        FragmentFAQ.showLoadError(faq, view, errorCode, description, failingUrl);
        // The base class handling runs only after the fragment has shown its error.
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        FragmentFAQ.onPageFinished(faq, view, url);
    }
}
