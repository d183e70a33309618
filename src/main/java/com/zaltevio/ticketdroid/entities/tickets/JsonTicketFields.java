/*
 * Lists the ticket response fields, each constant building one JsonBinding from a JSON key, a cast
 * type that picks the conversion in JsonSerializer, a default used when a present value can't be
 * applied, and the two flags statusTrigger and setAtGen. getBinding exposes that binding.
 */
package com.zaltevio.ticketdroid.entities.tickets;

import com.zaltevio.ticketdroid.utilities.JsonBinding;
import com.zaltevio.ticketdroid.utilities.JsonEnum;
import com.zaltevio.ticketdroid.utilities.ServerDateTime;

public enum JsonTicketFields implements JsonEnum {
		
	//Response fields which should map to a named ticket field.
	TRAVELLERS_COUNT("TravellersCount", Integer.class, 1, false, false),
	TRAVELLER_NUMBER("TravellerNumber", Integer.class, 0, false, false),
	
	/**
	 * String defaults are the four-letter text "null", not a Java null, so a field whose present
	 * value can't be set ends up holding that text.
	 */
	TRAVELLER_CODE("TravellerCode", String.class, "null", false, false),
	EXTRAS_CODE("ExtrasCode", String.class, "null", false, false),
	EXTRAS_DISPLAYTEXT("ExtrasDisplayText", String.class, "null", false, false),
	EXTRAS_TYPE("ExtrasType", Integer.class, 0, false, false),
	BACKGROUND_URL("BackgroundURL", String.class, "null", false, false),
	DISPLAY_EXPIRY("DisplayExpiry", String.class, "null", false, false),
	
	/**
	 * Seven constants set statusTrigger: TICKET_CODE, PERIOD, TYPE, ACTIVATION_DATE, EXPIRY_DATE,
	 * ACTIVATED and TICKET_PART.
	 */
	TICKET_CODE("Code", String.class, "null", true, false),
	CUSTOMER_ID("CustomerID", String.class, "null", false, false),
	EXPIRY_UNIT("ExpiryUnit", String.class, "null", false, false),
	EXPIRY_FORMAT("Format", String.class, "null", false, false),
	MOBILE_ABREVIATION("MobileAbbreviation", String.class, "null", false, false),
	PERIOD("Period", String.class, "null", true, false),
	REGION("Region", String.class, "null", false, false),
	ZONE("Zone", String.class, "null", false, false),
	REGION_GROUP("RegionGroup", String.class, "null", false, false),
	TICKET_SOURCE("TicketSource", String.class, "null", false, false),
	WEEKEND_COLOUR("WeekendFreedomDisplayColor", String.class, "null", false, false),
	WEEKEND_FREEDOM_TEXT("WeekendFreedomDisplay", String.class, "null", false, false),
	TYPE("Type", String.class, "null", true, false),
	PRICE("Price", String.class, "null", false, false),
	ORIGINAL_PRICE("OriginalPrice", String.class, "null", false, false),
	
	/**
	 * Date defaults are ServerDateTime(0L), which applyData turns into a long; only
	 * ACTIVATION_DATE and EXPIRY_DATE set setAtGen.
	 */
	PURCHASE_DATE("PurchaseDate", ServerDateTime.class, new ServerDateTime(0L), false, false),
	ACTIVATION_DATE("ActivationDate", ServerDateTime.class, new ServerDateTime(0L), true, true),
	AVAILABLE_DATE("AvailableDate", ServerDateTime.class, new ServerDateTime(0L), false, false),
	EXPIRY_DATE("ExpiryDate", ServerDateTime.class, new ServerDateTime(0L), true, true),
	
	/**
	 * The Boolean cast type makes applyData parse these values from strings.
	 */
	DAYLIGHT_SAVING("DaylightSaving", Boolean.class, false, false, false),
	ACTIVATED("Activated", Boolean.class, false, true, false),
	AUTO_ACTIVATION("AutoActivation", Boolean.class, false, false, false),
	WAS_AUTO_ACTIVATED("WasAutoActivated", Boolean.class, false, false, false),
	WEEKEND_FREEDOM("WeekendFreedom", Boolean.class, false, false, false),
	
	EXPIRY_OFFSET("ExpiryOffsetTime", Long.class, 0, false, false),
	ACTIVATION_OFFSET("AutoActivationOffset", Long.class, 0, false, false),
	EXPIRY_PERIOD("ExpiryPeriod", Long.class, 0, false, false),
	ACTIVATION_PERIOD("AutoActivationPeriod", Long.class, 0, false, false),
	AUTO_EXPIRY_OFFSET("AutoExpiryOffset", Long.class, 0, false, false),
	TICKET_ZONE_OFFSET("TimeZoneOffset", Long.class, 0, false, false),
	
	TICKET_PART("TicketPart", Integer.class, 0, true, false),
	TICKET_PARTS("TicketParts", Integer.class, 1, false, false),

	ACTIVATED_STATUS_UPDATED("ActivatedStatusUpdated", Boolean.class, false, false, false);
	
	private JsonBinding binding;
	
	/**
	 * The arguments go straight into one JsonBinding per constant, built once when the enum class
	 * loads.
	 */
	JsonTicketFields(String key, Class<?> hostClass, Object defaultValue, boolean statusTrigger, boolean setAtGen){
		binding = new JsonBinding(key, hostClass, defaultValue, statusTrigger, setAtGen);
	}
	
	@Override
	public JsonBinding getBinding() {
		return binding;
	}
}
