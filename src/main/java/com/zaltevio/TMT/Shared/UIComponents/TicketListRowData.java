/*
 * Click payload for a ticket row: the ticket plus that row's wait overlay and spinner, set as the
 * show button's tag.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.widget.RelativeLayout;

import com.todddavies.components.progressbar.ProgressWheel;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;

public class TicketListRowData {

    public RelativeLayout passShowWaitLayout;
    public ProgressWheel passShowWaitSpinner;
    public Ticket ticket;

}
