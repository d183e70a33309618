/*
 * Builds three lookup tables that turn enum ordinals into small case numbers, so switch code can
 * branch on event types, pass-extras button actions and pass-extras types. Each table is sized to
 * its enum's value count and filled once in the static block. Any constant left unmapped keeps the
 * value 0.
 */
package unnamed;

import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.TMT.Shared.UIComponents.ListPassExtrasAdapter;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;

public class PassExtrasSwitchMap
{
    public static final int[] EVENT_TYPES = new int[AGTMTools.EventTypes.values().length];
    public static final int[] PASS_EXTRAS_BUTTON_ACTIONS;
    public static final int[] PASS_EXTRAS_TYPES;

    static {
        // A NoSuchFieldError means the constant is absent from the enum at run time. Its slot then
        // stays 0, and the later assignments still run.
        try {
            EVENT_TYPES[AGTMTools.EventTypes.SessionSucceeded.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            EVENT_TYPES[AGTMTools.EventTypes.TicketExpired.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        PASS_EXTRAS_BUTTON_ACTIONS = new int[ListPassExtrasAdapter.PassExtrasButtonActions.values().length];

        try {
            PASS_EXTRAS_BUTTON_ACTIONS[ListPassExtrasAdapter.PassExtrasButtonActions.Add.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            PASS_EXTRAS_BUTTON_ACTIONS[ListPassExtrasAdapter.PassExtrasButtonActions.Remove.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        PASS_EXTRAS_TYPES = new int[Ticket.PassExtrasTypes.values().length];

        try {
            PASS_EXTRAS_TYPES[Ticket.PassExtrasTypes.DeviationDropoff.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            PASS_EXTRAS_TYPES[Ticket.PassExtrasTypes.DeviationPickup.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
