package com.zaltevio.ticketdroid.xfr.protocols;

/**
 * If the implementing MobileTicketingProtocol explicitly notifies the status of updates performed
 * to the server then that MobileTicketingProtocol must implement this interface.
 * 
 */
public interface MobileTicketingProtocol$StatusPushable {
}
