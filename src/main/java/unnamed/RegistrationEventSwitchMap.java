/*
 * Maps event-type ordinals to case numbers for registration handling: RegistrationSucceeded
 * becomes 1, RegistrationFailed becomes 2, and every other event type stays 0.
 */
package unnamed;

import com.zaltevio.TMT.AGTMTools.AGTMTools;

public class RegistrationEventSwitchMap
{
    public static final int[] EVENT_TYPES = new int[AGTMTools.EventTypes.values().length];

    static {
        try {
            EVENT_TYPES[AGTMTools.EventTypes.RegistrationSucceeded.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            EVENT_TYPES[AGTMTools.EventTypes.RegistrationFailed.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
