package unnamed;

import com.zaltevio.TMT.AGTMTools.AGTMTools;

public class TicketsUpdateEventSwitchMap
{
    public static final int[] $SwitchMap$com$zaltevio$TMT$AGTMTools$AGTMTools$EventTypes = new int[AGTMTools.EventTypes.values().length];

    static {
        try {
            $SwitchMap$com$zaltevio$TMT$AGTMTools$AGTMTools$EventTypes[AGTMTools.EventTypes.TicketsUpdateNeeded.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$zaltevio$TMT$AGTMTools$AGTMTools$EventTypes[AGTMTools.EventTypes.TicketsUpdateStarted.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$zaltevio$TMT$AGTMTools$AGTMTools$EventTypes[AGTMTools.EventTypes.TicketsUpdateUpToDate.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$zaltevio$TMT$AGTMTools$AGTMTools$EventTypes[AGTMTools.EventTypes.TicketsUpdateCompleted.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$zaltevio$TMT$AGTMTools$AGTMTools$EventTypes[AGTMTools.EventTypes.TicketsUpdateError.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$zaltevio$TMT$AGTMTools$AGTMTools$EventTypes[AGTMTools.EventTypes.SessionFailed.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$zaltevio$TMT$AGTMTools$AGTMTools$EventTypes[AGTMTools.EventTypes.SessionSucceeded.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
