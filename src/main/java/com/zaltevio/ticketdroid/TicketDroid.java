package com.zaltevio.ticketdroid;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.zaltevio.ticketdroid.chrono.Time;
import com.zaltevio.ticketdroid.encryption.Encryption;
import org.bouncycastle.crypto.InvalidCipherTextException;
import com.zaltevio.ticketdroid.entities.User;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;
import com.zaltevio.ticketdroid.storage.State;
import com.zaltevio.ticketdroid.utilities.Root;
import com.zaltevio.ticketdroid.utilities.StringUtils;
import com.zaltevio.ticketdroid.utilities.UDID;
import com.zaltevio.ticketdroid.xfr.IJsonStringMap;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class handles operations associated with the application itself,
 * other than Activity specific UI operations. However, this class is a
 * core part of the AGTM Module.  
 */
public class TicketDroid extends Application implements IJsonStringMap {

    /**
    * The name of the module.
    */
    public final static String ModuleName = "AGTM";
    
    /**
     * This boolean enables the debug logging of the application.  
     */
    public static boolean DEBUG = true;
    
    /**
     * One user shared by the whole app, null until loaded. Several methods below dereference it
     * without checking.
     */
    private static User user;
    private static volatile Ticket displayTicket;

    /**
     * This value denotes that the user is pre-registered. 
     */
    public static boolean preRegistered = false;

    /**
     * This value indicates that the app is fully registered for use.
     */
    public static boolean fullyRegistered = false;
    
    /**
     * This value will store the version name and build number of the application, as read from its package info.
     */
    public static String version = "";
    
    /**
     * This value will store the name of the application, as defined in its resources.
     */
    public static String appName = "";
    
    public static long latestDefDate = 0;
 
    /**
     * This is used to determine whether a ticket is being closed. 
     */
    private static volatile boolean displayTicketClosing = false;
    
    /**
     * This is used to switch the clipping feature on or off.
     */
    private static boolean clippingEnabled = true;

    /**
     * Android calls onTerminate only in emulated process environments, so cleanup placed here will
     * not run on devices.
     */
    @Override
    public void onTerminate(){
        Log.i("Application Terminated", "Application Terminated");
        super.onTerminate();
    }

    /**
     * Extracts package information: the application's version and name.
     * @param context the application's context
     */
    public static void exposePackage(Context context){
        try {
            // Flags of 0 request no optional package details.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;

            // For example, versionName "2.1" with versionCode 42 gives "2.1 - Build 42".
            version = version + " - Build " + pi.versionCode;

            appName = context.getResources().getString(R.string.app_name);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, version falls back to "0" and the name to empty.
            version = "0";
            appName = "";
        }
    }

    /**
     * Generates a JSONObject object containing various values for different identification
     * information as sent to the server.
     * @return the JSONObject containing the call information.
     */
    public static JSONObject generateCustomerID() {
        JSONObject customerId = new JSONObject();
        try {
            // MSISDN is sent only when non-empty. A null user throws NullPointerException, which
            // this catch does not handle.
            if (!user.getProperty_entry("MSISDN").equals("")) {
                customerId.put("MSISDN", user.getProperty_entry("MSISDN"));
            }
            // Uses server time while it is in sync, otherwise the device clock.
            customerId.put("Timestamp", StringUtils.longToServerDate(
                Time.isInSync()
                ? Time.getServerMillis()
                : System.currentTimeMillis()));
            customerId.put("InstallID", user.installID);
            customerId.put("oldUUID", UDID.retrieveLegacyID());
            customerId.put("UUID", UDID.retrieveHardwareID());
            customerId.put("AppVersion", version);
            customerId.put("DeviceRooted", Root.isDeviceRooted());
            customerId.put("HandsetType", "Android");
        } catch (JSONException e) { //!!!This exception is unlikely to be thrown.
            e.printStackTrace();
        }
        return customerId;
    }

    /**
     * This method constructs the full Private key values with prefixed PIN, private key & MSISDN
     * 
     * @param pin PIN to restore key with
     * @return Full private key for encryption / decryption purposes.
     */
    public final static String constructFullPrivateKey(String pin){
        // Refuses to build a key before full registration, so validatePIN fails in that state.
        if(!TicketDroid.isFullyRegistered())
            throw new RuntimeException("User is not fully registered yet!");
        
        if(TicketDroid.DEBUG)
            Log.i("AGTM >> Module Application Class", "Constructing full private key...");

        if(TicketDroid.DEBUG)
            Log.i("AGTM >> Module Application Class", "Adding partial private key.");

        if(TicketDroid.DEBUG)
            Log.i("AGTM >> Module Application Class", "Adding user MSISDN.");
        
        // The order is PIN, partial private key, then MSISDN. Changing it yields a different key
        // that will no longer decrypt the stored session key.
        return pin + user.partialPrivateKey + user.getProperty_entry("MSISDN");
    }
    
    /**
     * This decrypts the session key stored in the user instance and returns it in plaintext format (java String).
     * 
     * @param pin PIN as input by the user
     * @return Session Key
     * @throws InvalidCipherTextException if the pin is not valid
     */
    public static String decryptSessionKey(String pin) throws InvalidCipherTextException, IOException{
        String fullPriv = constructFullPrivateKey(pin);
        
        if(TicketDroid.DEBUG)
            Log.i("AGTM >> Module Application Class", "Attempting to decrypt session key with full private key.");
        
        return Encryption.decryptWithKey(user.encryptedSessionKey, fullPriv);
    }
    
    /**
     * This tests whether or not the decryption using the entered pin will be successful.
     * 
     * @param pin to test
     * @return true, if the pin is valid.
     */
    public static boolean validatePIN(String pin)
    {
        if(TicketDroid.DEBUG)
            Log.i("AGTM >> Module Application Class", "Attempting to decrypt session key.");
        
        // Any exception, including the not-registered RuntimeException or a null user, counts as
        // an invalid PIN.
        try
        {
            decryptSessionKey(pin);
        }
        catch(Exception ex)
        {
            if(TicketDroid.DEBUG)
                Log.i("AGTM >> Module Application Class", "Fail.");
            
            return false;
        }
        
        if(TicketDroid.DEBUG)
            Log.i("AGTM >> Module Application Class", "Success.");
        
        return true;
    }
    
    /**
     * @return if a session exists or not
     */
    public final static boolean isSessionActive(){
        // An empty encrypted session key means no session.
        return (user != null && !user.encryptedSessionKey.equals(""));
    }

    public static User getUser_2() {
        return user;
    }

    public static void save() {
        State.save(user);
    }

    public static void setUser(User u) {
        user = u;
    }

    public static boolean isPreRegistered() {
        return preRegistered;
    }

    public static void setPreRegistered(boolean preRegistered) {
        TicketDroid.preRegistered = preRegistered;
    }

    public static boolean isFullyRegistered() {
        return fullyRegistered;
    }

    public static void setFullyRegistered(boolean fullyRegistered) {
        TicketDroid.fullyRegistered = fullyRegistered;
    }

    /**
     * The display-ticket accessors synchronize on the class, on top of the volatile fields.
     */
    public static synchronized Ticket getDisplayTicket() {
        return displayTicket;
    }

    public static synchronized void setDisplayTicket(Ticket displayTicket) {
        TicketDroid.displayTicket = displayTicket;
    }

    public static synchronized boolean getDisplayTicketClosing() {
        return displayTicketClosing;
    }

    public static synchronized void setDisplayTicketClosing(boolean closing) {
        TicketDroid.displayTicketClosing = closing;
    }

    /**
     * Unlike the display fields, this flag is neither volatile nor synchronized.
     */
    public static boolean isClippingEnabled() {
        return clippingEnabled;
    }

    public static void setClippingMasterFlag(boolean clippingEnabled) {
        TicketDroid.clippingEnabled = clippingEnabled;
    }
    
}
