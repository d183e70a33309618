package com.zaltevio.ticketdroid.xfr;

/**
 * Key names used in the JSON messages exchanged with the server.
 */
public interface IJsonStringMap 
{
	/**
	 * <b>Data:<b> Object type indicator.
	 */
	static final String TYPE = "Type";
	
	/**
	 * <b>Data:<b> Array of special JSON objects representing: tickets, nominal wallets, and other types of object. 
	 */
	static final String DATA = "Data";
	
	/**
	 * <b>Data:<b> String holding the handset model.
	 */
	static final String HANDSET = "HandsetType";
	
	/**
	 * <b>Server:<b> Tells the client how many markets are available. This 
	 * is obtainable as a string or integer value.
	 */
	static final String SIZE = "Size";
	
	// <b>Data/Server:<b> Account balance (request) / update (response) in pennies. This
	// is obtainable as a string or integer value.
	static final String BALANCE = "Balance";
	
	// <b>Data:<b> As a one-word String. Describes the type of payment method used in the transaction. This
	// is obtainable as a string or integer value.
	static final String PAYMENT_METHOD = "PayMethod";
	
	/**
	 * <b>Data:<b> As a one-word String. Names a parameter whose value is given by {@link #VALUE}.
	 */
	 static final String VARIABLE = "Variable";

	/**
	 * <b>Data:<b> As a one-word String. Describes the value of the parameter given by {@link #VARIABLE}.
	 */
	 static final String VALUE = "Value";	
	
	/**
	 * Reported app version.
	 */
	static final String VERSION = "AppVersion";
	
	// <b>Data/Server:<b> As a one-word String. A file checksum.
	static final String CHECKSUM = "CheckSum";
	
	// <b>Data/Server:<b> As a one-word String. An encrypted password, used as a
	// secure means of authenticating the user.
	static final String PRIVATE_KEY = "PrivateKey";
	
	// <b>Data:<b> As a one-word String. A user-generated Personal Identification Number
	// that is required to secure access to the device in certain market scenarios.
	static final String PIN = "PIN";	
	
	// <b>Data:<b> As a one-word String. A user-generated Personal Identification Number
	// that is required to set a new PIN in certain market scenarios.
	static final String NEW_PIN = "NewPIN";
	
	// <b>Data:<b> As a one-word String. Identifier of this app installation.
	static final String APP_INSTALL_UUID = "InstallID";
	
	/**
	 * <b>Server:</b> Codes to send to backend for deletion from Ticket List JSON object.
	 */
	static final String DELETE_CODES = "DeleteCodes";
	
	/**
	 * True if device bootloader unlocked or rooted.
	 */
	static final String DEVICE_ROOTED = "DeviceRooted";
	
	// <b>Server:<b> As a one-word String. Device identification. NB This reports the
	// device ID to the server and is NOT a DRM identifier.
	static final String UNIQUE_ID = "UniqueID";	
		
	// <b>Data/Server:<b> As a one-word String. The server-generated and/or DRM token.
	static final String TOKEN = "Token";	
	
	// <b>Data:<b> As a one-word String. Same key as {@link #HANDSET HANDSET}.
	static final String HANDSET_TYPE = "HandsetType";	
	
	// <b>Data:<b> As a one-word String. A device identifier.
	static final String HARDWARE_UUID = "UUID";	
	
	// <b>Data:<b> As a one-word String. An archived device identifier.
	static final String LEGACY_HARDWARE_UUID = "oldUUID";	
	
	// <b>Data:<b> String-type. Brief description of the object and what it does. Limited
	// availability in the JSON object.
	static final String DESCRIPTION = "Description";
	
	// <b>Data:<b> As a one-word String. The human readable abbreviation for the host
	// mobile phone network.
	static final String MOBILE_ABREVIATION = "MobileAbbreviation";
	// <b>Data:<b> The period field in a Wallet type. Limited availability in the JSON object.
	// The string value must be matched against CAST_TYPES values in ITicket.
	static final String PERIOD = "Period";
	
	// <b>Data:<b> An array of ticket code strings.
	static final String TICKET_CODE = "Code";
	
	/**
	 * A separate key from TICKET_CODE, which is "Code".
	 */
	static final String TICKET_CODE_KLUDGE = "TicketCode";
	
	static final String ACTIVATED = "Activated";
	
	// <b>Data:<b> Millisecond-accurate server timestamp.
	static final String ACCURATE_TIME_STAMP = "TimeStampMilli";
	
	// <b>Data:<b> As a one-word String. Server-side log and stats.
	static final String SERVER_NAME = "ServerName";
	
	// <b>Data:<b> As a one-word String. 1 or 2.
	// 	1: Data Connection
	//	2: SMSC
	// 	This describes how the phone contacted the server. Server-side log
	//	and stats.
	static final String TICKET_SOURCE = "TicketSource";
	
	// <b>Data:<b> Server timestamp.
	static final String TEMPORAL_STAMP = "Timestamp";
	
	// <b>Data:<b> Server timestamp. This is the local time.
	static final String SERVER_LOCAL_TIMESTAMP = "ServerLocalTimeStamp";	
	
	// <b>Data:<b> As a one-word String. Customer identifier.
	static final String CUSTOMER_ID = "CustomerID";
	
	
	// <b>Data:<b> As a one-word String. A minutes offset for calculating the current
	// actual GMT time.
	static final String TICKET_ZONE_OFFSET = "TimeZoneOffset";	
	
	// <b>Data/Server:<b> This is obtainable as a string or integer value.
	static final String INDEX_NAME = "IndexName";	
	
	// <b>Data/Server:<b> Traditional ticket values and display string. Printable. Limited availability in the JSON object.
	 static final String TICKETS = "Tickets";
	//<b>Data:</b> Wallet part array label.
	 static final String TICKET_PARTS = "TicketParts";
	 
	//<b>Data:</b> Wallet part label.
	 static final String TICKET_PART = "TicketPart";
	 
	 
	 // <b>Data/Server:<b> As a one-word String. The correct ticket zone given for a
	 // new purchase.
	 static final String ZONE = "Zone";
	 
	// <b>Data/Server:<b> Dates - Expiry, Purchase and Available. Limited availability in the JSON object.
	 static final String AVAILABLE_DATE = "AvailableDate";
	 static final String PURCHASE_DATE = "PurchaseDate";
	 static final String EXPIRY_DATE = "ExpiryDate";
	 
	 /**
	  * EXPIRY_FORMAT is the bare key "Format", so it only makes sense inside an expiry object.
	  */
	 static final String EXPIRY_PERIOD = "ExpiryPeriod";
	 static final String EXPIRY_UNIT = "ExpiryUnit";
	 static final String EXPIRY_FORMAT = "Format";
	 static final String EXPIRY_OFFSET = "ExpiryOffsetTime";
	 
	// <b>Data/Server:<b> As a one-word phrase. Takes the form of none,
	// day/week/month etc.
	static final String ACTIVATION_PERIOD = "AutoActivationPeriod";	
	/**
	 * These three are values of the ACTIVATION_PERIOD field, not key names.
	 */
	static final String AUTOACTIVATIONPERIOD_DAY = "Day";
	static final String AUTOACTIVATIONPERIOD_MONTH = "Month";
	static final String AUTOACTIVATIONPERIOD_WEEK = "Week";
	static final String ACTIVATION_DATE = "ActivationDate";	 
	static final String AUTO_EXPIRY_OFFSET = "AutoExpiryOffset";	
	
	// <b>Data/Server:<b> As a time-interval. Takes the form of either a number (days)
	// or an hour:minute:second format. Examples are *04* or *01:01:23.45*
	static final String AUTO_ACTIVATION = "AutoActivation";
	static final String ACTIVATION_OFFSET = "AutoActivationOffset";
	
	/**
	 * These four are type-name strings. By its own comment, JSON is also a sub-object value.
	 */
	static final String BOOLEAN = "Boolean";
	static final String INT = "Int";
	// <b>Data:<b> String value. JSON sub object.
	static final String JSON = "Json";
	static final String LONG = "Long";


	
	static final String HASH = "Hash";
	// <b>Data:<b> As a one-word String. A name field.
	static final String SURNAME = "Surname";
	// <b>Data:<b> As a one-word String. A name field.
	static final String FORENAME = "Forename";
	static final String REGION = "Region";
	static final String REGION_GROUP = "RegionGroup";
	// <b>Data:<b> As a one-word String. An email.
	static final String EMAIL = "Email";
	// <b>Data:<b> As a one-word String. A (mobile) telephone number.
	static final String MSISDN = "MSISDN";
	// <b>Data:<b> As a one-word String. A customer value.
	static final String SEX = "Sex";
	
	
	// <b>Data:<b> As a one-word String. A customer title.
	static final String TITLE = "Title";
	// <b>Data:<b> As a one-word String. A customer value.
	static final String LOCATION = "PreferredLocation";
	// <b>Data:<b> As a one-word String. A customer value.
	static final String POSTCODE = "Postcode";
	// <b>Data:<b> As a one-word String. A customer value.
	static final String PROMO = "Promocode";
	// <b>Data:<b> As a one-word String. A customer value.
	static final String TERMS = "TermsFlag";
	// <b>Data:<b> As a one-word String. DateTime: A customer value.
	static final String PRE_REGISTRATION = "PreReg";
	// <b>Data:<b> As a one-word String. A client value.
	static final String DAYLIGHT_SAVING = "DaylightSaving";
	// <b>Data:<b> As a one-word String. A ticket value
	static final String ORIGINAL_PRICE = "OriginalPrice";	
	// <b>Data:<b> As a one-word String. A ticket value. A currency value.
	static final String PRICE = "Price";
	// <b>Data:<b> As a one-word String. A produce value (ticket count).
	static final String QUANTITY = "Quantity";
	
	
	// <b>Data/Server:<b> As a one-word String. A customer value.
	static final String MARKETING = "MarketingFlag";
	
	/**
	 * REGISTER_FORENAME and REGISTER_SURNAME share their strings with FORENAME and SURNAME, so
	 * either constant reads the same field.
	 */
	static final String REGISTER_PHONENUMBER = "MobileNumber";	
	static final String REGISTER_ADDRESS = "Address";
	static final String REGISTER_FORENAME = "Forename";
	static final String REGISTER_SURNAME = "Surname";
	static final String REGISTER_CITY = "Address_City";
	static final String REGISTER_POSTCODE = "Address_PostCode";
	static final String REGISTER_STATE = "Address_County";
	static final String REGISTER_COUNTRY = "Address_Country";
	

	static final String ERROR = "Error";
	 /**
	  * "Code" is also TICKET_CODE. Which one a lookup means depends on the object it is read from.
	  */
	 static final String ERROR_CODE = "Code";
	
	static final String BACKGROUND_URL = "BackgroundURL";
	static final String FIXED = "Fixed";
	
	static final String WEEKEND_FREEDOM = "WeekendFreedom";
	static final String WEEKEND_FREEDOM_TEXT = "WeekendFreedomDisplay";
	static final String WEEKEND_COLOUR = "WeekendFreedomDisplayColor";
	
	/**
	 * An error code value to compare against, not a key. The public modifier changes nothing on an
	 * interface field.
	 */
	public static final String ERRORCODE_PHONE_TIME_WRONG = "999";
	/**
	 * POST.extrapolateSessionKey reads this key from every standard response.
	 */
	static final String SESSION_KEY = "SessionKey";
	static final String SESSION_ENCRYPTED = "SessionEncrypted";	
	static final String SEVERITY = "Severity";
	/**
	 * Same string as TYPE, so the two cannot be told apart in a message.
	 */
	static final String CAST_TYPE = "Type";
	
	static final String LAST_PRICE_IMPORT = "LastPriceImport";
	static final String STATUS_TRIGGER = "TriggeredBy";	
	/**
	 * JSON keys are case-sensitive, so the lower-case first letter must stay as it is.
	 */
	static final String SELF_CLIPPING_FLAG = "selfClipping";
}
