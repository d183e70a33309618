/*
 * When told that all items are finished, it enqueues registration for the user proxy it was given.
 */
package unnamed;

import com.zaltevio.ticketdroid.UserProxy;
import com.zaltevio.ticketdroid.utilities.FinishAll.OnAllItemsCompleted;

public class ProxyFinishListener implements OnAllItemsCompleted{



final UserProxy proxy;

public ProxyFinishListener(UserProxy proxy){
	this.proxy = proxy;
}


	@Override
	public void onFinished() {
		
		UserProxy.enqueueRegistration(proxy);
		
	}
	
}
