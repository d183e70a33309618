/*
 * Fetches the user's current balance: builds a protocol body with empty data, refreshes the
 * session if needed, posts it to the balance endpoint, copies the returned Balance onto the user
 * and saves. Failures during building or the exchange come back as ProtocolBody error objects.
 */
package com.zaltevio.ticketdroid.xfr.protocols;

import android.util.Log;

import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.chrono.Time;
import com.zaltevio.ticketdroid.runtime.ApplicationEvents;
import com.zaltevio.ticketdroid.xfr.POST;
import com.zaltevio.ticketdroid.xfr.ProtocolBody;
import com.zaltevio.ticketdroid.xfr.URLMapping;

import org.apache.http.HttpEntity;
import org.json.JSONException;

/**
 * The protocol bundle item which defines the logical front-end procedure for obtaining the user's
 * current balance.
 */
public class CheckBalance extends MobileTicketingProtocol<Object, Void, ProtocolBody> {
	@Override
	protected ProtocolBody doInBackground(Object... params) {
		eventNature = ApplicationEvents.BALANCE_REQUEST;

		try {
			messageBody = ProtocolBody.createProtocol();
			// Data is the plain string "{}" here, not a nested JSON object; no request fields are
			// sent.
			messageBody.put("Data", "{}").put("SessionEncrypted", false).put("PreReg", false);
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

			HttpEntity payload = POST.sendMessage(messageBody, URLMapping.BALANCE());
			response = POST.processStandardResponse(payload);
			// A reply without a Balance field, such as an error reply, only logs the JSONException
			// here; lastBalance keeps its old value and the reply is still saved and returned.
			try {
				TicketDroid.getUser_2().lastBalance = response.getString("Balance");
			} catch (JSONException e) {
				if (TicketDroid.DEBUG) {
					Log.i("AGTM >>Check Balance Protocol", "Failed to retrieve the user's balance from the response!");
				}
				e.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return ProtocolBody.generateErrorObject(ex.getLocalizedMessage());
		}

		TicketDroid.save();
		return response;
	}
}
