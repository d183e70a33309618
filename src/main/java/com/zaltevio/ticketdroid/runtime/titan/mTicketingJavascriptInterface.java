/*
 * Receives callbacks from web page JavaScript through methods marked with Android's own
 * annotation, not the local one of the same name. A non-empty token is stored on the user and
 * raises purchase_success. An empty token or an error raises purchase_fail.
 */
package com.zaltevio.ticketdroid.runtime.titan;

import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.TicketDroid;

public class mTicketingJavascriptInterface {
	 
	@android.webkit.JavascriptInterface
	public void processToken(String inToken) {
		// An empty string means no token came back, and it is reported as PURCHASE_CANCELLED
		// rather than stored.
		if(!inToken.equals("")){
			TicketDroid.getUser_2().paymentToken = inToken;
			AgtmModule.raise("purchase_success", null);
		}
		else {
			AgtmModule.raise("purchase_fail", "PURCHASE_CANCELLED");
		}
    }
 
    @android.webkit.JavascriptInterface
    public void error(String info_message) {
    	AgtmModule.raise("purchase_fail", info_message);
    }
}
