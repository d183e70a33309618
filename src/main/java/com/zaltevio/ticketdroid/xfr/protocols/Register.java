/*
 * Registers a new user with the server and, on success, makes that user the current one. The User
 * in params[0] is serialised into the Data of a PreReg body and posted to the registration
 * endpoint after any needed session refresh. A good reply swaps in the new user, keeps the old
 * session key, stores the returned partial private key, marks the user fully registered, rebuilds
 * the ticket expiry schedule and saves.
 */
package com.zaltevio.ticketdroid.xfr.protocols;

import android.os.Looper;
import android.util.Log;

import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.chrono.TicketScheduler;
import com.zaltevio.ticketdroid.chrono.Time;
import com.zaltevio.ticketdroid.entities.User;
import com.zaltevio.ticketdroid.runtime.ApplicationEvents;
import com.zaltevio.ticketdroid.runtime.titan.TiTicketLifecycle;
import com.zaltevio.ticketdroid.xfr.POST;
import com.zaltevio.ticketdroid.xfr.ProtocolBody;
import com.zaltevio.ticketdroid.xfr.URLMapping;

import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The protocol bundle item which defines the logical front-end procedure for this registration.
 * 
 */
public class Register extends MobileTicketingProtocol<Object, Void, ProtocolBody> {

	@Override
	protected ProtocolBody doInBackground(Object... params) {
		if (TicketDroid.DEBUG) {
			Log.e("AGTM >>Register User Protocol", " - Do in background...");
		}
		User newUser = (User) params[0];
		eventNature = ApplicationEvents.REGISTRATION_REQUEST;

		try {
			messageBody = ProtocolBody.createProtocol();
			messageBody.put("SessionEncrypted", false).put("PreReg", true);
		} catch (JSONException e) {
			e.printStackTrace();
			return ProtocolBody.generateErrorObject(e.getLocalizedMessage());
		}

		// Carry the current installation id over to the new user
		newUser.installID = TicketDroid.getUser_2().installID;

		JSONObject body = null;

		try {
			// Runs after the install ID is copied onto newUser, so the serialised body carries the
			// current installation's ID.
			body = newUser.toJson();
		} catch (JSONException e) {
			e.printStackTrace();
			return ProtocolBody.generateErrorObject(e.getLocalizedMessage());
		}

		messageBody.put("Data", body);

		try {
			ProtocolBody response;

			if (!TicketDroid.isSessionActive() || !Time.isInSync()) {
				// Waits at most ten seconds for the session; any exception from that wait falls to
				// the outer catch and becomes an error object.
				response = new RequestSession().get(10, TimeUnit.SECONDS);

				if (!response.good()) {
					return response;
				}
			}

			HttpEntity payload = POST.sendMessage(messageBody, URLMapping.REGISTRATION());
			response = POST.processStandardResponse(payload);
			if (response.good()) {
				// The session key is read from the current user before setUser replaces it and
				// written back afterwards, so the new user keeps the session key already
				// negotiated.
				String sessionKey = TicketDroid.getUser_2().encryptedSessionKey;
				TicketDroid.setUser(newUser);
				TicketDroid.getUser_2().encryptedSessionKey = sessionKey;
				// Called after setUser, so the key is stored on the new user, not the one it
				// replaced.
				storePartialPrivateKey(response);

				// now we have a full data object, so the user is fully registered
				TicketDroid.setFullyRegistered(true);
				// Once fully registered, XfrQueue follows each status-pushable protocol it
				// enqueues with a StatusUpdate.
				TicketDroid.getUser_2().fullyRegistered = true;

				TicketScheduler sched = TicketScheduler.getInstance();
				sched.setTicketHandler(new TiTicketLifecycle(Looper.getMainLooper()));

				// The ticket list is locked while the schedule is built from it, and the finally
				// block releases the lock even if building throws.
				AgtmModule.getModuleInstance().LockTicketList();
				try{
					TicketScheduler.getInstance().buildExpirySchedule(TicketDroid.getUser_2().getTickets());
				} finally {
					AgtmModule.getModuleInstance().UnlockTicketList();				
				}

				TicketDroid.save();
			}

			return response;
		} catch (Exception ex) {
			ex.printStackTrace();
			return ProtocolBody.generateErrorObject(ex.getLocalizedMessage());
		}
	}

	/**
	 * Extrapolates the partial private key from the ProtocolBody response and sets the user
	 * instance property to the result. Logs a parse error to the console if an error was
	 * encountered.
	 * 
	 * @param response
	 *            - The ProtocolBody object.
	 */
	private final void storePartialPrivateKey(ProtocolBody response) {
		if (TicketDroid.DEBUG) {
			Log.i("AGTM >>Register User Protocol", "Extrapolating partial private key...");
		}
		try {
			String key = response.getString("PrivateKey");
			// A null or empty key leaves partialPrivateKey unchanged; only a non-empty value
			// replaces it.
			if (key == null || key.equalsIgnoreCase("")) {
				if (TicketDroid.DEBUG) {
					Log.e("AGTM >>Register User Protocol",
							"Could not obtain partial private key from response! - the key was null or empty.");
				}
			} else {
				TicketDroid.getUser_2().partialPrivateKey = key;
			}
		} catch (Exception ex) {
			if (TicketDroid.DEBUG) {
				Log.e("AGTM >>Register User Protocol",
						"Could not obtain partial private key from response! - an exception occured.");
			}
			ex.printStackTrace();
		}
	}
}
