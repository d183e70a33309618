/*
 * Checks whether the current time has left the stored day bounds; if so, it notifies listeners and
 * then resets the bounds. Afterwards it ends observation when no listeners remain or the server
 * domain is empty.
 */
package unnamed;

import android.util.Log;

import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.chrono.DateObservable;
import com.zaltevio.ticketdroid.xfr.URLMapping;

public class DateChangeChecker implements Runnable{

final DateObservable observable;
	
	public DateChangeChecker(DateObservable observable){
		this.observable = observable;
	}

	@Override
	public void run() {
		if(TicketDroid.DEBUG)Log.i("AGTM >>Date Change Observable", "Checking Date...");
		
		long current = System.currentTimeMillis();
		// Times before the day start count too, so a clock set backwards also fires a change.
		if(current > DateObservable.getDayEnd(observable) || current < DateObservable.getDayStart(observable)){
			if(TicketDroid.DEBUG)Log.i("AGTM >>Date Change Observable", "Date change spotted!");
			DateObservable.notifyDateChanged(observable);
			DateObservable.resetDayBounds(observable);
		}
		if(TicketDroid.DEBUG)Log.i("AGTM >>Date Change Observable", "Listener list size: " + DateObservable.getListeners(observable).size());
		if(TicketDroid.DEBUG)Log.i("AGTM >>Date Change Observable", "Loop handler: " + DateObservable.getExecutor(observable).toString());
		if(DateObservable.getListeners(observable).size() < 1 || URLMapping.getServerDomain().equals("")){
			observable.end();
		}
	}
}
