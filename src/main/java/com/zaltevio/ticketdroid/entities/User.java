package com.zaltevio.ticketdroid.entities;

import android.util.Log;

import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.entities.tickets.TicketList;
import com.zaltevio.ticketdroid.exceptions.PropertyExistsException;
import com.zaltevio.ticketdroid.utilities.StringUtils;
import com.zaltevio.ticketdroid.utilities.Verifiable;
import com.zaltevio.ticketdroid.xfr.IJsonStringMap;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class represents the user object and all settings associated with the 
 * users personally.
 *
 */
public class User implements IJsonStringMap, Serializable{
	private static final long serialVersionUID = 770167821456081580L;

	//The list of users tickets.
	TicketList tickets = new TicketList();
	
	//The encrypted session key the server has assigned the user.
	public volatile String encryptedSessionKey = "";
	
	//The partial private key.
	public String partialPrivateKey = "";
	
	//The full private key.
	public String fullPrivateKey = "";
	
	//This id is used to identify the user
	public String hardwareID;

	//The unique installid of the users device.
	public String installID;

	//Payment gateway token.
	public String paymentToken = "";
	
	//The user's PIN.
	public String PIN = "";
	
	//Timestamp of the last time a ticket definition was fetched.
	public long lastTicketDefUpdate = 1380915128L;
	
	//The last known account balance.
	public String lastBalance = "";
	
	//The delta between the device clock and server time.
	public long serverDelta = 0;
	//The clock delta.
	public long clockDelta = 0;
	//The local device's UTC offset.
	public int clockUTCOffset = 0;
	//The Server's UTC offset.
	public int serverUTCOffset = 0;
	//The Server's UTC offset in string form.
	public String serverUTCOffsetString = "";
	
	public boolean fullyRegistered = false;
	
	/**
	 * The holding object for all user attributes.
	 */
	private Map<String, Verifiable> properties;
	
	/**
	 * Copy constructor
	 * @param user - The user to copy.
	 */
	public User(User user){
		// Shallow copy: the ticket list and the property map are shared with the source user, so
		// edits made through either object show in both. String and primitive fields are copied as
		// values.
		this.tickets = user.tickets;
		this.encryptedSessionKey = user.encryptedSessionKey;
		this.partialPrivateKey = user.partialPrivateKey;
		this.fullPrivateKey = user.fullPrivateKey;
		this.hardwareID = user.hardwareID;
		this.installID = user.installID; 
		this.paymentToken = user.paymentToken;
		this.lastTicketDefUpdate = user.lastTicketDefUpdate;
		this.lastBalance = user.lastBalance;
		this.serverDelta = user.serverDelta;
		this.clockDelta = user.clockDelta;
		this.clockUTCOffset = user.clockUTCOffset;
		this.serverUTCOffset = user.serverUTCOffset;
		this.serverUTCOffsetString = user.serverUTCOffsetString;
		this.fullyRegistered = user.fullyRegistered;
		this.properties = user.properties;
		this.PIN = user.PIN;
	}
	
	/**
	 * Constructor, sets up the default user properties.
	 * @param installID - The install id of the device.
	 * @param hardwareID - The hardware id of the device.
	 */
	public User(String installID, String hardwareID){
		this.hardwareID = hardwareID;
		this.installID = installID;
		initializeDefaultProperties();
	}
	
	/**
	 * Replaces the user's ticket list with a new empty one.
	 * Locks and unlocks iterating access.
	 */
	public void addTicketList(){
		// The swap happens between LockTicketList and UnlockTicketList, the same pair
		// setTicketList uses, so both ways of replacing the list take the same lock.
		AgtmModule.getModuleInstance().LockTicketList();
		
		tickets = new TicketList();
		
		AgtmModule.getModuleInstance().UnlockTicketList();
	}
	
	/**
	 * Sets the user's ticket list. Locks and unlocks iterating access.
	 * @param tickets - The new list of tickets.
	 */
	public void setTicketList(TicketList tickets){
		AgtmModule.getModuleInstance().LockTicketList();
		
		this.tickets = tickets;
		
		AgtmModule.getModuleInstance().UnlockTicketList();
	}
	
	private final void initializeDefaultProperties(){
		// Must run before any addProperty call, because addProperty reads properties and would
		// throw on a null map.
		createPropertyMap();

		// Any exception here, such as a duplicate name, stops the remaining adds and is only
		// printed. The user can then end up with fewer than the seven default properties.
		try {
			addProperty("Title", StringUtils.capitalize("Title"), DefaultValidationBindings.grab("Title"), "");
			addProperty("Sex", StringUtils.capitalize("Sex"), DefaultValidationBindings.grab("Sex"), "");
			addProperty("Forename", StringUtils.capitalize("Forename"), DefaultValidationBindings.grab("Forename"), "");
			addProperty("Surname", StringUtils.capitalize("Surname"), DefaultValidationBindings.grab("Surname"), "");
			addProperty("Postcode", StringUtils.capitalize("Postcode"), DefaultValidationBindings.grab("Postcode"), "");
			addProperty("Email", StringUtils.capitalize("Email"), DefaultValidationBindings.grab("Email"), "");
			addProperty("MSISDN", StringUtils.capitalize("MSISDN"), DefaultValidationBindings.grab("MSISDN"), "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		// Each property's entry is written under its key, in HashMap iteration order rather than
		// the order added. A null entry passed to JSONObject.put removes that key, so it does not
		// appear in the output.
		int size = properties.size();
		Object[] keys = properties.keySet().toArray();
		
		for(int i = 0; i < size; i++){
			json.put((String) keys[i], properties.get(keys[i]).entry);
		}
		
		return json;
	}
	
	/**
	 * Creates the user's properties map.
	 */
	private void createPropertyMap(){
		properties = new HashMap<String, Verifiable>();
	}
	
	/**
	 * Adds properties to the user dynamic representation of the user attributes.
	 * @param name - The property key.
	 * @param nicknameToDisplay - The presentable name.
	 * @param type - The validation binding.
	 * @param entry - The initial entry.
	 * @throws PropertyExistsException if the property is already present.
	 */
	public void addProperty(String name, String nicknameToDisplay, String type, String entry) throws PropertyExistsException{
		boolean contains = false;
		int size = properties.size();
		Object[] keys = properties.keySet().toArray();
		
		for(int i = 0; i < size; i++){
			// Names are matched with equals, so the check is case-sensitive: "Email" and "email"
			// would be two separate properties.
			if(name.equals(keys[i])){
				contains = true;
				break;
			}
		}
		
		if(contains){
			throw new PropertyExistsException(name);
		}else{
			Verifiable newUserProperty = new Verifiable(nicknameToDisplay, type);
			newUserProperty.entry = entry;
			properties.put(name, newUserProperty);
		}
	}
	
	/**
	 * Fetches the entry of the targeted property, or an empty string if
	 * there is none.
	 * @param propertyName
	 * @return
	 */
	public Object getProperty_entry(String propertyName){
		String temp = "";
		// Returns "" only when the map itself is null. A name not in the map throws
		// NullPointerException rather than returning "".
		if(properties == null){
			return "";
		}else{
			temp = properties.get(propertyName).entry;
			if(temp == null)
				temp = "";
		}
		
		return temp;
	}
	
	/**
	 * Returns the presentable name of the property.
	 * @param propertyName
	 * @return
	 */
	public String getProperty_presentableName(String propertyName){
		// Unlike getProperty_entry there is no null-map check, and an unknown name throws
		// NullPointerException.
		String temp = properties.get(propertyName).presentableName;
		if(temp == null)
			temp = "";
		return temp;
	}
	
	/**
	 * Sets the entry value of the selected field.
	 * @param field
	 * @param value
	 */
	public void setProperty_entry(String field, String value){
		if(TicketDroid.DEBUG){
			Log.i("AGTM >> User Object", "Setting user property: "+ field + " - " + value);
		}
		// The field must already exist through addProperty. An unknown field throws
		// NullPointerException here instead of being created.
		properties.get(field).entry = value;
	}
	
	public void setProperty_validator(String field, String value){
		properties.get(field).validator = value;
	}
	
	/**
	 * Validates the stored property against its validator.
	 * @param property - The stored property key.
	 * @return
	 */
	public boolean querySingularValidity(String property, String propertyName) {
		// An unknown property key throws NullPointerException.
		return properties.get(property).validate();

	}
	
	/**
	 * Get all viewable tickets.
	 */
	public TicketList getTickets() {
		// Read without the ticket-list lock that the setters take.
		return tickets;
	}
	
	/**
	 * Get a sub-list of the viewable.
	 */
	public TicketList getTickets(int fromIndex, int toIndex){
		return (TicketList) tickets.subList(fromIndex, toIndex);
	}
}
