package com.zaltevio.ticketdroid;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zaltevio.ticketdroid.chrono.TicketScheduler;
import com.zaltevio.ticketdroid.chrono.Time;
import com.zaltevio.ticketdroid.entities.User;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;
import com.zaltevio.ticketdroid.entities.tickets.TicketFactory;
import com.zaltevio.ticketdroid.entities.tickets.TicketList;
import com.zaltevio.ticketdroid.exceptions.UserTicketNotFoundException;
import com.zaltevio.ticketdroid.runtime.titan.TiCollativeResponse;
import com.zaltevio.ticketdroid.runtime.titan.TiTicketLifecycle;
import com.zaltevio.ticketdroid.storage.LegacyUser;
import com.zaltevio.ticketdroid.storage.State;
import com.zaltevio.ticketdroid.storage.TicketListingsManager;
import com.zaltevio.ticketdroid.utilities.FinishAll;
import com.zaltevio.ticketdroid.utilities.NamingConventions;
import com.zaltevio.ticketdroid.utilities.UDID;
import com.zaltevio.ticketdroid.xfr.IJsonStringMap;
import com.zaltevio.ticketdroid.xfr.URLMapping;
import com.zaltevio.ticketdroid.xfr.XfrQueue;
import com.zaltevio.ticketdroid.xfr.protocols.titan.TiChangePIN;
import com.zaltevio.ticketdroid.xfr.protocols.titan.TiCommitPrice;
import com.zaltevio.ticketdroid.xfr.protocols.titan.TiRequestSession;
import com.zaltevio.ticketdroid.xfr.protocols.titan.TiTicketDefUpdate;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AgtmModuleState;
import unnamed.ModuleStartupFinishedListener;
import unnamed.DatabaseLoadTask;
import unnamed.UserLoadTask;

/**
 * Static facade over the ticket app. The constructor records itself as the shared instance, and
 * static callers reach every instance member through getModuleInstance().
 */
public class AgtmModule implements IJsonStringMap {
	/**
	 * Set only by the constructor. getContext and finishStartup dereference it, so neither may run
	 * before an AgtmModule has been built.
	 */
	private static AgtmModule moduleInstance;
	//Use to indicate whether or not loading has finished yet:
	private static volatile boolean applicationReady = false;
	
	//Used to lock the ticket list while certain actions are underway:
	private ReentrantLock ticketListLock;
	
	private static boolean loadFailed;
	/**
	 * Static, so every instance shares it. It stays null until CreateSession runs, and getActivity
	 * returns it as is.
	 */
	private static Activity activity;
	
	//Use to determine which thread is (or which threads are) responsible for
	//events that need to be completed before startup completes
	public static FinishAll startupThreads = new FinishAll(3);
	
	//Reference to the external EventListener
	private static AGTMEventListener eventListener;
	
	/**
	 * This method completes the startup of the module.
	 */
	public static void initialize(boolean loadFailed)
	{
		// Startup counts as finished even when loadFailed is true; the flag only picks which event
		// is raised.
		finishStartup(loadFailed);
	}
	
	private String uniqueId = "";
	
	/**
	 * This method instantiates the application system.
	 */
	public AgtmModule() {
		if(TicketDroid.DEBUG)
			Log.i("AGTM >> AGTM Module Base", "*** +AgtmModule");
		
		// The ticket-list lock belongs to the instance. Callers lock through getModuleInstance(),
		// so all of them share the lock of the most recently constructed module.
		ticketListLock = new ReentrantLock();

		//Set the ticket structure:
		TicketFactory.setTicketStructure(TicketFactory.AvailableStructures.Arriva);

		if(TicketDroid.DEBUG)
			Log.i("AGTM >> AGTM Module Base", "*** Instantiating the module class ***");
		
		//Instantiate the module instance.
        moduleInstance = this;
        
        //This thread is complete:
        startupThreads.notifyCompletion();
        
        if(TicketDroid.DEBUG)
        	Log.i("AGTM >> AGTM Module Base", "*** -AgtmModule");
	}
	
	/**
	 * Returns a reference to the module instance.
	 * @return module instance
	 */
	public static AgtmModule getModuleInstance()
	{
		return moduleInstance;
	}
	
	/**
	 * Retrieves the activity that was passed to the module in CreateSession.
	 * @return Activity which was passed to the module in CreateSession
	 */
	public Activity getActivity()
	{
		return activity;
	}
	
	/**
	 * @return the application context of the hosting activity
	 */
	public static Context getContext()
	{
		// Throws NullPointerException when no instance exists or CreateSession has not yet stored
		// an activity.
		return moduleInstance.getActivity().getApplicationContext();
	}
	
	public static synchronized boolean isApplicationReady()
	{
		// The flag is volatile, so readers see changes made by setServer and finishStartup, which
		// do not take this lock.
		return applicationReady;
	}
	
	/**
	 * Passes an event on to the external event listener, if one is set.
	 */
	public static void raise(String notification, Object object)
	{
		// Events raised before CreateSession registers a listener are dropped, not queued.
		if(eventListener != null)
			eventListener.onAGTMEvent(notification, object);
	}
	
	/**
	 * The order matters. Legacy keys are applied first, then the load event is raised, and only
	 * then is the app marked ready and a session requested. Listeners therefore see the migrated
	 * registration state.
	 */
	private final static synchronized void finishStartup(boolean loadFailed)
	{
		AgtmModule.loadFailed = loadFailed;
		
		if(moduleInstance != null)
		{
		    // Legacy migration runs only while the user is not fully registered and legacy keys
		    // exist for the activity.
		    if (!TicketDroid.isFullyRegistered() && LegacyUser.doLegacyKeysExist(getModuleInstance().getActivity())) {
		        try {
		            if(TicketDroid.DEBUG)
		                Log.i("AGTM >> AGTM Module Base", "Applying legacy user!");
		            
		            LegacyUser.applyKeys(TicketDroid.getUser_2(), getModuleInstance().getActivity());
		            
		            TicketDroid.setPreRegistered(true);
		            TicketDroid.setFullyRegistered(true);
		            TicketScheduler.getInstance().setTicketHandler(new TiTicketLifecycle(Looper.getMainLooper()));
		            
		            // The expiry schedule is built under the ticket-list lock so the list cannot
		            // change while it is read. The finally block releases the lock even if
		            // building throws.
		            getModuleInstance().LockTicketList();
		            try { TicketScheduler.getInstance().buildExpirySchedule(TicketDroid.getUser_2().getTickets()); }
		            finally { getModuleInstance().UnlockTicketList(); }
		            
		            TicketDroid.save();
		        } catch (Throwable t) {
		            if(TicketDroid.DEBUG)
		                Log.i("AGTM >> AGTM Module Base", "An error occured adding legacy keys!");
		            
		            // Any failure during migration, including in save, replaces the current user
		            // with a new one made from a fresh install ID and the hardware ID.
		            TicketDroid.setUser(new User(UDID.generateInstallID(), UDID.retrieveHardwareID()));
		            t.printStackTrace();
		        }
		    }
		    
		    raise(loadFailed ? "app_load_fail" : "app_load_success", null);
		    
			if(TicketDroid.DEBUG)
				Log.i("AGTM >> AGTM Module Base", "Module instance: " + moduleInstance.toString());
		}
		
		// Set after the event is raised, whether loading succeeded or failed.
		applicationReady = true;
		
		// requestSession queues nothing when no user is loaded.
		moduleInstance.requestSession();
	}
	
	/**
	 * The collate methods pass the stored activity, so they need CreateSession to have run first.
	 */
	public final Object collateRegions()
	{
		return TiCollativeResponse._collateRegions(getActivity());
	}
    
	public final Object collateZones(String region)
	{
		return TiCollativeResponse._collateZones(getActivity(), region);
	}
    
	public final Object collateTypes(String region, String zone)
	{
		return TiCollativeResponse._collateTypes(getActivity(), region, zone);
	}
    
	public final Object collatePeriods(String region, String zone, String type)
	{
		return TiCollativeResponse._collatePeriods(getActivity(), region, zone, type);
	}
    
	public final Object collateTickets()
	{
		return TiCollativeResponse._collateTickets();
	}
    
	public final TicketList getTickets() {
	    final TicketList tl = new TicketList();
	    
	    // The lock covers only fetching the list; the caller uses the returned list after the lock
	    // is released. With no user, a new empty list comes back.
	    getModuleInstance().LockTicketList();
        try {
    	    final User u;
    	    
    	    if((u = TicketDroid.getUser_2()) != null) {
    	        return u.getTickets();
    	    }
    	    
    	    return tl;
        } finally {
            getModuleInstance().UnlockTicketList();
        }
	}
	
	/**
	 * Builds one ticket per traveller and period. Each price string is divided by 100, so "250"
	 * becomes 2.5.
	 */
	public final ArrayList<Ticket> getAvailableTickets(String region, String zone, boolean child){
		ArrayList<Ticket> list = new ArrayList<Ticket>();
		TicketListingsManager manager = new TicketListingsManager(getActivity().getApplicationContext());

		String[] travellers;
		String[] prices;
		String[] periods;

		if(manager != null)
		{
			travellers = manager.getTravellers(region, zone);
			for(String traveller : travellers)
			{
				periods = manager.getPeriods(region, zone, traveller);
				try {
					// A failing price lookup yields no prices, so every period for that traveller
					// is priced at 0.0.
					prices = manager.getPrices(region, zone, traveller);//We can protect the code against invalid data here.
				} catch(Exception ex) {
					prices = new String[0];
				}
				int i = 0;
				for(String period : periods)
				{
					double priceInPence = 0.0;
					
					// Prices are used only when their count equals the period count. Otherwise, or
					// for an empty string, the price is 0.0. A non-numeric string throws
					// NumberFormatException, which is not caught here.
					if (prices.length == periods.length && !prices[i].equals(""))
						priceInPence = Double.valueOf(prices[i])/100.0;

					Ticket t = CreateTicket(region, zone, traveller, period, priceInPence);

					list.add(t);
					i++;
				}
			}
		}

		return list;
	}
	
	@Deprecated
	public final boolean isSessionActive()
	{
		return TicketDroid.isSessionActive();
	}
	
	public final boolean getIsUserPreRegistered()
	{
		return TicketDroid.isPreRegistered();
	}
	
	public final boolean isRegistered()
	{
		return TicketDroid.isFullyRegistered();
	}
	
	public final Object regData() throws JSONException
	{
		JSONObject data = new JSONObject();
		
		// Throws NullPointerException when no user is loaded. The JSON is returned as a String.
		data.put("Data", NamingConventions.convertToUIConvention(TicketDroid.getUser_2().toJson()));
		
		return data.toString();
	}
	
	public final boolean getIsApplicationReady() {
		return isApplicationReady();
	}
	
	/**
	 * Passing null throws NullPointerException. An empty string clears the server address and
	 * marks the app not ready until finishStartup runs again.
	 */
	public final boolean setServer(String string) {
		boolean validUrl = true;
		
		if(string.equals(""))
		{
			applicationReady = false;
			
			URLMapping.clearServerAddress();
		}
		else
		{
			try {
				// Time is initialised before the address is set, so it runs even when the URL
				// turns out to be invalid.
				Time.Initialize();
				URLMapping.setServerAddress(string);
			} catch (URISyntaxException e) {
				Log.e("INVALID URL!!!", "The URL could not be set as the syntax was invalid!");
				e.printStackTrace();
				
				validUrl = false;
			}
		}
		
		return validUrl;
	}
	
	@Deprecated
	public final void setUnmitigatedConnectionTest(boolean availability) {
	}
	
	/**
	 * Attempts to validate the given PIN and returns a Boolean string
	 * depending upon the validity of the PIN.
	 * @param pin PIN to be tested
	 * @return Boolean string representation of the PIN status: valid (true) or invalid (false)
	 */
	public final String validatePin(String pin)
	{
		boolean validPin;
		
		if(TicketDroid.DEBUG)
			Log.i("AGTM >> AGTM Module Base", "Validating entered PIN.");
		
		validPin = TicketDroid.validatePIN(pin);
		
		if(TicketDroid.DEBUG)
			Log.i("AGTM >> AGTM Module Base", "PIN IS " + ((validPin)?"VALID":"INVALID"));
		
		// The result is text, "true" or "false", for callers that expect a string.
		return new String(validPin?"true":"false");
	}
	
	/**
	 * Marks the ticket matching the given code as active.
	 */
	public final void activateTicketCode(String barcode, String cr)
	{
	    // The lock is held during activation. An unknown code is only logged, so the caller gets
	    // no signal; the finally block still unlocks if no user is loaded.
	    getModuleInstance().LockTicketList();
        try {
    		try {
    			TicketDroid.getUser_2().getTickets().activateWithCode(barcode, cr);
    		} catch (UserTicketNotFoundException e) {
    			e.printStackTrace();
    		}
        } finally {
            getModuleInstance().UnlockTicketList();
        }
	}
	
	/**
	 * Same as the two-argument form, with the activation time given in milliseconds since the
	 * epoch.
	 */
	public final void activateTicketCode(String barcode, String cr, long millisSinceEpoch)
	{
        getModuleInstance().LockTicketList();
        try {
    		try {
    			TicketDroid.getUser_2().getTickets().activateWithCode(barcode, cr, millisSinceEpoch);
    		} catch (UserTicketNotFoundException e) {
    			e.printStackTrace();
    		}
        } finally {
            getModuleInstance().UnlockTicketList();
        }
	}
	
	/**
	 * Begins the boot sequence of the module: loads the package information,
	 * the ticket database and the user.
	 * @param a the activity that the module is being hosted in
	 * @param el the listener that receives module events
	 */
	public final void CreateSession(Activity a, AGTMEventListener el)
	{
		// Reads the debug flag from resources before any logging, overriding TicketDroid's
		// default.
		TicketDroid.DEBUG = a.getResources().getBoolean(R.bool.enable_debug_logs);
		
		if(TicketDroid.DEBUG)
			Log.i("AGTM >> AGTM Module Base", "*** +CreateSession");
		
		activity = a; //Store the activity as it will be needed for various parts of the script
		eventListener = el; //Store a reference to the given event listener.
		
		uniqueId = UDID.GetUniqueID();
		
		// The finish listener is registered before the load tasks start, so their completion
		// cannot come before a listener exists. startupThreads expects three completions, and the
		// constructor supplies one of them.
		State.setStateAgent(new AgtmModuleState(this, activity)); //Set the state agent.
		
		//Define the finish trigger:
		startupThreads.setOnFinishedListener(new ModuleStartupFinishedListener(this));
		
		if(TicketDroid.DEBUG)
			Log.i("AGTM >> AGTM Module Base", "*** Starting Android module. ***");
		
		Context context = a.getApplicationContext(); //Get the application context
		
		TicketDroid.exposePackage(context);
		
		if(TicketDroid.DEBUG)
		{
			Log.i("AGTM >> AGTM Module Base", "Package info retrieved.");
			Log.i("AGTM >> AGTM Module Base", "Preparing to load ticket database.");
		}
		// Both loads run as asynchronous tasks, so CreateSession returns before the database or
		// user has loaded.
		new DatabaseLoadTask(this).execute(context);
		
		if(TicketDroid.DEBUG)
			Log.i("AGTM >> AGTM Module Base", "*** Preparing to load user.");
		
		new UserLoadTask(this).execute(context);
		
		if(TicketDroid.DEBUG)
			Log.i("AGTM >> AGTM Module Base", "*** -CreateSession");
	}

	/**
	 * Queues a session request if a user has been loaded.
	 */
	public final void requestSession()
	{
	    // Without a loaded user, nothing is queued.
	    if(TicketDroid.getUser_2() != null)
        {
    		Log.i("ezFARE AGTMModule", "Request Session");
            XfrQueue.getInstance().enqueue(new TiRequestSession());
        }
	}
	
	@Deprecated
	public final void pushStatus() {
	}
    
	/**
	 * Commits a price query with the given information to the server.
	 * @param top Top scope
	 * @param sub Sub-scope
	 * @param type Type of traveller to generate a price query for.
	 * @param period Period of travel
	 * @param promocode The promotion code sent with the price query
	 */
    public final void commitPriceQuery(String top, String sub, String type, String period, String promocode)
    {
        // The price query is only queued; it is not sent before this method returns.
        XfrQueue.getInstance().enqueue(new TiCommitPrice(), top, sub, type, period, promocode);
    }
	
	/**
	 * Commits a change to the user pin from the app to the server:
	 * @param oldPin old pin of the user
	 * @param newPin new pin of the user
	 * @return <b>true</b> if the change was successful. This will produce a queue attempt.<br/><b>false</b> if the oldPin did not validate. No queue attempt will be made.
	 */
	public final boolean commitChangePin(final String oldPin, final String newPin)
	{
		// true means the change was queued after the old PIN decrypted the session key, not that
		// the server accepted it.
		boolean success = true;
		
		if(TicketDroid.validatePIN(oldPin))
			XfrQueue.getInstance().enqueue(new TiChangePIN(), newPin);
		else
			success = false;
		
		return success;
	}
	
	/**
	 * This clears the user's token.
	 */
	public final void clearPaymentToken() {
	    // With no user loaded, the NullPointerException is swallowed and nothing changes; the same
	    // holds for the accessors below, which return "".
	    try {
    	    User u = TicketDroid.getUser_2();
    	    u.paymentToken = "";
	    } catch (NullPointerException ne) {
	        
	    }
	}
	
	public final void setPaymentToken(String tokenId) {
	    try {
    	    User u = TicketDroid.getUser_2();
    	    u.paymentToken = tokenId;
	    } catch (NullPointerException ne) {
	        
	    }
	}
	
	public final String paymentMethod() {
	    String paymentString = "";
	    
	    try {
    	    User u = TicketDroid.getUser_2();
    	    paymentString = (String) u.getProperty_entry("PayMethod");
	    } catch (NullPointerException ne) {
	        
	    }
	    
	    return paymentString; 
	}
	
	public final String balance() {
	    String balanceString = "";
	    
	    try {
    	    User u = TicketDroid.getUser_2();
    	    balanceString = u.lastBalance;
	    } catch (NullPointerException ne) {
	        
	    }
	        
	    return balanceString;
	}
	
	/**
	 * Generates and queues a request to the server so that it can be checked if there is an updated ticket definition
	 * ready for retrieval.
	 */
	public final void checkDefUpdate() {
		if(TicketDroid.DEBUG)
			Log.i("AGTM >> AGTM Module Base", "Attempting to check for a ticket update.");
		
		XfrQueue.getInstance().enqueue(new TiTicketDefUpdate());
	}

	/**
	 * This method forces the keyboard to close.
	 */
	public final void forceCloseKeyboard()
	{
		// This local hides the static field. Nothing happens when there is no activity or no
		// focused view.
		Activity activity = this.getActivity();
		if (activity != null)
		{
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

			View focus = activity.getCurrentFocus();
			if (focus != null)
			{
				imm.hideSoftInputFromWindow( 
						focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS 
						);
			}
		}
	}
    
    public Ticket CreateTicket(String top, String sub, String type, String period, double price) {
    	return TicketFactory.make(top, sub, type, period, price);
    }

    public void LockTicketList() {
        // The lock is reentrant, so the same thread may nest calls. Every lock must be matched by
        // UnlockTicketList in a finally block.
        ticketListLock.lock();
    }
    
    public void UnlockTicketList() {
        // Throws IllegalMonitorStateException when the calling thread does not hold the lock.
        ticketListLock.unlock();
    }
}
