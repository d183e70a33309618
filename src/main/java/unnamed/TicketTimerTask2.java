package unnamed;

import com.zaltevio.TMT.Shared.Helper.Timers.TimerEventTask;
import com.zaltevio.TMT.Shared.UIComponents.FragmentTicket;

public class TicketTimerTask2 extends TimerEventTask {
    final FragmentTicket ticket;

    public TicketTimerTask2(FragmentTicket ticket){
        this.ticket = ticket;
    }
    @Override
    public void onTimerEventTick() {
        FragmentTicket.scheduleRefresh(ticket);
    }
}
