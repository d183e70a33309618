package com.zaltevio.ticketdroid;

import android.util.Log;

import com.zaltevio.ticketdroid.entities.User;
import com.zaltevio.ticketdroid.exceptions.PropertyExistsException;
import com.zaltevio.ticketdroid.utilities.HashDictionary;
import com.zaltevio.ticketdroid.xfr.IJsonStringMap;
import com.zaltevio.ticketdroid.xfr.XfrQueue;
import com.zaltevio.ticketdroid.xfr.protocols.titan.TiRegisterUser;

import unnamed.ProxyFinishListener;

/**
 * Builds the registration details on the shared TicketDroid user and queues them for sending once
 * the application has started.
 */
public class UserProxy implements IJsonStringMap
{
	User user;
	
	private void enqueueRegistration()
	{
		// The field is set only at the end of handleCreationDict, so nothing is queued before the
		// user has been fully filled in.
		if(user != null)
		{
			XfrQueue.getInstance().enqueue(new TiRegisterUser(), user);
		}
	}
	
	/**
	 * Static entry point to the private instance method, for callers that hold only a UserProxy.
	 */
	public static void enqueueRegistration(UserProxy userProxy)
	{
		userProxy.enqueueRegistration();
	}
	
	public void submit()
	{
		// Before startup finishes, this proxy is handed to the startup threads' finish listener
		// instead of being queued now.
		if(!AgtmModule.isApplicationReady())
		{
			AgtmModule.startupThreads.setOnFinishedListener(new ProxyFinishListener(this));
		}
		else
		{
			enqueueRegistration();
		}
	}

	/**
	 * This handles the actual creation process of the user object using the string map and the already supplied user object that 
	 * is being created incrementally.
	 */
	public void handleCreationDict(HashDictionary dict)
	{
		// Writes straight onto the shared user object. Every looked-up value is cast, so a value
		// of the wrong type throws ClassCastException.
		User user = TicketDroid.getUser_2();
		Log.i("User-Proxy", "Generating user from details");
		user.setProperty_entry("Forename", (String) dict.get("Forename"));
		user.setProperty_entry("Surname", (String) dict.get("Surname"));
		user.setProperty_entry("Email", (String) dict.get("Email"));
		// auto sets Sex as Male 
		user.setProperty_entry("Sex", "M");
		// Postcode and MSISDN reuse the Address_PostCode and MobileNumber entries, which are also
		// stored under their own names below.
		user.setProperty_entry("Postcode", (String) dict.get("Address_PostCode"));
		user.setProperty_entry("Title", (String) dict.get("Title"));
		user.setProperty_entry("MSISDN", (String) dict.get("MobileNumber"));

		
		try
		{
			// Each property is registered with a match-anything pattern, and its value is set
			// afterwards whether or not registration threw.
			user.addProperty("Forename", "Registration Forename", ".*", "");
		}
		catch (Exception pex)
		{
			;// intentionally left empty
		}// if this exception is raised property exists, so we just set the value again through a second call
		user.setProperty_entry("Forename", (String) dict.get("Forename"));
		try
		{
			user.addProperty("Surname", "Registration Surname", ".*", "");
		}
		catch (Exception pex)
		{
			;// intentionally left empty
		}// if this exception is raised property exists, so we just set the value again through a second call
		user.setProperty_entry("Surname", (String) dict.get("Surname"));

		// ////////////////////////////////// ADDRESS SECTION
		try
		{
			user.addProperty("Address", "Registration Address", ".*", "");
		}
		catch (Exception pex)
		{
			;// intentionally left empty
		}// if this exception is raised property exists, so we just set the value again through a second call
		user.setProperty_entry("Address", (String) dict.get("Address"));

		try
		{
			user.addProperty("Address_City", "Registration City", ".*", "");
		}
		catch (Exception pex)
		{
			;// intentionally left empty
		}// if this exception is raised property exists, so we just set the value again through a second call
		user.setProperty_entry("Address_City", (String) dict.get("Address_City"));

		try
		{
			user.addProperty("Address_County", "Registration County", ".*", "");
		}
		catch (Exception pex)
		{
			;// intentionally left empty
		}// if this exception is raised property exists, so we just set the value again through a second call
		user.setProperty_entry("Address_County", (String) dict.get("Address_County"));

		// if you wish to include the country in the user's details you can do it through this if
		boolean useCountry = AgtmModule.getModuleInstance().getActivity().getResources().getBoolean(R.bool.registration_country);
		// When the resource flag is false, Address_Country is neither registered nor set.
		if (useCountry)
		{
			try
			{
				user.addProperty("Address_Country", "Registration Country", ".*", "");
			}
			catch (Exception pex)
			{
				;// intentionally left empty
			}// if this exception is raised property exists, so we just set the value again through a second call
			user.setProperty_entry("Address_Country", (String) dict.get("Address_Country"));
		}

		try
		{
			user.addProperty("Address_PostCode", "Registration PostCode", ".*", "");
		}
		catch (Exception pex)
		{
			;// intentionally left empty
		}// if this exception is raised property exists, so we just set the value again through a second call
		user.setProperty_entry("Address_PostCode", (String) dict.get("Address_PostCode"));

		// ////////////////////MOBILE NUM SECTION
		try
		{
			user.addProperty("MobileNumber", "Registration Phone Number", ".*", "");
		}
		catch (Exception pex)
		{
			;// intentionally left empty
		}// if this exception is raised property exists, so we just set the value again through a second call
		user.setProperty_entry("MobileNumber", (String) dict.get("MobileNumber"));

		// /////////////////// MARKETING FLAG SECTION////////
		try
		{
			user.addProperty("MarketingFlag", "Marketing Opt-in", ".*", "");
		}
		catch (PropertyExistsException pex)
		{
			;// intentionally left empty
		}// if this exception is raised property exists
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		// Marketing must map to a Boolean; a missing entry fails when it is unboxed.
		user.setProperty_entry("MarketingFlag", ((Boolean) dict.get("Marketing")) ? "true" : "false");
		// ////////////////////TERMS SECTION
		try
		{
			user.addProperty("TermsFlag", "Terms Flag", ".*", "");
		}
		catch (PropertyExistsException pex)
		{
			;// intentionally left empty
		}// if this exception is raised property exists
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		user.setProperty_entry("TermsFlag", ((Boolean) dict.get("Terms")) ? "true" : "false");
		
		// ////////////////////PAYMENT METHOD SECTION
		try
		{
			user.addProperty("PayMethod", "payment", ".*", "");
		}
		catch (PropertyExistsException pex)
		{
			;// intentionally left empty
		}// if this exception is raised property exists
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		user.setProperty_entry("PayMethod", (String) dict.get("PayMethod"));
		// ////////////////////DOB SECTION
		try
		{
			user.addProperty("DOB", "Date of Birth", ".*", "");
		}
		catch (PropertyExistsException pex)
		{
			;// intentionally left empty
		}// if this exception is raised property exists
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		user.setProperty_entry("DOB", (String) dict.get("DOB"));
		Log.i("User-Proxy", "Done DOB");
		// Assigned last, so enqueueRegistration only sees a user whose properties have all been
		// written.
		this.user = user;
	}
}
