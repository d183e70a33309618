/*
 * Moves a user stored in an activity's private preferences under older keys into a User object.
 * doLegacyKeysExist checks for a non-empty "mLink1" string. applyKeys then copies decrypted values
 * into the given User. It adds the MarketingFlag, TermsFlag, PayMethod and DOB properties when
 * they are absent, and sets the title and sex. Finally it marks the user fully registered and
 * clears the whole preference file. Both methods must receive the same activity type that wrote
 * the keys, because getPreferences is scoped to the activity's class.
 */
package com.zaltevio.ticketdroid.storage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.encryption.Encryption;
import org.bouncycastle.crypto.InvalidCipherTextException;
import com.zaltevio.ticketdroid.entities.User;
import com.zaltevio.ticketdroid.exceptions.PropertyExistsException;
import com.zaltevio.ticketdroid.xfr.IJsonStringMap;

import java.io.IOException;
import java.util.Map;

public final class LegacyUser implements IJsonStringMap{
	
	/**
	 * Returns true only when mLink1 holds a non-empty string. Any Throwable, such as a
	 * ClassCastException when the key holds another type, is printed and yields false.
	 */
	public static boolean doLegacyKeysExist(Activity ticketDroidContext){
		if(TicketDroid.DEBUG)Log.i("AGTM >>Legacy User Adaptor", "Testing for legacy user.  Activity reference: "+ticketDroidContext );
		SharedPreferences legacy_prefs = ticketDroidContext.getPreferences(Context.MODE_PRIVATE);
		if(TicketDroid.DEBUG){
			Map<String,?> legacyKeys = legacy_prefs.getAll();
			if(legacyKeys.size()<1) Log.i("AGTM >>Legacy User Adaptor", "NO LEGACY PREFERENCES AT ALL!!! "+ticketDroidContext);
			else Log.i("AGTM >>Legacy User Adaptor", "There are "+legacyKeys.size()+" legacy prefs.");
			for(Map.Entry<String,?> entry : legacyKeys.entrySet()){
				Log.i("AGTM >>Legacy User Adaptor", "Legacy Entry: "+entry.getKey()+": "+entry.getValue().toString());
				
			}	
		}
		try{
			String lastMSISDN = legacy_prefs.getString("mLink1", "");
			if(!lastMSISDN.equals("")){
				if(TicketDroid.DEBUG)Log.i("AGTM >>Legacy User Adaptor", "Found legacy MSISDN!  "+lastMSISDN );
				return true;
			}
		} catch(Throwable t){
			t.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Returns the same User it was given, after modifying it. If a decrypt call throws, the
	 * exception propagates before the preferences are cleared, so the legacy keys remain for a
	 * later attempt.
	 */
	public static User applyKeys(User partialUser, Activity ticketDroidContext) throws InvalidCipherTextException, IOException{
		SharedPreferences legacy_prefs = ticketDroidContext.getPreferences(Context.MODE_PRIVATE);
		Map<String,?> legacyKeys = legacy_prefs.getAll();
		
		if(TicketDroid.DEBUG){
			Log.i("AGTM >>Legacy User Adaptor", "Attempting to create new user from legacy keys...");
			for(Map.Entry<String,?> entry : legacyKeys.entrySet()){
				Log.i("AGTM >>Legacy User Adaptor", "Legacy Entry: "+entry.getKey()+": "+entry.getValue().toString());
			}
		}
		
		//Get the first name.
		partialUser.setProperty_entry("Forename", Encryption.decryptWithRootKey(legacy_prefs.getString("mLink8", "")));
		
		//Get the last name.
		partialUser.setProperty_entry("Surname", Encryption.decryptWithRootKey(legacy_prefs.getString("mLink9", "")));	
		
		//Get the email.
		partialUser.setProperty_entry("Email", Encryption.decryptWithRootKey(legacy_prefs.getString("mLink10", "")));
									
		//Get the postcode.
		partialUser.setProperty_entry("Postcode", Encryption.decryptWithRootKey(legacy_prefs.getString("mLink11", "")));
	
		//Get the MSISDN not encrypted.
		partialUser.setProperty_entry("MSISDN", legacy_prefs.getString("mLink1", ""));
		
		//Get partial private key
		partialUser.partialPrivateKey = Encryption.decryptWithRootKey(legacy_prefs.getString("mLink2", ""));								
		
		//Get Marketing flag  mLink17
		try{
			// An existing MarketingFlag raises PropertyExistsException, which is ignored; the
			// value below is set either way. It is inverted: a stored true in mLink17 becomes
			// "false", and a missing key reads false and becomes "true".
			partialUser.addProperty("MarketingFlag", "Marketing Opt-in", ".*", ""); 
			
		} catch(PropertyExistsException px){
			//Property already present
			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		//legacy codes the marketing opt in as an opt-out...
		partialUser.setProperty_entry("MarketingFlag", (legacy_prefs.getBoolean("mLink17", false) ?"false":"true")); 
		
		//Terms accepted flag.
		try{
			partialUser.addProperty("TermsFlag", "Terms Flag", ".*", ""); 
			
		} catch(PropertyExistsException px){
			
			
		} catch (Exception e) {
		
			e.printStackTrace();
		}
		
		// A migrated user is always marked as having accepted the terms, whatever was stored.
		partialUser.setProperty_entry("TermsFlag", "true");
		
		//Get payMethod mLink6
			try{
			partialUser.addProperty("PayMethod", "payment", ".*", ""); 
			
			} catch(PropertyExistsException px){
				
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		// "Y" gives Card. Any other value, including a missing key, gives TopUp, also when
		// PayMethod already exists.
		int method = legacy_prefs.getString("mLink6", "").equals("Y")? 0:1;
		partialUser.setProperty_entry("PayMethod", method==0? "Card":"TopUp");
		
		//The DOB property doesn't exist.
		try{
			// DOB is only created with an empty default; no legacy key fills it.
			partialUser.addProperty("DOB", "Date of Birth", ".*", ""); 
			
			} catch(PropertyExistsException px){
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		
		//Get the title and set the SEX property here
		switch(legacy_prefs.getInt("mLink7", 0)){
		// A missing mLink7 defaults to 0 and gives Mr and M. Values outside 0 to 2 leave Title and
		// Sex untouched.
		case 0: //Mr
			partialUser.setProperty_entry("Title", "Mr");
			partialUser.setProperty_entry("Sex", "M");
			break;
		case 1: //Mrs
			partialUser.setProperty_entry("Title", "Mrs");
			partialUser.setProperty_entry("Sex", "F");
			break;
		case 2: //Ms
			partialUser.setProperty_entry("Title", "Ms");
			partialUser.setProperty_entry("Sex", "F");
			break;
		}
		
		// LoadUser later copies this flag into the global registration state. The commit that
		// follows empties this preference file, so doLegacyKeysExist returns false afterwards.
		partialUser.fullyRegistered = true;
		
		//Clear the legacy keys.
		legacy_prefs.edit().clear().commit();
		
		return partialUser;
		
	}
	
	

}
