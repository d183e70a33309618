/*
 * Drives a ticket definition update and reports its stages as Titanium events. doInBackground
 * skips the download when the stored update date equals the server's and otherwise defers to the
 * base task. Progress callbacks announce the start once and then report each step, and completion
 * raises either complete or error.
 */
package com.zaltevio.ticketdroid.xfr.protocols.titan;

import android.util.Log;

import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.xfr.protocols.TicketDefUpdate;

import org.json.JSONException;
import org.json.JSONObject;

public class TiTicketDefUpdate extends TicketDefUpdate {
	
	String protocolName="ticketsupdate";
	/**
	 * Ensures tickets_update_started fires only on the first progress callback.
	 */
	private boolean updateStarted=false;
	
	@Override
	public Boolean doInBackground(Object... params) {
		if (TicketDroid.DEBUG) Log.i("AGTM >>"+"Titanium Ticket Def Update Protocol Derivative", "Latest Defenition server update: "+TicketDroid.latestDefDate);
		if (TicketDroid.DEBUG) Log.i("AGTM >>"+"Titanium Ticket Def Update Protocol Derivative", "Last recorded Defenition app update: "+TicketDroid.getUser_2().lastTicketDefUpdate);
	
		Boolean result=false;
		
		// When the dates are equal the task is marked cancelled and returns true, and AsyncTask
		// then calls onCancelled rather than onPostExecute.
		if (TicketDroid.latestDefDate==TicketDroid.getUser_2().lastTicketDefUpdate) {
			cancel(false);
			AgtmModule.raise("tickets_update_uptodate",null);
			result=true;
		} else {
			AgtmModule.raise("tickets_update_needed",null);
			result=super.doInBackground(params);
		}
		
		return result;
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		if (!updateStarted) { AgtmModule.raise("tickets_update_started",null); updateStarted=true; }
		try {
			// progress[0] is the current value and progress[1] the total. Both are sent as strings.
			AgtmModule.raise("tickets_update_progress", new JSONObject().put("total", String.valueOf(progress[1].intValue())).put("value", String.valueOf(progress[0].intValue())));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result.booleanValue()) {
			// Skips the complete event when the task was cancelled, as on the up-to-date path.
			if (!isCancelled()) { AgtmModule.raise("tickets_update_complete",null); }
		} else {
			AgtmModule.raise("tickets_update_error",null);
		}
		
	}
}
