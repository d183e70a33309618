/*
 * X509 trust manager that forwards client checks, server checks and the accepted-issuer list to
 * the platform's default trust manager. That delegate is looked up once, in the constructor.
 * Construction throws IllegalStateException if the default factory cannot be set up or offers no
 * X509TrustManager.
 */
package unnamed;

import com.zaltevio.ticketdroid.xfr.MySSLSocketFactory;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PlatformTrustManager implements X509TrustManager{

final MySSLSocketFactory factory;
private final X509TrustManager platformTrustManager;
	public PlatformTrustManager(MySSLSocketFactory factory){
		this.factory = factory;
		this.platformTrustManager = findPlatformTrustManager();
	}

	// Certificate checks are delegated to the system's default trust store
	private static X509TrustManager findPlatformTrustManager() {
		try {
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the platform's built-in certificate store.
			trustManagerFactory.init((KeyStore) null);
			// The first X509TrustManager returned is used, and any later ones are ignored.
			for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
				if (trustManager instanceof X509TrustManager) {
					return (X509TrustManager) trustManager;
				}
			}
		} catch (GeneralSecurityException e) {
			// Security errors are wrapped in an unchecked exception, so the constructor declares
			// no checked exception.
			throw new IllegalStateException(e);
		}
		throw new IllegalStateException("No X509TrustManager available");
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platformTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platformTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return platformTrustManager.getAcceptedIssuers();
	}
	
}
