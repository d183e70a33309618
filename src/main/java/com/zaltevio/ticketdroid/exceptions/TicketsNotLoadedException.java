/*
 * Unchecked exception with no constructors declared, so it carries no message or cause.
 */
package com.zaltevio.ticketdroid.exceptions;

public class TicketsNotLoadedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	
}
