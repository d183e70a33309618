/*
 * Stops the ticket fragment's refresh timer, then plays the rotate animation from resources on the
 * fragment's extras button, using the fragment's activity as the context.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zaltevio.TMT.Shared.R;
import com.zaltevio.TMT.Shared.UIComponents.FragmentTicket;

public class TicketRotateRunnable implements Runnable {

    final FragmentTicket ticket;

    public TicketRotateRunnable(FragmentTicket ticket){
        this.ticket = ticket;
    }

    public void run()
    {
        ticket.refreshTimer.cancel();
        Animation rotation = AnimationUtils.loadAnimation(FragmentTicket.getActivityOf(ticket), R.anim.rotate);
        FragmentTicket.getExtrasButtonOf(ticket).startAnimation(rotation);
    }
}
