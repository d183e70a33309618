package com.zaltevio.ticketdroid.xfr;

import android.util.Log;

import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.encryption.Encryption;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ProtocolBody is a JSONObject implementation which provides a suite of methods to support the
 * ticketdroid parsed JSON Object communication protocol. A ProtocolBody plays the role of both the
 * "Data" and top level wrapper for any data sent to our server.
 * 
 */
public class ProtocolBody extends JSONObject implements IJsonStringMap {

	/**
	 * This flag denotes whether an error was detected when the received message parts were put
	 * together to form the ProtocolBody object.
	 */
	private boolean hasError = false;

	/**
	 * Generates a minimal JSON protocol object to be used as the data message body in POSTs.
	 * 
	 * @return - A minimal JSON protocol object.
	 * @throws JSONException
	 *             - if the user ID could not be stored properly
	 */
	public static ProtocolBody createProtocol() throws JSONException {
		// The code is the text "null", not JSON null. assessErrors treats that text, in any case,
		// as "no error", so good() is true for a fresh body.
		JSONObject error = new JSONObject().put("Code", "null");
		return new ProtocolBody(TicketDroid.generateCustomerID().put("Error", error));
	}

	/**
	 * Decrypts a server response with the root key and parses it into a ProtocolBody. Returns a
	 * protocol error object if the response could not be decrypted or parsed.
	 * 
	 * @param response
	 *            - the encrypted server response
	 * @return The parsed ProtocolBody, or an error object on failure.
	 */
	public static ProtocolBody fromEncryptedServerResponse(String response) {
		ProtocolBody body;

		try {
			String decrypted = Encryption.decryptWithRootKey(response);
			// Copying into a ProtocolBody runs assessErrors, so good() reflects the Error.Code the
			// server sent.
			body = new ProtocolBody(new JSONObject(decrypted));
		} catch (Exception e) {
			if (TicketDroid.DEBUG) {
				Log.i("AGTM >>Protocol Json Object", "Unable to decrypt server response or object malformed.");
			}

			e.printStackTrace();
			// Any decrypt or parse failure, of any exception type, becomes an error body instead
			// of propagating. Callers only see good() return false.
			body = generateErrorObject("Unable to decrypt server response or object malformed.");
		}

		return body;
	}

	/**
	 * Generates a minimal JSON protocol object which indicates that a protocol negotiation between
	 * client and server was a success.
	 * 
	 * @return Returns a protocol object which denotes protocol success.
	 */
	public static ProtocolBody generateCompletionObject() {
		try {
			return new ProtocolBody(new JSONObject().put("Error", new JSONObject().put("Code", "null")));
		} catch (JSONException e) {
			e.printStackTrace();
			throw new RuntimeException("Unable to generate completion protocol object!");
		}
	}

	/**
	 * Generates a protocol object which signifies a protocol error.
	 * 
	 * @param description
	 *            - the description of the error
	 * @return Returns a protocol object which denotes protocol error code 1337.
	 */
	public static ProtocolBody generateErrorObject(String description) {
		try {
			// "1337" is simply a code other than "null", so assessErrors sets hasError and good()
			// returns false.
			return new ProtocolBody(new JSONObject().put("Error", new JSONObject().put("Code", "1337").put(
					"Description", description)));
		} catch (JSONException e) {
			e.printStackTrace();
			throw new RuntimeException("Unable to generate protocol failure object!");
		}
	}

	/**
	 * Constructs an empty ProtocolBody.
	 */
	private ProtocolBody() {
		super();
		// A fresh body has no "Error" key, so assessErrors catches the lookup failure and leaves
		// hasError false. An empty body therefore reads as good.
		assessErrors();
	}

	/**
	 * Constructs a ProtocolBody representation from the specified JSONObject.
	 * 
	 * @param body
	 *            - the base representation to construct the ProtocolBody object from
	 */
	private ProtocolBody(JSONObject body) {
		super();
		try {
			Iterator<String> keys = body.keys();

			while (keys.hasNext()) {
				String k = keys.next();
				// This goes through the overridden put, so a value that cannot be stored is logged
				// and skipped rather than ending the copy.
				put(k, body.get(k));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If the source has no Error object, or no Code in it, hasError stays false and the body
		// counts as good.
		assessErrors();
	}

	/**
	 * Appends an object to the ProtocolBody object.
	 * 
	 * @param key
	 *            - the key to associate the object with
	 * @param object
	 *            - the Object to append
	 * @return A reference to this ProtocolBody object
	 */
	@Override
	public JSONObject put(String key, Object object) {
		// This returns this even when super.put throws (null key or non-finite number), so chained
		// puts go on and the failed key is left out.
		JSONObject body = this;

		try {
			body = super.put(key, object);
		} catch (JSONException e) {
			if (TicketDroid.DEBUG) {
				Log.i("AGTM >>Protocol Json Object", "An error occcured whilst trying to add the object key: "
						+ (key == null ? "Null Key!" : key));
			}

			e.printStackTrace();
		}

		return body;
	}
	/**
	 * Appends a boolean value to the ProtocolBody object.
	 * 
	 * @param key
	 *            - the key to associate the object with
	 * @param value
	 *            - the boolean to append
	 * @return A reference to this ProtocolBody object
	 */
	@Override
	public JSONObject put(String key, boolean value) {
		JSONObject body = this;

		try {
			body = super.put(key, value);
		} catch (JSONException e) {
			if (TicketDroid.DEBUG) {
				Log.i("AGTM >>Protocol Json Object", "An error occcured whilst trying to add the boolean key: "
						+ (key == null ? "Null Key!" : key));
			}

			e.printStackTrace();
		}

		return body;
	}

	/**
	 * Generates a titanium-compliant error response object so that titanium can provide localised
	 * error information. Returns a compliant response object if unable to parse generate, with
	 * "Unknown Error" as the error.
	 * 
	 * @return - The titanium-compliant error response object.
	 * @throws JSONException
	 *             - On error
	 */
	public JSONObject toTitaniumError() throws JSONException {
		JSONObject result;

		try {
			// A missing Error object or Description falls back to "Unknown Error". Only the
			// fallback put can still throw.
			JSONObject errorSection = getJSONObject("Error");
			result = new JSONObject().put("errorDesc", errorSection.getString("Description"));
		} catch (JSONException e) {
			e.printStackTrace();
			result = new JSONObject().put("errorDesc", "Unknown Error");
		}

		return result;
	}

	/**
	 * Assess's the protocol body for any detectable errors and saves the result in an internal
	 * boolean flag. The flag is left unchanged if the error code cannot be read.
	 */
	private void assessErrors() {
		try {
			if (TicketDroid.DEBUG) {
				Log.i("AGTM >>Protocol Json Object", "Assessing errors");
			}

			// Every code except "null" counts as an error, including "0" and the empty string.
			hasError = !getJSONObject("Error").getString("Code").equalsIgnoreCase("null");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a boolean flag representing whether this protocol body has detected an error or not.
	 * 
	 * @return A boolean flag indicating TRUE if this ProtocolBody represents valid data and
	 *         FALSE if an issue has been detected with this object.
	 */
	public boolean good() {
		// The flag is fixed in the constructor. Putting a new "Error" value later does not change
		// what good() returns.
		return !hasError;
	}

	/**
	 * Currently identifies whether this protocol object contains a specified erroneous state.
	 * 
	 * @param state
	 *            - The erroneous state to identify, represented as the error code.
	 * @return Returns true if the ProtocolBody contains the specified erroneous state and false
	 *         otherwise.
	 */
	public boolean containsError(String state) {
		boolean result = false;

		try {
			// A missing Error object or Code gives false, never an exception.
			getJSONObject("Error");
			String code = getJSONObject("Error").getString("Code");
			result = code.equalsIgnoreCase(state);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Encrypts and returns the string value of the ProtocolBody object using the default
	 * root-encryption capability.
	 * 
	 * @return - An encoded string representation of this ProtocolBody object.
	 */
	public String toEncryptedString() {
		// JSONObject.toString writes "/" as "\/". The escape is undone before encryption so plain
		// slashes are sent.
		return Encryption.encryptWithRootKey(toString().replace("\\/", "/"));
	}
	
	public String toEncryptedString(String str) {
		// This encrypts the given string, not this body's contents.
		return Encryption.encryptWithRootKey(str.replace("\\/", "/"));
	}
}
