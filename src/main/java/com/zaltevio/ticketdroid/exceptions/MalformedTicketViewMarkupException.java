/*
 * Unchecked exception whose only constructor takes a message and passes it to RuntimeException.
 */
package com.zaltevio.ticketdroid.exceptions;

public class MalformedTicketViewMarkupException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public MalformedTicketViewMarkupException(String message){
		super(message);
	}
	
}
