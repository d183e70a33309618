/*
 * Reports the outcome of a PIN change to the Titanium layer once the base task has finished,
 * raising one event whose payload is null on success and an error object otherwise.
 */
package com.zaltevio.ticketdroid.xfr.protocols.titan;

import android.util.Log;

import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.xfr.ProtocolBody;
import com.zaltevio.ticketdroid.xfr.protocols.ChangePIN;

import org.json.JSONException;

public class TiChangePIN extends ChangePIN {
	
	String protocolName="pinchange";

	@Override
	protected void onPostExecute(ProtocolBody result) {
		super.onPostExecute(result);
		if (TicketDroid.DEBUG) Log.i("AGTM >>"+"Titanium Change PIN Protocol Derivative", "Titanium is now rendering the UI response object.");
		if (TicketDroid.DEBUG) Log.i("AGTM >>"+"Titanium Change PIN Protocol Derivative", "Response Object: "+result.toString());
		
		try {
			// Every branch, including the JSON failure, raises the same event name, so a listener
			// tells the outcomes apart only by whether the payload is null.
			if (result.good()) {
				AgtmModule.raise("pinchange_success", null);
			} else {	
				AgtmModule.raise("pinchange_success", result.toTitaniumError());
			}
		} catch (JSONException e) {
			AgtmModule.raise("pinchange_success", null); // something went wrong
			e.printStackTrace();
		} 
			
	}
	
}
