package com.zaltevio.ticketdroid.utilities;

import java.util.HashMap;

/**
 * Keyword map of the registration details: String and Boolean values by name.
 */
public class HashDictionary extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	/** null when the key is missing. */
	public String getString(String key) {
		return (String) get(key);
	}
}
