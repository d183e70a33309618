package com.zaltevio.ticketdroid.xfr;

import android.util.Log;

import com.zaltevio.ticketdroid.TicketDroid;

import java.net.URI;
import java.net.URISyntaxException;

import unnamed.UrlScheme;

/**
 * This creates the URI to use with each of the POST requests.
 * 
 */
public final class URLMapping {

	/**
	 * The server network address
	 */
	private static String serverDomain = "203.0.113.10";
	/**
	 * The server path to append after the domain
	 */
	private static String serverPath = "/csp/transittest/";
	/**
	 * Obtain a first-time ticketdroid session with the backend XFR server.
	 * 
	 * @return - The URI associated with the REST call to this protocol.
	 */
	public static URI FIRSTSESSION() {
		// Same endpoint and scheme as SESSION().
		return buildUri("JSON.GetSession.cls", UrlScheme.https);
	}

	/**
	 * Obtain a session update for the active ticketdroid session.
	 * 
	 * @return - The URI associated with the REST call to this protocol.
	 */
	public static URI SESSION() {
		return buildUri("JSON.GetSession.cls", UrlScheme.https);

	}

	/**
	 * Update the TiTicket server of new registration or existing registration details.
	 * 
	 * @return - The URI associated with the REST call to this protocol.
	 */
	public static URI REGISTRATION() {
		return buildUri("JSON.Registration.cls", UrlScheme.https);
	}

	/**
	 * Send a status update message to the TiTicket server.
	 * 
	 * @return - The URI associated with the REST call to this protocol.
	 */
	public static URI STATUS() {
		return buildUri("JSON.StatusUpdate.cls", UrlScheme.https);
	}

	/**
	 * Build the URI to query the TiTicket server for a ticket price.
	 * 
	 * @return - The URI associated with the REST call to this protocol.
	 */
	public static URI PRICE() {
		return buildUri("JSON.PriceQuery.cls", UrlScheme.https);
	}

	/**
	 * The URI associated with the REST call which commits a purchase to the server.
	 * 
	 * @return - the URI associated with the REST call to this protocol.
	 */
	public static URI PURCHASE() {
		return buildUri("JSON.Purchase.cls", UrlScheme.https);
	}

	/**
	 * A dummy protocol which points at an endpoint that does not exist on the server.
	 * 
	 * @return - The URI to the dummy protocol
	 */
	public static URI LOG() {
		return buildUri("JSON.doesntexist.cls", UrlScheme.https);
	}

	/**
	 * The URI associated with the REST call which commits a purchase to the server.
	 * 
	 * @return - the URI associated with the REST call to this protocol.
	 */
	public static URI WEBCARD() {
		// CommitPurchase does not POST to this URI. It uses it as the base of a URL that carries
		// the encrypted body in its query.
		return buildUri("JSON.PurchaseHPS.cls", UrlScheme.https);
	}

	/**
	 * Changes the user's PIN number to the specified new PIN number
	 * 
	 * @return - the URI associated with the REST call to this protocol
	 */
	public static URI PIN() {
		return buildUri("JSON.PinChange.cls", UrlScheme.https);
	}

	/**
	 * The URI associated with the SelfClip REST call.
	 * 
	 * @return - the URI associated with the REST call to this protocol
	 */
	public static URI SELFCLIP() {
		return buildUri("JSON.SelfClip.cls", UrlScheme.https);
	}

	/**
	 * This returns a list of ticket definitions available for purchase from the to the central
	 * server.
	 * 
	 * @return - the URI associated with the REST call to this protocol
	 */
	public static URI DEFINITIONS() {
		return buildUri("JSON.TicketList.cls", UrlScheme.https);
	}

	/**
	 * Obtains the user's current balance from the network.
	 * 
	 * @return - THe URI associated with the REST call
	 */
	public static URI BALANCE() {
		return buildUri("JSON.CheckBalance.cls", UrlScheme.https);
	}

	/**
	 * This method builds the server address that a request is sent to
	 * 
	 * @return The server address that a request is sent to
	 * @param port
	 *            - The port to connect to
	 */
	private static String buildServerAddress(String port) {
		// An empty port leaves out the colon. A null port would throw, but buildUri always passes
		// one.
		String portsec = (!port.equals("")) ? ":" + port : "";
		// The parts are joined with no separator. serverPath must start and end with "/" for the
		// endpoint to form its own segment, e.g. "h" + ":443" + "/csp/t/" gives "h:443/csp/t/".
		return serverDomain + portsec + serverPath;
	}

	/**
	 * Builds the specified path as a full URI with the scheme name prepended
	 * 
	 * @param path
	 *            - - The path
	 * @param scheme
	 *            - The URL scheme, which also selects the port
	 * @return - The full URI
	 */
	private static URI buildUri(String path, UrlScheme scheme) {
		try {
			// 57772 applies to any scheme other than https. Every shown caller passes https, so
			// 443 is used.
			String port = "57772";

			if (scheme == UrlScheme.https) {
				port = "443";
			}

			URI result = new URI(scheme.name() + "://" + buildServerAddress(port) + path);
			if (TicketDroid.DEBUG) {
				Log.i("AGTM >> URL Mapping", "Generated URL - > " + result.toString());
			}

			return result;
		} catch (URISyntaxException e) {
			// This is unchecked, so endpoint getters need no throws clause. The URISyntaxException
			// is not attached.
			throw new RuntimeException(
					"The URI generator failed to build an identifier from the specified URL " + "compenents.");
		}
	}

	/**
	 * Specifies a full server address to be used by the POST port for all communication with the
	 * mobile ticketing server.
	 * 
	 * @param address
	 *            - the server address to use
	 * @throws URISyntaxException
	 *             - if the specified address is not a well formed URI
	 */
	public static void setServerAddress(String address) throws URISyntaxException {
		URI sa = new URI(address);

		// Only host and path are kept. The address's scheme, port and query are dropped, because
		// buildUri supplies its own scheme and port.
		serverDomain = sa.getHost();
		serverPath = sa.getPath();

		if (TicketDroid.DEBUG) {
			Log.i("AGTM >> URL Mapping", "setServerAddress: " + address + ", DOMAIN: " + serverDomain + ", PATH: " + serverPath);
		}
	}

	/**
	 * This method clears the server address that is shared by all actions
	 */
	public static void clearServerAddress() {
		// URIs built after this have no host until setServerAddress is called again.
		serverDomain = "";
		serverPath = "";
	}


	/**
	 * 
	 * 
	 * @return The ServerDomain that is used by the application to connect to the server
	 */
	public static String getServerDomain() {
		return serverDomain;
	}

}
