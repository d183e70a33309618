/*
 * Builds, but does not send, a purchase request: the ticket choice, quantity, stored payment token
 * and payment method go into a protocol body, which is encrypted with the root key and appended to
 * the web card purchase URL. The resulting URL string is the task's result, and an empty string
 * means it could not be built.
 */
package com.zaltevio.ticketdroid.xfr.protocols;

import android.util.Log;

import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.runtime.ApplicationEvents;
import com.zaltevio.ticketdroid.xfr.ProtocolBody;
import com.zaltevio.ticketdroid.xfr.URLMapping;

import org.json.JSONObject;

/**
 * The protocol bundle item which defines the logical credit card logical front-end procedure for
 * instantiating tickets.
 * 
 */
public abstract class CommitPurchase extends MobileTicketingProtocol<Object, Void, String> {

	@Override
	public String doInBackground(Object... params) {
		String response = "";
		// params must hold at least seven entries: indexes 0 to 4 are the ticket fields, 6 is the
		// quantity, and index 5 is read but never sent.
		@SuppressWarnings("unused")
		String adjustedTime = (String) params[5];
		eventNature = ApplicationEvents.PURCHASE_REQUEST;

		try {
			messageBody = ProtocolBody.createProtocol();
			JSONObject data = new JSONObject();
			data.put("Region", (String) params[0]);
			data.put("Zone", (String) params[1]);
			data.put("Type", (String) params[2]);
			data.put("Period", (String) params[3]);
			data.put("Promocode", (String) params[4]);
			
			data.put("Quantity", (String) params[6]);

			// Append the user's stored payment token to the request, if one is available
			String encryptedToken = TicketDroid.getUser_2().paymentToken;

			// An empty token is left out of Data altogether rather than sent as an empty value.
			if (!encryptedToken.equals("")) {
				data.put("Token", encryptedToken);
			}

			if (TicketDroid.DEBUG) {
				Log.e("AGTM >>Commit Purchase Protocol", "Adding payment token.");
			}

			data.put("PayMethod", TicketDroid.getUser_2().getProperty_entry("PayMethod"));

			messageBody.put("Data", data).put("SessionEncrypted", false).put("PreReg", false);

			if (TicketDroid.DEBUG) {
				Log.e("AGTM >>Commit Purchase Protocol", "Message body built.");
			}
			
			// The encrypted body travels as the "@" query parameter, so the caller gets a complete
			// URL such as the web card endpoint followed by "?@=" and the ciphertext.
			response = URLMapping.WEBCARD() + "?@="+messageBody.toEncryptedString();

			if (TicketDroid.DEBUG) {
				Log.e("AGTM >>Commit Purchase Protocol", "Response is: " + response);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			response = "";
		}

		return response;
	}
}
