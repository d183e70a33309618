/*
 * Empty abstract subclass of TicketDroid that adds no members.
 */
package com.zaltevio.ticketdroid.xfr;

import com.zaltevio.ticketdroid.TicketDroid;

public abstract class JsonOperations extends TicketDroid
{
	
}
