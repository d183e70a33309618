package com.zaltevio.ticketdroid.utilities;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server keys are PascalCase ("Region"); the UI reads lower camel case ("region").
 */
public class NamingConventions {

	public static JSONObject convertToUIConvention(JSONObject server) throws JSONException {
		JSONObject ui = new JSONObject();
		for (Iterator<String> keys = server.keys(); keys.hasNext();) {
			String key = keys.next();
			ui.put(key.isEmpty() ? key : Character.toLowerCase(key.charAt(0)) + key.substring(1), server.get(key));
		}
		return ui;
	}
}
