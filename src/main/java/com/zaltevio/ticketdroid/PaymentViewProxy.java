/*
 * Starts a purchase request on a background thread and holds basic-authentication credentials
 * shared by every instance, which callers can read or clear.
 */
package com.zaltevio.ticketdroid;

import com.zaltevio.ticketdroid.xfr.IJsonStringMap;

import unnamed.PaymentCommitRunnable;

public class PaymentViewProxy implements IJsonStringMap {
    
    public final static String OPTIONS_IN_SETHTML ="optionsInSetHtml";   
 
    public PaymentViewProxy() { }
        
    public boolean generatePurchaseURL(
            final String region, final String zone, final String type,
            final String period, final String promocode, final String adjustedTime, final String quantity) {
        // Runs the commit off the calling thread, so this returns at once; the runnable receives
        // this proxy and every argument unchanged.
        new Thread(new PaymentCommitRunnable(this, region, zone, type, period, promocode, adjustedTime, quantity)).start();
        
        return true;
    }
    
    /**
     * Static, so one pair of credentials is shared by all proxies.
     */
    private static String basicAuthenticationUserName;
    private static String basicAuthenticationPassword;
    
    public void clearBasicAuthentication()
    {
        basicAuthenticationUserName = null;
        basicAuthenticationPassword = null;
    }
    
	public String getBasicAuthenticationUserName() {
		return basicAuthenticationUserName;
	}
    
	public String getBasicAuthenticationPassword() {
		return basicAuthenticationPassword;
	}
}
