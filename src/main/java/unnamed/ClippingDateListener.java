/*
 * On a date change, marks the agent's ticket as a day pass if it was already clipped today, and
 * otherwise sends a fresh clipping request.
 */
package unnamed;

import com.zaltevio.ticketdroid.chrono.DateObservable.OnDateChanged;
import com.zaltevio.ticketdroid.entities.tickets.ClippingAgent;
import com.zaltevio.ticketdroid.entities.tickets.SelfClippable;
import com.zaltevio.ticketdroid.entities.tickets.SelfClippable.clippingStatusEnum;

public class ClippingDateListener implements OnDateChanged{

final ClippingAgent agent;
	
	public ClippingDateListener(ClippingAgent agent){
		this.agent = agent;
	}

	@Override
	public void onDateChanged() {
		// Checking first means a ticket already clipped today triggers no second request.
		if(ClippingAgent.checkClippedToday(agent)){
			((SelfClippable) ClippingAgent.getTicket(agent)).setClipped(clippingStatusEnum.DAY_PASS);
		}
		else{
			ClippingAgent.sendClippingRequest(agent);
		}
	}
	
}
