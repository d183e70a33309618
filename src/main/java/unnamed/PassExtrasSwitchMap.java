package unnamed;

import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.TMT.Shared.UIComponents.ListPassExtrasAdapter;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;

public class PassExtrasSwitchMap
{
    public static final int[] $SwitchMap$com$zaltevio$TMT$AGTMTools$AGTMTools$EventTypes = new int[AGTMTools.EventTypes.values().length];
    public static final int[] $SwitchMap$com$zaltevio$TMT$Shared$UIComponents$ListPassExtrasAdapter$PassExtrasButtonActions;
    public static final int[] $SwitchMap$com$zaltevio$ticketdroid$entities$tickets$Ticket$PassExtrasTypes;

    static {
        try {
            $SwitchMap$com$zaltevio$TMT$AGTMTools$AGTMTools$EventTypes[AGTMTools.EventTypes.SessionSucceeded.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$zaltevio$TMT$AGTMTools$AGTMTools$EventTypes[AGTMTools.EventTypes.TicketExpired.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$com$zaltevio$TMT$Shared$UIComponents$ListPassExtrasAdapter$PassExtrasButtonActions = new int[ListPassExtrasAdapter.PassExtrasButtonActions.values().length];

        try {
            $SwitchMap$com$zaltevio$TMT$Shared$UIComponents$ListPassExtrasAdapter$PassExtrasButtonActions[ListPassExtrasAdapter.PassExtrasButtonActions.Add.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$zaltevio$TMT$Shared$UIComponents$ListPassExtrasAdapter$PassExtrasButtonActions[ListPassExtrasAdapter.PassExtrasButtonActions.Remove.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$com$zaltevio$ticketdroid$entities$tickets$Ticket$PassExtrasTypes = new int[Ticket.PassExtrasTypes.values().length];

        try {
            $SwitchMap$com$zaltevio$ticketdroid$entities$tickets$Ticket$PassExtrasTypes[Ticket.PassExtrasTypes.DeviationDropoff.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$zaltevio$ticketdroid$entities$tickets$Ticket$PassExtrasTypes[Ticket.PassExtrasTypes.DeviationPickup.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
