/*
 * Maps event-type ordinals to session case numbers: SessionSucceeded becomes 1, SessionFailed
 * becomes 2, and all other event types keep 0.
 */
package unnamed;

import com.zaltevio.TMT.AGTMTools.AGTMTools;

public class SessionEventSwitchMap
{
    public static final int[] EVENT_TYPES = new int[AGTMTools.EventTypes.values().length];

    static {
        try {
            EVENT_TYPES[AGTMTools.EventTypes.SessionSucceeded.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            EVENT_TYPES[AGTMTools.EventTypes.SessionFailed.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
