/*
 * Handles the server reply to a self-clipping request and records the outcome on the agent's
 * ticket. A good reply marks it a day pass, stamps the current time as clipping date and starts
 * date observation. Error code 999 marks it failed; any other error, or a JSONException while
 * reading the error, marks it unchecked. TicketDroid.save() then runs after each of these
 * outcomes.
 */
package unnamed;

import android.util.Log;

import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.entities.tickets.ClippingAgent;
import com.zaltevio.ticketdroid.entities.tickets.SelfClippable;
import com.zaltevio.ticketdroid.entities.tickets.SelfClippable.clippingStatusEnum;
import com.zaltevio.ticketdroid.xfr.ProtocolBody;
import com.zaltevio.ticketdroid.xfr.protocols.SelfClip;

import org.json.JSONException;

public class ClippingResponseTask extends SelfClip{

	final ClippingAgent agent;
	
	public ClippingResponseTask(ClippingAgent agent){
		super();
		this.agent = agent;
	}
	
	@Override
	protected void onPostExecute(ProtocolBody res) {
		handleResponse(res);
	}
	
	protected void handleResponse(ProtocolBody response){
		// The parent's post-execution handling runs before the ticket status changes.
		super.onPostExecute(response);
       	if(TicketDroid.DEBUG)Log.i("AGTM >> Clipping Agent", "Clipping response recieved. " + response.toString());
       	if(response.good()){
       		((SelfClippable) ClippingAgent.getTicket(agent)).setClipped(clippingStatusEnum.DAY_PASS);
       		((SelfClippable) ClippingAgent.getTicket(agent)).setClippingDate(System.currentTimeMillis());
       		// Date observation starts only after a successful clip.
       		ClippingAgent.beginDateObservation(agent);
       	}
       	else{
       		try{
       			// With DEBUG on, a reply lacking Error or Code throws JSONException here, so the
       			// ticket ends up UNCHECKED.
       			if(TicketDroid.DEBUG)Log.i("AGTM >> Clipping Agent", "Error code is: " + response.getJSONObject("Error").get("Code"));
           		if(response.containsError("999"))
           		{
           			if(TicketDroid.DEBUG)Log.i("AGTM >> Clipping Agent", "Clipping Failed!");
           			((SelfClippable) ClippingAgent.getTicket(agent)).setClipped(clippingStatusEnum.FAIL);
           		
           		}
           		else{
           			if(TicketDroid.DEBUG)Log.i("AGTM >> Clipping Agent", "Clipping Returned an error!");
           			((SelfClippable) ClippingAgent.getTicket(agent)).setClipped(clippingStatusEnum.UNCHECKED);
           		}
       		}
       		catch(JSONException e){
       			if(TicketDroid.DEBUG)Log.i("AGTM >> Clipping Agent", "Clipping encountered an exception!");
       			((SelfClippable) ClippingAgent.getTicket(agent)).setClipped(clippingStatusEnum.UNCHECKED);
           		e.printStackTrace();
       		}
       	}
       	TicketDroid.save();
	}
	
}
