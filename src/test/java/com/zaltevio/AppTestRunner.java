package com.zaltevio;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with org.apache.http taken from httpclient 4.5.14 rather than android-all's partial
 * copies, so the app's DefaultHttpClient requests really reach the network. A test that also runs
 * the replacement server (stubs' TicketServer) in its JVM needs @ConscryptMode(OFF): with Conscrypt
 * installed the JDK's TLS fails to start its handshakes.
 * Every Robolectric test uses this runner: Robolectric reuses one sandbox for tests of the same SDK,
 * and a sandbox made by the plain runner would hand the server test android-all's org.apache.http.
 */
public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("org.apache.http").build();
	}
}
