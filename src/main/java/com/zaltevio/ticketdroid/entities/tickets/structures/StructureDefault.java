/*
 * Ticket type that adds no fields, built from JSON or as a numbered part copied from another
 * ticket.
 */
package com.zaltevio.ticketdroid.entities.tickets.structures;

import com.zaltevio.ticketdroid.entities.tickets.Ticket;

import org.json.JSONObject;

public class StructureDefault extends Ticket {

	private static final long serialVersionUID = 1L;

	public StructureDefault(JSONObject json) {
		super(json);
	}
	
	public StructureDefault(Ticket ticket, int part)
	{
		super(ticket, part);
	}
	
}
