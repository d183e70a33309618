/*
 * Sends a PIN change request: builds a protocol body carrying the new PIN, refreshes the session
 * if it is missing or the clock is out of sync, posts the body to the PIN endpoint and returns the
 * server's parsed reply. Any failure before or during the exchange comes back as a ProtocolBody
 * error object rather than an exception.
 */
package com.zaltevio.ticketdroid.xfr.protocols;

import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.chrono.Time;
import com.zaltevio.ticketdroid.runtime.ApplicationEvents;
import com.zaltevio.ticketdroid.xfr.POST;
import com.zaltevio.ticketdroid.xfr.ProtocolBody;
import com.zaltevio.ticketdroid.xfr.URLMapping;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This protocol allows the user to change their PIN to a new value.
 * 
 */
public class ChangePIN extends MobileTicketingProtocol<Object, Void, ProtocolBody> {

	@Override
	protected ProtocolBody doInBackground(Object... params) {
		// params[0] must be the new PIN as a String; this cast sits outside both try blocks.
		String pin = (String) params[0];
		eventNature = ApplicationEvents.CHANGE_PIN_REQUEST;

		try {
			messageBody = ProtocolBody.createProtocol();
			JSONObject data = new JSONObject().put("NewPIN", pin);
			messageBody.put("Data", data).put("SessionEncrypted", false).put("PreReg", false);

		} catch (JSONException e) {
			e.printStackTrace();
			return ProtocolBody.generateErrorObject(e.getLocalizedMessage());
		}

		ProtocolBody response;

		try {

			if (!TicketDroid.isSessionActive() || !Time.isInSync()) {
				response = new RequestSession().get();
				if (!response.good()) {
					return response;
				}
			}

			HttpEntity payload = POST.sendMessage(messageBody, URLMapping.PIN());
			response = POST.processStandardResponse(payload);
		} catch (Exception ex) {
			ex.printStackTrace();
			return ProtocolBody.generateErrorObject(ex.getLocalizedMessage());
		}

		// Saved whenever the exchange finished without throwing, even if the server's reply
		// reports an error code.
		TicketDroid.save();

		return response;
	}
}
