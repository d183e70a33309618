package com.zaltevio.ticketdroid.entities;

/**
 * The validation pattern a default user property starts with: any value.
 */
public class DefaultValidationBindings {

	public static String grab(String propertyName) {
		return ".*";
	}
}
