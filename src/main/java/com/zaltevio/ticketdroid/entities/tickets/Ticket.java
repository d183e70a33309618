/*
 * Holds one purchased ticket's data, mostly in fields bound to JSON keys, and works out when it
 * expires. An instance is built from parameters, copied from another ticket with a new part
 * number, or filled from JSON. In the JSON case, a Fixed ticket's expiry is shifted by its offset.
 * Activation stamps a time (server clock first, device clock as fallback), then computeExpiry
 * derives expiryDate from the format, but only while Time reports the clock in sync. Changes are
 * announced through the two listener interfaces and, for expiry, a module-wide event.
 */
package com.zaltevio.ticketdroid.entities.tickets;

import android.util.Log;

import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.chrono.Time;
import com.zaltevio.ticketdroid.exceptions.PhoneTimeOutOfSyncException;
import com.zaltevio.ticketdroid.xfr.IJsonStringMap;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONObject;

import unnamed.ExpireTicketTask;
import unnamed.JsonFieldBinding;

public abstract class Ticket implements IJsonStringMap, Serializable {

	private final static long serialVersionUID = 1612758655833450689L;

	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

    // -----------------------------------------------------------------------------------------------
    // Events
    // -----------------------------------------------------------------------------------------------

    private transient Ticket.OnTicketExpiredChanged expiredListener;
    /**
     * Both listeners are transient, so Java serialization does not write them, and the copy
     * constructor does not carry them over; they must be attached again on every restored or
     * copied ticket.
     */
    private transient Ticket.OnTicketActivationChanged activationListener;

    /**
     * computeExpiry sets allowExpiryScheduling to true once expiry can be known. Every constructor
     * leaves expiryScheduled false, so a new or copied instance starts unscheduled.
     */
    public boolean allowActivationScheduling = false;
    public boolean allowExpiryScheduling = false;
    public boolean expiryScheduled = false;

	// -----------------------------------------------------------------------------------------------
	// User data/variables
	// -----------------------------------------------------------------------------------------------

    @JsonFieldBinding(optional = true, jsonField = JsonTicketFields.TICKET_PART)
    public int sequenceNumber = 0;

    /**
     * Defaults to 1. The sequenceNumber above is the only field marked optional for JSON binding,
     * so its default of 0 stays when the key is absent.
     */
    @JsonFieldBinding(jsonField = JsonTicketFields.TICKET_PARTS)
    public int ticketParts = 1;

    @JsonFieldBinding(jsonField = JsonTicketFields.TRAVELLERS_COUNT)
    private int travellersCount = 1;

    @JsonFieldBinding(jsonField = JsonTicketFields.TRAVELLER_NUMBER)
    private int travellerNumber = 0;

    @JsonFieldBinding(jsonField = JsonTicketFields.TRAVELLER_CODE)
    private String travellerCode = null;

    @JsonFieldBinding(jsonField = JsonTicketFields.EXTRAS_CODE)
    private String extrasCode = null;

    @JsonFieldBinding(jsonField = JsonTicketFields.EXTRAS_DISPLAYTEXT)
    private String extrasDisplayText = null;

    /**
     * Holds a PassExtrasTypes number as a plain int, so any other int can be stored and is
     * returned unchanged.
     */
    @JsonFieldBinding(jsonField = JsonTicketFields.EXTRAS_TYPE)
    private int extrasType = 0;

    @JsonFieldBinding(jsonField = JsonTicketFields.ACTIVATED)
    private boolean activated = false;

    @JsonFieldBinding(jsonField = JsonTicketFields.AUTO_ACTIVATION)
    private boolean autoActivation = false;

    @JsonFieldBinding(jsonField = JsonTicketFields.DAYLIGHT_SAVING)
    private boolean daylightSaving = false;

    @JsonFieldBinding(jsonField = JsonTicketFields.WEEKEND_FREEDOM)
    private boolean weekendFreedom = false;

    // -----------------------------------------------------------------------------------------------

    @JsonFieldBinding(jsonField = JsonTicketFields.WAS_AUTO_ACTIVATED)
    private boolean wasAutoActivated;

    @JsonFieldBinding(jsonField = JsonTicketFields.ACTIVATED_STATUS_UPDATED)
    private boolean activatedStatusUpdated = false;

    // -----------------------------------------------------------------------------------------------

    public transient Runnable expiryCallback = new ExpireTicketTask(this);

    // -----------------------------------------------------------------------------------------------

    @JsonFieldBinding(jsonField = JsonTicketFields.AVAILABLE_DATE)
    private long availableDate;

    /**
     * Seconds added to the expiry: the JSON constructor adds it to expiryDate for Fixed tickets,
     * and the day-based Variable calculation adds it after the end of the last day. getExpiryTime
     * replaces a negative value with its absolute value.
     */
    @JsonFieldBinding(jsonField = JsonTicketFields.EXPIRY_OFFSET)
    private long expiryOffsetTime; // In Seconds

    /**
     * Count of expiryUnit units for Variable tickets; getExpiryTime also makes it non-negative.
     */
    @JsonFieldBinding(jsonField = JsonTicketFields.EXPIRY_PERIOD)
    private long expiryPeriod;

    @JsonFieldBinding(jsonField = JsonTicketFields.TICKET_ZONE_OFFSET)
    private long timeZoneOffset;

    /**
     * Set by activate(long) in epoch milliseconds; the Variable calculation counts from it.
     */
    @JsonFieldBinding(jsonField = JsonTicketFields.ACTIVATION_DATE)
    private long activationDate; // In milliseconds

    /**
     * For Variable tickets computeExpiry overwrites this once activation time is known; for any
     * other format getExpiryTime returns it as stored.
     */
    @JsonFieldBinding(jsonField = JsonTicketFields.EXPIRY_DATE)
    private long expiryDate; // In milliseconds

    @JsonFieldBinding(jsonField = JsonTicketFields.PURCHASE_DATE)
	private long purchaseDate;

    @JsonFieldBinding(jsonField = JsonTicketFields.ORIGINAL_PRICE)
	private String originalPrice;

    @JsonFieldBinding(jsonField = JsonTicketFields.PRICE)
    private String price;

    @JsonFieldBinding(jsonField = JsonTicketFields.WEEKEND_COLOUR)
    private String weekendDisplayColour;

    @JsonFieldBinding(jsonField = JsonTicketFields.WEEKEND_FREEDOM_TEXT)
    private String weekendFreedomText;

    @JsonFieldBinding(jsonField = JsonTicketFields.AUTO_EXPIRY_OFFSET)
    private long autoExpiryOffset;

    @JsonFieldBinding(jsonField = JsonTicketFields.ACTIVATION_PERIOD)
    private String autoActivationPeriod;

    @JsonFieldBinding(jsonField = JsonTicketFields.ACTIVATION_OFFSET)
    private long autoActivationOffset;

    @JsonFieldBinding(jsonField = JsonTicketFields.BACKGROUND_URL)
	private String backgroundURL;

    @JsonFieldBinding(jsonField = JsonTicketFields.CUSTOMER_ID)
    private String customerID;

    @JsonFieldBinding(jsonField = JsonTicketFields.EXPIRY_UNIT)
    private String expiryUnit;

    @JsonFieldBinding(jsonField = JsonTicketFields.EXPIRY_FORMAT)
    private String format;

    @JsonFieldBinding(jsonField = JsonTicketFields.MOBILE_ABREVIATION)
    private String mobileAbbreviation;

    @JsonFieldBinding(jsonField = JsonTicketFields.TICKET_SOURCE)
    private String ticketSource;

	// Ticket info
    @JsonFieldBinding(jsonField = JsonTicketFields.REGION)
    private String region;

    @JsonFieldBinding(jsonField = JsonTicketFields.REGION_GROUP)
    private String regionGroup;

    @JsonFieldBinding(jsonField = JsonTicketFields.ZONE)
    private String zone;

    @JsonFieldBinding(jsonField = JsonTicketFields.PERIOD)
    private String period;

    @JsonFieldBinding(jsonField = JsonTicketFields.TYPE)
    private String type;

    @JsonFieldBinding(jsonField = JsonTicketFields.TICKET_CODE)
    private String code;

    // -----------------------------------------------------------------------------------------------

    //Local flag used to keep track of the ticket status locally
    private boolean expired;

	// -----------------------------------------------------------------------------------------------
	// Construction
    // -----------------------------------------------------------------------------------------------

    @Deprecated
    public Ticket(){
        // Leaves every field at its declared default, so format, expiryUnit and the string fields
        // stay null until set.
        expiryScheduled = false;
    }

    // ------------------------ Copy constructor ------------------------

    public Ticket(Ticket ticket, int sequenceNumber) {
        // Copies the template field by field but takes the part number from the argument. The
        // listeners and the two allow flags are not copied, and expiryCallback comes from the
        // field initializer, bound to this new instance.
        this.sequenceNumber = sequenceNumber;
        this.ticketParts = ticket.ticketParts;

        this.activated = ticket.activated;
        this.availableDate = ticket.availableDate;
        this.expiryOffsetTime = ticket.expiryOffsetTime;
        this.expiryPeriod = ticket.expiryPeriod;
        this.timeZoneOffset = ticket.timeZoneOffset;
        this.activationDate = ticket.activationDate;
        this.expiryDate = ticket.expiryDate;
        this.purchaseDate = ticket.purchaseDate;
        this.originalPrice = ticket.originalPrice;
        this.price = ticket.price;
        this.weekendDisplayColour = ticket.weekendDisplayColour;
        this.weekendFreedomText = ticket.weekendFreedomText;
        this.purchaseDate = ticket.purchaseDate;

        this.autoExpiryOffset = ticket.autoExpiryOffset;
        this.autoActivationPeriod = ticket.autoActivationPeriod;
        this.autoActivationOffset = ticket.autoActivationOffset;
        this.backgroundURL = ticket.backgroundURL;
        this.customerID = ticket.customerID;
        this.expiryUnit = ticket.expiryUnit;
        this.format = ticket.format;
        this.mobileAbbreviation = ticket.mobileAbbreviation;
        this.ticketSource = ticket.ticketSource;

        this.region = ticket.region;
        this.regionGroup = ticket.regionGroup;
        this.zone = ticket.zone;
        this.period = ticket.period;
        this.type = ticket.type;
        this.code = ticket.code;

        this.activationDate = ticket.activationDate;
        this.autoActivation = ticket.autoActivation;
        this.daylightSaving = ticket.daylightSaving;
        this.weekendFreedom = ticket.weekendFreedom;
        this.wasAutoActivated = ticket.wasAutoActivated;
        // The expired flag is copied directly, without setExpired, so no listener or module event
        // fires for the copy.
        this.expired = ticket.expired;

        this.travellersCount = ticket.travellersCount;
        this.travellerNumber = ticket.travellerNumber;
        this.travellerCode = ticket.travellerCode;

        this.extrasCode = ticket.extrasCode;
        this.extrasDisplayText = ticket.extrasDisplayText;
        this.extrasType = ticket.extrasType;
        this.activatedStatusUpdated = ticket.activatedStatusUpdated;

        expiryScheduled = false;

    }


	// ------------------------ Simple constructor ------------------------

    public Ticket(String region, String zone, String type, String period, double price) {
        // The double price becomes its String.valueOf text in both price fields, e.g. 2.5 gives
        // "2.5" and 3 gives "3.0". format and expiryUnit stay null, so setFormat must be called
        // before activation while Time is in sync, because computeExpiry then calls equals on
        // format.
        this.originalPrice = String.valueOf(price);
        this.price = String.valueOf(price);

        this.region = region;
        this.zone = zone;
        this.type = type;
        this.period = period;

        expiryScheduled = false;
    }

	// ------------------------ JSON constructor ------------------------

	public Ticket(JSONObject json) {
        Log.i("Ticket Object", "Building ticket from json");

		// applyData runs first, so the Fixed check below acts on whatever format, expiryDate and
		// expiryOffsetTime it leaves. format must then be non-null, or equals throws a
		// NullPointerException.
		JsonSerializer.applyData(this, json);

		// For Fixed tickets the offset is added once here, e.g. an offset of 3600 moves expiryDate
		// 3,600,000 ms later. Other formats keep expiryDate as received until computeExpiry runs.
		if(format.equals("Fixed"))
    		expiryDate += expiryOffsetTime * 1000;

		// The logged JSON already contains the shifted expiryDate.
		Log.i("Ticket Created", " Ticket created from json: " + toJson().toString());

        expiryScheduled = false;
	}

	// -----------------------------------------------------------------------------------------------

	public boolean wasAutoActivated(){
		return this.wasAutoActivated;
	}

	public void setWasAutoActivated(boolean value){
		this.wasAutoActivated = value;
	}

    public int getTravellersCount() {
        return travellersCount;
    }

    public void setTravellersCount(int travellersCount){
        this.travellersCount = travellersCount;
    }

    public int getTravellerNumber() {
        return travellerNumber;
    }

    public void setTravellerNumber(int travellerNumber) {
        this.travellerNumber = travellerNumber;
    }

    public String getTravellerCode() {
        return travellerCode;
    }

    public void setTravellerCode(String travellerCode) {
        this.travellerCode = travellerCode;
    }

    public String getExtrasCode() {
        return extrasCode;
    }

    public void setExtrasCode(String extrasCode){
        this.extrasCode = extrasCode;
    }

    public String getExtrasDisplayText() {
        return extrasDisplayText;
    }

    public void setExtrasDisplayText(String extrasDisplayText){
        this.extrasDisplayText = extrasDisplayText;
    }

    /**
     *  0 = None // 1 = Pickup // 2 = Drop off
     */
    public int getExtrasType() {
        return extrasType;
    }

    public void setExtrasType(int extrasType){
        this.extrasType = extrasType;
    }

    public boolean isActive() {
        return activated;
    }

    public boolean isAutoActivation() {
        return autoActivation;
    }

    public void setAutoActivation(boolean autoActivation) {
        this.autoActivation = autoActivation;
    }

    public boolean isDaylightSaving() {
        return daylightSaving;
    }

    public void setDaylightSaving(boolean daylightSaving) {
        this.daylightSaving = daylightSaving;
    }

    public boolean isWeekendFreedom() {
        return weekendFreedom;
    }

    public void setWeekendFreedom(boolean weekendFreedom) {
        this.weekendFreedom = weekendFreedom;
    }

    public boolean isActivatedStatusUpdated() {
        return activatedStatusUpdated;
    }

    public void setActivatedStatusUpdated(boolean activatedStatusUpdated) {
        this.activatedStatusUpdated = activatedStatusUpdated;
    }

    // -----------------------------------------------------------------------------------------------

    /**
     * Attaches a listener that is fired when the expired status of this Ticket changes
     * @param listener The target listener
     */
    public void setOnTicketExpiredChangeListener(Ticket.OnTicketExpiredChanged listener) {
        this.expiredListener = listener;
    }

    /**
     * Attaches a listener that is fired when this Ticket gets activated
     * @param listener The target listener
     */
    public void setOnTicketActivationChangeListener(Ticket.OnTicketActivationChanged listener) {
        this.activationListener = listener;
    }

    /**
     * Changes the expired status of this Ticket object
     *
     * @param expired True if the Ticket is no longer valid
     */
    public void setExpired(boolean expired){
        this.expired = expired;

        // The listener fires on every call, even when the value does not change, and always before
        // the ticket_expired event. That event is raised whether or not a listener is set.
        if(expiredListener != null)
            expiredListener.onExpiredChanged(this, this.expired);

        AgtmModule.raise("ticket_expired", this);
    }

    /**
     * Returns the current expiry status of this Ticket object
     * @return True if the ticket has expired
     */
	public boolean isExpired(){
		return this.expired;
	}

    // -----------------------------------------------------------------------------------------------

    /**
     * @return The available date of the ticket
     */
    public long getAvailableDate() {
        // Adding 0 leaves the value as it is; these long getters return the stored field
        // unchanged.
        return 0 + this.availableDate;
    }

    /**
     * Sets the available date of the ticket
     * @param availableDate The time and date the ticket becomes available
     */
    public void setAvailableDate(long availableDate) {
        this.availableDate = availableDate;
    }

    /**
     * @return The timezone offset of the ticket
     */
    public long getTimeZoneOffset() {
        return 0 + this.timeZoneOffset;
    }

    public void setTimeZoneOffset(long timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    /**
     * Returns the expiry offset
     * @return The offset in seconds
     */
    public long getExpiryOffsetTime() {
        return 0 + this.expiryOffsetTime;
    }

    public void setExpiryOffsetTime(long expiryOffsetTime){
        this.expiryOffsetTime = expiryOffsetTime;
    }

    /**
     * Returns the expiry period
     * Only relevant if the ticket uses the Variable expiry calculation
     * @return The period as a count of expiry units
     */
    public long getExpiryPeriod() {
        return 0 + this.expiryPeriod;
    }

    public void setExpiryPeriod(long expiryPeriod) {
        this.expiryPeriod = expiryPeriod;
    }

    /**
     *  Returns the date the ticket was activated
     * @return activation date as a unix timestamp
     */
    public long getActivationDate() {
        return 0 + this.activationDate;
    }

    public void setActivationDate(long activationDate) {
        this.activationDate = activationDate;
    }

    /**
     * Returns the Activation date as a Date object
     */
    public Date getActivationDateAsDate(){
        // Both Date conversions read the stored fields as epoch milliseconds, so an unset field of
        // 0 gives the epoch instant.
        return new Date(activationDate);
    }

    /**
     * Returns the Expiry Date as a Date object
     */
    public Date getExpiryDateAsDate(){
        return new Date(expiryDate);
    }

    /**
     * Returns the date the ticket expires
     * @return Expiry date as a unix timestamp
     */
    public long getExpiryDate() {
        return 0 + this.expiryDate;
    }

    public void setExpiryDate(long expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     *  Returns the date the ticket was purchased
     * @return Purchase date
     */
	public long getPurchaseDate() {
		return 0 + this.purchaseDate;
	}

	public void setPurchaseDate(long purchaseDate) {
		this.purchaseDate = purchaseDate;
	}

	public long getAutoExpiryOffset() {
		return 0 + this.autoExpiryOffset;
	}

	public void setAutoExpiryOffset(long autoExpiryOffset) {
		this.autoExpiryOffset = autoExpiryOffset;
	}

	public long getAutoActivationOffset() {
		return 0 + this.autoActivationOffset;
	}

	public void setAutoActivationOffset(long autoActivationOffset) {
		this.autoActivationOffset = autoActivationOffset;
	}

	// -----------------------------------------------------------------------------------------------

	public String getRegionGroup() {
		// Concatenating with an empty string turns a null field into the text "null", so these
		// string getters never return null and an unset value cannot be detected by a null check.
		return "" + this.regionGroup;
	}

	public void setRegionGroup(String regionGroup) {
		this.regionGroup = regionGroup;
	}

	public String getBackgroundURL() {
		return "" + this.backgroundURL;
	}

	public void setBackgroundURL(String backgroundURL) {
		this.backgroundURL = backgroundURL;
	}

	public String getCustomerID() {
		return "" + this.customerID;
	}

	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}

	public String getExpiryUnit() {
		return "" + this.expiryUnit;
	}

	public void setExpiryUnit(String expiryUnit) {
		this.expiryUnit = expiryUnit;
	}

	public String getFormat() {
		return "" + this.format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getMobileAbbreviation() {
		return "" + this.mobileAbbreviation;
	}

	public void setMobileAbbreviation(String mobileAbbreviation) {
		this.mobileAbbreviation = mobileAbbreviation;
	}

	public String getTicketSource() {
		return "" + this.ticketSource;
	}

	public void setTicketSource(String ticketSource) {
		this.ticketSource = ticketSource;
	}

    // -----------------------------------------------------------------------------------------------

    public String getSequence(){
        // Text forms of the part number and part count, e.g. part 2 of 3 gives "2" and "3".
        return String.valueOf(sequenceNumber);
    }

    public int getSequenceNumber(){
        return sequenceNumber;
    }

    public String getPartsCount(){
        return String.valueOf(ticketParts);
    }

    public int getPartsCountNumber(){
        return ticketParts;
    }

    // -----------------------------------------------------------------------------------------------

	public String getCode() {
		return "" + this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRegion() {
		return region + "";
	}

	public void setRegion(String region){
		this.region = region;
	}

	public String getZone(){
		return zone + "";
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public String getType(){
		return type + "";
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPeriod(){
		return period + "";
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getTraveller(){
		// Reads and writes the same type field as getType and setType, so a change through either
		// pair shows in the other.
		return type + "";
	}

	public void setTraveller(String type) {
		this.type = type;
	}

	public String getPrice(){
		return price + "";
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOriginalPrice(){
		return originalPrice + "";
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	// -----------------------------------------------------------------------------------------------

	public String getWeekendDisplayColour() {
		return "" + weekendDisplayColour;
	}

	public void setWeekendDisplayColour(String weekendDisplayColour) {
		this.weekendDisplayColour = weekendDisplayColour;
	}

	public String getWeekendFreedomText() {
		return "" + weekendFreedomText;
	}

	// -----------------------------------------------------------------------------------------------

	public void setWeekendFreedomText(String weekendFreedomText) {
		this.weekendFreedomText = weekendFreedomText;
	}

	public String getAutoActivationPeriod() {
		return "" + autoActivationPeriod;
	}

	public void setAutoActivationPeriod(String autoActivationPeriod) {
		this.autoActivationPeriod = autoActivationPeriod;
	}

    // -----------------------------------------------------------------------------------------------

    public void activate() {
        long now;

        try{
            // Server time is preferred for the activation stamp. If Time throws
            // PhoneTimeOutOfSyncException, the device clock is used and the ticket is still
            // activated.
            now = Time.getServerMillis();
        } catch (PhoneTimeOutOfSyncException e){
            now = System.currentTimeMillis();
            e.printStackTrace();
            Log.w("TIME ERROR", "Activation - Could not obtain server time, resorting to phone clock!");
            Log.w("TIME ERROR", "WARNING !!! The server time should always be validated before activation occurs.");
        }

        activate(now);
    }

    /**
     *  Activates the ticket and sets the activation date.
     *  * WARNING !!! The server time should always be validated before activation occurs.
     *
     * @param activationDate The date activation occured as a unix timestamp in milliseconds
     */
    public void activate(long activationDate) {
        // Only the first activation takes effect: later calls keep the original activationDate and
        // expiry and fire no listener.
        if(!activated) {
            activated = true;

            this.activationDate = activationDate;
            // activationDate must be set before computeExpiry, because the Variable calculation
            // counts from it; the listener is told only after expiry is worked out.
            computeExpiry();

            if (activationListener != null)
                activationListener.onActivationChanged(true);
        }
    }

    // -----------------------------------------------------------------------------------------------

    public void computeExpiry(){
        // Nothing changes unless Time reports sync: expiryDate stays as stored and
        // allowExpiryScheduling keeps its previous value.
        if(Time.isInSync()){
            if (this.format.equals("Variable")) {
                // The two log lines show activation and the new expiry in the server's offset.
                expiryDate = getExpiryTime(activationDate);

                Log.w("AGTM", "ACTIVATION TIME: " + Time.getTimeAsStringInServerTimeZone(activationDate, "yyyy-MM-dd HH:mm:ss Z"));
                Log.w("AGTM", "EXPIRY TIME: " + Time.getTimeAsStringInServerTimeZone(expiryDate, "yyyy-MM-dd HH:mm:ss Z"));

                allowExpiryScheduling = true;
            }
            else{
                //Fixed expiry calculation
                allowExpiryScheduling = true;
            }
        }
    }

    public long getExpiryTime(long activationTime){
        long time = 0;

        // Returns 0 when Time is not in sync, so the caller cannot tell that case from an expiry
        // at the epoch.
        if(Time.isInSync()){
            // In the Variable branch, expiryPeriod and expiryOffsetTime are overwritten with their
            // absolute values, so this call changes the ticket. Any other format returns the
            // stored expiryDate.
            if (this.format.equals("Variable")) {
                // Stored values are normalised to positive numbers
                expiryPeriod = Math.abs(expiryPeriod);
                expiryOffsetTime = Math.abs(expiryOffsetTime);

                // Unit names are compared exactly and case-sensitively, and expiryUnit must be
                // non-null. Any value other than Second, Minute or Hour falls to the day-based
                // branch. Example: Hour with period 2 and activation T gives T + 7,200,000 ms. The
                // products are long because expiryPeriod is long, so they do not overflow int.
                if (expiryUnit.equals("Second")) {
                    time = activationTime + (expiryPeriod * 1000);
                } else if (expiryUnit.equals("Minute")) {
                    time = activationTime + ((expiryPeriod * 60) * 1000);
                } else if (expiryUnit.equals("Hour")) {
                    time = activationTime + ((expiryPeriod * 60 * 60) * 1000);
                } else {
                    // Day based expiry: end of the last day in server time, plus the offset in seconds
                    DateTimeZone timeZone = DateTimeZone.forOffsetMillis(Time.getServerUTCOffsetMillis());


                    // The zone is a fixed offset built from the server's current UTC offset, so
                    // day boundaries follow that offset with no daylight-saving transitions.
                    DateTime dt = new DateTime(activationTime);
                    // Starts at midnight of the activation day, adds period + 1 days, steps back
                    // one second, then adds the offset. Example: activation at 10:00 on day D with
                    // period 1 and offset 0 gives 23:59:59 on D + 1, period 0 gives 23:59:59 on D,
                    // and an offset of 3600 moves either result one hour later.
                    DateTime ticketTime = dt.withZone(timeZone).withTimeAtStartOfDay().withDurationAdded((expiryPeriod + 1) * 24 * 60 * 60 * 1000, 1).withDurationAdded(-1000, 1).withDurationAdded(expiryOffsetTime * 1000, 1);

                    time = ticketTime.getMillis();
                }
            } else {
                //Fixed unit tickets
                time = expiryDate;
            }
        }

        return time;
    }

    // -----------------------------------------------------------------------------------------------
	// Conversion methods
    // -----------------------------------------------------------------------------------------------

	/**
	 * Returns a JSON representation of this ticket
	 */
	public JSONObject toJson() {
        return JsonSerializer.ObjectToJson(this);
	}

    /**
     * Returns a JSON representation of this ticket for updating its activation status only
     */
    public JSONObject toStatusUpdateJson(){
        return JsonSerializer.ObjectToJson(this, true, true);
    }

    /**
     * In this class it is called only from activate(long), and only with true.
     */
    public interface OnTicketActivationChanged {
        void onActivationChanged(boolean activated);
    }

    /**
     * Named values for the extrasType int; getValue gives the number to pass to setExtrasType,
     * e.g. DeviationDropoff gives 2.
     */
    public enum PassExtrasTypes {
        None(0),
        DeviationPickup(1),
        DeviationDropoff(2);

        private final int value;

        private PassExtrasTypes(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Called by setExpired with the ticket itself and the flag value just stored.
     */
    public interface OnTicketExpiredChanged {
        void onExpiredChanged(Ticket ticket, boolean expired);
    }
}
