package com.zaltevio.ticketdroid.entities.tickets;

import com.zaltevio.ticketdroid.entities.tickets.structures.StructureArriva;
import com.zaltevio.ticketdroid.entities.tickets.structures.StructureDefault;

import org.json.JSONObject;

/**
 * Translink has no case of its own and takes the default branches, so it behaves like Default.
 */
public enum TicketFactory$AvailableStructures{
    Default,
    Arriva,
    Translink;

    /**
     *  Creates and returns a ticket for the given structure, or null if the structure has none
     */
    public static Ticket createStructure(TicketFactory$AvailableStructures structures, String region, String zone, String type, String period, double price){
        // Only Arriva can be built from these values; Default and Translink return null.
        switch (structures){
            case Arriva:
                return new StructureArriva(region, zone, type, period, price);

            default:
                return null;
        }
    }

    /**
     *  Creates a copy of the provided ticket with the given sequence number.
     */
    public static Ticket createStructure(TicketFactory$AvailableStructures structures, Ticket template, int sequenceNumber){
        switch (structures){
            case Arriva:
                // The template must already be a StructureArriva.
                return new StructureArriva((StructureArriva)template, sequenceNumber);

            default:
                return new StructureDefault(template, sequenceNumber);
        }
    }

    /**
     *  Creates and returns a ticket based on a JSON representation
     */
    public static Ticket createStructure(TicketFactory$AvailableStructures structures, JSONObject json){
        switch (structures){
            case Arriva:
                return new StructureArriva(json);

            default:
                // Both Default and Translink JSON are parsed as StructureDefault.
                return new StructureDefault(json);
        }
    }
}
