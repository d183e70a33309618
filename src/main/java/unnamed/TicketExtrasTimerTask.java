/*
 * Relays each timer tick to FragmentTicket's static scheduleRefresh, passing the fragment given at
 * construction, so the timer drives the ticket screen's refreshes.
 */
package unnamed;

import com.zaltevio.TMT.Shared.Helper.Timers.TimerEventTask;
import com.zaltevio.TMT.Shared.UIComponents.FragmentTicket;

public class TicketExtrasTimerTask extends TimerEventTask {
    final FragmentTicket ticket;

    public TicketExtrasTimerTask(FragmentTicket ticket){
        this.ticket = ticket;
    }
    @Override
    public void onTimerEventTick() {
        FragmentTicket.scheduleRefresh(ticket);
    }
}
