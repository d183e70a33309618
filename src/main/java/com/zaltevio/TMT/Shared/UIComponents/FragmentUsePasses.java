/*
 * Shows the user's purchased tickets in three lists (ready to use, waiting for activation, and
 * recently expired) and lets them open an active ticket or activate a waiting group of identical
 * ones. onCreateView binds the views once and then calls refreshTickets. refreshTickets rebuilds
 * the three row lists from the tools' purchased tickets while the ticket list is locked, sorts
 * them by expiry and hands them to the adapters. A click on a waiting row goes through onClick to
 * activateTicket, which counts the matching unused tickets and opens a confirmation panel with a
 * traveller counter; the activate button then activates that many tickets and opens the first.
 * Session events, onMinuteTimer and a 10-second timer armed by setOpenWaitingList all lead back to
 * refreshTickets, which does nothing until Initialize has run and the views are bound.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.todddavies.components.progressbar.ProgressWheel;
import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.TMT.AGTMTools.AGTMTools.EventTypes;
import com.zaltevio.TMT.Shared.Helper.Timers.TimerEvent;
import com.zaltevio.TMT.Shared.R;
import com.zaltevio.ticketdroid.chrono.Time;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;
import com.zaltevio.ticketdroid.entities.tickets.TicketList;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.Period;

import unnamed.UsePassesStopRunnable;
import unnamed.UsePassesTimerTask;

public class FragmentUsePasses extends Fragment implements View.OnClickListener, EzeFareUIFragment {

    /**
     * Null for a fragment made with the no-arg constructor until onCreateView takes it from
     * getActivity().
     */
    private EzeFareMainActivity mainActivity = null;
    private Typeface fontTypeface = null;
    /**
     * Set at the end of onCreateView and reported by IsViewCreated; ResetView leaves it unchanged.
     */
    private boolean viewCreated = false;
    /**
     * Gates refreshTickets, updateLastUpdatedText and updateReadyCount. Initialize sets it and
     * Deinitialize clears it, so nothing on screen is rebuilt between those calls.
     */
    private boolean initialized = false;
    /**
     * At most one of these two flags ends up true, because every path that opens a section calls
     * collapseLists first; animateListHeights resizes each section to match its flag.
     */
    private boolean waitingExpanded = false;
    private boolean expiredExpanded = false;
    /**
     * Set from outside through setExtrasBought and cleared when the deviation banner flashes.
     */
    private boolean extrasBought = false;
    AGTMTools tools = null;

    /**
     * Filled by activateTicket with the number of unused, unexpired tickets that share the clicked
     * ticket's region, zone, traveller and period.
     */
    private int maxTravellers = 0;
    /**
     * Chosen on the confirmation panel; the plus and minus branches of onClick keep it between 1
     * and maxTravellers.
     */
    private int travellerCount = 0;
    /**
     * The ticket whose group the confirmation panel currently offers. The activate button reads
     * it, and each onCreateView clears it.
     */
    private Ticket activationTicket = null;

    private Ticket expiredWarningTicket = null;

    /**
     * One-shot request consumed by the next refreshTickets call, which resets it whether or not
     * that call expands the lists.
     */
    private boolean openWaitingList = false;

    private TimerEvent ticketTimer = null;

    /**
     * Kept across onCreateView calls, so the inflated hierarchy and every bound view are reused
     * until ResetView drops them.
     */
    View rootView = null;
    /**
     * Posted to the UI thread by postRefresh.
     */
    private Runnable refreshRunnable = new UsePassesStopRunnable(this);
    /**
     * Also marks the views as bound: while it is null, onCreateView looks up and wires every view
     * again.
     */
    private RelativeLayout usePassesLayout;

    private RelativeLayout activationConfirmationLayout;
    private RelativeLayout activationPlusMinusLayout;
    private TextView activationTitleText;
    private TextView activationPromptText;
    private TextView activationWarningText;
    private TextView activationCountText;
    private Button activateButton;
    private Button cancelButton;
    private ImageButton plusButton;
    private ImageButton minusButton;
    private TextView deviationsText;
    private RelativeLayout deviationsLayout;

    private TextView useButtonInfoText;
    private ImageView useButtonIcon;
    private ListView readyListView;
    private ListUsePassesAdapter readyAdapter;
    /**
     * Each row is a map with TICKET_DATA (the Ticket), TICKET_COUNT (an Integer) and, for ready
     * and waiting rows, TICKET_BUTTONBACKRESOURCE (a drawable id).
     */
    private ArrayList<HashMap<String, Object>> readyTickets;

    private ListView waitingListView;
    private ListActivatePassesAdapter activateAdapter;
    /**
     * One row per group of identical unused tickets; the row's TICKET_COUNT counts the group's
     * tickets.
     */
    private ArrayList<HashMap<String, Object>> waitingTickets;

    private ListView expiredListView;
    private ListExpiredPassesAdapter expiredAdapter;
    private ArrayList<HashMap<String, Object>> expiredTickets;

    private RelativeLayout updateWaitingLayout;
    private ProgressWheel updateSpinner;

    RelativeLayout useSelectedLayout;
    RelativeLayout buySelectedLayout;
    RepeatListener repeatListener;

    private Button buyButton;
    private Button useButton;
    private Button refreshButton;
    private Button waitingHeaderButton;
    private Button expiredHeaderButton;

    private RelativeLayout buyPassesLayout;
    private TextView readyTitleText;
    private TextView waitingTitleText;
    private TextView expiredTitleText;
    private TextView lastUpdatedText;
    private ImageView expiredArrow;
    private ImageView waitingArrow;

    private RelativeLayout waitingLayout;
    private RelativeLayout expiredLayout;

    private RelativeLayout ticketExpiredWarningLayout;
    private LinearLayout expiredWarningLayout = null;
    private TextView expiredWarningMessage;
    private TextView expiredWarningTitle;
    private Button expiredOkButton;

    // Accessors used by the timer task and the UI runnable
    public static void requestRefresh(FragmentUsePasses passes)
    {
        // Needs mainActivity to be non-null, because postRefresh goes through the activity's
        // runOnUiThread.
        passes.postRefresh();
    }

    /**
     * Null except while a refresh with openWaitingList set has the timer running; cancelTimers
     * clears it.
     */
    public static TimerEvent getTicketTimer(FragmentUsePasses passes)
    {
        return passes.ticketTimer;
    }

    public static ProgressWheel getUpdateSpinner(FragmentUsePasses passes)
    {
        return passes.updateSpinner;
    }

    public static RelativeLayout getUpdateWaitingLayout(FragmentUsePasses passes)
    {
        return passes.updateWaitingLayout;
    }

    /**
     * Keeps the three collaborators so onCreateView can skip reading them from the hosting
     * activity; the remaining fields start cleared.
     */
    public FragmentUsePasses(EzeFareMainActivity mainActivity, AGTMTools tools, Typeface font) {

        this.mainActivity = mainActivity;
        fontTypeface = font;
        this.tools = tools;
        viewCreated = false;
        initialized = false;
        openWaitingList = false;
        rootView = null;
        usePassesLayout = null;
        ticketTimer = null;
        activationTicket = null;
        expiredWarningTicket = null;
    }

    /**
     * The system recreates a shown fragment with this constructor (after a rotation or a process
     * restore); onCreateView then takes the activity it is shown in, its typeface and its tools.
     */
    public FragmentUsePasses() {
    }

    public EzeFareMainActivity getMainActivity()
    {
        return mainActivity;
    }

    public Typeface getFontTypeFace()
    {
        return fontTypeface;
    }

    /**
     * Inflates and binds the layout on the first call, and on every call resets the panels,
     * restarts the selection-line animation and refreshes the lists with the waiting section
     * expanded if needed.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Only a fragment built with the no-arg constructor gets here with no activity; the cast
        // requires the host to be an EzeFareMainActivity.
        if (mainActivity == null) {
            mainActivity = (EzeFareMainActivity) getActivity();
            fontTypeface = mainActivity.getFontTypeFace();
            tools = mainActivity.getAGTMTools();
        }

        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_usepasses, container, false);

        // Asks the tools for a session update each time the view is shown. Its SessionSucceeded
        // event later rebuilds the lists through onAGTMToolsEvent.
        if (tools != null)
            tools.UpdateSession();

        // Runs on the first call and after ResetView; on later calls the fields still hold the
        // views found earlier.
        if (usePassesLayout == null) {

            activationConfirmationLayout = rootView.findViewById(R.id.layoutActivationConfirmation);
            deviationsLayout = rootView.findViewById(R.id.layoutDeviations);
            deviationsText = rootView.findViewById(R.id.textDeviations);
            deviationsText.setTypeface(fontTypeface);
            activationPlusMinusLayout = rootView.findViewById(R.id.layoutActivationPlusMinus);
            activationTitleText = rootView.findViewById(R.id.textActivationConfirmationTitle);
            activationTitleText.setTypeface(fontTypeface);
            activationPromptText = rootView.findViewById(R.id.textActivationPleaseSelect);
            activationPromptText.setTypeface(fontTypeface);
            activationCountText = rootView.findViewById(R.id.textActivationCount);
            activationCountText.setTypeface(fontTypeface);
            activationWarningText = rootView.findViewById(R.id.textActivationWarning);
            activationWarningText.setTypeface(fontTypeface);
            lastUpdatedText = rootView.findViewById(R.id.textHeaderLastUpdated);
            lastUpdatedText.setTypeface(fontTypeface);

            activateButton = rootView.findViewById(R.id.buttonActivationActivate);
            activateButton.setTypeface(fontTypeface);
            activateButton.setOnClickListener(this);

            cancelButton = rootView.findViewById(R.id.buttonActivationCancel);
            cancelButton.setTypeface(fontTypeface);
            cancelButton.setText(getResources().getString(R.string.activation_cancel));
            cancelButton.setOnClickListener(this);

            // One listener instance serves both the plus and minus buttons; onClick tells the two
            // apart by the view's identity.
            repeatListener = new RepeatListener(getResources().getColor(R.color.PurchaseConfirmationPlusMinusPressed), getResources().getColor(R.color.PurchaseConfirmationPlusMinusUnpressed), 500, 100, this);

            minusButton = rootView.findViewById(R.id.buttonActivationMinus);
            minusButton.setOnTouchListener(repeatListener);
            plusButton = rootView.findViewById(R.id.buttonActivationPlus);
            plusButton.setOnTouchListener(repeatListener);

            expiredArrow = rootView.findViewById(R.id.imageHeaderExpiredArrow);
            waitingArrow = rootView.findViewById(R.id.imageHeaderWaitingArrow);

            refreshButton = rootView.findViewById(R.id.buttonHeaderRefresh);
            refreshButton.setOnClickListener(this);
            waitingHeaderButton = rootView.findViewById(R.id.buttonHeaderWaitingActivation);
            waitingHeaderButton.setOnClickListener(this);
            expiredHeaderButton = rootView.findViewById(R.id.buttonHeaderExpired);
            expiredHeaderButton.setOnClickListener(this);

            readyTitleText = rootView.findViewById(R.id.textHeaderReadyToUseTitle);
            readyTitleText.setTypeface(fontTypeface);
            waitingTitleText = rootView.findViewById(R.id.textHeaderWaitingActivationTitle);
            waitingTitleText.setTypeface(fontTypeface);
            expiredTitleText = rootView.findViewById(R.id.textHeaderExpiredTitle);
            expiredTitleText.setTypeface(fontTypeface);

            buyPassesLayout = rootView.findViewById(R.id.buttonBuyPasses);
            // The buy and use tiles share one layout with an inner view id of button_button, so
            // these lookups are made inside each tile rather than in rootView.
            buyButton = buyPassesLayout.findViewById(R.id.button_button);
            buyButton.setOnClickListener(this);

            usePassesLayout = rootView.findViewById(R.id.buttonUsePasses);
            useButton = usePassesLayout.findViewById(R.id.button_button);
            useButton.setOnClickListener(this);
            useButtonInfoText = usePassesLayout.findViewById(R.id.button_text_info);
            useButtonInfoText.setTypeface(fontTypeface);
            useButtonIcon = usePassesLayout.findViewById(R.id.button_icon_info);

            readyListView = rootView.findViewById(R.id.listReadyToUsePasses);
            readyAdapter = new ListUsePassesAdapter(this);
            // refreshTickets clears and refills these same list objects rather than creating new
            // ones, and then calls each adapter's RefreshView.
            readyTickets = new ArrayList<HashMap<String, Object>>();
            readyAdapter.setTicketList(readyTickets);
            readyListView.setAdapter(readyAdapter);

            waitingListView = rootView.findViewById(R.id.listWaitingActivationPasses);
            activateAdapter = new ListActivatePassesAdapter(this);
            waitingTickets = new ArrayList<HashMap<String, Object>>();
            activateAdapter.setTicketList(waitingTickets);
            waitingListView.setAdapter(activateAdapter);

            expiredListView = rootView.findViewById(R.id.listExpiredPasses);
            expiredAdapter = new ListExpiredPassesAdapter(this, tools);
            expiredTickets = new ArrayList<HashMap<String, Object>>();
            expiredAdapter.setTicketList(expiredTickets);
            expiredListView.setAdapter(expiredAdapter);

            waitingLayout = rootView.findViewById(R.id.layoutWaitingActivation);
            expiredLayout = rootView.findViewById(R.id.layoutExpired);

            useSelectedLayout = usePassesLayout.findViewById(R.id.layoutSelected);
            buySelectedLayout = buyPassesLayout.findViewById(R.id.layoutSelected);
            updateWaitingLayout = rootView.findViewById(R.id.layoutUpdateWaiting);
            updateSpinner = rootView.findViewById(R.id.spinnerUpdateWaiting);
            updateSpinner.setSpinSpeed(3);
            ticketExpiredWarningLayout = rootView.findViewById(R.id.layoutTicketExpiredWarning);
            // Both expired-warning layers start hidden; showExpiredWarning shows them, and GoBack
            // or the OK button hides them again.
            ticketExpiredWarningLayout.setVisibility(View.INVISIBLE);
            expiredWarningLayout = rootView.findViewById(R.id.layoutExpiredWarning);
            expiredWarningLayout.setVisibility(View.INVISIBLE);
            expiredWarningMessage = rootView.findViewById(R.id.textExpiredWarningMsg);
            expiredWarningMessage.setTypeface(fontTypeface);
            expiredWarningTitle = rootView.findViewById(R.id.textExpiredWarningTitle);
            expiredWarningTitle.setTypeface(fontTypeface);
            expiredOkButton = rootView.findViewById(R.id.buttonExpiredTicketOK);
            expiredOkButton.setTypeface(fontTypeface);
            expiredOkButton.setOnClickListener(this);
        }


        // Any pending activation or warning target is forgotten each time the view is shown,
        // matching the panels hidden below.
        activationTicket = null;
        expiredWarningTicket = null;

        // Both sections start at the 40 dp height that animateListHeights treats as collapsed. The
        // value is converted to pixels with the display density; at a density of 2.0 this gives 80
        // px.
        waitingLayout.getLayoutParams().height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, this.getResources().getDisplayMetrics());
        expiredLayout.getLayoutParams().height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, this.getResources().getDisplayMetrics());


        mainActivity.SetupMenuButton(buyPassesLayout, R.string.mainmenu_buy, R.string.mainmenu_yourpasses, R.color.MainMenuFontColorDeselected, R.color.MainMenuFontColorDeselected, R.color.BuyYourPasses, R.drawable.ticketdollarnotselected);
        mainActivity.SetupMenuButton(usePassesLayout, R.string.mainmenu_use, R.string.mainmenu_yourpasses, R.color.MainMenuFontColorSelected, R.color.MainMenuFontColorSelected, R.color.UseYourPasses, R.drawable.ticket, R.drawable.ticketcountblue, "3");

        // Hides the confirmation panel and the deviation banner and stops any timer and spinner
        // left over from an earlier showing.
        activationConfirmationLayout.setVisibility(View.INVISIBLE);
        deviationsLayout.setVisibility(View.GONE);
        cancelTimers();

        activationTitleText.setText(getResources().getString(R.string.activation_title));
        activateButton.setText(getResources().getString(R.string.activation_activate));
        deviationsText.setText("");

        updateLastUpdatedText();
        updateReadyCount();
        // Expands the waiting section if needed but suppresses the deviation flash, since any
        // banner text appears for the first time here.
        refreshTickets(true, true);

        updateArrows();

        useSelectedLayout.setVisibility(View.VISIBLE);
        // Together with lineReset below, this pulses the use tile's selection line once: it moves
        // to the highlight colour from 400 ms to 800 ms and back from 900 ms to 1300 ms.
        ObjectAnimator lineAnim = ObjectAnimator.ofObject(useSelectedLayout, "backgroundColor", new ArgbEvaluator(), getResources().getColor(R.color.SelectedLine), getResources().getColor(R.color.SelectedLineHighlight));
        lineAnim.setStartDelay(400);
        lineAnim.setDuration(400);
        lineAnim.start();

        ObjectAnimator lineReset = ObjectAnimator.ofObject(useSelectedLayout, "backgroundColor", new ArgbEvaluator(), getResources().getColor(R.color.SelectedLineHighlight), getResources().getColor(R.color.SelectedLine));
        lineReset.setStartDelay(900);
        lineReset.setDuration(400);
        lineReset.start();


        buySelectedLayout.setVisibility(View.VISIBLE);
        // Paints the buy tile's selection line in the background colour, so only the use tile
        // looks selected.
        buySelectedLayout.setBackgroundColor(getResources().getColor(R.color.Background));

        viewCreated = true;
        mainActivity.CheckServerTimeWarningMessage();

        return rootView;
    }

    /**
     * Makes the next onCreateView inflate a fresh hierarchy and bind every view again.
     */
    public void ResetView()
    {
        rootView = null;
        usePassesLayout = null;
    }

    public void setExtrasBought(boolean extrasBought)
    {
        this.extrasBought = extrasBought;
    }

    public void setOpenWaitingList(boolean openWaitingList)
    {
        this.openWaitingList = openWaitingList;
    }

    public boolean IsViewCreated()
    {
        return viewCreated;
    }

    public void Initialize(Object extraData)
    {
        initialized = true;
    }

    public void PreInitialize(Object extraData)
    {
    }

    /**
     * Stops list and label updates, and stops the 10-second timer and spinner if they are running.
     */
    public void Deinitialize()
    {
        initialized = false;
        cancelTimers();
    }

    public void onActivityResume()
    {
    }

    public void onActivityPause()
    {
    }

    public EzeFareUIFragment.FragmentTypes GetType()
    {
        return EzeFareUIFragment.FragmentTypes.UsePasses;
    }


    /**
     * Closes the topmost panel, checking the expired warning first and then the confirmation
     * panel, and returns true. With neither open it stops the timers and returns false so the
     * caller handles Back.
     */
    @Override
    public boolean GoBack()
    {
        boolean handled = true;

        if (ticketExpiredWarningLayout.getVisibility() == View.VISIBLE)
        {
            ticketExpiredWarningLayout.setVisibility(View.INVISIBLE);
            expiredWarningLayout.setVisibility(View.INVISIBLE);

            // Rebuilds the lists, so tickets that activateTicket marked expired leave the waiting
            // section.
            refreshTickets(false, false);
            updateLastUpdatedText();
        }
        else if (activationConfirmationLayout.getVisibility() == View.VISIBLE)
            activationConfirmationLayout.setVisibility(View.INVISIBLE);
        else
        {
            cancelTimers();
            handled = false;
        }

        return handled;
    }

    /**
     * Rebuilds all three row lists from the purchased tickets. expandIfNeeded lets it open the
     * waiting section and start the 10-second timer; inhibitFlash stops the deviation banner from
     * flashing when its text changes.
     */
    private void refreshTickets(boolean expandIfNeeded, boolean inhibitFlash)
    {
        // readyTickets is null until onCreateView has bound the views, so a call made before then
        // does nothing.
        if (initialized && readyTickets != null)
        {
            readyTickets.clear();
            waitingTickets.clear();
            expiredTickets.clear();

            int deviationCount = 0;
            int deviationCodeCount = 0;
            int waitingActivationCount = 0;

            if (tools != null)
            {
                // When the clock is not in sync this is 0. The expired branch also requires
                // Time.isInSync(), so in that case expired tickets are left out rather than
                // compared against 0.
                long currentTimeMS = Time.isInSync() ? Time.getServerMillis() : 0;

                // The ticket list stays locked for the whole loop, and the finally block releases
                // it even if a ticket throws.
                tools.LockTicketList();
                try
                {
                    TicketList tickets = tools.GetPurchasedTickets(false);
                    for (Ticket ticket : tickets)
                    {
                        // Extras-zone tickets never reach the three lists. Unexpired
                        // deviation-period tickets are counted, and those that already carry an
                        // extras code are counted separately so they can be subtracted below.
                        if (ticket.getZone().equals(getResources().getString(R.string.ticket_extraszone)))
                        {
                            if (ticket.getZone().equals(getResources().getString(R.string.ticket_extraszone)))
                            {
                                if (ticket.getPeriod().equals(getResources().getString(R.string.ticket_deviationperiod)))
                                {
                                    if (!ticket.isExpired())
                                    {
                                        String code = ticket.getExtrasCode();
                                        if (code != null && !code.equals(""))
                                            deviationCodeCount++;
                                        deviationCount++;
                                    }
                                }
                            }
                            continue;
                        }

                        HashMap<String, Object> item = new HashMap<String, Object>();
                        item.put("TICKET_DATA", ticket);
                        item.put("TICKET_COUNT", 1);

                        if (ticket.isExpired())
                        {
                            // An expired ticket is listed only if it is a group's lead (traveller
                            // number 0) and expired within keep_expired_tickets_hours. For
                            // example, with 24 hours the limit is 86,400,000 ms, so a ticket that
                            // expired 25 hours ago is dropped.
                            if (ticket.getTravellerNumber() == 0 && Time.isInSync())
                            {
                                if ((currentTimeMS - ticket.getExpiryDate()) <= (getResources().getInteger(R.integer.keep_expired_tickets_hours) * 60 * 60 * 1000))
                                    expiredTickets.add(item);
                            }
                        }
                        else if (!ticket.isActive())
                        {
                            // Counts every unused ticket, while waitingTickets holds one row per
                            // group: three identical tickets give a header of [3] and one row with
                            // TICKET_COUNT 3.
                            waitingActivationCount++;
                            item.put("TICKET_BUTTONBACKRESOURCE", R.drawable.button_activate_selector);
                            boolean addIfUnique = true;
                            // Looks for an existing row with the same region, zone, traveller and
                            // period; if one is found, that row's count is raised instead of a new
                            // row being added.
                            for (HashMap<String, Object> listTicketItem : waitingTickets)
                            {
                                Ticket listTicket = (Ticket)listTicketItem.get("TICKET_DATA");
                                int count = (Integer)listTicketItem.get("TICKET_COUNT");
                                if (listTicket.getRegion().equals(ticket.getRegion()) &&
                                        listTicket.getZone().equals(ticket.getZone()) &&
                                        listTicket.getTraveller().equals(ticket.getTraveller()) &&
                                        listTicket.getPeriod().equals(ticket.getPeriod()))
                                {
                                    listTicketItem.put("TICKET_COUNT", count + 1);
                                    addIfUnique = false;
                                    break;
                                }
                            }

                            if (addIfUnique)
                                waitingTickets.add(item);
                        }
                        else
                        {
                            item.put("TICKET_BUTTONBACKRESOURCE", R.drawable.button_show_selector);
                            // Only the lead ticket of an activated group (traveller number 0) is
                            // listed; the activate button numbers the other tickets of the group
                            // from 1, so they stay hidden.
                            if (ticket.getTravellerNumber() == 0)
                                readyTickets.add(item);
                        }
                    }
                }
                finally
                {
                    tools.UnlockTicketList();
                }
            }

            // Ready rows are sorted soonest expiry first and expired rows most recent expiry
            // first.
            sortByExpiry(readyTickets, true);
            sortByExpiry(expiredTickets, false);
            updateReadyCount();

            // The ready and expired headers count rows, while the waiting header counts tickets.
            readyTitleText.setText(getResources().getString(R.string.pass_readytouse) + " [" + String.valueOf(readyTickets.size()) + "]");
            waitingTitleText.setText(getResources().getString(R.string.pass_waitingactivation) + " [" + String.valueOf(waitingActivationCount) + "]");
            expiredTitleText.setText(getResources().getString(R.string.pass_expired) + " [" + String.valueOf(expiredTickets.size()) + "]");

            if (expandIfNeeded)
            {
                collapseLists();

                // Opens the waiting section when nothing is ready but something is waiting, or
                // when setOpenWaitingList asked for it.
                if ((readyTickets.size() == 0 && waitingTickets.size() > 0) || openWaitingList)
                {
                    collapseLists();
                    waitingExpanded = true;
                    animateListHeights();
                }

                // Shows the spinner overlay and schedules UsePassesTimerTask to run after 10 s and
                // every 10 s after that. cancelTimers stops it on the next session event, on
                // GoBack, on Deinitialize or when the view is shown again.
                if (openWaitingList)
                {
                    updateSpinner.spin();
                    updateWaitingLayout.setVisibility(View.VISIBLE);
                    ticketTimer = new TimerEvent();
                    ticketTimer.schedule(new UsePassesTimerTask(this), 10000, 10000);
                }
            }

            openWaitingList = false;

            readyAdapter.RefreshView();
            activateAdapter.RefreshView();
            expiredAdapter.RefreshView();

            // Each deviation with an extras code is counted as already used. For example, 3
            // unexpired deviations with 1 code gives 2, which takes the plural text; exactly 1
            // takes the singular text.
            int availableDeviations = deviationCount - deviationCodeCount;
            if (availableDeviations > 0)
            {
                String previousText = deviationsText.getText().toString();
                String newText = String.valueOf(availableDeviations) + " " + getResources().getString(R.string.extras_deviation) + (availableDeviations > 1 ? "s " + getResources().getString(R.string.extras_deviations_available) : " " + getResources().getString(R.string.extras_deviation_available));
                deviationsText.setText(newText);

                // Flashes the banner only when its text changed and the caller allows it, fading
                // the background between two fixed colours starting 500 ms after the change and
                // lasting 1000 ms.
                if (!inhibitFlash)
                {
                    if (!newText.equals(previousText))
                    {
                        ObjectAnimator returnAnimation = ObjectAnimator.ofObject(deviationsLayout, "backgroundColor", new ArgbEvaluator(), Color.argb(255, 255, 143, 0), Color.argb(255, 206, 206, 206));
                        returnAnimation.setStartDelay(500);
                        returnAnimation.setDuration(1000);
                        returnAnimation.start();
                        extrasBought = false;
                    }
                }

                deviationsLayout.setVisibility(View.VISIBLE);
            }
            else
                deviationsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Lets callers on other threads request a rebuild; the work runs on the UI thread through
     * refreshRunnable.
     */
    private void postRefresh()
    {
        mainActivity.runOnUiThread(refreshRunnable);
    }

    /**
     * Selection sort that works in place on the same list object. Each pass picks the earliest
     * expiry (or the latest, when soonestFirst is false) from the remaining items and moves it to
     * newList; the strict comparisons keep tied items in their original order. For example,
     * expiries [5, 2, 9] become [2, 5, 9], or [9, 5, 2] in descending order.
     */
    private void sortByExpiry(ArrayList<HashMap<String, Object>> theList, boolean soonestFirst)
    {
        if (theList.size() < 2)
            return;

        // With no tools instance the list keeps its original order.
        if (tools == null)
            return;

        ArrayList<HashMap<String, Object>> newList = new ArrayList<HashMap<String, Object>>();
        while (theList.size() > 0)
        {
            HashMap<String, Object> currentItem = theList.get(0);
            Ticket currentTicket = (Ticket)currentItem.get("TICKET_DATA");
            DateTime currentTime = new DateTime(currentTicket.getExpiryDateAsDate());

            for (HashMap<String, Object> item : theList)
            {
                Ticket ticket = (Ticket)item.get("TICKET_DATA");
                DateTime time = new DateTime(ticket.getExpiryDateAsDate());
                if (soonestFirst && time.isBefore(currentTime))
                {
                    currentItem = item;
                    currentTime = time;
                }
                else if (!soonestFirst && time.isAfter(currentTime))
                {
                    currentItem = item;
                    currentTime = time;
                }
            }

            theList.remove(currentItem);
            newList.add(currentItem);
        }

        // Copies the result back into the caller's list object, so the adapter that holds it sees
        // the new order.
        theList.clear();
        theList.addAll(newList);
    }

    /**
     * Callers that want a section open set its flag after this and animate again, so opening one
     * section always closes the other.
     */
    private void collapseLists()
    {
        waitingExpanded = false;
        expiredExpanded = false;
        animateListHeights();

        updateArrows();
    }

    /**
     * For each section, starts a 150 ms resize only when the current pixel height differs from the
     * target for its flag: ticketlist_expanded_size dp when expanded and 40 dp when collapsed.
     * setParams receives the start and end heights in dp.
     */
    private void animateListHeights()
    {
        ViewGroup.LayoutParams params = waitingLayout.getLayoutParams();
        if ((waitingExpanded && params.height != (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.ticketlist_expanded_size), this.getResources().getDisplayMetrics())) ||
            (!waitingExpanded && params.height != (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, this.getResources().getDisplayMetrics())))
        {
            LayoutResizeAnimation anim = new LayoutResizeAnimation(waitingLayout, this.getResources().getDisplayMetrics());
            anim.setDuration(150);
            anim.setParams(waitingExpanded ? 40 : getResources().getInteger(R.integer.ticketlist_expanded_size), waitingExpanded ? getResources().getInteger(R.integer.ticketlist_expanded_size) : 40);
            waitingLayout.startAnimation(anim);
        }

        params = expiredLayout.getLayoutParams();
        if ((expiredExpanded && params.height != (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.ticketlist_expanded_size), this.getResources().getDisplayMetrics())) ||
            (!expiredExpanded && params.height != (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, this.getResources().getDisplayMetrics())))
        {
            LayoutResizeAnimation anim = new LayoutResizeAnimation(expiredLayout, this.getResources().getDisplayMetrics());
            anim.setDuration(150);
            anim.setParams(expiredExpanded ? 40 : getResources().getInteger(R.integer.ticketlist_expanded_size), expiredExpanded ? getResources().getInteger(R.integer.ticketlist_expanded_size) : 40);
            expiredLayout.startAnimation(anim);
        }

        updateArrows();
    }

    private void updateArrows()
    {
        // A down arrow marks an expanded section and an up arrow a collapsed one.
        waitingArrow.setImageResource(waitingExpanded ? R.drawable.arrowdown : R.drawable.arrowup);
        expiredArrow.setImageResource(expiredExpanded ? R.drawable.arrowdown : R.drawable.arrowup);
    }

    /**
     * A ticket that is no longer active, or has expired, triggers a rebuild so it moves to its new
     * section; otherwise the Ticket screen opens for it. A null ticket is ignored.
     */
    private void useTicket(Ticket ticket)
    {
        if (ticket != null) {
            if (!ticket.isActive() || ticket.isExpired()) {
                refreshTickets(false, false);
                updateLastUpdatedText();
            }
            else
                mainActivity.ShowFragment(EzeFareUIFragment.FragmentTypes.Ticket, ticket);
        }
    }

    /**
     * The first chain handles the warning's OK button, the per-row buttons (matched by id, with a
     * TicketListRowData tag), the buy button and the refresh and use buttons. The second chain
     * handles the section headers, plus and minus, activate and cancel; both chains are checked on
     * every click.
     */
    public void onClick(View view)
    {
        if (view == expiredOkButton)
        {
            ticketExpiredWarningLayout.setVisibility(View.INVISIBLE);
            expiredWarningLayout.setVisibility(View.INVISIBLE);

            refreshTickets(false, false);
            updateLastUpdatedText();
        }
        else if (view.getId() == R.id.buttonUseTicket)
        {
            // Any exception from the session update or the tag cast ends this click with no
            // effect.
            try
            {
                tools.UpdateSession();
                TicketListRowData data = (TicketListRowData)view.getTag();
                useTicket(data.ticket);
            }
            catch (Exception e)
            {
            }
        }
        else if (view.getId() == R.id.buttonActivateTicket)
        {
            try
            {
                TicketListRowData data = (TicketListRowData)view.getTag();
                // A FIXED-format ticket can be activated only once its available date has been
                // reached by server time; other formats can be activated at any time. For example,
                // with an available date of 10:00 and a server time of 09:59 the click is ignored.
                if (!data.ticket.getFormat().toUpperCase().equals("FIXED") || data.ticket.getAvailableDate() <= tools.GetServerTimeMillis())
                {
                    activateTicket(data.ticket);
                }
            }
            catch (Exception e)
            {
            }
        }
        else if (view == buyButton)
            mainActivity.ShowFragment(EzeFareUIFragment.FragmentTypes.BuyPasses);
        else if (view == refreshButton || view == useButton)
        {
            // Only requests a session update; the lists are rebuilt when SessionSucceeded arrives
            // in onAGTMToolsEvent.
            if (tools != null)
                tools.UpdateSession();
        }

        if (view == waitingHeaderButton)
        {
            // A closed section opens only if it has rows, and tapping the header of an open
            // section closes it.
            if (!waitingExpanded && waitingTickets.size() > 0)
            {
                collapseLists();
                waitingExpanded = true;
                animateListHeights();
            }
            else if (waitingExpanded)
            {
                collapseLists();
            }
        }
        else if (view == expiredHeaderButton)
        {
            if (!expiredExpanded && expiredTickets.size() > 0)
            {
                collapseLists();
                expiredExpanded = true;
                animateListHeights();
            }
            else if (expiredExpanded)
            {
                collapseLists();
            }
        }
        else if (view == minusButton)
        {
            // With maxTravellers at 3, plus goes 1 to 2 to 3 and then stays at 3, and minus stops
            // at 1.
            if (travellerCount >= 2)
                travellerCount--;

            activationCountText.setText(String.valueOf(travellerCount));
        }
        else if (view == plusButton)
        {
            if (travellerCount < maxTravellers)
                travellerCount++;
            activationCountText.setText(String.valueOf(travellerCount));
        }
        else if (view == activateButton)
        {
            // Numbers the first travellerCount matching unused tickets of the group from 0 and
            // gives each the lead ticket's code as its traveller code. With travellerCount 2 and
            // three matching tickets A, B and C, A gets 0 and code A, B gets 1 and code A, and C
            // is left unchanged.
            if (tools != null && activationTicket != null)
            {
                tools.LockTicketList();

                String code = "";
                int travNum = 0;
                Ticket activateTicket = null;
                TicketList tickets = tools.GetPurchasedTickets(false);
                // One server timestamp is used for the whole group, so all its tickets are
                // activated at the same instant.
                long currentTimeMS = tools.GetServerTimeMillis();

                for (Ticket ticket : tickets)
                {
                    if (!ticket.isActive() && !ticket.isExpired() &&
                            ticket.getRegion().equals(activationTicket.getRegion()) &&
                            ticket.getZone().equals(activationTicket.getZone()) &&
                            ticket.getTraveller().equals(activationTicket.getTraveller()) &&
                            ticket.getPeriod().equals(activationTicket.getPeriod()))
                    {
                        ticket.setTravellerNumber(travNum);
                        ticket.setTravellersCount(travellerCount);
                        if (travNum == 0)
                        {
                            code = ticket.getCode();
                            activateTicket = ticket;
                        }

                        ticket.setTravellerCode(code);

                        tools.ActivateTicket(ticket, currentTimeMS);
                        travNum++;
                        if (travNum >= travellerCount)
                            break;
                    }
                }

                // Releases the lock before the session update and the screen change that follow.
                tools.UnlockTicketList();
                tools.UpdateSession();

                // Opens the lead ticket. If no matching ticket remained, the lists are rebuilt and
                // the panel is closed.
                if (activateTicket != null)
                    useTicket(activateTicket);
                else
                {
                    refreshTickets(true, false);
                    activationConfirmationLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
        else if (view == cancelButton)
            activationConfirmationLayout.setVisibility(View.INVISIBLE);

    }

    /**
     * Counts the clicked ticket's group into maxTravellers and resets travellerCount to 1. A FIXED
     * ticket whose expiry has already passed has its whole group activated, marked expired and
     * reported through showExpiredWarning; otherwise the confirmation panel opens with text
     * describing how long the pass lasts.
     */
    void activateTicket(Ticket ticket)
    {
        boolean activated = false;

        tools.LockTicketList();
        try
        {
            int travNum = 0;
            TicketList tickets = tools.GetPurchasedTickets(false);

            maxTravellers = 0;
            travellerCount = 1;

            for (Ticket t : tickets)
            {
                if (!t.isActive() && !t.isExpired() &&
                    t.getRegion().equals(ticket.getRegion()) &&
                    t.getZone().equals(ticket.getZone()) &&
                    t.getTraveller().equals(ticket.getTraveller()) &&
                    t.getPeriod().equals(ticket.getPeriod()))
                {
                    maxTravellers++;
                }
            }

            // Covers FIXED tickets whose expiry time is at or before server time; each group
            // member is activated, marked expired and numbered from 0, with the clicked ticket's
            // code.
            if (ticket.getFormat().toUpperCase().equals("FIXED") && ticket.getExpiryDate() <= tools.GetServerTimeMillis())
            {
                for (Ticket t : tickets)
                {
                    if (!t.isActive() && !t.isExpired() &&
                            t.getRegion().equals(ticket.getRegion()) &&
                            t.getZone().equals(ticket.getZone()) &&
                            t.getTraveller().equals(ticket.getTraveller()) &&
                            t.getPeriod().equals(ticket.getPeriod()))
                    {
                        tools.ActivateTicket(t, tools.GetServerTimeMillis());
                        t.setExpired(true);
                        t.setTravellerNumber(travNum);
                        t.setTravellerCode(ticket.getCode());
                        t.setTravellersCount(maxTravellers);
                        travNum++;
                    }
                }

                showExpiredWarning(ticket);
                activated = true;
            }
            else
            {
                // If the list was stale and no matching unused ticket remains, maxTravellers is 0
                // and no panel opens.
                if (maxTravellers >= travellerCount)
                {
                    activationCountText.setText(String.valueOf(travellerCount));

                    // A FIXED ticket gets a warning that shows its expiry date in the server time
                    // zone instead of a duration.
                    if (ticket.getFormat().equalsIgnoreCase("FIXED"))
                        activationWarningText.setText(getResources().getString(R.string.activation_pleaseselect_warning_start) + " " + getResources().getString(R.string.activate_on) + " " + tools.GetTimeAsStringInServerTimeZone(ticket.getExpiryDate(), "MM/dd/YYYY h:mm a"));
                    else
                    {
                        String expiryUnits = ticket.getExpiryUnit();
                        long expiryPeriod = ticket.getExpiryPeriod();

                        // Durations over 60 seconds are shown in whole minutes using integer
                        // division: 90 seconds shows as 1 minute and 120 as 2 minutes, while
                        // exactly 60 stays as 60 seconds.
                        if (expiryUnits.toLowerCase().equals("second") && expiryPeriod > 60)
                        {
                            expiryUnits = "minute";
                            expiryPeriod /= 60;
                        }

                        // If the computed expiry falls on today's server date, the text gives the
                        // time it expires today. Otherwise it gives the period plus one day, so a
                        // period of 1 reads as 2 days, followed by the full expiry date.
                        if (expiryUnits.toLowerCase().equals("day"))
                        {
                            long expiryTime = ticket.getExpiryTime(tools.GetServerTimeMillis());
                            long expiryDays = expiryPeriod;
                            expiryDays++;
                            DateTime expiryDate = new DateTime(expiryTime);
                            if (expiryDate.getDayOfYear() == tools.GetServerTime().getDayOfYear() && expiryDate.getYear() == tools.GetServerTime().getYear())
                                activationWarningText.setText(getResources().getString(R.string.activation_pleaseselect_warning_expire_at) + " " + tools.GetTimeAsStringInServerTimeZone(expiryTime, "h:mm a") + " " + getResources().getString(R.string.activation_pleaseselect_warning_expire_today));
                            else
                            {
                                String expiryExpression = String.valueOf(expiryDays) + " " + (expiryDays > 1 ? getResources().getString(R.string.days) : getResources().getString(R.string.day));
                                activationWarningText.setText(getResources().getString(R.string.activation_pleaseselect_warning_start) + " " + mainActivity.TranslateTicketInfo(expiryExpression).toLowerCase() + " " + getResources().getString(R.string.activation_pleaseselect_warning_end) + "\n(" + tools.GetTimeAsStringInServerTimeZone(expiryTime, "MM/dd/YYYY h:mm a") + ")");
                            }
                        }
                        else
                        {
                            // The singular form is used only when the period is not above 1; a
                            // unit other than second, minute or hour is passed through unchanged.
                            if (expiryUnits.toLowerCase().equals("second"))
                                expiryUnits = expiryPeriod > 1 ? getResources().getString(R.string.seconds) : getResources().getString(R.string.second);
                            else if (expiryUnits.toLowerCase().equals("minute"))
                                expiryUnits = expiryPeriod > 1 ? getResources().getString(R.string.minutes) : getResources().getString(R.string.minute);
                            else if (expiryUnits.toLowerCase().equals("hour"))
                                expiryUnits = expiryPeriod > 1 ? getResources().getString(R.string.hours) : getResources().getString(R.string.hour);
                            String expirationString = String.valueOf(expiryPeriod) + " " + expiryUnits;
                            activationWarningText.setText(getResources().getString(R.string.activation_pleaseselect_warning_start) + " " + mainActivity.TranslateTicketInfo(expirationString).toLowerCase() + " " + getResources().getString(R.string.activation_pleaseselect_warning_end));
                        }
                    }

                    activationTicket = ticket;

                    // A lone ticket gets the confirm wording and no counter, while a group gets
                    // the select wording and the plus/minus counter. A period ending in "pass"
                    // ends the prompt with "." instead of the closing string.
                    if (maxTravellers == 1)
                    {
                        activationPromptText.setText(getResources().getString(R.string.activation_pleaseconfirm_start) + " " + mainActivity.TranslateTicketInfo(ticket.getZone() + " " + ticket.getType() + " " + ticket.getPeriod()) + " " + (ticket.getPeriod().toLowerCase().endsWith("pass") ? "." : getResources().getString(R.string.activation_pleaseselect_end)));
                        activationPlusMinusLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        activationPromptText.setText(getResources().getString(R.string.activation_pleaseselect_start) + " " + mainActivity.TranslateTicketInfo(ticket.getZone() + " " + ticket.getType() + " " + ticket.getPeriod()) + " " + (ticket.getPeriod().toLowerCase().endsWith("pass") ? "." : getResources().getString(R.string.activation_pleaseselect_end)));
                        activationPlusMinusLayout.setVisibility(View.VISIBLE);
                    }

                    activationConfirmationLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        finally
        {
            tools.UnlockTicketList();
        }

        // The session update runs only after the expired-group path, and only once the lock has
        // been released.
        if (activated)
            tools.UpdateSession();
    }

    /**
     * Reacts only while the fragment is visible; any exception from the handlers is discarded. A
     * success rebuilds the lists, and both success and failure stop the 10-second timer and
     * spinner.
     */
    public void onAGTMToolsEvent(EventTypes event, Object parameter)
    {
        try
        {
            if (isVisible())
            {
                try
                {
                    switch (event) {
                        case SessionSucceeded:
                            refreshTickets(false, false);
                            updateLastUpdatedText();
                            // Must run before cancelTimers, which clears ticketTimer. If the timer
                            // was running and no waiting rows remain, the sections collapse.
                            if (ticketTimer != null && waitingTickets.size() == 0) {
                                collapseLists();
                            }
                            cancelTimers();
                            break;

                        case SessionFailed:
                            cancelTimers();
                            break;
                    }
                }
                catch (Exception e)
                {}
            }
        }
        catch (Exception e)
        {
        }
    }


    /**
     * Can be called repeatedly: a null timer is skipped. updateWaitingLayout stays null until the
     * views are bound, and the spinner is bound in the same step.
     */
    private void cancelTimers()
    {
        if (ticketTimer != null)
        {
            ticketTimer.cancel();
            ticketTimer = null;
        }

        if (updateWaitingLayout != null)
        {
            updateSpinner.stopSpinning();
            updateWaitingLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds without expanding but allows the deviation flash, so a change in available
     * deviations is highlighted.
     */
    public void onMinuteTimer()
    {
        refreshTickets(false, false);
        updateLastUpdatedText();
    }

    /**
     * Uses the largest non-zero field of the period since the last successful session. Days add
     * hours when at least 1, hours add minutes when non-zero, and under a minute it shows seconds
     * ago. For example, 2 h 15 m reads "2 <h> 15 <min> ago", and 9 days (1 week and 2 days) reads
     * "1 week ago".
     */
    private void updateLastUpdatedText()
    {
        if (tools != null && lastUpdatedText != null && initialized)
        {
            String updated = "";

            if (tools.GetLastSuccessfulSessionRequestTime() != null)
            {
                updated = getResources().getString(R.string.updated) + "\n";
                // Measures from server time, the same clock the tools use elsewhere.
                DateTime now = new DateTime(tools.GetServerTime());
                Period diff = new Period(tools.GetLastSuccessfulSessionRequestTime(), now);

                int unitsAgo = diff.getYears();
                if (unitsAgo > 0)
                    updated = updated + String.valueOf(unitsAgo) + " " + (unitsAgo > 1 ? getResources().getString(R.string.years) : getResources().getString(R.string.year)) + " " + getResources().getString(R.string.ago);
                else
                {
                    unitsAgo = diff.getMonths();
                    if (unitsAgo > 0)
                        updated = updated + String.valueOf(unitsAgo) + " " + (unitsAgo > 1 ? getResources().getString(R.string.months) : getResources().getString(R.string.month)) + " " + getResources().getString(R.string.ago);
                    else
                    {
                        unitsAgo = diff.getWeeks();
                        if (unitsAgo > 0)
                            updated = updated + String.valueOf(unitsAgo) + " " + (unitsAgo > 1 ? getResources().getString(R.string.weeks) : getResources().getString(R.string.week)) + " " + getResources().getString(R.string.ago);
                        else
                        {
                            unitsAgo = diff.getDays();
                            if (unitsAgo > 0) {
                                updated = updated + String.valueOf(unitsAgo) + " " + (unitsAgo > 1 ? getResources().getString(R.string.days) : getResources().getString(R.string.day));
                                unitsAgo = diff.getHours();
                                if (unitsAgo >= 1)
                                    updated = updated + " " + String.valueOf(unitsAgo) + " " + getResources().getString(R.string.hour_short);
                                updated = updated + " " + getResources().getString(R.string.ago);
                            }
                            else
                            {
                                unitsAgo = diff.getHours();
                                if (unitsAgo >= 1)
                                {
                                    int minsAgo = diff.getMinutes();
                                    if (minsAgo > 0)
                                    {
                                        updated = updated + String.valueOf(unitsAgo) + " " + getResources().getString(R.string.hour_short);
                                        updated = updated + " " + String.valueOf(minsAgo) + " " + getResources().getString(R.string.min_short);
                                    }
                                    else
                                        updated = updated + String.valueOf(unitsAgo) + " " + (unitsAgo > 1 ? getResources().getString(R.string.hours) : getResources().getString(R.string.hour));
                                    updated = updated + " " + getResources().getString(R.string.ago);
                                }
                                else
                                {
                                    unitsAgo = diff.getMinutes();
                                    if (unitsAgo >= 1)
                                        updated = updated + String.valueOf(unitsAgo) + " " + (unitsAgo > 1 ? getResources().getString(R.string.minutes) : getResources().getString(R.string.minute)) + " " + getResources().getString(R.string.ago);
                                    else
                                        updated = updated + getResources().getString(R.string.seconds) + " " + getResources().getString(R.string.ago);
                                }
                            }
                        }
                    }
                }
            }
            else
                updated = getResources().getString(R.string.ticket_list_not_updated);

            lastUpdatedText.setText(updated);
        }
    }

    private void updateReadyCount()
    {
        if (tools != null && useButtonInfoText != null && initialized)
        {
            // Picks the text size by digit count (under 10, 10 to 99, or 100 and above) for the
            // tools' purchased ticket count, which is not the size of the ready list.
            if (tools.GetPurchasedTicketCount() < 10)
                useButtonInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mainmenu_count_9));
            else if (tools.GetPurchasedTicketCount() <= 99)
                useButtonInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mainmenu_count_99));
            else
                useButtonInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mainmenu_count_999));
            useButtonInfoText.setText(String.valueOf(tools.GetPurchasedTicketCount()));

            updateUseButtonIcon();
        }
    }

    private void updateUseButtonIcon()
    {
        if (tools != null)
        {
            // Turns the count badge red when the tools report a ticket about to expire for the
            // argument 30, and blue otherwise.
            if (tools.isAnyTicketAboutToExpire(30))
                useButtonIcon.setImageResource(R.drawable.ticketcountred);
            else
                useButtonIcon.setImageResource(R.drawable.ticketcountblue);
        }
    }
    /**
     * Builds the expired-pass dialog. The ticket is quoted with "[xN]" when its travellers count
     * is above 1, for example "'<zone> <type> <period> [x3]'", followed by its expiry in the
     * server time zone.
     */
    private void showExpiredWarning(Ticket ticket)
    {
        if (ticket != null)
        {
            expiredWarningTitle.setText(getResources().getString(R.string.expirewarning_passexpired));
            expiredOkButton.setText(getResources().getString(R.string.expirewarning_ok));

            String ticketInfo = "'" + ticket.getZone() + " " + ticket.getType() + " " + ticket.getPeriod();
            int count = ticket.getTravellersCount();
            if (count > 1)
                ticketInfo = ticketInfo + " [x" + String.valueOf(count) + "]";
            ticketInfo = ticketInfo + "'";

            String messageBody = getResources().getString(R.string.expirewarning_message1) + " ";
            messageBody = messageBody + mainActivity.TranslateTicketInfo(ticketInfo) + "\n" + getResources().getString(R.string.expirewarning_message2) + " ";

            messageBody = messageBody + Time.getTimeAsStringInServerTimeZone(ticket.getExpiryDate(), "MM/dd/yyyy h:mm a") + ".\n";
            // Uses the same keep_expired_tickets_hours window as the expired-list filter in
            // refreshTickets, so the extra line appears only while the ticket can still be listed.
            if ((tools.GetServerTimeMillis() - ticket.getExpiryDate()) <= (getResources().getInteger(R.integer.keep_expired_tickets_hours) * 60 * 60 * 1000))
                messageBody = messageBody + getResources().getString(R.string.expirewarning_message3) + ".";

            expiredWarningMessage.setText(messageBody);

            ticketExpiredWarningLayout.setVisibility(View.VISIBLE);
            expiredWarningLayout.setVisibility(View.VISIBLE);

            expiredWarningTicket = ticket;
        }
    }

}
