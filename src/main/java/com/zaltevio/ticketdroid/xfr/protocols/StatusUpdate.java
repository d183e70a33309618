/*
 * Reports every ticket the user holds to the server as a status update. On a good reply, it flags
 * each active ticket as having had its activation reported, then saves state. The ticket list is
 * read and later changed only between the module's lock and unlock calls. Nothing is sent unless a
 * session is active and the clock is in sync. That case, and any build or transmission failure,
 * returns an error body.
 */
package com.zaltevio.ticketdroid.xfr.protocols;

import android.util.Log;

import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.chrono.Time;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;
import com.zaltevio.ticketdroid.runtime.ApplicationEvents;
import com.zaltevio.ticketdroid.xfr.POST;
import com.zaltevio.ticketdroid.xfr.ProtocolBody;
import com.zaltevio.ticketdroid.xfr.URLMapping;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusUpdate extends MobileTicketingProtocol<Object, Void, ProtocolBody> {

	@Override
	protected ProtocolBody doInBackground(Object... params) {
		
		this.eventNature = ApplicationEvents.STATUS_UPDATE; // Sent when we perform a status update with the server.
		
		try {

			messageBody = ProtocolBody.createProtocol();
			
        
        	messageBody
        		.put("SessionEncrypted", false)
        		.put("PreReg", false);

		} catch (JSONException e) {
			e.printStackTrace();
			return ProtocolBody.generateErrorObject(e.getLocalizedMessage());
		}
		
		// The ticket-list lock is held only while the list is counted and converted to JSON. It is
		// released before any network work.
		AgtmModule.getModuleInstance().LockTicketList();
		Log.i("AGTM >>Status Update Protocol", "STATUS UPDATE TICKET COUNT " + TicketDroid.getUser_2().getTickets().size());
		JSONArray ticketArray = TicketDroid.getUser_2().getTickets().toStatusUpdateJson();
		AgtmModule.getModuleInstance().UnlockTicketList();
		
		try {
			//wraps the ticket list, converted to a JSON array, in the data object.
			
			if(TicketDroid.DEBUG) Log.i("AGTM >>Status Update Protocol", "Retrieving User's tickets for server message: " + ticketArray);
			
			final JSONObject data = new JSONObject()
		    	.put("Tickets", ticketArray);
			
		    messageBody.put("Data", data);
			
			
		}catch (Exception e){
			if(TicketDroid.DEBUG) Log.i("AGTM >>Status Update Protocol", "There was an error placing the ticket list component.");
			e.printStackTrace();
			return ProtocolBody.generateErrorObject(e.getLocalizedMessage());
		}
		
		ProtocolBody responseBody;
		
		try {
			
			// Both checks must pass. No session is requested here, so a missing session returns an
			// error body without saving.
			if(TicketDroid.isSessionActive() && Time.isInSync()){
				if(TicketDroid.DEBUG) Log.i("AGTM >>Status Update Protocol", "Full protocol: " + messageBody);
				responseBody = POST.processStandardResponse(POST.sendMessage(messageBody, URLMapping.STATUS()));
				
				if(responseBody.good()){
					Log.i("AGTM >>Status Update Protocol", "STATUS UPDATE RESPONSE SUCCESS");
					// Active tickets are flagged only after a good response. On an error reply the
					// flags stay as they were, but the method still saves and returns that reply.
					markActivatedTicketsUpdated();
				}else{
					Log.i("AGTM >>Status Update Protocol", "STATUS UPDATE RESPONSE ERROR " + responseBody.toString());
				}
			}else{
				Log.i("AGTMTOOLS", "NOT SENDING STATUSUPDATE. SESSION NOT CREATED.");
				return ProtocolBody.generateErrorObject("Not sending StatusUpdate. Session not created.");
			}
			
		}catch (Exception e){
			e.printStackTrace();
			return ProtocolBody.generateErrorObject(e.getLocalizedMessage());
		}
		
		

		TicketDroid.save();
		
		return responseBody;
	}

	
	private void markActivatedTicketsUpdated() {
		AgtmModule.getModuleInstance().LockTicketList();
		// With no user or no ticket list this does nothing, and the unlock below still runs.
		if(TicketDroid.getUser_2()!=null && TicketDroid.getUser_2().getTickets() != null) {
			for (Ticket ticket : TicketDroid.getUser_2().getTickets()) {
				if (ticket.isActive()) {
					ticket.setActivatedStatusUpdated(true);
				}
			}
		}
		AgtmModule.getModuleInstance().UnlockTicketList();
	}
}
