/*
 * Finishes user registration for the Titanium layer. On a good response it installs a main-thread
 * ticket lifecycle handler, builds the ticket expiry schedule and raises a success event;
 * otherwise it raises a failure event with error details.
 */
package com.zaltevio.ticketdroid.xfr.protocols.titan;

import android.os.Looper;
import android.util.Log;

import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.chrono.TicketScheduler;
import com.zaltevio.ticketdroid.runtime.titan.TiTicketLifecycle;
import com.zaltevio.ticketdroid.xfr.ProtocolBody;
import com.zaltevio.ticketdroid.xfr.protocols.Register;

import org.json.JSONException;

public class TiRegisterUser extends Register {

	String protocolName="register";
	
	@Override
	protected void onPostExecute(ProtocolBody result) {
		super.onPostExecute(result);
		
		if (result.good()) {

			if (TicketDroid.DEBUG) Log.i("AGTM >>"+"Titanium Registration protocol derivative", "*** Starting ticket lifecycle >>");
			// The handler is bound to the main looper and set before buildExpirySchedule runs, and
			// the lock and unlock calls bracket the read of the user's tickets.
			TicketScheduler.getInstance().setTicketHandler(new TiTicketLifecycle(Looper.getMainLooper()));
			AgtmModule.getModuleInstance().LockTicketList();
			TicketScheduler.getInstance().buildExpirySchedule(TicketDroid.getUser_2().getTickets());
			AgtmModule.getModuleInstance().UnlockTicketList();
			
			AgtmModule.raise("registration_success", null);
		} else {	
			try {
				AgtmModule.raise("registration_failure", result.toTitaniumError());
			} catch (JSONException e) {
				AgtmModule.raise("registration_failure", null);
				e.printStackTrace();
			} // something went wrong
		} 
	}

}
