/*
 * Turns a session request result into one Titanium event: session_success with no payload, or
 * session_failed with the error object, falling back to a null payload if building that object
 * throws JSONException.
 */
package com.zaltevio.ticketdroid.xfr.protocols.titan;

import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.xfr.ProtocolBody;
import com.zaltevio.ticketdroid.xfr.protocols.RequestSession;

import org.json.JSONException;

public class TiRequestSession extends RequestSession {
	
	String protocolName="session";

	@Override
	protected void onPostExecute(ProtocolBody result) {
		super.onPostExecute(result);
		if (result.good()) {
			AgtmModule.raise("session_success", null);
		} else {	
			try {
				AgtmModule.raise("session_failed", result.toTitaniumError());
			} catch (JSONException e) {
				AgtmModule.raise("session_failed", null);
				e.printStackTrace();
			} // something went wrong
		} 
	}
	
}
