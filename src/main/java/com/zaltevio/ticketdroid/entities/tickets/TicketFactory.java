package com.zaltevio.ticketdroid.entities.tickets;

import org.json.JSONObject;

/**
 * Every make call uses the single static structure, which starts as Default.
 */
public final class TicketFactory {

    // -----------------------------------------------------------------------------------------------

    private static TicketFactory$AvailableStructures ticketStructure = TicketFactory$AvailableStructures.Default;

    // -----------------------------------------------------------------------------------------------

    public static Ticket make(String region, String zone, String type, String period, double price) {
        return TicketFactory$AvailableStructures.createStructure(ticketStructure, region, zone, type, period, price);
    }

    /**
     * With Arriva selected, the template must be a StructureArriva or the cast throws
     * ClassCastException.
     */
    public static Ticket make(Ticket template, int sequenceNumber){
        return TicketFactory$AvailableStructures.createStructure(ticketStructure, template, sequenceNumber);
    }

    public static Ticket make(JSONObject json) {
        return TicketFactory$AvailableStructures.createStructure(ticketStructure, json);
    }

    // -----------------------------------------------------------------------------------------------

    public static void setTicketStructure(TicketFactory$AvailableStructures ticketStructure) {
        TicketFactory.ticketStructure = ticketStructure;
    }

    public static TicketFactory$AvailableStructures getTicketStructure() {
        return ticketStructure;
    }

    /**
     * The name must match a constant exactly, including case. An unknown name or null falls back
     * to Default instead of throwing.
     */
    public static void setTicketStructure(String ticketStructure) {
        TicketFactory.ticketStructure = TicketFactory$AvailableStructures.Default;

        try {
            TicketFactory.ticketStructure = TicketFactory$AvailableStructures.valueOf(ticketStructure);
        } catch(Exception e) {
            TicketFactory.ticketStructure = TicketFactory$AvailableStructures.Default;
        }
    }

}
