package com.zaltevio.ticketdroid.xfr.protocols;

import android.util.Log;

import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.entities.tickets.TicketFactory;
import com.zaltevio.ticketdroid.runtime.ApplicationEvents;
import com.zaltevio.ticketdroid.utilities.StringUtils;
import com.zaltevio.ticketdroid.xfr.POST;
import com.zaltevio.ticketdroid.xfr.ProtocolBody;
import com.zaltevio.ticketdroid.xfr.URLMapping;
import com.zaltevio.ticketdroid.xfr.protocols.MobileTicketingProtocol.StatusPushable;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Requests a server session. A first session stores the returned private key; any other session
 * applies the tickets, delete codes, balance and clipping flag from the response.
 */
public class RequestSession extends MobileTicketingProtocol<Object, Void, ProtocolBody> implements StatusPushable {
	
	boolean firstSession = true; // is this the first session?
	
	@Override
	protected ProtocolBody doInBackground(Object ... params) {
		
		if(TicketDroid.DEBUG) Log.i("AGTM >>Request Session Protocol", "Performing Session");
		
		// The field starts true and is only ever cleared here; both checks always run because |
		// does not short-circuit.
		if(TicketDroid.isPreRegistered() | TicketDroid.isFullyRegistered()) firstSession = false; // already registered, so this is not the first session request
		
		this.eventNature = ApplicationEvents.SESSION_REQUEST; // Sent when we request a new session with the server.
		
		
		try {

			messageBody = ProtocolBody.createProtocol();
			
			// PreReg stays true until the user is fully registered, so a pre-registered user still
			// sends true.
			messageBody
				.put("Data", "{}") //send an empty data object.
				.put("SessionEncrypted", false)
				.put("PreReg", TicketDroid.isFullyRegistered() ? false : true);

		} catch (JSONException e) {
			e.printStackTrace();
			return ProtocolBody.generateErrorObject(e.getLocalizedMessage());
		}
		
		ProtocolBody responseBody;
		
		try {

			// A first session goes to the first-session URL, every later one to the regular
			// session URL.
			responseBody = POST.processStandardResponse(POST.sendMessage(messageBody, (firstSession ? URLMapping.FIRSTSESSION() : URLMapping.SESSION())));
			
			Log.i("AGTM >>Request Session Protocol", "Transmission complete.");

			if(responseBody.containsError(ERRORCODE_PHONE_TIME_WRONG)){ // error 999 indicates that the time was out of sync
				Log.i("AGTM >>Request Session Protocol", "Time was out of sync, trying session again...");
				// Only one retry is made, with the same message body, and always against the
				// regular session URL.
				responseBody = POST.processStandardResponse(POST.sendMessage(messageBody, URLMapping.SESSION()));
			}
			
			if(firstSession == true && responseBody.good()){  //IF THIS WAS A FIRST AND WE HAD A GOOD TRANSACTION THEN WE NEED TO STORE THE KEY THAT WAS RETURNED!
				storePrivateKey(responseBody);
				TicketDroid.setPreRegistered(true);
			}else{ // if this was not the first session request but a regular one...
				
				// This branch also runs for a first session whose response was not good.
				processSessionResponse(responseBody);
					
			}
			
			try {
				if(TicketDroid.DEBUG) Log.i("AGTM >>Request Session Protocol", "Setting price import date.");
				if(TicketDroid.DEBUG) Log.i("AGTM >>Request Session Protocol", "Server date: " + responseBody.getString("LastPriceImport"));
				if(TicketDroid.DEBUG) Log.i("AGTM >>Request Session Protocol", "Long: " + StringUtils.serverDateToLong(responseBody.getString("LastPriceImport")));
				// A missing LastPriceImport sets the date to 0; TicketDefUpdate later copies this
				// value as the user's last definition update.
				TicketDroid.latestDefDate = StringUtils.serverDateToLong(responseBody.getString("LastPriceImport"));
			} catch (JSONException e) { 
				TicketDroid.latestDefDate = 0; if(TicketDroid.DEBUG) Log.i("AGTM >>Request Session Protocol", "Unable to obtain last import date from the server response!");
				e.printStackTrace();
			}
			
			}catch (Exception e){
				e.printStackTrace();
				return ProtocolBody.generateErrorObject(e.getLocalizedMessage());
			}
		
		// Only reached when no exception escaped; the error returns above skip the save.
		TicketDroid.save();
		
		
		return responseBody;
		
	}
	
	/**
	 * Each field is read in its own try, so a missing field is logged and the remaining ones are
	 * still applied.
	 */
	private void processSessionResponse(ProtocolBody responseBody) {
		
		if(TicketDroid.DEBUG) Log.i("AGTM >>Request Session Protocol", "Session Response: " + responseBody);
		
		try {
		
			TicketDroid.setClippingMasterFlag(responseBody.getBoolean("selfClipping"));
		
		} catch (JSONException e) {
			
			if(TicketDroid.DEBUG) Log.i("AGTM >>Request Session Protocol", "Could not obtain master clipping flag from response!");
			e.printStackTrace();
		
		}
		
		try {
			
			RequestSession.addTicketsFromArray(responseBody.getJSONArray("Tickets")); //adds the tickets in the server response to the user's tickets.
			
		}catch (JSONException e) {
			if(TicketDroid.DEBUG) Log.i("AGTM >>Request Session Protocol", "Could not obtain Tickets from response!");
			e.printStackTrace();
		}
		
		try {
			
			RequestSession.deleteTicketsFromCodeArray(responseBody.getJSONArray("DeleteCodes")); //deletes the tickets in the server response. This essentially runs a delete Code on each json object within the array.
			
		}catch (JSONException e) {
			if(TicketDroid.DEBUG) Log.i("AGTM >>Request Session Protocol", "Failed to delete tickets with delete-code array!");
			e.printStackTrace();
		}
		
		try {

			// Update gross balance here as well
			TicketDroid.getUser_2().lastBalance = (responseBody.getString("Balance"));

		} catch (JSONException e) {
			if(TicketDroid.DEBUG) Log.i("AGTM >>Request Session Protocol", "Failed to retrieve the user's balance from the response!");
			e.printStackTrace();
		}
		
	}
	
	/**
	 * A missing or empty key leaves any key already on the user unchanged; failures are only
	 * logged.
	 */
	private final void storePrivateKey(ProtocolBody responseBody) {

		try {
			String fullPrivateKey = responseBody.getString("PrivateKey");
			if(fullPrivateKey == null || fullPrivateKey.equalsIgnoreCase("")) {
				
				if(TicketDroid.DEBUG) Log.e("AGTM >>Request Session Protocol", "Could not obtain full private key from response! - the key was null or empty.");
			
			}else{
				TicketDroid.getUser_2().fullPrivateKey = fullPrivateKey; // stores the private key on the user
			}
		} catch (Exception e) {
			if(TicketDroid.DEBUG) Log.e("AGTM >>Request Session Protocol", "Could not obtain full private key from response! - an exception occured.");
			e.printStackTrace();
		}
		
	}

	/**
	 * Adds a ticket or an array of tickets to the application ticketlist
	 * @param tickets
	 */
	public final static void addTicketsFromArray(JSONArray tickets) {
		
		int numTickets = tickets.length(); 
		
		if(TicketDroid.DEBUG) Log.i("AGTM >>Request Session Protocol", "Adding " + String.valueOf(numTickets) + " ticket(s).");
		if(TicketDroid.DEBUG) Log.i("AGTM >>Request Session Protocol", "Raw ticketlist JSON:  " + tickets.toString());
		// Zero tickets takes no lock and changes nothing.
		if(numTickets >= 1){
			if(numTickets == 1){
				
					AgtmModule.getModuleInstance().LockTicketList();
				try {
					// An entry that fails to parse is logged and not added.
					TicketDroid.getUser_2().getTickets().add(TicketFactory.make(tickets.getJSONObject(0)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
					AgtmModule.getModuleInstance().UnlockTicketList();
				
			}else if(numTickets > 1){
				
				// Several tickets are built before locking, so the list lock is held only for the
				// single addAll; entries that fail to parse are left out.
				Vector oTickets = new Vector();
				
				for(int x = 0; x < numTickets; x++){ // Then iterates over the list of JSONOBJECTS
					try {
						oTickets.add(TicketFactory.make(tickets.getJSONObject(x))); // And translates them to tickets and stuffs them into that list
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
					AgtmModule.getModuleInstance().LockTicketList();
				TicketDroid.getUser_2().getTickets().addAll(oTickets); // Then stores these tickets inside the device.
					AgtmModule.getModuleInstance().UnlockTicketList();
				
			}
		}
		
	}
	
	public final static void deleteTicketsFromCodeArray(JSONArray tickets) {
		
			// The lock covers the whole loop, so other locked access never sees a partly applied
			// set of deletions.
			AgtmModule.getModuleInstance().LockTicketList();
		int numTickets = tickets.length();
		String codeToDelete; // Individual code to delete
		for(int x = 0; x < numTickets; x++){ // Then iterates over the list of JSONOBJECTS
			try {
				// An entry without a Code is skipped and the rest are still processed.
				codeToDelete = (tickets.getJSONObject(x).getString("Code")); // Retrieves the code value from the object
				TicketDroid.getUser_2().getTickets().deleteAllWithCode(codeToDelete); // Then sends that string off to the ticketlist class to delete all with that code
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
			AgtmModule.getModuleInstance().UnlockTicketList();
		
	}
}
