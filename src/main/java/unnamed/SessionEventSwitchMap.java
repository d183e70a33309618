package unnamed;

import com.zaltevio.TMT.AGTMTools.AGTMTools;

public class SessionEventSwitchMap
{
    public static final int[] $SwitchMap$com$zaltevio$TMT$AGTMTools$AGTMTools$EventTypes = new int[AGTMTools.EventTypes.values().length];

    static {
        try {
            $SwitchMap$com$zaltevio$TMT$AGTMTools$AGTMTools$EventTypes[AGTMTools.EventTypes.SessionSucceeded.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$zaltevio$TMT$AGTMTools$AGTMTools$EventTypes[AGTMTools.EventTypes.SessionFailed.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
