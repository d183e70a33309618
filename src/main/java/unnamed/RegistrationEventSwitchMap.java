package unnamed;

import com.zaltevio.TMT.AGTMTools.AGTMTools;

public class RegistrationEventSwitchMap
{
    public static final int[] $SwitchMap$com$zaltevio$TMT$AGTMTools$AGTMTools$EventTypes = new int[AGTMTools.EventTypes.values().length];

    static {
        try {
            $SwitchMap$com$zaltevio$TMT$AGTMTools$AGTMTools$EventTypes[AGTMTools.EventTypes.RegistrationSucceeded.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$zaltevio$TMT$AGTMTools$AGTMTools$EventTypes[AGTMTools.EventTypes.RegistrationFailed.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
