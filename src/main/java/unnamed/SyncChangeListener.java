/*
 * Refreshes the ticket list on every sync change, whichever way it goes, because the synced flag
 * is ignored.
 */
package unnamed;

import com.zaltevio.ticketdroid.chrono.Time.OnSyncChangedListener;
import com.zaltevio.ticketdroid.entities.tickets.TicketList;

public class SyncChangeListener implements OnSyncChangedListener{

final TicketList list;
	
	public SyncChangeListener(TicketList list){
		this.list = list;
	}

	@Override
	public void onSyncChanged(boolean synced) {
		TicketList.refreshList(list);
	}
	
}
