package com.zaltevio.ticketdroid.xfr.protocols;

import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.chrono.Time;
import com.zaltevio.ticketdroid.runtime.ApplicationEvents;
import com.zaltevio.ticketdroid.xfr.POST;
import com.zaltevio.ticketdroid.xfr.ProtocolBody;
import com.zaltevio.ticketdroid.xfr.URLMapping;

import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This protocol determines the cost of ticket instantiation based on the specified ticket
 * definition information.
 * 
 */
public class CommitPrice extends MobileTicketingProtocol<Object, Void, ProtocolBody> {

	/**
	 * The price that this protocol has obtained from the server based on the ticket-definition
	 * alteration parameters the procedure was manually set up with.
	 */
	protected String price = "";

	/**
	 * The original price that this protocol has obtained from the server based on the
	 * ticket-definition alteration parameters the procedure was manually set up with.
	 */
	protected String originalPrice = "";

	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @return the originalPrice
	 */
	public String getOriginalPrice() {
		return originalPrice;
	}

	@Override
	public ProtocolBody doInBackground(Object... params) {
		eventNature = ApplicationEvents.PRICE_REQUEST;

		try {
			messageBody = ProtocolBody.createProtocol();
			JSONObject data = new JSONObject();
			// Needs at least five String params: Region, Zone, Type, Period, Promocode. A
			// ClassCastException or out-of-range index is not a JSONException and escapes
			// doInBackground.
			data.put("Region", (String) params[0]);
			data.put("Zone", (String) params[1]);
			data.put("Type", (String) params[2]);
			data.put("Period", (String) params[3]);
			data.put("Promocode", (String) params[4]);

			messageBody.put("Data", data).put("SessionEncrypted", false).put("PreReg", false);

		} catch (JSONException e) {
			e.printStackTrace();
			return ProtocolBody.generateErrorObject(e.getLocalizedMessage());
		}

		ProtocolBody response;

		try {

			if (!TicketDroid.isSessionActive() || !Time.isInSync()) {
				// Waits at most 10 seconds. A timeout is caught below and returned as an error
				// body.
				response = new RequestSession().get(10, TimeUnit.SECONDS);
				if (!response.good()) {
					return response;
				}
			}

			HttpEntity payload = POST.sendMessage(messageBody, URLMapping.PRICE());
			response = POST.processStandardResponse(payload);
			if (!response.good()) {
				return response;
			}
			try {
				// Both keys are required. If OriginalPrice is missing, price has already been
				// overwritten but an error body is returned.
				price = response.getString("Price");
				originalPrice = response.getString("OriginalPrice");
			} catch (Exception ex) {
				ex.printStackTrace();
				return ProtocolBody.generateErrorObject(ex.getLocalizedMessage());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return ProtocolBody.generateErrorObject(ex.getLocalizedMessage());
		}

		// Saved only after both prices were read.
		TicketDroid.save();
		return response;
	}
}
