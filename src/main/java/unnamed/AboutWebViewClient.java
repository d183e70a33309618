/*
 * Shows the About fragment's web view once a page in it finishes loading, by fetching that view
 * through FragmentAbout and making it visible.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltevio.TMT.Shared.UIComponents.FragmentAbout;

public class AboutWebViewClient extends WebViewClient {

    final FragmentAbout about;

    public AboutWebViewClient(FragmentAbout about){
        this.about = about;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        FragmentAbout.getWebView(about).setVisibility(View.VISIBLE);
    }
}
