/*
 * Distinct integer codes for asynchronous handler messages, inherited by any implementing class;
 * the numbers 3 and 4 are not assigned here.
 */
package com.zaltevio.ticketdroid.runtime;

public interface IHandlerPrecepts {
	
	//Async handler message codes
	
	public static final int MSG_REGISTER_CLIENT = 1;
	public static final int MSG_UNREGISTER_CLIENT = 2;
	public static final int MSG_START_ASYNC_PROC = 5;
	public static final int MSG_START_ASYNC_GET = 6;
	
	public static final int MSG_START_TICKET_LIFECYCLE = 7;
	public static final int MSG_TICKETS_CHANGED = 8;
	
}
