package com.zaltevio.ticketdroid.exceptions;

/**
 * Unchecked, so it can be thrown without a throws clause.
 */
public class InvalidTicketRequestException extends RuntimeException {
	
	/// Invoked when a requested ticket does not exist.

	private static final long serialVersionUID = 1L;

}
