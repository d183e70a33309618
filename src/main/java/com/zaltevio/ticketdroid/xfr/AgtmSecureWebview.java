/*
 * A WebView whose constructor applies strict hostname verification. It registers an HTTPS scheme
 * on port 443 whose socket factory uses the strict verifier, and sets that verifier as the default
 * for HttpsURLConnection. Both loadUrl overrides pass straight through to WebView.
 */
package com.zaltevio.ticketdroid.xfr;

import android.content.Context;
import android.webkit.WebView;

import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;

public class AgtmSecureWebview extends WebView{

	public AgtmSecureWebview(Context context) {
		super(context);
		
		//Strict hostname verification for the HTTPS scheme and the default HttpsURLConnection.
		X509HostnameVerifier verifier = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER; 
		
		DefaultHttpClient mHttpClient;
        SingleClientConnManager mgr;
        
        //Setup connection manager handling
        mHttpClient = new DefaultHttpClient();
        SchemeRegistry registry = new SchemeRegistry();
        SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
        socketFactory.setHostnameVerifier(verifier);
        registry.register(new Scheme("https", socketFactory, 443));
        mgr = new SingleClientConnManager(mHttpClient.getParams(), registry);
        // The second client reuses the first client's params but routes connections through the
        // single-connection manager that holds the https registry.
        mHttpClient = new DefaultHttpClient(mgr, mHttpClient.getParams());
        
		// This default is static, so it outlasts this view and applies to later HttpsURLConnection
		// instances in the process that do not set their own verifier.
		HttpsURLConnection.setDefaultHostnameVerifier(verifier);
	}

	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		super.loadUrl(url, additionalHttpHeaders);
	}

	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
	}

}
