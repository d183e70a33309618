/*
 * Shows one purchased pass, handed in through PreInitialize, as a fragment with a flippable ticket
 * face, a page of deviation extras and a collapsible pass info panel. PreInitialize must run
 * before onCreateView, because onCreateView reads the ticket to attach the TicketView, build both
 * lists and show the pass name. The extras, the deviation count and the pass info come from
 * scanning the tools' purchased tickets, with the list locked, for non-expired deviation tickets.
 * A deviation belongs to this pass when its extras code equals this pass's code-sequence-parts
 * string. Add and Remove taps only mark rows and adjust a local count; flipBack(true) then tags
 * and activates spare deviation tickets, while onMinuteTimer and onAGTMToolsEvent keep the page
 * current and raise the expired or canceled warning.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import com.tekle.oss.android.animation.AnimationFactory;
import com.tekle.oss.android.animation.AnimationFactory.FlipDirection;
import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.TMT.AGTMTools.AGTMTools.EventTypes;
import com.zaltevio.TMT.AGTMTools.TicketView.TicketView;
import com.zaltevio.TMT.Shared.Helper.Timers.TimerEvent;
import com.zaltevio.TMT.Shared.R;
import com.zaltevio.TMT.Shared.UIComponents.ListPassExtrasAdapter.PassExtrasButtonActions;
import com.zaltevio.TMT.Shared.UIComponents.ListPassExtrasAdapter.PassExtrasListRowData;
import com.zaltevio.TMT.Shared.UIComponents.ListPassInfoAdapter.PassInfoListRowData;
import com.zaltevio.ticketdroid.chrono.Time;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;
import com.zaltevio.ticketdroid.entities.tickets.Ticket.PassExtrasTypes;
import com.zaltevio.ticketdroid.entities.tickets.TicketList;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import unnamed.TicketExtrasTimerTask;
import unnamed.TicketRotateRunnable;

/**
 * All buttons share this one OnClickListener, and onClick tells them apart by view identity, or by
 * id for the per-row extras buttons.
 */
public class FragmentTicket extends Fragment implements OnClickListener, EzeFareUIFragment  {
	
	/**
	 * Static, so shared by every instance: the flipper child treated as the ticket's front face.
	 * GoBack, onActivityPause and onClick compare the displayed child with it to decide whether a
	 * flip back is needed.
	 */
	static int frontPageIndex = 1;
	static int flipPageIndex = 0;
	
	private ListView passInfoList;
	private ListPassInfoAdapter passInfoAdapter;
	private ArrayList<PassInfoListRowData> passInfoData;
	private RelativeLayout passInfoLayout;
	private ImageView passInfoArrow;
	private Button passInfoHeaderButton;
	private TextView passNameText;
	private TextView passInfoText;
	private TextView extrasTitleText;
	private TextView infoTitleText;
	private TextView deviationsText;
	private TextView extrasNeededTitleText;
    private TextView extrasNeededMsgText;
	private Button extrasNeededOkButton;
    private RelativeLayout notEnoughExtrasLayout;
    /**
     * Last state requested through setPassInfoExpanded; the header button toggles it.
     */
    private boolean passInfoExpanded = false;
    /**
     * Deviations not yet tied to any pass, minus those reserved by pending Add taps.
     * buildDeviationExtras sets it from the ticket list, and Add and Remove move it by the
     * traveller count, e.g. 3 available and 2 travellers leaves 1 after Add.
     */
    private int availableDeviations = 0;
    
    
    /**
     * Built with this fragment and posted to the UI thread by refreshOnUiThread.
     */
    private Runnable refreshRunnable = new TicketRotateRunnable(this);
    
    // Runs the refresh runnable on the UI thread
	public static void scheduleRefresh(FragmentTicket ticketFragment) {
	    ticketFragment.refreshOnUiThread();
	    
	}
	
    
    
    /**
     * Static accessors that let code outside the class reach these private fields.
     */
    public static EzeFareMainActivity getActivityOf(FragmentTicket ticketFragment){	    	    
	    return ticketFragment.mainActivity; 
	}
	
	public static ImageButton getExtrasButtonOf(FragmentTicket ticketFragment){	    	    
	    return ticketFragment.extrasButton; 
	}
    
	/**
	 * Used for translating pass text, posting to the UI thread and leaving the screen through
	 * GoBack.
	 */
	private EzeFareMainActivity mainActivity = null;
	private Typeface fontTypeface = null;	
	/**
	 * Only onCreateView sets this, and IsViewCreated reports it.
	 */
	private boolean viewCreated = false;	
	/**
	 * Toggled by Initialize and Deinitialize; onMinuteTimer and onAGTMToolsEvent do nothing while
	 * it is false.
	 */
	private boolean initialized = false;	
	private LinearLayout expiredWarningLayout = null;
	private RelativeLayout ticketContainer = null;	
	AGTMTools tools = null;
	TicketView ticketView = null;
	/**
	 * Set by PreInitialize and cleared by CloseTicket, so it must be supplied again before the
	 * view is rebuilt.
	 */
	Ticket ticket = null;
	private RelativeLayout ticketExpiredLayout = null;
	
	/**
	 * Created in onCreateView only when the extras button is visible. onDestroyView, GoBack at the
	 * front face and flipBack cancel it.
	 */
	public TimerEvent refreshTimer = null;
	
	/**
	 * The ticket is not passed here; it arrives later through PreInitialize, and both flags start
	 * false until the view is built and Initialize runs.
	 */
	public FragmentTicket(EzeFareMainActivity mainActivity, AGTMTools tools, Typeface fontTypeface) {
		this.mainActivity = mainActivity;
		this.fontTypeface = fontTypeface;
		this.tools = tools;				
		this.viewCreated = false;
		this.initialized = false;
		this.ticketView = null;
		this.availableDeviations = 0;
		this.ticket = null;
		this.refreshTimer = null;

	}	
	
	// Called to have the fragment instantiate its user interface view
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout defined in XML
		View view = inflater.inflate(R.layout.fragment_ticket, container, false);
		
	
		
		// Initialize controls
        ticketContainer = view.findViewById(R.id.layoutTicketView);
        // Cleared so that attachTicketView builds a fresh TicketView for this new view hierarchy.
        ticketView = null;
    
        this.passInfoLayout = view.findViewById(R.id.layoutPassInfo);
        // A boolean resource decides whether the pass info panel is shown at all; buildPassInfo
        // checks the same resource.
        this.passInfoLayout.setVisibility(getResources().getBoolean(R.bool.show_pass_info) ? View.VISIBLE : View.INVISIBLE);
        this.passInfoArrow = view.findViewById(R.id.imageHeaderPassInfoArrow);
        this.passInfoHeaderButton = view.findViewById(R.id.buttonHeaderPassInfo);
        this.passInfoHeaderButton.setOnClickListener(this);
        this.passNameText = view.findViewById(R.id.textPassName);
        this.passNameText.setTypeface(fontTypeface);
        this.passInfoText = view.findViewById(R.id.textPassInfo);
        this.passInfoText.setTypeface(fontTypeface);
        this.extrasTitleText = view.findViewById(R.id.textHeaderExtrasTitle);
        this.extrasTitleText.setTypeface(fontTypeface);
        this.infoTitleText = view.findViewById(R.id.textHeaderInfoTitle);
        this.infoTitleText.setTypeface(fontTypeface);
        this.deviationsText = view.findViewById(R.id.textDeviations);
        this.deviationsText.setTypeface(fontTypeface);
        this.ticketExpiredLayout = view.findViewById(R.id.layoutTicketExpiredWarning);
        this.ticketExpiredLayout.setVisibility(View.INVISIBLE);
        this.expiredWarningLayout = view.findViewById(R.id.layoutExpiredWarning);
        this.expiredWarningLayout.setVisibility(View.INVISIBLE);
        this.expiredWarningMsgText = view.findViewById(R.id.textExpiredWarningMsg);
        this.expiredWarningMsgText.setTypeface(fontTypeface);
        this.expiredWarningTitleText = view.findViewById(R.id.textExpiredWarningTitle);
        this.expiredWarningTitleText.setTypeface(fontTypeface);
        this.expiredOkButton = view.findViewById(R.id.buttonExpiredTicketOK);
        this.expiredOkButton.setTypeface(fontTypeface);
        this.expiredOkButton.setOnClickListener(this);
        // Both fields look up the same view id, so they point at one flipper. ticketAnimator
        // drives the flip animations and ticketFlipper reads and sets the displayed child.
        this.ticketAnimator = view.findViewById(R.id.viewTicketFlipper);
        this.ticketFlipper = view.findViewById(R.id.viewTicketFlipper);
        this.extrasButton = view.findViewById(R.id.buttonExtras);
        this.extrasButton.setOnClickListener(this);
        // The extras button and its flash cover follow the same resource. The button's visibility
        // later decides whether the extras timer is started.
        this.extrasButton.setVisibility(getResources().getBoolean(R.bool.show_pass_extras) ? View.VISIBLE : View.INVISIBLE);
        this.extrasFlashCover = view.findViewById(R.id.layoutButtonExtrasFlashCover);
        this.extrasFlashCover.setVisibility(getResources().getBoolean(R.bool.show_pass_extras) ? View.VISIBLE : View.INVISIBLE);
        this.flipBackButton = view.findViewById(R.id.buttonFlipBack);
        this.flipBackButton.setOnClickListener(this);
        this.passNameButton = view.findViewById(R.id.buttonPassName);
        this.passNameButton.setOnClickListener(this);
        this.ticketFlipper.setDisplayedChild(frontPageIndex);
         
        
        // Set before the lists are wired and the ticket is attached, so IsViewCreated already
        // reports true while the rest of the setup runs.
        this.viewCreated = true;
        
        // Manage Extras Page
        this.extrasList = view.findViewById(R.id.listViewExtras);
        // The adapter starts on an empty list; buildDeviationExtras below replaces it with the
        // real rows.
        extrasAdapter = new ListPassExtrasAdapter(this);
        extrasData = new ArrayList<PassExtrasListRowData>();
        extrasAdapter.setExtrasData(extrasData);
        extrasList.setAdapter(extrasAdapter);
        
        // Manage Pass Info
        passInfoList = view.findViewById(R.id.listPassInfo);
        // Same pattern as the extras list: an empty list now, filled by buildPassInfo.
        passInfoAdapter = new ListPassInfoAdapter(this);               
        passInfoData = new ArrayList<PassInfoListRowData>();

        passInfoAdapter.setInfoData(passInfoData);
        passInfoList.setAdapter(passInfoAdapter);
 
        // Not Enough Extras Prompt
        notEnoughExtrasLayout = view.findViewById(R.id.layoutNotEnoughExtras);
        // Hidden until an Add tap finds too few deviations.
        notEnoughExtrasLayout.setVisibility(View.INVISIBLE);
        extrasNeededTitleText = view.findViewById(R.id.textExtrasNeededTitle);
        extrasNeededTitleText.setTypeface(fontTypeface);
        extrasNeededMsgText = view.findViewById(R.id.textExtrasNeededMsg);
        extrasNeededMsgText.setTypeface(fontTypeface);
        extrasNeededOkButton = view.findViewById(R.id.buttonExtrasNeededOK);
        extrasNeededOkButton.setTypeface(fontTypeface);
        extrasNeededOkButton.setOnClickListener(this);
        this.passNameLayout = view.findViewById(R.id.layoutPassName);
     
        // Adds nothing and returns false when tools or the ticket is null, or when no TicketView
        // can be created.
        attachTicketView(ticket); 
           
        // Build Extras
        this.buildDeviationExtras();
        
		// Build Pass Info
        this.buildPassInfo();
		        
        // Collapse PassInfo panel
        this.setPassInfoExpanded(false);
        
    	// Show the pass name with the number of travellers
        String ticketCount = String.valueOf(ticket.getTravellersCount());
        // The ticket is dereferenced here without a check. For example, a pass with period P and 2
        // travellers gives "P [x2]" before translation.
        String passName = ticket.getPeriod() + " [x" + ticketCount + "]";        
        this.passNameText.setText(getMainActivity().TranslateTicketInfo(passName));
        
        // Activate timer on extras
        if (this.extrasButton.getVisibility()==View.VISIBLE) {
        	// Now we create new timer
        	this.refreshTimer = new TimerEvent();
        	// A new timer is created for each built view, and the task receives this fragment.
        	refreshTimer.schedule(new TicketExtrasTimerTask(this), 2000, 1000);
		} else { // Free up timer if extras are no longer available
			// With extras hidden, any timer left from an earlier view is cancelled and dropped.
			if (this.refreshTimer != null) {
				this.refreshTimer.cancel();
				this.refreshTimer = null;	
			}			
		}
        // Force timer handler to run
        this.onMinuteTimer();
        
		return view;
	}
	
    
    private void refreshOnUiThread() {
        // Posting through the activity lets callers on other threads trigger view updates that
        // must happen on the UI thread.
        mainActivity.runOnUiThread(refreshRunnable); 
        
    }
        
    /**
     * Same view as ticketFlipper, but typed for AnimationFactory.
     */
    private ViewAnimator ticketAnimator;
    private ViewFlipper ticketFlipper;
    private ImageButton extrasButton;
    private RelativeLayout extrasFlashCover;
    private ImageButton flipBackButton;
    private Button passNameButton;
    private ListView extrasList;
    private ListPassExtrasAdapter extrasAdapter;
    private ArrayList<PassExtrasListRowData> extrasData;
	private RelativeLayout passNameLayout;
	private TextView expiredWarningMsgText;
	private TextView expiredWarningTitleText;
	private Button expiredOkButton;
	
	/**
	 * Rebuilds the extras rows from scratch, so any pending Add or Remove marks and the local
	 * deviation count are discarded. With no ticket or tools, the list stays empty and
	 * deviationsText is left as it was.
	 */
	private void buildDeviationExtras() {
		this.extrasData = new ArrayList<PassExtrasListRowData>();
		
		if (this.ticket!=null && tools!=null && this.tools!=null) {
			// Add the deviation items
			this.availableDeviations = this.countAvailableDeviations();
			// A count above 1 appends "s " and the plural phrase; 0 and 1 use the singular phrase.
			// For example, 2 gives "2 <deviation>s <plural phrase>".
			this.deviationsText.setText(String.valueOf(this.availableDeviations) + " "
											+ this.getResources().getString(R.string.extras_deviation)
											+ (this.availableDeviations>1 ?
													"s " + this.getResources().getString(R.string.extras_deviations_available) :
													" " + this.getResources().getString(R.string.extras_deviation_available)
													));
			
	    	// Go through the available extras and find out which Deviations have been allocated to this ticket
			int deviationPickupCount = 0;
			int deviationDropoffCount = 0;
			
			// Go through whole ticket list...
			this.tools.LockTicketList();
			try {
				TicketList ticketList = this.tools.GetPurchasedTickets(true);			
				for (int i = 0; i < ticketList.size(); i++) {
					Ticket t = ticketList.get(i);
					
					// Count active extras	
					if (t.getZone().equals(this.getResources().getString(R.string.ticket_extraszone)) && 
							t.getPeriod().equals(this.getResources().getString(R.string.ticket_deviationperiod)) && 
								!t.isExpired()) {
						String extrasCode = t.getExtrasCode();
						// The string that links a deviation to this pass. A code ABC with sequence
						// 3 and 2 parts gives "ABC-3-2", the same format flipBack writes with
						// setExtrasCode.
						String ticketCode = this.ticket.getCode() + "-" + this.ticket.getSequence() + "-" + this.ticket.getPartsCount();
						if (extrasCode!=null && extrasCode.equals(ticketCode)) {
							// A matching ticket of any other extras type counts toward neither
							// total.
							if (t.getExtrasType()==Ticket.PassExtrasTypes.DeviationPickup.getValue())
								deviationPickupCount++;
							else if (t.getExtrasType()==Ticket.PassExtrasTypes.DeviationDropoff.getValue())
								deviationDropoffCount++;
						}
					}
				}
			} finally {
				this.tools.UnlockTicketList();
			}	
			// Pickup point
			PassExtrasListRowData rowData = new PassExtrasListRowData(); 
			rowData.Name = this.getResources().getString(R.string.extras_deviation); 
			rowData.Info = this.getResources().getString(R.string.extras_deviation_pickup);
			// With nothing attached, the row offers its Add button. Once one or more deviations
			// are attached, it shows the attached status and hides the button.
			if (deviationPickupCount==0) {
				rowData.Status = "";
				rowData.ShowButton = true;
			} else {
				rowData.Status = this.getResources().getString(R.string.extras_attached);
				rowData.ShowButton = false;
			}
			rowData.StatusColor = this.getResources().getColor(R.color.ExtrasAttached);
			rowData.IconId = R.drawable.turn64x64;
			rowData.ButtonText = this.getResources().getString(R.string.extras_add);
			rowData.ButtonBackground = this.getResources().getDrawable(R.drawable.button_buy_selector); 
			rowData.ButtonAction = PassExtrasButtonActions.Add;
			rowData.Type = Ticket.PassExtrasTypes.DeviationPickup;
			// Added marks a pending choice that flipBack(true) will commit; a new row never has
			// one.
			rowData.Added = false;
			this.extrasData.add(rowData);
			
			// Drop off point
			rowData = new PassExtrasListRowData(); 
			rowData.Name = this.getResources().getString(R.string.extras_deviation); 
			rowData.Info = this.getResources().getString(R.string.extras_deviation_dropoff);
			if (deviationDropoffCount==0) {
				rowData.Status = "";
				rowData.ShowButton = true;
			} else {
				rowData.Status = this.getResources().getString(R.string.extras_attached);
				rowData.ShowButton = false;
			}
			rowData.StatusColor = this.getResources().getColor(R.color.ExtrasAttached);
			rowData.IconId = R.drawable.turn64x64down;
			rowData.ButtonText = this.getResources().getString(R.string.extras_add);
			rowData.ButtonBackground = this.getResources().getDrawable(R.drawable.button_buy_selector); 
			rowData.ButtonAction = PassExtrasButtonActions.Add;
			rowData.Type = Ticket.PassExtrasTypes.DeviationDropoff;
			rowData.Added = false;
			this.extrasData.add(rowData);
		}
		
		// Update extras list
		this.extrasAdapter.setExtrasData(extrasData);
	}

	/**
	 * Needs both an attached TicketView and a ticket; onMinuteTimer calls it.
	 */
	private void checkTicketExpired() {
		// Check if ticket has expired (due to a change in ticket status, maybe the schedule...)
		if (this.ticketView!=null) {
			if (this.ticket!=null) {
				if (this.ticket.isExpired()) {
					this.showExpiredWarning();
				}
			}
		}		
	}
	
	/**
	 * Only turns a row back to its Add state, when its attached count has dropped to zero, e.g.
	 * after the attached deviation expired. Rows showing their button, including pending Adds, are
	 * left alone; switching to attached happens only in buildDeviationExtras.
	 */
	private void refreshExtrasStatus() {
		int deviationPickupCount = 0;
		int deviationDropoffCount = 0;
		
		// Go through whole ticket list...
		this.tools.LockTicketList();
		try {
			TicketList ticketList = this.tools.GetPurchasedTickets(false);			
			for (int i = 0; i < ticketList.size(); i++) {
				Ticket t = ticketList.get(i);
				
				// Count active extras	
				if (t.getZone().equals(this.getResources().getString(R.string.ticket_extraszone)) && 
						t.getPeriod().equals(this.getResources().getString(R.string.ticket_deviationperiod)) && 
							!t.isExpired()) {
					String extrasCode = t.getExtrasCode();
					String ticketCode = this.ticket.getCode() + "-" + this.ticket.getSequence() + "-" + this.ticket.getPartsCount();
					if (extrasCode!=null && extrasCode.equals(ticketCode)) {
						if (t.getExtrasType()==Ticket.PassExtrasTypes.DeviationPickup.getValue())
							deviationPickupCount++;
						else if (t.getExtrasType()==Ticket.PassExtrasTypes.DeviationDropoff.getValue())
							deviationDropoffCount++;
					}
				}
			}
		} finally {
			this.tools.UnlockTicketList();
		}
		
		// Rows of any other type fall through the switch unchanged.
		for (PassExtrasListRowData row : this.extrasData) {
			switch (row.Type) {		
				case DeviationPickup:
					if (deviationPickupCount==0 && !row.ShowButton) {
						row.Status = ""; 
						row.ShowButton = true;
					}
					break;
				case DeviationDropoff:
					if (deviationDropoffCount==0 && !row.ShowButton) {
						row.Status = ""; 
						row.ShowButton = true;
					}
					break;
			}					
		}
		
		// Update extras list
		this.extrasAdapter.setExtrasData(extrasData);
	}

	/**
	 * Counts every non-expired deviation ticket, then subtracts those already carrying a non-empty
	 * extras code for any pass. For example, 5 deviation tickets with 2 assigned gives 3; with
	 * tools null it returns 0.
	 */
	private int countAvailableDeviations() {
		int ret = 0, activeCount = 0;		
		
		if (this.tools!=null) {
			// Go through all valid tickets and count the unassigned deviations
			this.tools.LockTicketList();
			TicketList clonedTicketList = null;
			try {
				clonedTicketList = this.tools.GetPurchasedTickets(true);						
				for (int i = 0; i < clonedTicketList.size(); i++) {
					Ticket t = clonedTicketList.get(i);
					if (t.getZone().equals(this.getResources().getString(R.string.ticket_extraszone)) && 
							t.getPeriod().equals(this.getResources().getString(R.string.ticket_deviationperiod)) && 
								!t.isExpired()) {
						String extrasCode = t.getExtrasCode();
						if (extrasCode!=null && !extrasCode.equals(""))
							activeCount++;
						ret++;
					}
				}
			} finally {
				this.tools.UnlockTicketList();
			}
		}			
		
		ret = ret - activeCount;
		
		return ret;		
	}


	/**
	 * The rows come out in this order: activated, expires, extras (only when deviations are
	 * attached), price and id. With no ticket or tools the list is empty; with the resource off,
	 * nothing changes at all.
	 */
	private void buildPassInfo() {
		if (this.getResources().getBoolean(R.bool.show_pass_info)) {			
			this.passInfoData = new ArrayList<PassInfoListRowData>();
			
			if (this.ticket!=null && this.tools!=null) {
				// Info:activated
				PassInfoListRowData rowData = new PassInfoListRowData(); 
				rowData.Name = this.getResources().getString(R.string.info_activated); 
				// Month/day/year with a 12-hour clock and an AM/PM marker, in SimpleDateFormat's
				// default time zone. The expired warning formats the same pattern in the server
				// time zone.
				rowData.Value = (new SimpleDateFormat("MM/dd/yyyy h:mm a")).format(ticket.getActivationDateAsDate());
				rowData.ValueExtra = "";
				this.passInfoData.add(rowData);
				
				// Info:expires
				rowData = new PassInfoListRowData(); 
				rowData.Name = this.getResources().getString(R.string.info_expires); 
				rowData.Value = (new SimpleDateFormat("MM/dd/yyyy h:mm a")).format(ticket.getExpiryDateAsDate());
				// Adds "(<in> X)", where X is the text GetExpiry returns for the expiry date.
				rowData.ValueExtra = "(" + this.getResources().getString(R.string.in) + " " +  this.tools.GetExpiry(ticket.getExpiryDateAsDate())  + ")";
				this.passInfoData.add(rowData);
				
				// Count Deviations
		    	// Go through the available extras and find out which Deviations have been allocated to this ticket
				int deviationCount = 0;
				
				// Go through whole ticket list...
				tools.LockTicketList();
				try {
					TicketList ticketList = tools.GetPurchasedTickets(true);			
					for (int i = 0; i < ticketList.size(); i++) {
						Ticket t = ticketList.get(i);
						
						// Count active extras	
						if (t.getZone().equals(this.getResources().getString(R.string.ticket_extraszone)) && 
								t.getPeriod().equals(this.getResources().getString(R.string.ticket_deviationperiod)) && 
									!t.isExpired()) {
							String extrasCode = t.getExtrasCode();
							String ticketCode = ticket.getCode() + "-" + ticket.getSequence() + "-" + ticket.getPartsCount();
							// Pickup and dropoff deviations are counted together here.
							if (extrasCode!=null && extrasCode.equals(ticketCode)) {
								deviationCount++;
							}
						}
					}
				} finally {
					tools.UnlockTicketList();
				}
				
				// Info:Extras
				if (deviationCount>0) {
					rowData = new PassInfoListRowData(); 
					rowData.Name = this.getResources().getString(R.string.info_extras); 
					rowData.Value = this.getResources().getString(R.string.ticket_deviationperiod);
					rowData.ValueExtra = "(x" + String.valueOf(deviationCount) + ")";
					this.passInfoData.add(rowData);
				}
				
				// Info:price 
				rowData = new PassInfoListRowData(); 
				rowData.Name = this.getResources().getString(R.string.info_price);
				// Unit price times travellers. A price of 2.5 with 3 travellers gives 7.5, which
				// "#.00" formats as "7.50", so the value reads "<unit>7.50 (<unit>2.5x3)". The "#"
				// pattern drops a zero integer part, so 0.5 would print as ".50".
				double totalPrice = Double.valueOf(ticket.getPrice()) * ticket.getTravellersCount(); 
			    DecimalFormat df = new DecimalFormat("#.00"); 
				if (ticket.getTravellersCount()>1)
			    	rowData.Value = this.getResources().getString(R.string.currency_unit) + df.format(totalPrice) + " (" +
			    						this.getResources().getString(R.string.currency_unit) + String.valueOf(ticket.getPrice()) + "x" +
			    						 String.valueOf(ticket.getTravellersCount()) + ")";
				else
			    	 rowData.Value = this.getResources().getString(R.string.currency_unit) + df.format(totalPrice);
				rowData.ValueExtra = "";	    	
				this.passInfoData.add(rowData);	
				
				// Info:ticketcode
				rowData = new PassInfoListRowData(); 
				rowData.Name = this.getResources().getString(R.string.info_id); 
				rowData.Value = ticket.getCode();
				rowData.ValueExtra = "";
				this.passInfoData.add(rowData);	
			}
			
			// Update pass info list
			this.passInfoAdapter.setInfoData(passInfoData);
		}
	}
	
	
	/**
	 * Converts both target sizes from dp to pixels and animates only when the current height
	 * differs from the requested one. The expanded size comes from an integer resource and the
	 * collapsed size is 40dp; on a density of 2.0, for example, collapsed means 80px.
	 */
	private void setPassInfoExpanded(boolean expanded) {		
		// Do nothing if nothing needs to change
		ViewGroup.LayoutParams params = this.passInfoLayout.getLayoutParams();
		if ((expanded && params.height!=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.getResources().getInteger(R.integer.ticketlist_expanded_size), this.getResources().getDisplayMetrics())) ||
		   (!expanded && params.height!=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, this.getResources().getDisplayMetrics())) 	
		   ) {
			// Call Animation
			LayoutResizeAnimation animation = new LayoutResizeAnimation(this.passInfoLayout, this.getResources().getDisplayMetrics());
			animation.setDuration(150);
			// Start and end sizes are passed in dp; the animation received the display metrics in
			// its constructor.
			animation.setParams(expanded ? 40 : this.getResources().getInteger(R.integer.ticketlist_expanded_size),
					expanded ? this.getResources().getInteger(R.integer.ticketlist_expanded_size) : 40);						
			this.passInfoLayout.startAnimation(animation);
		}	
		
		// The arrow and the flag are updated even when no animation runs.
		this.passInfoArrow.setImageResource(expanded ? R.drawable.arrowdown : R.drawable.arrowup);		
		this.passInfoExpanded = expanded;
	}
	

	// fragment event callbacks
	//
	// GetType
	// PreInitialize
	// IsViewCreated
	// ResetView
	// Initialize
	// Deinitialize
	// GoBack
	// onActivityResume
	// onActivityPause
	// onAGTMToolsEvent
	// onMinuteTimer
	
	public EzeFareMainActivity getMainActivity() {
		return mainActivity;
	}
	
	public Typeface getFontTypeFace() {
		return fontTypeface;
	}

	@Override
	public void PreInitialize(Object data) {
		// The data must be a Ticket, or the cast throws; this must run before onCreateView.
		this.ticket = (Ticket) data;
		
	}

	@Override
	public boolean IsViewCreated() {
		return this.viewCreated;
	}

	@Override
	public void ResetView() {
		
	}

	@Override
	public void Initialize(Object data) {
		// Only sets the flag; the data argument is not read.
		this.initialized = true;
		
		
	}

	@Override
	public void Deinitialize() {
		this.initialized = false;
		
	}

	@Override
	public EzeFareUIFragment.FragmentTypes GetType() {
		return EzeFareUIFragment.FragmentTypes.Ticket;
	}

    @Override
	public void onDetach() {
		super.onDetach();
	}  
    
    @Override
    public void onDestroyView() {  
		// Releases the ticket view and clears the ticket before the view hierarchy goes away. The
		// extras timer goes with the view; onCreateView starts a new one.
		this.CloseTicket();
		if (this.refreshTimer != null)
			this.refreshTimer.cancel();
        super.onDestroyView();
    }  
    
	@Override
	public boolean GoBack() {
		// Returns true when it handled the back action itself. It closes the prompt first,
		// otherwise flips to the front while saving extras. Only at the front face does it cancel
		// the timer and return false, leaving the action to the caller.
		boolean ret = true;
		
		if (this.notEnoughExtrasLayout.getVisibility()==View.VISIBLE) {
			this.notEnoughExtrasLayout.setVisibility(View.INVISIBLE);
		} else {
			if (this.ticketFlipper.getDisplayedChild()!=FragmentTicket.frontPageIndex) {
				this.flipBack(true);
			} else {
				if (this.refreshTimer != null)
					this.refreshTimer.cancel();
				
				ret = false;
			}
		}
		
		return ret;
	}

	@Override
	public void onActivityResume() {
		
	}

	@Override
	public void onActivityPause() {
		// Only acts while visible. It discards the prompt, flips back without saving so pending
		// Adds are dropped, closes the more menu with one extra GoBack if it is open, then leaves
		// this screen.
		if (this.isVisible()) {
			this.notEnoughExtrasLayout.setVisibility(View.INVISIBLE);
			if (this.ticketFlipper.getDisplayedChild()!=FragmentTicket.frontPageIndex)
				this.flipBack(false);
			if (this.mainActivity.isMoreMenuOpen())
				this.mainActivity.GoBack();
			this.mainActivity.GoBack();
		}
	}

	/**
	 * With saveExtras set, each row marked Added takes one spare deviation per traveller. A spare
	 * is an inactive deviation ticket with an empty extras code; it is tagged with this pass's
	 * code string and activated. The inner break ends the search once a traveller is served, so 2
	 * travellers take up to 2 tickets, and fewer spares mean fewer activations with no message.
	 */
	private void flipBack(boolean saveExtras) {
		if (saveExtras != false) {
			// Process extras
			long nowAtServer = this.tools.GetServerTimeMillis();
			for (PassExtrasListRowData row : this.extrasData) {
				switch (row.Type) {		
					case DeviationPickup:
					case DeviationDropoff:
						if (row.Added) {							
							// Activate a ticket from the ticket list which is not yet active
							for (int travellerIndex = 0; travellerIndex < this.ticket.getTravellersCount(); travellerIndex++) {
								TicketList ticketList = this.tools.GetPurchasedTickets(false);
								for (int i = 0; i < ticketList.size(); i++) {
									Ticket t = ticketList.get(i);
									if (t.getZone().equals(this.getResources().getString(R.string.ticket_extraszone)) &&
											t.getPeriod().equals(this.getResources().getString(R.string.ticket_deviationperiod)) &&
												!t.isActive()) {
										String extrasCode = t.getExtrasCode();
										if (extrasCode==null || extrasCode.equals("")) {
											// Assign code to this ticket to indicate that it is a deviation to this ticket and activate expiry time
											String code = this.ticket.getCode() + "-" + this.ticket.getSequence() + "-" + this.ticket.getPartsCount();
											t.setExtrasCode(code);
											if (row.Type==PassExtrasTypes.DeviationPickup)
												t.setExtrasDisplayText(this.getResources().getString(R.string.extras_deviation_pickup));
											else
												t.setExtrasDisplayText(this.getResources().getString(R.string.extras_deviation_dropoff));
											t.setExtrasType(row.Type.getValue());
											this.tools.ActivateTicket(t, nowAtServer);
											break;
										}
									}
								}
							}
							// Called once for each added row, after all of that row's travellers
							// have been served.
							this.tools.UpdateSession();
						}
						break;
				}					
			}
		}
		if (ticketView!=null)
			this.ticketView.refresh();		
		// The same flip transition is used both to open the extras face and to return to the
		// front.
		AnimationFactory.flipTransition(this.ticketAnimator, FlipDirection.LEFT_RIGHT, 400, 0.75f);
		// After a flip back the extras timer stays stopped until onCreateView builds a new one.
		if (this.refreshTimer != null)
			this.refreshTimer.cancel();
	}

	@Override
	public void onClick(View view) {
		// Shared by the expired and canceled warnings: it closes the prompt, flips back without
		// saving and leaves the screen.
		if (view==this.expiredOkButton) {
			this.notEnoughExtrasLayout.setVisibility(View.INVISIBLE);
			if (this.ticketFlipper.getDisplayedChild()!=FragmentTicket.frontPageIndex)
				this.flipBack(false);
			this.mainActivity.GoBack();
		} else if (view== this.extrasButton) {
			// Flips to the extras face, then rebuilds the rows and the count from the ticket list,
			// which clears any earlier unsaved marks.
			AnimationFactory.flipTransition(this.ticketAnimator, FlipDirection.LEFT_RIGHT, 400, 0.75f);
			this.notEnoughExtrasLayout.setVisibility(View.INVISIBLE);
			// Refresh extras status and the number of available deviations
			this.buildDeviationExtras();
			this.buildPassInfo();
		} else if (view== this.flipBackButton) {
			this.notEnoughExtrasLayout.setVisibility(View.INVISIBLE);
			this.flipBack(true);
		} else if (view==this.passInfoHeaderButton) {			
			this.setPassInfoExpanded(!this.passInfoExpanded);
		} else if (view==this.extrasNeededOkButton) {
			this.notEnoughExtrasLayout.setVisibility(View.INVISIBLE);
		}	else if (view.getId() == R.id.buttonPassExtras) {
			if (this.ticket==null)
				return;
			
			this.tools.LockTicketList();
			try {
				PassExtrasListRowData item = (PassExtrasListRowData) view.getTag();
				
				switch (item.Type) {		
					case DeviationPickup:
					case DeviationDropoff:
						switch (item.ButtonAction) {
						
							// First time usage
							case Add:
								// One deviation is needed per traveller. With 3 available and 2
								// travellers the row is marked and 1 remains; with 1 available and
								// 2 travellers, needed is 1 and the prompt opens instead.
								if (this.availableDeviations>=this.ticket.getTravellersCount()) {
									// Enough Deviations to be added...
									// Change Button
									item.ButtonText = this.getResources().getString(R.string.extras_remove);
									item.ButtonBackground = this.getResources().getDrawable(R.drawable.button_show_selector);
									item.ButtonAction = PassExtrasButtonActions.Remove;
									item.Added = true;
									
									// Retrigger data
									this.extrasAdapter.setExtrasData(this.extrasData);
									// Only the local count changes; no ticket is assigned until
									// flipBack(true).
									this.availableDeviations -= this.ticket.getTravellersCount();
									this.deviationsText.setText(String.valueOf(this.availableDeviations) + " "
											+ this.getResources().getString(R.string.extras_deviation)
											+ (this.availableDeviations>1 ?
													"s " + this.getResources().getString(R.string.extras_deviations_available) :
													" " + this.getResources().getString(R.string.extras_deviation_available)
													));
								} else {
									// Not enough extras...
									String message = this.getResources().getString(R.string.extras_noenough_deviations_1);
									int needed = this.ticket.getTravellersCount() - this.availableDeviations;
									// A need of exactly 1 uses the singular suffix; any larger
									// need uses the plural one.
									message += " (" + String.valueOf(needed) + " " + (needed==1 ? this.getResources().getString(R.string.extras_noenough_deviations_more_one) : this.getResources().getString(R.string.extras_noenough_deviations_more_plus)) + ")";
									message += ".\n\n" + this.getResources().getString(R.string.extras_noenough_deviations_2);
									this.extrasNeededMsgText.setText(message);
									
									this.notEnoughExtrasLayout.setVisibility(View.VISIBLE);
								}
								break;
							// Remove only undoes a pending Add, since rows that already have
							// deviations attached hide their button.
							case Remove:
								// Remove from extras, this will be executed on FlipBack()
								
								// Change Button
								item.ButtonText = this.getResources().getString(R.string.extras_add);
								item.ButtonBackground = this.getResources().getDrawable(R.drawable.button_buy_selector);
								item.ButtonAction = PassExtrasButtonActions.Add;
								item.Added = false;
								
								// Retrigger data
								this.extrasAdapter.setExtrasData(this.extrasData);
								this.availableDeviations += this.ticket.getTravellersCount();
								this.deviationsText.setText(String.valueOf(this.availableDeviations) + " "
										+ this.getResources().getString(R.string.extras_deviation)
										+ (this.availableDeviations>1 ?
												"s " + this.getResources().getString(R.string.extras_deviations_available) :
												" " + this.getResources().getString(R.string.extras_deviation_available)
												));
								
								
								break;
						}
						break;
				}
				
			} finally {
				this.tools.UnlockTicketList();
			}
						
			
			// Pass info counts only deviations already attached, so pending marks do not show
			// until flipBack commits them.
			this.buildPassInfo();
		}
				
	}
	
	@Override
	public void onAGTMToolsEvent(EventTypes event, Object data) {
		try {
			if (this.isVisible() && this.initialized) {
				switch (event) {
					case SessionSucceeded:
						// Make sure it hasn't been canceled
						if (!this.tools.isTicketAvailable(this.ticket.getCode(), this.ticket.getSequenceNumber())) {
							showCanceledWarning();
						}
						break;
					case TicketExpired:
						if (this.ticketView!=null) {
							if (this.ticketView.getTicket()==data) {
								this.showExpiredWarning();
							}
						}
						break;	
					default:
						break;
				}
			}

		} catch (Exception e) {
			
		}
	}
	
	@Override
	public void onMinuteTimer() {
		// Runs in this order: pass info is rebuilt, extras rows may revert to Add, then expiry is
		// checked.
		if (this.initialized) {
			// Update pass info 
			this.buildPassInfo();
			
			// Update extra icons
			this.refreshExtrasStatus();
			
			// Check if ticket has expired (due to a change in ticket status, maybe the schedule...)
			this.checkTicketExpired();
		}		
	}
	
	
	/**
	 * Uses the ticket parameter to build the view, while the background color is looked up from
	 * the ticket field. The container is tagged with the TicketView, and the method returns true
	 * only when one was created and added.
	 */
	boolean attachTicketView(Ticket ticket) {
		boolean ret = false;
		
		if (this.tools==null || ticket==null)
			return false ;
		
		TicketView ticketView = this.tools.CreateDefaultTicketView(ticket);
		if (ticketView != null) {
			this.ticketView = ticketView;
	        this.ticketContainer.addView(ticketView.getView(false, R.drawable.ticketspinningicon, 0, this.getPassBackgroundColor()));	
	        this.ticketContainer.setTag(ticketView);
	        ret = true;
		 }

		return ret;
	}
	
	
	private int getPassBackgroundColor() {
		// Opaque white is returned when the ticket is null, when no entry matches, or when a color
		// fails to parse.
		int ret = Color.WHITE;
		
		// Each entry reads "type|color"; entries without exactly one "|" are skipped. A ticket
		// matches when its lowercased type contains the entry's trimmed, lowercased type, and the
		// first match wins; e.g. "abc|#112233" matches a type "ABC Monthly".
		String[] passColors = this.getResources().getStringArray(R.array.passes_backgroundcolor);
		if (this.ticket != null) {
			try {	
				for (String item : passColors) {
					String[] pieces = item.split("\\|");
					if (pieces.length == 2) {
						String passType = pieces[0].trim().toLowerCase();
						String color = pieces[1].trim();
						if (this.ticket.getType().toLowerCase().contains(passType)) {
							// Color.parseColor throws IllegalArgumentException on a bad color. The
							// catch below keeps white and ends the search.
							ret = Color.parseColor(color);
							break;
						}
					}
				}
			} catch (Exception e) {
				
			}
		}
		
		return ret;
	}
	
	
	/**
	 * Acts only when both a view and its container exist. It closes the view, removes its current
	 * child and clears both the view and the ticket; any exception is caught and ignored.
	 */
	public void CloseTicket() {
		try {
			if (this.ticketView != null && this.ticketContainer != null) {
				this.ticketView.closeView();
				View view = this.ticketView.getCurrentView();
				if (view != null) 
					this.ticketContainer.removeView(view);
				this.ticketView = null;
				this.ticket = null;
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Builds a quoted pass name with "[xN]" only for more than one traveller, formats the expiry
	 * in the server time zone and shows both warning layouts. The OK button is handled in onClick.
	 */
	private void showExpiredWarning() {
		// Show the expired warning for the current ticket
		if (ticket!=null) {
			this.expiredWarningTitleText.setText(this.getResources().getString(R.string.expirewarning_passexpired));
			this.expiredOkButton.setText(this.getResources().getString(R.string.expirewarning_ok));
			String passName = "'" + ticket.getZone() + " " + ticket.getType() + " " + ticket.getPeriod();
			int count = ticket.getTravellersCount();
			if (count>1)
				passName += " [x" + String.valueOf(count) + "]";
			passName +=  "'";
			String text = this.getResources().getString(R.string.expirewarning_message1) + " ";
			text += mainActivity.TranslateTicketInfo(passName) + "\n";
			text += this.getResources().getString(R.string.expirewarning_message2) + " ";
			text += Time.getTimeAsStringInServerTimeZone(this.ticket.getExpiryDate(), "MM/dd/yyyy h:mm a") + ".\n";
			text += this.getResources().getString(R.string.expirewarning_message3);
			text += ".";
			this.expiredWarningMsgText.setText(text);
			this.ticketExpiredLayout.setVisibility(View.VISIBLE);
			this.expiredWarningLayout.setVisibility(View.VISIBLE);				
		}
	}

	/**
	 * Uses the same layouts and OK button as the expired warning, with only the title, button text
	 * and message changed, so dismissing it also leaves the screen.
	 */
	private void showCanceledWarning() {
		// Show the canceled warning for the current ticket
		if (ticket!=null) {
			this.expiredWarningTitleText.setText(this.getResources().getString(R.string.canceledwarning_passcanceled));
			this.expiredOkButton.setText(this.getResources().getString(R.string.canceledwarning_ok));
			String passName = "'" + ticket.getZone() + " " + ticket.getType() + " " + ticket.getPeriod();
			int count = ticket.getTravellersCount();
			if (count>1)
				passName += " [x" + String.valueOf(count) + "]";
			passName += "'";
			String text = this.getResources().getString(R.string.canceledwarning_message1) + " ";
			text += mainActivity.TranslateTicketInfo(passName) + "\n";
			text += this.getResources().getString(R.string.canceledwarning_message2);
			this.expiredWarningMsgText.setText(text);
			this.ticketExpiredLayout.setVisibility(View.VISIBLE);
			this.expiredWarningLayout.setVisibility(View.VISIBLE);				
		}
	}
	
}
