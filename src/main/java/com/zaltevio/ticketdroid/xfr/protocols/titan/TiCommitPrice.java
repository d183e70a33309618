/*
 * Runs the price commit task after a connectivity check, and on completion raises a single price
 * event. That event carries the price and original price, plus error details when the response is
 * not good.
 */
package com.zaltevio.ticketdroid.xfr.protocols.titan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.xfr.ProtocolBody;
import com.zaltevio.ticketdroid.xfr.protocols.CommitPrice;

import org.json.JSONException;
import org.json.JSONObject;

public class TiCommitPrice extends CommitPrice {

	String protocolName="price";
	
	/**
	 * A network counts as available when an active one exists and is connected or connecting; a
	 * null active network means there is none.
	 */
	private final boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager 
          = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}
	
	@Override
	public ProtocolBody doInBackground(Object... params) {
		// cancel(false) only marks the task cancelled without interrupting it, so the base request
		// below still runs, and AsyncTask then calls onCancelled instead of onPostExecute.
		if (!isNetworkAvailable(AgtmModule.getContext())) {
			cancel(false);
			AgtmModule.raise("price_fail", null);				
		}
		return super.doInBackground(params);
	}
	
	@Override
	protected void onPostExecute(ProtocolBody result) {
		super.onPostExecute(result);
		if (TicketDroid.DEBUG) Log.i("AGTM >>"+"Titanium Price Protocol Derivative", "Titanium is now rendering the UI response object.");
		if (TicketDroid.DEBUG) Log.i("AGTM >>"+"Titanium Price Protocol Derivative", "Response Object: "+result.toString());
		
		JSONObject payload = null;
		try {
			if (result.good()) {
				payload=new JSONObject();
			} else {
				payload=result.toTitaniumError();
			} 
			// Both values are added to the success object and to the error object alike, so
			// listeners can read Price and OriginalPrice either way.
			payload.put("Price", price).put("OriginalPrice", originalPrice);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// payload stays null only when toTitaniumError threw. The event is still raised, with a null
		// payload.
		if (payload==null) { AgtmModule.raise("price_success", null); }
		else          { AgtmModule.raise("price_success", payload); };
	}

}
