package com.zaltevio.ticketdroid.utilities;

public class TypeConverter {

	/** The object's text, "" for null. */
	public static String toString(Object o) {
		return o == null ? "" : o.toString();
	}
}
