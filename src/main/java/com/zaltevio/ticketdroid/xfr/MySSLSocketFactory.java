/*
 * Supplies TLS sockets to the Apache HttpClient from its own SSLContext, while checking hostnames
 * with the superclass's verifier.
 */
package com.zaltevio.ticketdroid.xfr;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * A custom SSL socket factory whose TLS context uses the platform's default trust managers.
 */

public class MySSLSocketFactory extends SSLSocketFactory {
	
	  SSLContext sslContext = SSLContext.getInstance("TLS");
 
	  public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
	    super(truststore);
 
	    // Null arguments select the default key managers, trust managers and random source, and
	    // init must run before either createSocket uses the context.
	    sslContext.init(null, null, null);
	  }
	 
	  @Override
	  public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
	    SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	    try {
	      // If the hostname check fails, the socket is closed before the exception is rethrown, so
	      // no unverified socket is returned.
	      getHostnameVerifier().verify(host, sslSocket);
	    } catch (IOException e) {
	      try { sslSocket.close(); } catch (Exception ignore) { }
	      throw e;
	    }
	    return sslSocket;
	  }
	 
	  @Override
	  public Socket createSocket() throws IOException {
	    // Returns an unconnected socket from the same context.
	    return sslContext.getSocketFactory().createSocket();
	  }
	}
