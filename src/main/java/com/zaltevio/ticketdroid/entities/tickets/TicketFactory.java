/*
 * Creates Ticket subclasses chosen by one static setting shared by all callers, which starts as
 * Default. Each make overload passes that setting to the matching createStructure method, which
 * switches on it. Changing the setting therefore affects every later make call.
 */
package com.zaltevio.ticketdroid.entities.tickets;

import org.json.JSONObject;
import com.zaltevio.ticketdroid.entities.tickets.structures.StructureArriva;
import com.zaltevio.ticketdroid.entities.tickets.structures.StructureDefault;

public final class TicketFactory {

    // -----------------------------------------------------------------------------------------------

    private static TicketFactory.AvailableStructures ticketStructure = TicketFactory.AvailableStructures.Default;

    // -----------------------------------------------------------------------------------------------

    public static Ticket make(String region, String zone, String type, String period, double price) {
        // Only Arriva has a parameter-based ticket; with Default or Translink this returns null,
        // so callers must check the result.
        return TicketFactory.AvailableStructures.createStructure(ticketStructure, region, zone, type, period, price);
    }

    public static Ticket make(Ticket template, int sequenceNumber){
        return TicketFactory.AvailableStructures.createStructure(ticketStructure, template, sequenceNumber);
    }

    public static Ticket make(JSONObject json) {
        return TicketFactory.AvailableStructures.createStructure(ticketStructure, json);
    }

    // -----------------------------------------------------------------------------------------------

    public static void setTicketStructure(TicketFactory.AvailableStructures ticketStructure) {
        TicketFactory.ticketStructure = ticketStructure;
    }

    public static TicketFactory.AvailableStructures getTicketStructure() {
        return ticketStructure;
    }

    public static void setTicketStructure(String ticketStructure) {
        // Any string that is not an exact, case-sensitive constant name falls back to Default,
        // because valueOf throws and the exception is caught. This includes null: "Arriva" selects
        // Arriva, but "arriva" selects Default.
        TicketFactory.ticketStructure = TicketFactory.AvailableStructures.Default;

        try {
            TicketFactory.ticketStructure = TicketFactory.AvailableStructures.valueOf(ticketStructure);
        } catch(Exception e) {
            TicketFactory.ticketStructure = TicketFactory.AvailableStructures.Default;
        }
    }

    public enum AvailableStructures{
        Default,
        Arriva,
        /**
         * Translink has no case of its own in any createStructure switch, so it behaves like
         * Default.
         */
        Translink;

        /**
         *  Creates and returns a ticket for the given structure, or null if the structure has none
         */
        public static Ticket createStructure(AvailableStructures structures, String region, String zone, String type, String period, double price){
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
        public static Ticket createStructure(AvailableStructures structures, Ticket template, int sequenceNumber){
            switch (structures){
                case Arriva:
                    // The template must be a StructureArriva, or the cast throws
                    // ClassCastException.
                    return new StructureArriva((StructureArriva)template, sequenceNumber);

                default:
                    return new StructureDefault(template, sequenceNumber);
            }
        }

        /**
         *  Creates and returns a ticket based on a JSON representation
         */
        public static Ticket createStructure(AvailableStructures structures, JSONObject json){
            // Never returns null: Arriva builds StructureArriva and every other value builds
            // StructureDefault.
            switch (structures){
                case Arriva:
                    return new StructureArriva(json);

                default:
                    return new StructureDefault(json);
            }
        }
    }
}
