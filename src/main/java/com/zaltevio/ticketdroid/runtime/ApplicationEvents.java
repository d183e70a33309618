package com.zaltevio.ticketdroid.runtime;

/**
 * Ordinals follow declaration order. Inserting or reordering constants changes the ordinal of
 * every later constant, and any stored or compared ordinal with it.
 */
public enum ApplicationEvents {
	PRE_REGISTRATION_SESSION_REQUEST, //A pre registration session has been requested
	SESSION_REQUEST, //A session request is to be made.
	STATUS_UPDATE,   //A status update is available.
	REGISTRATION_REQUEST, //A registration request is to be made.
	CHANGE_REGISTRATION_REQUEST, //A change registration request is to be made.
	PRICE_REQUEST,   //A ticket price request is to be made.
	BALANCE_REQUEST, //A balance request is to be made.
	CHANGE_PIN_REQUEST, //A change pin request is to be made.
	PURCHASE_REQUEST, //A ticket purchase request is to be made.
	TICKET_UPDATE_REQUEST, //A ticket update request is to be made.
	CLIPPING_REQUEST, //A ticket is being presented for clipping.
	LOG_PUSH, //There are logs to flush to server.
	TICKET_PRESENTED, //A ticket was presented.
	HANDSET_TIME_OUT_OF_SYNC, //Phone time is wildly inaccurate.
	TICKETS_ADDED, //Tickets were bought.
	TICKETS_ACTIVATED, //Tickets were activated.
	TICKETS_EXPIRED, //Tickets were expired.
	CAMERA_MALFUNCTION, //The camera has failed.
	APPLICATION_STARTED, //Initial startup.
	APPLICATION_FORCE_CLOSE, //Forced application close.
	APPLICATION_SAFE_CLOSE, //Safe application close.
	MANUAL_TRIGGER;  //Manually triggered event.
}
