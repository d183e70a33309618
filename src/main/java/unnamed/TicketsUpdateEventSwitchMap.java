/*
 * Maps event-type ordinals to case numbers for ticket-update handling. The five TicketsUpdate
 * events take 1 through 5 in the order needed, started, up to date, completed, error;
 * SessionFailed takes 6 and SessionSucceeded takes 7. Other event types stay 0, and a constant
 * missing at run time is skipped through its NoSuchFieldError catch.
 */
package unnamed;

import com.zaltevio.TMT.AGTMTools.AGTMTools;

public class TicketsUpdateEventSwitchMap
{
    public static final int[] EVENT_TYPES = new int[AGTMTools.EventTypes.values().length];

    static {
        try {
            EVENT_TYPES[AGTMTools.EventTypes.TicketsUpdateNeeded.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            EVENT_TYPES[AGTMTools.EventTypes.TicketsUpdateStarted.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            EVENT_TYPES[AGTMTools.EventTypes.TicketsUpdateUpToDate.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            EVENT_TYPES[AGTMTools.EventTypes.TicketsUpdateCompleted.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            EVENT_TYPES[AGTMTools.EventTypes.TicketsUpdateError.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            EVENT_TYPES[AGTMTools.EventTypes.SessionFailed.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            EVENT_TYPES[AGTMTools.EventTypes.SessionSucceeded.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
