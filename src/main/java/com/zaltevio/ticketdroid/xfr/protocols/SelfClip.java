/*
 * Sends a clip request for one ticket, identified by its code and sequence, to the self-clip
 * endpoint and returns the processed server response. JSON-building and transmission failures come
 * back as an error body rather than being thrown.
 */
package com.zaltevio.ticketdroid.xfr.protocols;

import com.zaltevio.ticketdroid.runtime.ApplicationEvents;
import com.zaltevio.ticketdroid.xfr.POST;
import com.zaltevio.ticketdroid.xfr.ProtocolBody;
import com.zaltevio.ticketdroid.xfr.URLMapping;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfClip extends MobileTicketingProtocol<Object, Void, ProtocolBody> {

	@Override
	protected ProtocolBody doInBackground(Object... params) {

		// Callers must pass the ticket code first and its sequence second, both as Strings. These
		// casts run outside any try block.
		String code = (String) params[0];
		String sequence = (String) params[1];
		this.eventNature = ApplicationEvents.CLIPPING_REQUEST;
		
		ProtocolBody responseBody;
		
		try {

			messageBody = ProtocolBody.createProtocol();
			final JSONObject data = new JSONObject()
					.put("Code", code)
					.put("Seq", sequence);
				messageBody
	        		.put("SessionEncrypted", false)
	        		.put("PreReg", false)
	        		.put("Data", data);

		} catch (JSONException e) {
			e.printStackTrace();
			return ProtocolBody.generateErrorObject(e.getLocalizedMessage());
		}
		
		try {
			
			responseBody = POST.processStandardResponse(POST.sendMessage(messageBody, URLMapping.SELFCLIP()));
			
		}catch (Exception e){
			e.printStackTrace();
			return ProtocolBody.generateErrorObject(e.getLocalizedMessage());
		}
		
		return responseBody;
	}

}
