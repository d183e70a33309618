package com.zaltevio.ticketdroid.xfr.protocols;

import android.content.ContentValues;
import android.util.Log;

import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.chrono.Time;
import com.zaltevio.ticketdroid.runtime.ApplicationEvents;
import com.zaltevio.ticketdroid.storage.LoadDatabase;
import com.zaltevio.ticketdroid.storage.TicketListingsManager;
import com.zaltevio.ticketdroid.xfr.IJsonStringMap;
import com.zaltevio.ticketdroid.xfr.POST;
import com.zaltevio.ticketdroid.xfr.ProtocolBody;
import com.zaltevio.ticketdroid.xfr.URLMapping;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads the ticket definitions and rebuilds the local Tickets table; returns true only when
 * the import completed.
 */
public class TicketDefUpdate extends MobileTicketingProtocol<Object, Integer, Boolean> implements IJsonStringMap {

	@Override
	public Boolean doInBackground(Object ... params) {

		this.eventNature = ApplicationEvents.TICKET_UPDATE_REQUEST ;
		
		HttpEntity httpEntity;

		try {

			messageBody = ProtocolBody.createProtocol();
			
			// PreReg is true until the user is pre-registered.
			messageBody
				.put("SessionEncrypted", false)
				.put("PreReg", TicketDroid.isPreRegistered() ? false : true); // Sends pre-reg when necessary

		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		
		try {
			if(!(TicketDroid.isSessionActive() && Time.isInSync())) {
				if(TicketDroid.DEBUG) Log.i("AGTM >>Ticket Definition Update Protocol", "Time not in sync or no session - attempting to get one...");
				// Any exception from this wait, including running past the 8 seconds, reaches the
				// catch below and returns false.
				if(!new RequestSession().get(8, TimeUnit.SECONDS).good()) return false; // try to get a session to refer to. wait a maximum of 8 seconds.
			}
			
			if(TicketDroid.DEBUG) Log.i("AGTM >>Ticket Definition Update Protocol", "Attempting to update ticket definitions.");
			httpEntity = POST.sendMessage(messageBody, URLMapping.DEFINITIONS()); //the raw price file

		}catch (Exception e){
			e.printStackTrace();
			return false;
		}
		
		boolean success ;
		
		try {
			
			importDefinitions(httpEntity);
			if(TicketDroid.DEBUG) Log.i("AGTM >>Ticket Definition Update Protocol", "Setting last update date to price file date: " + TicketDroid.latestDefDate);
			// latestDefDate comes from the LastPriceImport of the last session response, and is 0
			// when that field was absent.
			TicketDroid.getUser_2().lastTicketDefUpdate = (TicketDroid.latestDefDate);
			TicketDroid.save();
			success = (true);
		
		}catch (Exception e){
			e.printStackTrace();
			if(TicketDroid.DEBUG) Log.i("AGTM >>Ticket Definition Update Protocol", "Database update failed, attempting recover legacy file...");
			// After a failed import the Tickets database is deleted and rebuilt by LoadDatabase;
			// the result stays false even then.
			AgtmModule.getContext().deleteDatabase("Tickets");
			new LoadDatabase().execute(AgtmModule.getContext());
			success = (false);
		}
		
		return success;
	}
	
	/**
	 * Clears the ticket definitions database and fills it with the "AvailableTickets" array
	 * read from the server response.
	 * @param httpEntity 
	 * @throws Exception if reading, parsing or storing the definitions fails
	 */
	private void importDefinitions(HttpEntity httpEntity) throws Exception {
		
		TicketListingsManager manager	=	new TicketListingsManager(AgtmModule.getContext());
		// The table is cleared before the response is read, so an empty response leaves it empty,
		// and a later failure leaves it empty until the recovery in doInBackground.
		manager.clear();																		//clears the database
		
		BufferedReader reader;															// a reader to read the response from the httpEntity
		String legacyfile;																// legacy file for json string
		JSONObject legacydata;															// legacy json object	
		final JSONArray avail;
		
		reader 			= 	new BufferedReader(new InputStreamReader(httpEntity.getContent(), "UTF-8"));
		// Only the first line is read, so the whole JSON document must arrive on one line.
		legacyfile		=	reader.readLine();
		reader.close();
		
		if((legacyfile != null) && (!legacyfile.isEmpty())) {							// only import if something was returned
			
			manager.sqliteDB		=	manager.db.getWritableDatabase();
			try {
				legacydata		=	new JSONObject(legacyfile);								// convert the text to a json object
				avail			=	legacydata.getJSONArray("AvailableTickets");			// get the list of available tickets
					
				for (int x=0;x<avail.length();x++){
					final JSONObject data = avail.getJSONObject(x);
					Log.i("AGTM >>Ticket Definition Update Protocol", "TICKET DEF UPDATE: " + data.toString());
					manager.sqliteDB.insert("Tickets", null, toContentValues(data));				// insert it into the database
					publishProgress(x + 1, avail.length());
				}
			} finally {
				manager.sqliteDB.close();
			}
		}
		// Called whether or not anything was imported, but not when an exception escaped.
		Time.postRecieved();
		
	}

	private static String[] ticketFieldNames = new String[] { "region", "displayZone", "periodSortSeq", "price", "alias", "regiongrouping", "type", "period", "typeSortSeq", "zone", "availableFromDate", "availableToDate" };
	/**
	 * Every row gets all twelve columns. A missing field becomes an empty string, and getString
	 * turns numbers into text. For example, {"price":2.5} gives price "2.5" and eleven empty
	 * columns.
	 */
	private static ContentValues toContentValues(JSONObject data) {
		ContentValues out = new ContentValues();
		try {
			for(String field : ticketFieldNames) {
				String value = null;
				try{ value = data.getString(field); } catch (Exception e ) {  }
				if(value != null) {
					out.put(field,value);
				} else {
					out.put(field, ""); 
				}
			}
		} catch (Exception e) {}
		return out;
	}
}
