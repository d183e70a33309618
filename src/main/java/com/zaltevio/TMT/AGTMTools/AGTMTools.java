/*
 * Wraps a ticketing module for an Android activity. It points the module at a server, keeps the
 * user's phone number in shared preferences, and runs a repeating sync timer whose onSyncTick
 * entry reloads purchased tickets. The reload runs under the module's ticket-list lock and against
 * server time when in sync: it expires tickets, auto-activates due groups, counts live tickets and
 * requests a new session if anything changed. Module events arrive in onAGTMEvent, which maps
 * their string ids to EventTypes, updates session and definition-update state, and forwards each
 * event to the activity when it implements AGTMToolsEventListener. Initialize must run first,
 * because most calls use the activity or module it stores and Deinitialize clears.
 */
package com.zaltevio.TMT.AGTMTools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.zaltevio.TMT.AGTMTools.TicketView.TicketGenericView;
import com.zaltevio.TMT.AGTMTools.TicketView.TicketView;
import com.zaltevio.TMT.Shared.Helper.Timers.TimerEvent;
import com.zaltevio.ticketdroid.AGTMEventListener;
import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.PaymentViewProxy;
import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.UserProxy;
import com.zaltevio.ticketdroid.chrono.Time;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;
import com.zaltevio.ticketdroid.entities.tickets.TicketList;
import com.zaltevio.ticketdroid.utilities.HashDictionary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;

import unnamed.TicketsUpdateTimeoutTask;
import unnamed.AgtmToolsTickTask;

/**
 * CreateSession passes this instance to the module as its listener, which is how module events
 * reach onAGTMEvent.
 */
public class AGTMTools implements AGTMEventListener {

    /**
     * The activity implements this to receive translated events; the data is passed on unchanged,
     * for example the expired Ticket raised by the reload, or null.
     */
    public interface AGTMToolsEventListener {

        void onAGTMToolsEvent(EventTypes et, Object data);

    }

    /**
     * Unknown is what parseEventType returns for any id it does not match.
     */
    public enum EventTypes {
        Unknown, SessionSucceeded, SessionFailed, RegistrationSucceeded, RegistrationFailed, TicketExpired, PurchaseWebAddress, PurchaseSucceeded, PurchaseFailed, AGTMModuleInitialized,
        TicketsUpdateCompleted, TicketsUpdateStarted, TicketsUpdateError, TicketsUpdateUpToDate, TicketsUpdateNeeded, ServerTimeSet
    }

    Activity mainActivity = null;
    AgtmModule agtmModule = null;
    /**
     * Set when a session request goes out and cleared by SessionSucceeded or SessionFailed, so
     * callers can tell a request is in flight.
     */
    boolean sessionRequestPending = false;
    boolean sessionEstablished = false;
    String phoneNumber = "";
    /**
     * Computed only by a reload that ran while server time was in sync; it keeps its last value
     * otherwise and is 0 until then.
     */
    private int purchasedTicketCount = 0;
    /**
     * Server time of the last SessionSucceeded; null until one arrives.
     */
    private DateTime lastSessionRequestTime = null;

    /**
     * True from the moment checkTicketDefinitions starts an update until a completed, error or
     * up-to-date event arrives; timeout ticks are counted only while it is true.
     */
    private boolean ticketsUpdating = false;
    private TimerEvent ticketsUpdateTimer = null;
    /**
     * Reset to 0 each time an update starts; reaching 10 ticks of the one-second timer ends the
     * update as an error.
     */
    private int ticketsUpdateTicks = 0;

    public AGTMTools()
    {
        mainActivity = null;
        agtmModule = null;
        sessionEstablished = false;
        phoneNumber = "";
        purchasedTicketCount = 0;
        lastSessionRequestTime = null;
    }

    /**
     * Returns setServer's result for Prod, but the phone lookup and timer start run even when it
     * is false.
     */
    public boolean Initialize(Activity mainActivity, String Prod)
    {
        Log.i("AGTMTOOLS","+INITIALIZE: " + toString());

        purchasedTicketCount = 0;
        ticketsUpdating = false;
        ticketsUpdateTimer = null;

        this.mainActivity = mainActivity;
        sessionRequestPending = false;
        sessionEstablished = false;
        agtmModule = new AgtmModule();
        boolean ok = false;

        if (agtmModule != null)
        {
         ok = agtmModule.setServer(Prod);
        }

        sessionEstablished = false;

        //Get the registered mobile phone number from the Shared Prefs
        phoneNumber = this.mainActivity.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).getString("PhoneNumber", "");

        //If not, let's try getting it from the device
        if (phoneNumber.equals("")) {
            TelephonyManager tMgr =(TelephonyManager)this.mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
            // The device may report no number, so null becomes "" and the fallback is effectively
            // skipped.
            phoneNumber = tMgr.getLine1Number();

            if (phoneNumber == null) {
                phoneNumber = "";
            } else {
                //Remove any bad characters
                phoneNumber = phoneNumber.replace("+", "");
                phoneNumber = phoneNumber.replace("-", "");
                phoneNumber = phoneNumber.replace(" ", "");
                phoneNumber = phoneNumber.replace(".", "");
            }

        }

        //Start the background sync timer
        startSyncTimer();

        Log.i("AGTMTOOLS","-INITIALIZE: " + toString());
        return ok;
    }

    public void Deinitialize()
    {
        Log.i("AGTMTOOLS","+DEINITIALIZE: " + toString());

        //Stop the background sync timer
        cancelSyncTimer();

        // Saves before the server is cleared; agtmModule is used without a null check here, so
        // this must follow Initialize.
        SaveState();

        sessionEstablished = false;
        sessionRequestPending = false;

        //Resets the agtm module's server to ""
        agtmModule.setServer("");

        Log.i("AGTMTOOLS","-DEINITIALIZE: " + toString());

        //From now on the garbage collector can do its thing
        agtmModule = null;
        mainActivity = null;

    }

    //region *** REFRESH DATA Timer ***
    private TimerEvent serverSyncTimer = null;

    //Stops the background sync timer
    private void cancelSyncTimer(){

        // Does nothing when no timer is running; nulling the field lets a later start or cancel
        // tell that none is active.
        if (serverSyncTimer != null) {
            serverSyncTimer.cancel();
            serverSyncTimer = null;
        }

    }

    //Starts the background sync timer at 30 sec intervals
    private void startSyncTimer(){

        // Cancelling first keeps repeated onResume or Initialize calls from leaving two timers
        // ticking.
        cancelSyncTimer();

        serverSyncTimer = new TimerEvent();
        // poll at 30 second intervals onwards.
        serverSyncTimer.schedule(new AgtmToolsTickTask(this), 4000, 30000);

    }

    //When the activity is resumed, starts the background sync timer
    public void onResume(){

        startSyncTimer();

    }

    //When the activity is paused, saves AGTM state
    public void onPause(){

        SaveState();

    }

    //When the activity is stopped, cancel the background sync timer
    public void onStop(){

        cancelSyncTimer();

    }

    //The job the background sync timer executes
    //Refreshes tickets every 30 seconds.
    private void refreshTickets(){

        // The returned list is discarded; the reload is run for its side effects: expiry,
        // auto-activation, the purchased count and a possible session request.
        loadPurchasedTickets();

    }

    /**
     * Static so the timer task can reach the instance it was given.
     */
    public static void onSyncTick(AGTMTools agtmTools) {

        agtmTools.refreshTickets();

    }
    //endregion *** REFRESH DATA Timer ***

    //region *** TICKETS TIMEOUT TIMER ***
    public static void onTicketsUpdateTick(AGTMTools agtmTools) {
        agtmTools.checkTicketsUpdateTimeout();
    }
    //endregion *** TICKETS TIMEOUT TIMER ***

    public Activity getMainActivity(){
        return mainActivity;
    }

    public void SaveState(){
        // Nothing is saved when there is no user.
        if (TicketDroid.getUser_2() != null) {
            TicketDroid.save();
        }
    }

    /**
     * Returns false without sending anything if there is no module or activity; the flags are set
     * before the call so a result event can clear them.
     */
    public boolean CreateSession()
    {
        boolean ok = true;
        if ((agtmModule != null) && (mainActivity != null))
        {
            sessionRequestPending = true;
            sessionEstablished = false;
            agtmModule.CreateSession(mainActivity,this);
        } else {
            ok = false;
        }

        return ok;
    }

    public void UpdateSession()
    {
        // Silent no-op without a module; the reload also calls this after expiring or
        // auto-activating tickets.
        if (agtmModule != null)
        {
            sessionRequestPending = true;
            sessionEstablished = false;
            agtmModule.requestSession();
        }
    }

    public boolean InitiateTicketPurchase(Ticket ticket, int quantity)
    {
        // The quantity travels as a string, the two option arguments are empty, and the result is
        // generatePurchaseURL's boolean; no module is needed.
        return new PaymentViewProxy().generatePurchaseURL(
                ticket.getRegion(),
                ticket.getZone(),
                ticket.getTraveller(),
                ticket.getPeriod(),
                "", "",
                String.valueOf(quantity));

    }

    public boolean GetTicketPrice(String Region, String Zone, String Traveller, String Duration, String Options)
    {
        boolean ok = false;
        try
        {
            if(agtmModule != null) {
                // The price itself is not returned here; true only means the query was handed to
                // the module without throwing.
                agtmModule.commitPriceQuery(Region, Zone, Traveller, Duration, Options);
                ok = true;
            } else {
                ok = false;
            }
        }
        catch(Exception ex)
        {
            ok = false;
        }

        return ok;
    }

    /**
     * With load false the module's list is returned as is, so nothing is expired or activated and
     * a module must exist.
     */
    public final TicketList GetPurchasedTickets(boolean load){
        if (load) {
            return loadPurchasedTickets();
        } else {
            return agtmModule.getTickets();
        }
    }

    private final TicketList loadPurchasedTickets(){

        // Starts empty, so when server time is not in sync the caller gets an empty list and no
        // ticket is touched.
        TicketList liveTickets = new TicketList();
        boolean autoactivated = false;
        boolean expired = false;

        if (Time.isInSync()) {

            LockTicketList();

            try
            {
                //Get the purchaded tickets
                if (agtmModule != null){
                    liveTickets = agtmModule.getTickets();
                }

                // Read once, so every ticket in this pass is judged against the same instant.
                long serverTimeMillis = GetServerTimeMillis();

                // Counted apart and stored after the loop: setExpired raises ticket_expired,
                // whose handler reloads the list and counts it inside this loop.
                int count = 0;
                for(int i = 0; i < liveTickets.size(); ++i)
                {
                    Ticket ticket = liveTickets.get(i);
                    // Runs before the date check, so a ticket expired here already reads as
                    // expired below and is neither expired again nor counted.
                    expired |= expireAutoActivatedTicket(serverTimeMillis, ticket);
                    // Expires on equality too: with an expiry date of 1000 ms and a server time of
                    // 1000 ms, the ticket expires.
                    if (ticket.isActive() && !ticket.isExpired() && (ticket.getExpiryDate() <= serverTimeMillis )){

                        ticket.setExpired(true);

                        if ((mainActivity != null) && mainActivity instanceof AGTMToolsEventListener){

                            ((AGTMToolsEventListener) mainActivity).onAGTMToolsEvent(EventTypes.TicketExpired, ticket);
                        }
                    }
                    // Called for every ticket, but one due ticket activates its whole matching
                    // group, so later members of that group are already active when the loop
                    // reaches them and are skipped inside.
                    autoactivated |= activateAutoActivationTickets(serverTimeMillis, liveTickets, ticket);
                    // Extras-zone and expired tickets are not counted; an inactive ticket counts
                    // once, and an active group counts only its traveller 0, so three travellers
                    // activated together add 1.
                    if(!ticket.getZone().equals(mainActivity.getResources().getString(R.string.ticket_extraszone)) && (!ticket.isExpired()) ) {

                        if (!ticket.isActive()) {
                            ++count;
                        } else {

                            if (ticket.getTravellerNumber()==0){
                                ++count;
                            }

                        }

                    }

                }
                purchasedTicketCount = count;

            } finally {

                UnlockTicketList();

            }


        }

        // Runs after the lock is released; a successful session then reloads the tickets again.
        if(autoactivated || expired) UpdateSession();

        return liveTickets;
    }

    /**
     * Due when the format is Fixed and now >= the available date, or Variable and now >= purchase
     * date + offset × unit; any other format never activates.
     */
    private boolean activateAutoActivationTickets(long serverTimeMillis, TicketList liveTickets, Ticket ticket) {

        boolean activate = false;
        if (ticket.isAutoActivation() && !ticket.isActive()) {
            if (ticket.getFormat().equals("Fixed")) {
                activate = serverTimeMillis >= ticket.getAvailableDate();
            } else {
                if (ticket.getFormat().equals("Variable")) {
                    // One day in milliseconds, used for every period other than Week or Month.
                    long autoActivationOffsetTimeMillis = 86400000;
                    if (ticket.getAutoActivationPeriod().equals("Week")) {
                        autoActivationOffsetTimeMillis = 604800000;
                    } else if (ticket.getAutoActivationPeriod().equals("Month")) {
                        // 30 days
                        autoActivationOffsetTimeMillis = 2592000000L;
                    }
                    // For a Week period with offset 2 this gives 1,209,600,000 ms, added below to
                    // the purchase date.
                    autoActivationOffsetTimeMillis = autoActivationOffsetTimeMillis * ticket.getAutoActivationOffset();
                    autoActivationOffsetTimeMillis = autoActivationOffsetTimeMillis + ticket.getPurchaseDate();
                    activate = serverTimeMillis >= autoActivationOffsetTimeMillis;

                }
            }
        }

        boolean autoactivated = false;

        if ( activate ) {

            // Counts every inactive, unexpired auto-activation ticket with the same region, zone,
            // traveller and period, including this one.
            int travellerCount = 0;
            for (Ticket t : liveTickets) {

                if (!t.isActive() && !t.isExpired() && t.isAutoActivation() && t.getRegion().equals(ticket.getRegion())
                        && t.getZone().equals(ticket.getZone()) && t.getTraveller().equals(ticket.getTraveller())
                        && t.getPeriod().equals(ticket.getPeriod())
                        ) {
                    ++travellerCount;
                }
            }

            int travellerNumber = 0;
            //Set travellerCount and number
            String mainTicketCode = "";
            // The group is numbered from 0 in list order; all members share the code of the first
            // and are activated at server time, so three matches get numbers 0, 1, 2, a count of 3
            // and one traveller code.
            for (Ticket t : liveTickets) {
                if (!t.isActive() && !t.isExpired() && t.isAutoActivation() && t.getRegion().equals(ticket.getRegion())
                        && t.getZone().equals(ticket.getZone()) && t.getTraveller().equals(ticket.getTraveller())
                        && t.getPeriod().equals(ticket.getPeriod())
                        ) {
                    t.setTravellerNumber(travellerNumber);
                    t.setTravellersCount(travellerCount);
                    t.setWasAutoActivated(true);
                    if (travellerNumber == 0) {
                        mainTicketCode = t.getCode();
                        t.setTravellerCode(mainTicketCode);
                    } else {
                        t.setTravellerCode(mainTicketCode);
                    }
                    // The result is ignored; autoactivated is set once a group member is handed to
                    // ActivateTicket.
                    ActivateTicket(t, serverTimeMillis);
                    autoactivated = true;
                    ++travellerNumber;

                }
            }

        }
        return autoactivated;
    }

    private boolean expireAutoActivatedTicket(long serverTimeMillis, Ticket ticket) {

        boolean expire = false;
        // Only "Variable" tickets that this class auto-activated expire here, once: setExpired
        // raises ticket_expired, whose handler reloads the list. Other active tickets expire
        // through their expiry date in loadPurchasedTickets.
        if (ticket.isAutoActivation() && ticket.isActive() && !ticket.isExpired() && ticket.wasAutoActivated() && ticket.getFormat().equals("Variable")) {

            // The offset is in minutes; the long literals keep the product in long, so 90 gives
            // 5,400,000 ms after the activation date.
            long autoExpiryOffsetTimeMillis = ticket.getAutoExpiryOffset() * 60l * 1000l;
            autoExpiryOffsetTimeMillis += ticket.getActivationDate();
            expire = serverTimeMillis >= autoExpiryOffsetTimeMillis;

        }
        if(expire){
            ticket.setExpired(true);
            // The expiry date is moved to now, so the date check in the reload and the
            // about-to-expire scan see it as past.
            ticket.setExpiryDate(serverTimeMillis);
        }
        return expire;
    }

    /**
     * Returns true if any active, unexpired, non-extras ticket expires within the given minutes of
     * server time.
     */
    public boolean isAnyTicketAboutToExpire(int minutes){

        boolean aboutToExpire = false;

        //Get the tickets
        LockTicketList();

        // Reading without load avoids a reload, with its events and session requests, while the
        // list is locked.
        TicketList pt = GetPurchasedTickets(false);

        for (Ticket t : pt) {

            if (!t.isActive() || t.isExpired() || t.getZone().equals(mainActivity.getResources().getString(R.string.ticket_extraszone)) ) continue;

            Period per = new Period(GetServerTime(), new DateTime(t.getExpiryDate()));
            int years = per.getYears();
            int months = per.getMonths();
            int weeks = per.getWeeks();
            int days = per.getDays();
            int hours = per.getHours();
            int mins = per.getMinutes();

            // Only the minutes remainder is compared, so 45 minutes left with minutes 60 is true,
            // while 1 h 5 min left is false even with minutes 90; an already-passed expiry gives
            // negative fields and is true.
            if ( ((years==0)&&(months==0)&&(weeks==0)&&(days==0)&&(hours==0)&& (mins<=minutes)) ){
                aboutToExpire = true;
            }
        }

        UnlockTicketList();

        return aboutToExpire;
    }

    public int GetPurchasedTicketCount()
    {
        return purchasedTicketCount;
    }

    public boolean isSessionEstablished()
    {
        return sessionEstablished;
    }

    public boolean isSessionRequestPending() {
        return sessionRequestPending;
    }

    /**
     * False when there is no module.
     */
    public boolean isRegistered()
    {
        boolean result = false;
        if (agtmModule != null) result = agtmModule.isRegistered();
        return result;
    }

    public boolean Register(String MobileNumber)
    {
        boolean ok = true;

        // An empty or whitespace-only number raises registration_failure and returns false without
        // contacting the server.
        if ((MobileNumber==null)||(MobileNumber.trim().isEmpty()))
        {
            AgtmModule.raise("registration_failure", null);
            ok = false;
        } else {

            UserProxy up = new UserProxy();
            // Submits a fixed profile: only the mobile number varies, with Adult and Terms true,
            // Marketing false, PayMethod Card and the other fields empty.
            HashDictionary user = new HashDictionary();
            user.put("MobileNumber", MobileNumber);
            user.put("Adult", "true");
            user.put("Title", "");
            user.put("Surname", "");
            user.put("Forename", "");
            user.put("DOB", "");
            user.put("Address_PostCode", "");
            user.put("Address_County", "");
            user.put("Address_City", "");
            user.put("Address", "");
            user.put("Email", "");
            user.put("Marketing", false);
            user.put("Terms", true);
            user.put("PayMethod", "Card");
            user.put("Promo", "");
            user.put("Password", "");

            up.handleCreationDict(user);
            up.submit();

            // Stored right after submitting, before any registration result; SetPhoneNumber needs
            // the activity from Initialize.
            SetPhoneNumber(MobileNumber);
        }

        return ok;
    }

    /**
     * The caller supplies the whole profile; only MobileNumber is checked, and it is stored before
     * submitting.
     */
    public boolean Register(HashDictionary user)
    {
        boolean ok = true;

        String mobNumber= user.getString("MobileNumber");

        if ((mobNumber==null)||(mobNumber.trim().isEmpty()))
        {
            AgtmModule.raise("registration_failure", null);
            ok = false;
        } else {

            UserProxy up = new UserProxy();
            SetPhoneNumber(mobNumber);

            up.handleCreationDict(user);
            up.submit();

        }

        return ok;
    }

    /**
     * True only means a module was present and the activation call returned.
     */
    public boolean ActivateTicket(Ticket ticket)
    {
        boolean res = false;
        if (agtmModule != null)
        {
            agtmModule.activateTicketCode(ticket.getCode(), ticket.getSequence());
            res = true;
        } else {
            res = false;
        }
        return res;

    }

    /**
     * The auto-activation path uses this overload with server time as the activation moment.
     */
    public boolean ActivateTicket(Ticket ticket, long activation_time)
    {
        boolean res = false;
        if (agtmModule != null)
        {
            agtmModule.activateTicketCode(ticket.getCode(), ticket.getSequence(), activation_time);
            res = true;
        } else {
            res = false;
        }
        return res;

    }

    /**
     * Returns null when there is no module.
     */
    public TicketView CreateDefaultTicketView(Ticket ticket)
    {
        TicketView ticketView = null;
        if (agtmModule != null)
        {
            ticketView = new TicketGenericView(this);
            ticketView.setTicket(ticket);
        }

        return ticketView;
    }

    /**
     * Matches exact, case-sensitive ids; the server-time id is upper case, unlike the others.
     */
    private EventTypes parseEventType(String EventID)
    {
        EventTypes et = EventTypes.Unknown;
        if (EventID.equals("session_success")) et = EventTypes.SessionSucceeded;
        else if ((EventID.equals("session_failed"))) et = EventTypes.SessionFailed;
        else if ((EventID.equals("registration_success"))) et = EventTypes.RegistrationSucceeded;
        else if ((EventID.equals("ticket_expired"))) et = EventTypes.TicketExpired;
        else if ((EventID.equals("registration_failure"))) et = EventTypes.RegistrationFailed;
        else if ((EventID.equals("purchase_webresponse"))) et = EventTypes.PurchaseWebAddress;
        else if ((EventID.equals("purchase_success"))) et = EventTypes.PurchaseSucceeded;
        else if ((EventID.equals("purchase_fail"))) et = EventTypes.PurchaseFailed;
        else if ((EventID.equals("app_load_success"))) et = EventTypes.AGTMModuleInitialized;
        else if ((EventID.equals("tickets_update_complete"))) et = EventTypes.TicketsUpdateCompleted;
        else if ((EventID.equals("tickets_update_started"))) et = EventTypes.TicketsUpdateStarted;
        else if ((EventID.equals("tickets_update_error"))) et = EventTypes.TicketsUpdateError;
        else if ((EventID.equals("tickets_update_uptodate"))) et = EventTypes.TicketsUpdateUpToDate;
        else if ((EventID.equals("tickets_update_needed"))) et = EventTypes.TicketsUpdateNeeded;
        else if ((EventID.equals("SERVER_TIME_SET"))) et = EventTypes.ServerTimeSet;

        return et;
    }

    @Override
    public void onAGTMEvent(String EventID, Object data)
    {

        EventTypes et = parseEventType(EventID);
        try {

                switch (et) {
                    case SessionSucceeded:
                        //Remember that a session has succeeded
                        SharedPreferences.Editor sharedPrefEditor = mainActivity.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).edit();
                        sharedPrefEditor.putBoolean("SessionSucceeded", true);
                        sharedPrefEditor.commit();
                        sessionEstablished = true;
                        // Falls back to the device clock when server time is not in sync.
                        lastSessionRequestTime = GetServerTime();

                        // The pending flag is cleared before the ticket reload and definition
                        // check: a throw there cannot leave it set, and a session the reload
                        // requests sets it again.
                        sessionRequestPending = false;

                        // Reloads before checking definitions, so the purchased count is current
                        // when an update starts.
                        GetPurchasedTickets(true);
                        checkTicketDefinitions();

                        break;
                    case SessionFailed:
                        sessionEstablished = false;
                        sessionRequestPending = false;
                        GetPurchasedTickets(true);
                        break;
                    case RegistrationSucceeded:
                        GetPurchasedTickets(true);
                        break;
                    case TicketExpired:
                        GetPurchasedTickets(true);
                        break;
                    case PurchaseFailed:
                        break;
                    case PurchaseSucceeded:
                        break;
                    case PurchaseWebAddress:
                        break;
                    case AGTMModuleInitialized:
                        GetPurchasedTickets(true);
                        break;
                    case TicketsUpdateCompleted:
                    case TicketsUpdateError:
                    case TicketsUpdateUpToDate:
                        // Any of these three ends a definitions update by stopping the timeout
                        // timer and clearing the flag; other unhandled types do nothing here but
                        // are still forwarded.
                        if (ticketsUpdateTimer!=null) ticketsUpdateTimer.cancel();
                        ticketsUpdating = false;
                        break;
                }

        } catch (Exception e){
        }

        // Every event, including Unknown, is forwarded to the activity if it implements
        // AGTMToolsEventListener, also when a handler above throws.
        if ((mainActivity != null) && mainActivity instanceof AGTMToolsEventListener){

            ((AGTMToolsEventListener) mainActivity).onAGTMToolsEvent(et, data);
        }

    }

    /**
     * Starts a definitions update when the user's last update date differs from latestDefDate,
     * marking it in progress and restarting a one-second timeout timer; with no user or equal
     * dates it reports up to date straight to the activity.
     */
    private void checkTicketDefinitions(){

        Log.i("AGTMTOOLS","CheckTicketDefinitionFile latestDefDate: " + String.valueOf(TicketDroid.latestDefDate));
        Log.i("AGTMTOOLS","CheckTicketDefinitionFile lastTicketDefUpdate: " + String.valueOf( (TicketDroid.getUser_2() != null) ? TicketDroid.getUser_2().lastTicketDefUpdate : null));

        if ( (TicketDroid.getUser_2() != null) && (TicketDroid.latestDefDate != TicketDroid.getUser_2().lastTicketDefUpdate)) {

            agtmModule.checkDefUpdate();
            ticketsUpdating = true;

            if(ticketsUpdateTimer != null) ticketsUpdateTimer.cancel();
            ticketsUpdateTicks = 0;
            ticketsUpdateTimer = new TimerEvent();
            ticketsUpdateTimer.schedule(new TicketsUpdateTimeoutTask(this), 1000, 1000);

        }else{
            ticketsUpdating = false;
            if ((mainActivity != null) && mainActivity instanceof AGTMToolsEventListener){
                ((AGTMToolsEventListener) mainActivity).onAGTMToolsEvent(EventTypes.TicketsUpdateUpToDate, null);
            }
        }

    }
    /**
     * Counts only while an update is in progress; on the 10th tick, about 10 seconds in, it feeds
     * tickets_update_error through onAGTMEvent, which stops the timer, clears the flag and
     * forwards the error.
     */
    private void checkTicketsUpdateTimeout(){

        if (isTicketsForPurchaseListUpdating()){
            ticketsUpdateTicks ++;
            if (ticketsUpdateTicks>=10){
                onAGTMEvent("tickets_update_error", null);
            }
        }

    }
    public boolean isTicketsForPurchaseListUpdating(){
        return  ticketsUpdating;
    }

    public DateTime GetLastSuccessfulSessionRequestTime()
    {
        return lastSessionRequestTime;
    }

    /**
     * Server time when in sync, otherwise the device clock.
     */
    public DateTime GetServerTime()
    {
        long ms = System.currentTimeMillis();

        if (Time.isInSync()){
            ms = Time.getServerMillis();
        }

        return new DateTime( ms );
    }

    public String GetServerTimeAsString(String format){

        return Time.getServerTimeAsString(format);

    }

    public String GetTimeAsStringInServerTimeZone(long millis, String format){

        return Time.getTimeAsStringInServerTimeZone(millis, format);

    }


    /**
     * Millisecond form of GetServerTime, with the same device-clock fallback.
     */
    public long GetServerTimeMillis()
    {
        return (Time.isInSync())? Time.getServerMillis() : System.currentTimeMillis();
    }

    public String GetPhoneNumber(){
        return phoneNumber;
    }

    /**
     * A null number is kept in the field but not written, so the preference keeps its old value;
     * the activity from Initialize is required.
     */
    public void SetPhoneNumber(String phoneNumber){

        this.phoneNumber = phoneNumber;

        //Update the shared preferences
        if (phoneNumber != null) {
            SharedPreferences.Editor sharedPrefEditor = mainActivity.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).edit();
            sharedPrefEditor.putString("PhoneNumber", phoneNumber);
            sharedPrefEditor.commit();
        }

    }

    public Ticket CreateTicket(String Region, String Zone, String Traveller, String Duration, double price)
    {
        Ticket ticket = null;
        if(agtmModule != null) {

            ticket =  agtmModule.CreateTicket(Region, Zone, Traveller, Duration, price);
        }
        return ticket;
    }

    public void LockTicketList() {
        if (agtmModule != null)
            agtmModule.LockTicketList();
    }

    public void UnlockTicketList() {
        if (agtmModule != null)
            agtmModule.UnlockTicketList();
    }

    /**
     * Returns an empty list when there is no module.
     */
    public ArrayList<Ticket> GetAvailableForPurchaseTickets(String regionID, String zoneID)
    {
        ArrayList<Ticket> tickets = new ArrayList<Ticket>();
        if(agtmModule != null) {
            tickets = agtmModule.getAvailableTickets(regionID, zoneID, false);
        }
        return tickets;
    }

    /**
     * Builds a text like "2 days 3 hours" from server time to expiry.
     */
    public String GetExpiry(Date expiry){

        DateTime expiryTime = new DateTime(expiry);

        // The extra 5 seconds rounds up: 1 h 59 min 58 s left becomes 2 h 0 min 3 s and shows as 2
        // hours.
        expiryTime = expiryTime.plusSeconds(5);

        String res = "";

        DateTime serverTime = new DateTime(GetServerTime());

        Period per = new Period(serverTime, expiryTime);

        int years = per.getYears();
        int months = per.getMonths();
        int weeks = per.getWeeks();
        int days = per.getDays();
        int hours = per.getHours();
        int mins = per.getMinutes();

        // At most the two largest units are shown: years with short months, months with weeks or
        // else days, weeks with days, days with hours, hours with minutes, then minutes alone; a
        // passed expiry leaves every field at zero or below and shows the less-than-a-minute text.
        if ( years > 0){
            res = res + String.valueOf(years) + " ";
            res = res + ((years>1)? mainActivity.getResources().getString(R.string.years) : mainActivity.getResources().getString(R.string.year));

            if (months>0) {
                res = res + " " + String.valueOf(months) + " " + ((months>1)?mainActivity.getResources().getString(R.string.months_short):mainActivity.getResources().getString(R.string.month_short));
            }
        } else {
            if ( months > 0 ){

                res = res + String.valueOf(months) + " " + ((months>1)?mainActivity.getResources().getString(R.string.months):mainActivity.getResources().getString(R.string.month));

                if (weeks>0) {
                    res = res + " " + String.valueOf(weeks) + " " + ((weeks>1 )? mainActivity.getResources().getString(R.string.weeks_short) : mainActivity.getResources().getString(R.string.week_short));
                } else {
                    if(days>=1) {
                        res = res + " " + String.valueOf(days) + " " + ((days>1)?mainActivity.getResources().getString(R.string.days):mainActivity.getResources().getString(R.string.day));
                    }
                }
            }
            else {
                if ( weeks > 0){

                    // Weeks with at least one day use the short week label followed by the days;
                    // weeks alone use the full week label.
                    if(days>=1) {
                        res = res + String.valueOf(weeks) + " " + ((weeks > 1) ? mainActivity.getResources().getString(R.string.weeks_short) : mainActivity.getResources().getString(R.string.week_short));
                        res = res + " " + String.valueOf(days) + " " + ((days>1)?mainActivity.getResources().getString(R.string.days):mainActivity.getResources().getString(R.string.day));
                    } else {
                        res = res + String.valueOf(weeks) + " " + ((weeks > 1) ? mainActivity.getResources().getString(R.string.weeks) : mainActivity.getResources().getString(R.string.week));
                    }
                }
                else {
                    if ( days > 0){
                        res = res + String.valueOf(days) + " " + ((days > 1) ? mainActivity.getResources().getString(R.string.days) : mainActivity.getResources().getString(R.string.day));
                        if(hours >= 1){
                            // Hour and minute plurals append "s" to the short label, unlike days,
                            // which use separate resources.
                            res = res + " " + String.valueOf(hours) + " " + mainActivity.getResources().getString(R.string.hour_short) + ((hours>1)? "s" : "");
                        }
                    }
                    else {
                        if ( hours >= 1 ){
                            res = res + String.valueOf(hours) + " " + mainActivity.getResources().getString(R.string.hour_short) + ((hours>1)? "s" : "");
                            if(mins > 0){
                                res = res + " " + String.valueOf(mins) + " " + mainActivity.getResources().getString(R.string.min_short) + ((mins>1)? "s" : "");
                            }
                        } else {
                            if ( mins >= 1 ){
                                res = res + String.valueOf(mins) + " " + mainActivity.getResources().getString(R.string.min_short) + ((mins>1)? "s" : "");
                            } else {
                                res = res + mainActivity.getResources().getString(R.string.in_less_than_a_min);
                            }
                        }
                    }
                }
            }
        }

        return res;
    }

    /**
     * Only consecutive repeats are dropped, so types A, A, B, A give [A, B, A].
     */
    public List<String> GetRiderTypes(String Region, String Zone){

        List<String> types = new ArrayList<String>();

        String oldType = "";

        List<Ticket> tickets = GetAvailableForPurchaseTickets(Region, Zone);
        for(Ticket tkt : tickets){
            if (!tkt.getType().equals(oldType)){
                oldType = tkt.getType();
                types.add(oldType);
            }
        }

        return types;
    }

    /**
     * Picks the saved rider type (default from resources) if it is offered, else the first offered
     * type not in the discount array; if every offered type is a discount type, the saved value is
     * returned unchanged.
     */
    public String GetDefaultRiderType(String Region, String Zone){
        String prefType = "";
        List<String> types = GetRiderTypes(Region, Zone);
        prefType = mainActivity.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).getString("RiderType", mainActivity.getResources().getString(R.string.ticket_defaulttype));

        String [] discountTypes = mainActivity.getResources().getStringArray(R.array.passes_discount);

        if (!types.contains(prefType)){

            for(String type : types){
                if(!Arrays.asList(discountTypes).contains(type)){
                    prefType = type;
                    break;
                }
            }

        }
        // An empty result with types on offer falls back to the first type; with none offered the
        // result is "".
        if (prefType.equals("")&&(types.size()>0)) prefType = types.get(0);

        return prefType;
    }

    /**
     * Matches on ticket code only and stops at the first hit, scanning under the list lock.
     */
    public boolean isTicketAvailable(String ticketCode, int ticketTraveller){

        boolean ticketAvailable = false;

        LockTicketList();

        TicketList tl = GetPurchasedTickets(false);
        for(Ticket tt : tl){
            if(tt.getCode().equals(ticketCode)){
                ticketAvailable = true;
                break;
            }
        }

        UnlockTicketList();

        return ticketAvailable;

    }

    /**
     * Returns "" when there is no user.
     */
    public String getPIN(){
        return  (TicketDroid.getUser_2()!=null)?TicketDroid.getUser_2().PIN:"";
    }


}
