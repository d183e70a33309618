/*
 * Runs the screen where passes are chosen and bought. It lists the tickets for sale that agtmTools
 * reports, filtered by rider type and sorted by price. It then walks a purchase from a
 * confirmation panel, through phone registration when the user is not yet registered, to a payment
 * page in an embedded WebView. User input arrives through onClick and onItemSelected, while
 * progress from agtmTools arrives through onAGTMToolsEvent, which acts only between Initialize and
 * Deinitialize. Widgets are looked up once per inflated root and reused across onCreateView calls
 * until ResetView clears them. GoBack closes the topmost overlay, and a few choices persist in the
 * CommonPrefs shared preferences.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.todddavies.components.progressbar.ProgressWheel;
import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.TMT.AGTMTools.AGTMTools.EventTypes;
import com.zaltevio.TMT.Shared.Helper.Timers.TimerEvent;
import com.zaltevio.TMT.Shared.R;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;
import com.zaltevio.ticketdroid.runtime.titan.mTicketingJavascriptInterface;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.BuyPassesWebViewClient;
import unnamed.BuyPassesExtrasTimerTask;
import unnamed.BuyPassesCancelRunnable;
import unnamed.BuyPassesRegistrationTimerTask;
import unnamed.BuyPassesConditionalRunnable;

/**
 * The fragment is its own click, spinner-selection and fragment-interface listener, so every wired
 * button lands in onClick and every rider-type choice lands in onItemSelected.
 */
public class FragmentBuyPasses extends Fragment implements
        View.OnClickListener, AdapterView.OnItemSelectedListener,
        EzeFareUIFragment {

    /**
     * Null when the system builds the fragment through the no-argument constructor; onCreateView
     * then takes the activity, its typeface and its tools from getActivity().
     */
    private EzeFareMainActivity mainActivity = null;
    private Typeface fontTypeface = null;
    /**
     * Set true at the end of every onCreateView and reported by IsViewCreated; nothing in this
     * class sets it back to false after creation.
     */
    private boolean viewCreated = false;
    /**
     * Toggled only by Initialize and Deinitialize. While false, tools events, the minute timer,
     * the pass-count badge and the expiry icon are all left untouched.
     */
    private boolean initialized = false;
    private Button buyPassesButton, usePassesButton, residentButton,
            purchaseConfirmButton, purchaseCancelButton;
    private TextView useButtonInfoText;
    private ImageView useButtonInfoIcon;
    private TextView headerTitleText=null, headerExtrasTitleText=null;
    private ListView ticketsListView;
    private ListBuyPassesAdapter ticketsAdapter;
    private ImageButton purchaseMinusButton, purchasePlusButton, extrasMinusButton, extrasPlusButton;
    /**
     * One shared listener serves all four plus and minus buttons. Those buttons get no click
     * listener of their own, yet onClick handles them by identity.
     */
    RepeatListener repeatListener;
    private Button ticketUpdateMsgText =  null;
    RelativeLayout buySelectedLayout, useSelectedLayout;
    /**
     * Set by showPurchaseFailure and cleared when a new purchase starts. While it is set,
     * onPurchasePageLoaded leaves the contacting overlay up, so the error panel is not hidden by a
     * later page load.
     */
    private boolean loadError = false;
    AGTMTools agtmTools = null;
    /**
     * After a ticket is selected, purchaseCount stays between 1 and max_purchase_ticket_count.
     * extrasCount is 0 while the extras panel is hidden and at least 1 while it is shown.
     */
    private int purchaseCount = 1, extrasCount=1;
    private Ticket selectedTicket, selectedExtrasTicket;
    /**
     * Replaced by new sorted lists on every populateTicketsForRiderType call, and both adapters
     * are pointed at the new lists. Code that keeps a reference to an older list will not see
     * later updates.
     */
    private ArrayList<Ticket> passTickets,extrasTickets;
    EzeFareUIFragment.FragmentTypes fragmentType;

    private RelativeLayout buyPassesLayout, usePassesLayout, residentLayout;
    private RelativeLayout purchaseConfirmationLayout, contactingServerLayout, purchaseContactingLayout, ticketUpdateLayout;
    private TextView purchaseTitleText, purchasePleaseConfirmText, purchaseCountText,
            purchaseTotalPriceText, purchaseTotalPriceLabel, extrasCountText,
    extrasConfirmText;
    private ImageButton extrasToggleButton;
    private RelativeLayout extrasLayout;
    private LinearLayout pageErrorLayout;
    private ProgressWheel purchaseSpinner, ticketUpdateSpinner;
    /**
     * Built once with this fragment and posted to the UI thread by postHidePurchaseProgress.
     */
    private Runnable collapseExtrasRunnable = new BuyPassesCancelRunnable(this);

    /**
     * True from the Register call until registration succeeds, fails, is cancelled or the user
     * goes back. showRegistrationFailure does nothing while it is false, so late timer ticks are
     * ignored.
     */
    private boolean registering = false;
    /**
     * Posted to the UI thread by postRegistrationFailure, so code running off the UI thread can
     * reach the view changes safely.
     */
    private Runnable registrationErrorRunnable  = new BuyPassesConditionalRunnable(this);
    private boolean residentEnabled = false;

    /**
     * A new timer is created for each registration attempt. It is cancelled on success, failure,
     * purchase cancel, back navigation and Deinitialize.
     */
    private TimerEvent registrationTimer;

    private RelativeLayout phoneRegistrationLayout, riderTypeLayout, passIdWarningLayout, extrasListLayout,
        extrasListHeaderLayout;
    private EditText registrationPhoneEdit;
    private TextView registrationMsgText,  registrationPhoneLabel,  contactingMessageText, contactingTitleText,
            riderTypeText, passIdTitleText, passIdMsgText;
    private ProgressWheel registrationSpinner;

    private Spinner riderTypeSpinner;
    private String selectedRiderType;
    private Button passIdOkButton, extrasHeaderButton;

    private ImageView extrasHeaderArrow;
    private ListView extrasListView;
    private ListBuyPassesAdapter extrasAdapter;
    /**
     * extrasExpanded follows the current extras-list height. extrasCollapsedOnStart and
     * extrasAutoCollapse mirror the mbExtrasCollapseOnStart and mbExtrasAutoCollapseOnStart
     * preferences.
     */
    private boolean extrasExpanded = false,  extrasAutoCollapse = true, extrasCollapsedOnStart = true;
    /**
     * Cancelled by Deinitialize and by a tap on the extras header; it stays null unless
     * SetupExtrasList schedules it.
     */
    public TimerEvent extrasTimer = null;

    // For Credit Card Purchases
    private RelativeLayout creditCardLayout;
    private WebView creditCardWebView;

    WebViewClient mWebViewClient;
    View rootView = null;

    /**
     * Counts consecutive SessionFailed events. Every other session or ticket event resets it, as
     * do a resume, a new view and a tap on the buy button or the update message.
     */
    private int ticketUpdateRetries = 0;

    // Server day of the last ticket refresh, to detect a day change
    int lastServerDay = -1;

    /**
     * Static entry points that let other classes run the private handlers below; each one only
     * forwards to the instance method of the same name.
     */
    public static void postHidePurchaseProgress(FragmentBuyPasses fragment) {
        fragment.postHidePurchaseProgress();
    }

    public static void postRegistrationFailure(FragmentBuyPasses fragment) {
        fragment.postRegistrationFailure();
    }

    public static void showPurchaseFailure(FragmentBuyPasses fragment, WebView view, int errorCode, String description, String failingUrl) {
        fragment.showPurchaseFailure(view, errorCode, description, failingUrl);
    }

    public static void onPurchasePageLoaded(FragmentBuyPasses fragment, WebView view, String url) {
        fragment.onPurchasePageLoaded(view, url);
    }

    /**
     * Lets other classes read the initialized flag without a public getter.
     */
    public static boolean isInitialized(FragmentBuyPasses fragment) {
        return fragment.initialized;
    }

    public static void showRegistrationFailure(FragmentBuyPasses fragment) {
        fragment.showRegistrationFailure();
    }

    public static void collapseExtrasList(FragmentBuyPasses fragment) {
        fragment.collapseExtrasList();
    }

    /** CONSTRUCTOR **/
    public FragmentBuyPasses(EzeFareMainActivity activity, AGTMTools tools, Typeface tFace)
	{
		// Only fields are set here. No widget exists until onCreateView looks them all up, so no
		// view method may be called before that.
		mainActivity = activity;
        rootView = null;
		fontTypeface = tFace;
        agtmTools = tools;
        viewCreated = false;
        initialized = false;
        fragmentType = FragmentTypes.BuyPasses;
        purchaseCount = 1;
        extrasCount =1;
        selectedTicket = null;
        selectedExtrasTicket = null;
        registering = false;
        buyPassesLayout = null;

        residentEnabled = false;

        // The lists start empty rather than null, so SetupExtrasList and the adapters can read
        // their sizes before the first populate.
        passTickets = new ArrayList<Ticket>();
        extrasTickets = new ArrayList<Ticket>();
        extrasTimer = null;

        selectedRiderType = "";
        ticketUpdateRetries = 0;

        // A day of the month is never -1, so the first day comparison in onMinuteTimer always sees
        // a change until a populate records a real day.
        lastServerDay = -1;
	}

    /**
     * The system recreates a shown fragment with this constructor (after a rotation or a process
     * restore): the lists and counts start as above, and onCreateView then takes the activity it
     * is shown in, its typeface and its tools.
     */
    public FragmentBuyPasses()
    {
        this(null, null, null);
    }

	public Typeface getFontTypeFace(){return fontTypeface;}
	public EzeFareMainActivity getMainActivity(){return mainActivity;}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

        // This branch covers the system-recreated case. The hosting activity must be the main
        // activity type, or the cast fails.
        if (mainActivity == null) {
            mainActivity = (EzeFareMainActivity) getActivity();
            fontTypeface = mainActivity.getFontTypeFace();
            agtmTools = mainActivity.getAGTMTools();
        }

        // The root view is kept across calls and inflated again only after ResetView or on first
        // use. A screen DPI of 160 picks the small-screen layout; 240 picks the regular one.
        if (rootView == null) {

            // The same below-200 DPI test also chooses the short or long registration texts
            // further down, so both layouts stay matched with their messages.
            if (mainActivity.GetScreenDPI()<200) {
                rootView = inflater.inflate(R.layout.fragment_buypasses_smallscreen, container, false);
            } else {
                rootView = inflater.inflate(R.layout.fragment_buypasses, container, false);
            }
        }

        if (agtmTools != null)
		 	agtmTools.UpdateSession();
        // Cleared so that the first rider-type selection after the view comes up is not treated as
        // a change by the ID-warning test in onItemSelected.
        selectedRiderType =  "";
        ticketUpdateRetries = 0;

		//Check whether all views have been created already
        if (buyPassesLayout==null) {

            // This block runs only when buyPassesLayout is null. That field is set inside the
            // block and cleared only by ResetView, so a non-null value means every widget below is
            // already found and wired.
            mWebViewClient = new BuyPassesWebViewClient(this);

            ticketUpdateMsgText  = rootView.findViewById(R.id.textViewTicketUpdateMsg);
            ticketUpdateMsgText.setTypeface(fontTypeface);
            ticketUpdateMsgText.setOnClickListener(this);

            purchaseContactingLayout =  rootView.findViewById(R.id.layoutContactingPurchase);
            purchaseSpinner = rootView.findViewById(R.id.spinnerPurchaseContacting);

            pageErrorLayout = rootView.findViewById(R.id.layoutPageError);

            ticketUpdateLayout = rootView.findViewById(R.id.layoutTicketUpdate);
            ticketUpdateSpinner = rootView.findViewById(R.id.spinnerTicketUpdate);

            purchaseConfirmationLayout = rootView.findViewById(R.id.layoutPurchaseConfirmation);
            purchaseConfirmationLayout.setOnClickListener(this);

            purchaseTitleText = rootView.findViewById(R.id.textPurchaseConfirmationTitle);
            purchaseTitleText.setTypeface(fontTypeface);

            purchasePleaseConfirmText = rootView.findViewById(R.id.textPurchasePleaseConfirm);
            purchasePleaseConfirmText.setTypeface(fontTypeface);

            purchaseCountText = rootView.findViewById(R.id.textPurchaseCount);
            purchaseCountText.setTypeface(fontTypeface);

            purchaseTotalPriceLabel = rootView.findViewById(R.id.textPurchaseTotalPriceLabel);
            purchaseTotalPriceLabel.setTypeface(fontTypeface);
            purchaseTotalPriceText = rootView.findViewById(R.id.textPurchaseTotalPrice);
            purchaseTotalPriceText.setTypeface(fontTypeface);

            extrasLayout = rootView.findViewById(R.id.layoutExtras);
            extrasToggleButton =  rootView.findViewById(R.id.buttonExtras);
            extrasToggleButton.setOnClickListener(this);
            extrasConfirmText = rootView.findViewById(R.id.textExtrasConfirm);
            extrasConfirmText.setTypeface(fontTypeface);
            extrasCountText = rootView.findViewById(R.id.textExtrasCount);
            extrasCountText.setTypeface(fontTypeface);

            purchaseConfirmButton = rootView.findViewById(R.id.buttonPurchaseConfirm);
            purchaseConfirmButton.setTypeface(fontTypeface);
            purchaseConfirmButton.setOnClickListener(this);
            purchaseCancelButton = rootView.findViewById(R.id.buttonPurchaseCancel);
            purchaseCancelButton.setTypeface(fontTypeface);
            purchaseCancelButton.setOnClickListener(this);
            // Given the pressed and unpressed colours, the values 500 and 100, and this fragment;
            // the plus and minus buttons rely on it alone to reach onClick.
            repeatListener = new RepeatListener(getResources().getColor(R.color.PurchaseConfirmationPlusMinusPressed),
                    getResources().getColor(R.color.PurchaseConfirmationPlusMinusUnpressed),
                    500, 100, this);
            purchaseMinusButton = rootView.findViewById(R.id.buttonPurchaseMinus);
            purchaseMinusButton.setOnTouchListener(repeatListener);
            purchasePlusButton = rootView.findViewById(R.id.buttonPurchasePlus);
            purchasePlusButton.setOnTouchListener(repeatListener);

            extrasMinusButton = rootView.findViewById(R.id.buttonExtrasMinus);
            extrasMinusButton.setOnTouchListener(repeatListener);

            extrasPlusButton = rootView.findViewById(R.id.buttonExtrasPlus);
            extrasPlusButton.setOnTouchListener(repeatListener);

            headerTitleText = rootView.findViewById(R.id.textHeaderTitle);
            headerTitleText.setTypeface(fontTypeface);

            headerExtrasTitleText = rootView.findViewById(R.id.textHeaderExtrasTitle);
            headerExtrasTitleText.setTypeface(fontTypeface);

            // Each of the three menu buttons is a layout holding its own button_button. The lookup
            // is made within that layout so the three inner buttons stay distinct.
            residentLayout = rootView.findViewById(R.id.buttonResident);
            residentButton = residentLayout.findViewById(R.id.button_button);
            residentButton.setOnClickListener(this);

            buyPassesLayout = rootView.findViewById(R.id.buttonBuyPasses);
            buyPassesButton = buyPassesLayout.findViewById(R.id.button_button);
            buyPassesButton.setOnClickListener(this);

            usePassesLayout = rootView.findViewById(R.id.buttonUsePasses);
            usePassesButton = usePassesLayout.findViewById(R.id.button_button);
            usePassesButton.setOnClickListener(this);

            useButtonInfoText = usePassesLayout .findViewById(R.id.button_text_info);
            useButtonInfoText.setTypeface(fontTypeface);
            useButtonInfoIcon = usePassesLayout .findViewById(R.id.button_icon_info);

            // Both selection bars share the id layoutSelected. Scoping each lookup to its parent
            // layout keeps the buy bar and the use bar apart.
            buySelectedLayout = buyPassesLayout.findViewById(R.id.layoutSelected);
            useSelectedLayout = usePassesLayout.findViewById(R.id.layoutSelected);

            ticketsListView = rootView.findViewById(R.id.listBuyTickets);
            // Each adapter gets this fragment. A tap on a list row's buy button arrives in onClick
            // with the id buttonBuy and carries its Ticket as the view's tag.
            ticketsAdapter = new ListBuyPassesAdapter(this);
            ticketsAdapter.setTicketList(passTickets);
            ticketsListView.setAdapter(ticketsAdapter);

            extrasListLayout = rootView.findViewById(R.id.layoutListExtras);

            extrasListHeaderLayout = rootView.findViewById(R.id.layoutListExtrasHeader);

            extrasListView = rootView.findViewById(R.id.listBuyTicketsExtras);
            extrasAdapter  = new ListBuyPassesAdapter(this);
            extrasAdapter.setTicketList(extrasTickets);
            extrasListView.setAdapter(extrasAdapter);

            riderTypeLayout = rootView.findViewById(R.id.layoutRiderType);
            // The rider-type row is first shown or hidden from a boolean resource.
            // PopulateAvailableTicketsForPurchase hides it again when no rider types are
            // available.
            if (mainActivity.getAppResources().getBoolean(R.bool.show_ridertype))
                riderTypeLayout.setVisibility(View.VISIBLE);
            else
                riderTypeLayout.setVisibility(View.GONE);

            riderTypeSpinner = rootView.findViewById(R.id.spinnerRiderType);
            riderTypeText = rootView.findViewById(R.id.textRiderType);
            riderTypeText.setTypeface(fontTypeface);
            riderTypeSpinner.setOnItemSelectedListener( this);

            passIdWarningLayout = rootView.findViewById(R.id.layoutPassIDWarning);

            passIdTitleText = rootView.findViewById(R.id.textPassIDTitle);
            passIdTitleText.setTypeface(fontTypeface);

            passIdMsgText = rootView.findViewById(R.id.textPassIDMsg);
            passIdMsgText.setTypeface(fontTypeface);

            passIdOkButton = rootView.findViewById(R.id.buttonPassIDOK);
            passIdOkButton.setTypeface(fontTypeface);
            passIdOkButton.setOnClickListener(this);

            extrasHeaderButton = rootView.findViewById(R.id.buttonHeaderExtras);
            extrasHeaderButton.setOnClickListener(this);

            extrasHeaderArrow = rootView.findViewById(R.id.imageHeaderExtrasArrow);

            creditCardLayout = rootView.findViewById(R.id.layoutCreditCard);
            creditCardWebView = rootView.findViewById(R.id.webViewCreditCardPurchase);
            creditCardWebView.setWebViewClient(mWebViewClient);
            // JavaScript is needed because the page gets two bridge objects. onPurchasePageLoaded
            // injects a script that calls RECEIPT.ProcessReceiptPage.
            creditCardWebView.getSettings().setJavaScriptEnabled(true);
            creditCardWebView.addJavascriptInterface(new mTicketingJavascriptInterface(), "MTICKET");
            // Exposing the fragment as RECEIPT makes its @JavascriptInterface method,
            // ProcessReceiptPage, callable from any page loaded in this view.
            creditCardWebView.addJavascriptInterface(this, "RECEIPT");

            phoneRegistrationLayout = rootView.findViewById(R.id.layoutPhoneRegistration);
            registrationPhoneEdit = rootView.findViewById(R.id.editRegistrationPhoneNumber);
            registrationPhoneEdit.setTypeface(fontTypeface);
            registrationMsgText = rootView.findViewById(R.id.textRegistrationMsg);
            registrationMsgText.setTypeface(fontTypeface);
            registrationPhoneLabel = rootView.findViewById(R.id.textRegistrationPhoneLabel);
            registrationPhoneLabel.setTypeface(fontTypeface);
            registrationSpinner = rootView.findViewById(R.id.spinnerPhoneRegistrationContacting);

            contactingServerLayout = rootView.findViewById(R.id.layoutContactingServer);
            contactingTitleText = rootView.findViewById(R.id.textPhoneRegistrationContactingTitle);
            contactingTitleText.setTypeface(fontTypeface);
            contactingMessageText = rootView.findViewById(R.id.textPhoneRegistrationContactingMessage);
            contactingMessageText.setTypeface(fontTypeface);

            // Read on first binding only. setResidentEnabled applies it further down, each time
            // the view is shown.
            residentEnabled = getResources().getBoolean(R.bool.show_residentbutton);

            purchaseSpinner.setSpinSpeed(4);
            ticketUpdateSpinner.setSpinSpeed(4);
        }

        // Set up the display variables and text strings even if first time
        mainActivity.SetupMenuButton(residentLayout, R.string.resident_isresident, R.string.resident_tap, R.color.Black, R.color.Black,
                R.color.Resident, R.drawable.resident);
        mainActivity.SetupMenuButton(buyPassesLayout, R.string.mainmenu_buy, R.string.mainmenu_yourpasses, R.color.MainMenuFontColorSelected, R.color.MainMenuFontColorSelected,
                R.color.BuyYourPasses, R.drawable.ticketdollar);
        // The pass count starts as "0" here; refreshPurchasedCount overwrites it once the fragment
        // is initialized.
        mainActivity.SetupMenuButton(usePassesLayout, R.string.mainmenu_use,R.string.mainmenu_yourpasses,R.color.MainMenuFontColorDeselected,R.color.MainMenuFontColorDeselected,R.color.UseYourPasses, R.drawable.ticketnotselected, R.drawable.ticketcountblue, "0");
        purchaseTitleText.setText(getResources().getString(R.string.purchase_title));
        purchaseConfirmButton.setText(getResources().getString(R.string.purchase_confirm));
        purchaseCancelButton.setText(getResources().getString(R.string.purchase_cancel));
        headerExtrasTitleText.setText(getResources().getString(R.string.passes_extras));

        contactingTitleText.setText(mainActivity.getResources().getString(R.string.phoneregistration_contactingservertitle));
        contactingMessageText.setText(mainActivity.getResources().getString(R.string.phoneregistration_contactingserver));

        // These resets run on every call, even when the widgets are reused, so a returning screen
        // starts with every overlay hidden and every spinner stopped.
        ticketUpdateMsgText.setVisibility(View.GONE);
        purchaseContactingLayout.setVisibility(View.INVISIBLE);
        registrationSpinner.stopSpinning();
        purchaseSpinner.stopSpinning();

        pageErrorLayout.setVisibility(View.INVISIBLE);
        creditCardLayout.setVisibility(View.INVISIBLE);

        ticketUpdateLayout.setVisibility(View.INVISIBLE);
        ticketUpdateSpinner.stopSpinning();

        refreshPurchasedCount();
        // Hiding the extras list here is what lets SetupExtrasList size it again. SetupExtrasList
        // only sets a height while the list is GONE.
        extrasListLayout.setVisibility(View.GONE);

        passIdWarningLayout.setVisibility(View.INVISIBLE);
        phoneRegistrationLayout.setVisibility(View.GONE);
        contactingServerLayout.setVisibility(View.INVISIBLE);

        ticketsAdapter.RefreshView();

        setResidentEnabled(residentEnabled);

        // Reset purchase and extras counts
        cancelPurchaseConfirmation();

        // Make sure the tickets are up to date
        PopulateAvailableTicketsForPurchase(false);
        // The spinner is shown only if agtmTools still reports the purchase list as updating after
        // the populate above.
        showTicketUpdateSpinner();
        // Populate has usually sized and shown the extras list already, so this call mostly
        // re-applies its visibility from the list size.
        SetupExtrasList();
        registering = false;

		buySelectedLayout.setVisibility(View.VISIBLE);

        // Flash buy line
        ObjectAnimator lineAnim = ObjectAnimator.ofObject(buySelectedLayout, "backgroundColor", new ArgbEvaluator(),getResources().getColor(R.color.SelectedLine),getResources().getColor(R.color.SelectedLineHighlight));
        // The highlight starts at 400 ms and ends at 800 ms. The reset starts at 900 ms and ends
        // at 1300 ms, so the bar holds the highlight colour for 100 ms.
        lineAnim.setStartDelay(400);
        lineAnim.setDuration(400);
        lineAnim.start();
        ObjectAnimator lineReset = ObjectAnimator.ofObject(buySelectedLayout, "backgroundColor", new ArgbEvaluator(),getResources().getColor(R.color.SelectedLineHighlight),getResources().getColor(R.color.SelectedLine));
        lineReset.setStartDelay(900);
        lineReset.setDuration(400);
        lineReset.start();

        useSelectedLayout.setVisibility(View.VISIBLE);
        useSelectedLayout.setBackgroundColor(getResources().getColor(R.color.Background));

		viewCreated = true;
        fragmentType = FragmentTypes.BuyPasses;
        // Called last, after every panel is reset, so the server-time warning is not hidden by the
        // resets above.
        mainActivity.CheckServerTimeWarningMessage();
	    return rootView;
    }

    /**
     * Sizes the extras list only when there are extras tickets and the list is still GONE, which
     * is the first time it appears after onCreateView hides it. Later calls only switch its
     * visibility.
     */
    public void SetupExtrasList() {
        SharedPreferences pref = mainActivity.getSharedPreferences("CommonPrefs", android.content.Context.MODE_PRIVATE);
        extrasAutoCollapse = pref.getBoolean("mbExtrasAutoCollapseOnStart", true);
        extrasCollapsedOnStart = pref.getBoolean("mbExtrasCollapseOnStart", true);

        // This assignment replaces the value just read from the preference, so the first branch
        // below chooses the height from mbExtrasCollapseOnStart.
        extrasAutoCollapse = false;

        if (extrasTickets.size() > 0 && extrasListLayout.getVisibility() == View.GONE)
        {
            if (!extrasAutoCollapse)
            {
                extrasExpanded = !extrasCollapsedOnStart;
                // Heights are converted from dp to pixels and truncated. With an expanded size of
                // 200 and a density of 1.5 that gives 300 px; collapsed, 40 dp gives 60 px.
                extrasListLayout.getLayoutParams().height = extrasExpanded ? (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.extraslist_expanded_size),
                        getResources().getDisplayMetrics())
                        : (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 40,
                            getResources().getDisplayMetrics());
                updateExtrasArrowImage();
            }
            else
            {
                extrasExpanded = true;
                extrasListLayout.getLayoutParams().height = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.extraslist_expanded_size),
                        getResources().getDisplayMetrics());
                updateExtrasArrowImage();
                extrasTimer = new TimerEvent();
                extrasTimer.schedule(new BuyPassesExtrasTimerTask(this), 1500, 60000);
            }
        }

        // Both adapters can be empty. With no extras tickets the whole extras block disappears
        // instead of showing an empty header.
        extrasListLayout.setVisibility(extrasTickets.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean IsViewCreated() {return viewCreated;}

    /**
     * Initialize only raises the flag. The caller is expected to have created the view first,
     * since events handled after this touch widgets directly.
     */
    @Override
    public void Initialize(Object arg) {
        initialized = true;
    }

    /**
     * Deinitialize undoes running work without touching the ticket lists. It stops the spinners
     * and timers, empties the extras and rider-type widgets, and blanks the payment page if it is
     * showing.
     */
    @Override
    public void Deinitialize() {
        initialized = false;
        if (registrationSpinner != null)
         registrationSpinner.stopSpinning();
        if (purchaseSpinner != null)
            purchaseSpinner.stopSpinning();
        if (ticketUpdateSpinner != null)
            ticketUpdateSpinner.stopSpinning();
        if (registrationTimer != null)
            registrationTimer.cancel();
        registering = false;

        // Clear the extras list and the rider type spinner
        if (extrasAdapter != null)
            extrasAdapter.setTicketList(new ArrayList<Ticket>());
        // An empty rider-type adapter makes the next populate see a different list, so the spinner
        // is filled again and set back to the default rider type.
        SpinnerAdapter emptyAdapter = new SpinnerAdapter(mainActivity, R.layout.spinner_ridertype, 
                                         new ArrayList <String>(), fontTypeface);
        emptyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if (riderTypeSpinner != null)
            riderTypeSpinner.setAdapter(emptyAdapter);
        if (extrasTimer != null)
            extrasTimer.cancel();

        // Reset the web view if it has credit card information
        if (creditCardLayout!= null && creditCardLayout.getVisibility() == View.VISIBLE)
            creditCardWebView.loadUrl("file:///android_asset/blank.html");
    }

    /**
     * Dropping the root and the marker layout forces the next onCreateView to inflate again and
     * look up every widget anew.
     */
    @Override
    public void ResetView() {
        rootView = null;
        buyPassesLayout = null;
    }

    @Override
    public void PreInitialize(Object arg) {
    }

    @Override
    public void onActivityPause() {
    }

    /**
     * Only the retry counter is reset on resume, giving the session three fresh tries before the
     * error message appears.
     */
    @Override
    public void onActivityResume() {
        ticketUpdateRetries = 0;
    }

    @Override
    public FragmentTypes GetType() {return fragmentType;}



    /**
     * Returns true when a panel was closed here and false when nothing was open. The order of
     * checks closes the ID warning first, then the payment page, then the confirmation panel.
     */
    @Override
    public boolean GoBack()
    {
        // Stop the spinners and the registration timer
        if (registrationSpinner != null)
            registrationSpinner.stopSpinning();
        if (purchaseSpinner != null)
            purchaseSpinner.stopSpinning();
        if (ticketUpdateSpinner != null)
            ticketUpdateSpinner.stopSpinning();
        if (registrationTimer != null)
          registrationTimer.cancel();

        // In the payment branch the result stays true, and the view is pointed at the wait page
        // instead of the blank page.
        boolean retVal = true;
        if (passIdWarningLayout.getVisibility() == View.VISIBLE)
            passIdWarningLayout.setVisibility(View.INVISIBLE);
        else if (creditCardLayout.getVisibility() == View.VISIBLE)
        {
            creditCardLayout.setVisibility(View.INVISIBLE);
            purchaseContactingLayout.setVisibility(View.INVISIBLE);
            creditCardWebView.loadUrl(getResources().getString(R.string.payment_wait_page));
        }
        else
            retVal = cancelPurchaseConfirmation();
        registering = false;

        // Only when no panel was open is the web view blanked, so any page left over does not
        // linger once the screen is left.
        if (!retVal && creditCardWebView != null)
            creditCardWebView.loadUrl("file:///android_asset/blank.html");
        return  retVal;
    }

    /**
     * Hands work to the UI thread through the prebuilt runnable, so it may be called from any
     * thread.
     */
    private void postHidePurchaseProgress()
    {
        mainActivity.runOnUiThread(collapseExtrasRunnable);
    }

    /**
     * Sets the target state first; animateExtrasListToggle reads extrasExpanded to pick the end
     * height and to save the preference.
     */
    private void collapseExtrasList()
    {
        extrasExpanded = false;
        animateExtrasListToggle();
        updateExtrasArrowImage();
    }

    /**
     * Animates only when the current pixel height differs from the target, so asking for the state
     * the list is already in does nothing visible. The collapsed size is 40 dp and the expanded
     * size comes from extraslist_expanded_size.
     */
    private void animateExtrasListToggle()
    {
        // Only animate when the list is not already at the target height
        ViewGroup.LayoutParams paramsExtras = extrasListLayout.getLayoutParams();
        if ((extrasExpanded && paramsExtras.height != (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.extraslist_expanded_size),
                getResources().getDisplayMetrics()) )
                || (!extrasExpanded && paramsExtras.height != (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics()))  )
        {
            LayoutResizeAnimation resizeAnim = new LayoutResizeAnimation(
                    extrasListLayout,getResources().getDisplayMetrics());
            resizeAnim.setDuration(150);
            // When expanding the animation runs from 40 to the expanded size; when collapsing it
            // runs the other way, over 150 ms.
            resizeAnim.setParams(extrasExpanded ? 40 : getResources().getInteger(R.integer.extraslist_expanded_size),
                    extrasExpanded ? getResources().getInteger(R.integer.extraslist_expanded_size) : 40  );
            extrasListLayout.startAnimation(resizeAnim);
        }

        updateExtrasArrowImage();
        // Every toggle is saved as mbExtrasCollapseOnStart, which SetupExtrasList reads the next
        // time the list is first shown.
        extrasCollapsedOnStart = !extrasExpanded;
        SharedPreferences pref = mainActivity.getSharedPreferences("CommonPrefs",
                android.content.Context.MODE_PRIVATE);

        SharedPreferences.Editor ed = pref.edit();
        ed.putBoolean("mbExtrasCollapseOnStart", extrasCollapsedOnStart);
        ed.commit();
    }

    /**
     * The arrow points down while the list is expanded and up while it is collapsed.
     */
    private void updateExtrasArrowImage()
    {
        extrasHeaderArrow.setImageResource(extrasExpanded ? R.drawable.arrowdown : R.drawable.arrowup);
    }

    /**
     * Returns true only when the confirmation panel was open and has now been closed. GoBack
     * passes that result on to tell whether back was consumed.
     */
    private boolean cancelPurchaseConfirmation()
    {
        boolean retVal = true;
        if (purchaseConfirmationLayout.getVisibility() == View.VISIBLE)
        {
            contactingServerLayout.setVisibility(View.INVISIBLE);

            purchaseConfirmationLayout.setVisibility(View.INVISIBLE);
            selectedTicket = null;
            selectedExtrasTicket = null;
            purchaseCount = 1;
            // Extras drop to 0 while the counts reset, matching the hidden extras panel.
            extrasCount = 0;
            extrasLayout.setVisibility(View.GONE);
            if (registrationSpinner != null)
                registrationSpinner.stopSpinning();
            if (registrationTimer != null)
                registrationTimer.cancel();

            // The payment view is blanked so the next purchase starts without the old page.
            creditCardWebView.loadUrl("file:///android_asset/blank.html");
        }
        else
        {
            retVal = false;
        }
        return retVal;
    }

    /**
     * Always hides first, so a call restarts a visible spinner, and a call made when nothing is
     * updating leaves it hidden.
     */
    private void showTicketUpdateSpinner() {
        hideTicketUpdateSpinner();
        if (agtmTools != null && ticketUpdateLayout != null && agtmTools.isTicketsForPurchaseListUpdating()) {
            if (ticketUpdateLayout.getVisibility() == View.INVISIBLE) {
                ticketUpdateLayout.setVisibility(View.VISIBLE);
                ticketUpdateSpinner.spin();
            }
        }
    }

    /**
     * Always returns false, whether or not anything was hidden.
     */
    private boolean hideTicketUpdateSpinner() {
        if (ticketUpdateLayout != null && ticketUpdateLayout.getVisibility() == View.VISIBLE) {
            ticketUpdateLayout.setVisibility(View.INVISIBLE);
            ticketUpdateSpinner.stopSpinning();
        }
        return false;
    }

    /**
     * The resident button is shown only when the feature is enabled and the user is not
     * registered; a missing agtmTools also counts as not registered.
     */
    public void setResidentEnabled(boolean bEnabled) {
        residentEnabled = bEnabled;
        if (!residentEnabled)
            residentLayout.setVisibility(View.GONE);
        else {
            if (agtmTools != null && agtmTools.isRegistered())
                residentLayout.setVisibility(View.GONE);
            else
                residentLayout.setVisibility(View.VISIBLE);
        }
    }

    public boolean getResidentEnabled() {return residentEnabled;}

    /**
     * Fires for user choices and also when the spinner's adapter or selection is set in code, so
     * populating the spinner can filter the tickets a second time.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The selected item is read from the spinner itself, not from the position argument.
        String selectedVal = riderTypeSpinner.getSelectedItem().toString();
        populateTicketsForRiderType(selectedVal, false);

        // Example with default "Adult" and a discount list holding "Senior" and "Youth". Picking
        // "Senior" shows the warning at once. If the default were "Youth", the first pick of
        // "Youth" shows nothing, but going back to "Youth" from "Senior" does.
        String[] discountTypes = getResources().getStringArray(R.array.passes_discount);
        String defaultType = agtmTools.GetDefaultRiderType(getResources().getString(R.string.ticket_region),
                getResources().getString(R.string.ticket_defaultzone));

        // Show the ID warning for a discount rider type other than the default, or when it changed from an earlier selection
        if (Arrays.asList(discountTypes).contains(selectedVal) &&
                (!selectedVal.equals(defaultType) || (!selectedRiderType.equals(selectedVal) && !selectedRiderType.equals("") )))
            passIdWarningLayout.setVisibility(View.VISIBLE);

        // Saved after the test, so the next selection compares against this one.
        selectedRiderType = selectedVal;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}



    /**
     * Views are matched by identity except the row buy buttons and the confirmation panel, which
     * are matched by id. The two if-chains are separate, but each view matches at most one branch.
     */
    @Override
    public void onClick(View v) {
        // A tap on the confirmation panel background only dismisses the keyboard.
        if (v.getId() == R.id.layoutPurchaseConfirmation)
        {
            mainActivity.hideSoftKeyboard();
        }
        else if (v.getId() == R.id.buttonBuy) {
            // The extras ticket is passed as null here, so a row purchase starts without an extras
            // choice.
            selectTicketForPurchase((Ticket) v.getTag(), null);
        }
        else if (v == usePassesButton) {
            mainActivity.ShowFragment(FragmentTypes.UsePasses);
        } else if (v == buyPassesButton || v == ticketUpdateMsgText ) {
            ticketUpdateMsgText.setVisibility(View.GONE);
            ticketUpdateRetries = 0;
            if (agtmTools != null)
                agtmTools.UpdateSession();
        } else if (v == purchaseMinusButton)
        {
           mainActivity.hideSoftKeyboard();
            // The count cannot fall below 1. This branch and the other count branches need a
            // selected ticket, which only exists once the confirmation panel has been opened.
            if (purchaseCount >= 2) {
                --purchaseCount;
            }
            purchaseCountText.setText(String.valueOf(purchaseCount));
            // The total is recomputed from the price strings. A ticket at "2.50" with count 3,
            // plus extras at "1.00" with count 2, gives 7.50 + 2.00 = 9.50, shown as the currency
            // unit followed by "9.50" in US format.
            double totalPurchasePrice = Double.valueOf( selectedTicket.getPrice()) * purchaseCount;
            if (selectedExtrasTicket != null)
                totalPurchasePrice += Double.valueOf( selectedExtrasTicket.getPrice()) * extrasCount;
            purchaseTotalPriceText.setText(getResources().getString(R.string.currency_unit) +  String.format(Locale.US, "%.2f", totalPurchasePrice));
        }
        else if (v == purchasePlusButton)
        {
            mainActivity.hideSoftKeyboard();

            // With a maximum of 10 the count rises only while it is 9 or less, so it stops at 10.
            if (purchaseCount <= getResources().getInteger(R.integer.max_purchase_ticket_count) - 1) {
                ++purchaseCount;
            }
            purchaseCountText.setText(String.valueOf(purchaseCount));
            double totalPurchasePrice = purchaseCount * Double.valueOf(selectedTicket.getPrice());
            if (selectedExtrasTicket != null)
                totalPurchasePrice += Double.valueOf( selectedExtrasTicket.getPrice()) * extrasCount;
            purchaseTotalPriceText.setText(getResources().getString(R.string.currency_unit) + String.format(Locale.US, "%.2f", totalPurchasePrice));
        }
        else if (v == purchaseCancelButton) {
            mainActivity.hideSoftKeyboard();
            cancelPurchaseConfirmation();
        } else if (v == purchaseConfirmButton) {
            mainActivity.hideSoftKeyboard();

            // The PurchaseConfirmed preference is written before any server call, so it is set
            // even if registration or payment later fails.
            SharedPreferences pref = mainActivity.getSharedPreferences("CommonPrefs",
                    android.content.Context.MODE_PRIVATE);

            SharedPreferences.Editor ed = pref.edit();
            ed.putBoolean("PurchaseConfirmed", true);
            ed.commit();

            // A phone number typed here is saved only while the registration panel is visible and
            // the text is not blank.
            String phNum = registrationPhoneEdit.getText().toString();
            if (phoneRegistrationLayout.getVisibility() == View.VISIBLE && agtmTools != null && !phNum.trim().isEmpty())
                agtmTools.SetPhoneNumber(phNum);
            proceedToPurchase();
        }

        // Extras counts follow the same 1-to-maximum range, using max_purchase_extras_count.
        if (v == extrasMinusButton)
        {
            mainActivity.hideSoftKeyboard();
            if (extrasCount >= 2) {
                --extrasCount;
            }
            extrasCountText.setText(String.valueOf(extrasCount));
            double totalPurchasePrice = Double.valueOf( selectedTicket.getPrice()) * purchaseCount;
            if (selectedExtrasTicket != null)
                totalPurchasePrice += Double.valueOf( selectedExtrasTicket.getPrice()) * extrasCount;
            purchaseTotalPriceText.setText(getResources().getString(R.string.currency_unit) +  String.format(Locale.US, "%.2f", totalPurchasePrice));
        }
        else if (v == extrasPlusButton)
        {
            mainActivity.hideSoftKeyboard();

            if (extrasCount <= getResources().getInteger(R.integer.max_purchase_extras_count) - 1) {
                ++extrasCount;
            }
            extrasCountText.setText(String.valueOf(extrasCount));
            double totalPurchasePrice = purchaseCount * Double.valueOf(selectedTicket.getPrice());
            if (selectedExtrasTicket != null)
                totalPurchasePrice += Double.valueOf( selectedExtrasTicket.getPrice()) * extrasCount;
            purchaseTotalPriceText.setText(getResources().getString(R.string.currency_unit) + String.format(Locale.US, "%.2f", totalPurchasePrice));
        }else if (v == extrasToggleButton)
        {
            // Opening the extras panel starts extras at 1; closing it sets them to 0, so the total
            // adds nothing for extras.
            if  (extrasLayout.getVisibility() == View.GONE) {
                extrasLayout.setVisibility(View.VISIBLE);
                extrasCount = 1;
            } else {
                extrasLayout.setVisibility(View.GONE);
                extrasCount = 0;

            }
            extrasCountText.setText(String.valueOf(extrasCount));
            double totalPurchasePrice = Double.valueOf( selectedTicket.getPrice()) * purchaseCount;
            if (selectedExtrasTicket != null)
                totalPurchasePrice += Double.valueOf( selectedExtrasTicket.getPrice()) * extrasCount;
            purchaseTotalPriceText.setText(getResources().getString(R.string.currency_unit) +  String.format(Locale.US, "%.2f", totalPurchasePrice));
        }
        else if (v == residentButton)  {
            mainActivity.ShowFragment(mainActivity.mFragmentRegistration);
        } else if (v == passIdOkButton)
            passIdWarningLayout.setVisibility(View.INVISIBLE);
        else if (v == extrasHeaderButton)
        {
            // Any manual toggle stops the timer and saves mbExtrasAutoCollapseOnStart as false.
            if (extrasTimer != null)
                extrasTimer.cancel();
           // When the list is collapsed, the first call saves the collapsed state without
           // animating, and the second animates to the expanded height and saves that.
           if (!extrasExpanded) {
                collapseExtrasList();
               extrasExpanded = true;
               animateExtrasListToggle();
            } else {
               collapseExtrasList();
            }
            extrasAutoCollapse = false;
            SharedPreferences pref = mainActivity.getSharedPreferences("CommonPrefs",
                    android.content.Context.MODE_PRIVATE);

            SharedPreferences.Editor ed = pref.edit();
            ed.putBoolean("mbExtrasAutoCollapseOnStart", extrasAutoCollapse);
            ed.commit();
        }
    }

    /**
     * Unregistered users with a blank phone field get a toast and stay on the panel. Otherwise
     * registration starts, and the purchase goes on only when RegistrationSucceeded arrives.
     */
    private void proceedToPurchase() {

        if (mainActivity.GetScreenDPI()<200) {
            registrationMsgText.setText(agtmTools.GetPhoneNumber().equals("") ? R.string.purchase_phoneregistration_phonenotavailable_short :
                    R.string.purchase_phoneregistration_phoneavailable_short);
        }
        else {
            registrationMsgText.setText(agtmTools.GetPhoneNumber().equals("") ? R.string.purchase_phoneregistration_phonenotavailable :
                    R.string.purchase_phoneregistration_phoneavailable);
        }


        registrationMsgText.setBackgroundColor(getResources().getColor(R.color.PurchaseConfirmationPhoneRegistrationBack));

        // A registered user goes straight to the payment page with no server round trip here.
        if (!agtmTools.isRegistered()) {
            if (registrationPhoneEdit.getText().toString().trim().equals(""))
                mainActivity.ShowToast(getResources().getString(R.string.toast_enterphonenumber), Toast.LENGTH_LONG);
            else {
                registrationSpinner.spin();
                contactingServerLayout.setVisibility(View.VISIBLE);
                registrationTimer = new TimerEvent();
                // The registration timer gets this fragment and the arguments 30000 and 10000.
                registrationTimer.schedule(new BuyPassesRegistrationTimerTask(this), 30000, 10000);
                agtmTools.UpdateSession();
                registering = true;
                // registering is raised before Register is called, so a failure reported during
                // the call still reaches showRegistrationFailure.
                agtmTools.Register(registrationPhoneEdit.getText().toString());
            }
        } else
            initiateTicketPurchase();
    }

    /**
     * Opens the payment panel on the wait page and hands the selected ticket and purchase count to
     * agtmTools. The actual payment address arrives later as a PurchaseWebAddress event.
     */
    private void initiateTicketPurchase()
    {
        // Reset the web view for the next purchase
        creditCardWebView.loadUrl(getResources().getString(R.string.payment_wait_page));

        // Every registration and contacting overlay is hidden so only the payment panel stays on
        // screen.
        phoneRegistrationLayout.setVisibility(View.GONE);
        pageErrorLayout.setVisibility(View.INVISIBLE);
        contactingServerLayout.setVisibility(View.INVISIBLE);
        registrationSpinner.stopSpinning();
        purchaseContactingLayout.setVisibility(View.INVISIBLE);
        purchaseSpinner.stopSpinning();
        creditCardLayout.setVisibility(View.VISIBLE);
        // The error flag is cleared so page loads for this purchase can hide the contacting
        // overlay again.
        loadError = false;
        if (agtmTools != null)
            agtmTools.InitiateTicketPurchase(selectedTicket, purchaseCount);
    }

    // Called when the web page has finished loading
    private void onPurchasePageLoaded(WebView v,String url) {
        // Reached through the static forwarder on every finished page load. The overlay is hidden
        // only for a real page loaded without error, never for the blank page.
        if (purchaseContactingLayout.getVisibility() == View.VISIBLE && !loadError && !url.equals("file:///android_asset/blank.html") && !url.equals("file:///android_asset/blank.html") ) {
            purchaseContactingLayout.setVisibility(View.INVISIBLE);
            purchaseSpinner.stopSpinning();
        }
        // The script runs on every finished page and passes the whole document to
        // ProcessReceiptPage, which ignores pages without the reference label.
        v.loadUrl("javascript:RECEIPT.ProcessReceiptPage(document.documentElement.outerHTML)");
    }

    /**
     * Called from page JavaScript through the RECEIPT bridge. Bridge calls arrive off the UI
     * thread, and this method touches no views.
     */
    @android.webkit.JavascriptInterface
    public void ProcessReceiptPage(String html)
    {
        // The search uses the label id with its quotes, so a markup attribute such as id="lblRef"
        // matches but plain text lblRef does not.
        String refLabelId = "\"lblRef\"";
        // Find the receipt reference number
        int startIndex = html.indexOf(refLabelId);
        // Example: for <span id="lblRef">AB12</span>, the text between the next '>' and the
        // following '<' is AB12. A match at index 0 is skipped by the > 0 test.
        if (startIndex>0) {
            int tagEndIndex = html.indexOf(">",startIndex);

            if (startIndex > 0) {
                int endIndex = html.indexOf("<",tagEndIndex);

                if (endIndex > 0)
                {
                    String refval = html.substring(tagEndIndex + 1, endIndex);
                    // The file name is the local time plus the reference, such as "2024_03_05
                    // 14:07 - Ref:AB12". Two receipts with the same reference in the same minute
                    // share one file name.
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "yyyy_MM_dd HH:mm");
                    String dateStr = dateFormat.format(Calendar.getInstance()
                            .getTime());
                    String filename = dateStr + " - Ref:" + refval;

                    // The whole page HTML is written in the platform default charset to a private
                    // app file. Any failure is only printed, and the stream closes either way.
                    try (FileOutputStream fileOutputStream = mainActivity.openFileOutput(filename, android.content.Context.MODE_PRIVATE)) {
                        fileOutputStream.write(html.getBytes());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }


    }

    /**
     * Reached through the static forwarder or directly when there is no network. It leaves the
     * payment panel open with the error panel over it until back or cancel closes it.
     */
    private void showPurchaseFailure(WebView view, int errorCode, String description, String failingUrl) {
        loadError = true;
        purchaseContactingLayout.setVisibility(View.VISIBLE);
        creditCardLayout.setVisibility(View.VISIBLE);
        purchaseSpinner.stopSpinning();
        pageErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Lets a background timer report a registration failure by running the UI changes on the UI
     * thread.
     */
    private void postRegistrationFailure()
    {
        mainActivity.runOnUiThread(registrationErrorRunnable);
    }

    /**
     * Acts only while a registration is in flight, so a failure event after success or cancel
     * changes nothing.
     */
    private void showRegistrationFailure() {
        if (registering) {
            registrationSpinner.stopSpinning();
            contactingServerLayout.setVisibility(View.INVISIBLE);
            if (mainActivity.GetScreenDPI()<200) {
                registrationMsgText.setText( R.string.phoneregistration_error_short);
            }
            else {
                registrationMsgText.setText( R.string.phoneregistration_error);
            }


            registrationMsgText.setBackgroundColor(Color.RED);
            // The timer is never null here, because registering is raised only after
            // proceedToPurchase creates it.
            registrationTimer.cancel();


            registering = false;
        }
    }


    /**
     * Fills the confirmation panel for one ticket and shows it, doing nothing when agtmTools is
     * missing. Counts restart at 1 pass and 0 extras.
     */
    private void selectTicketForPurchase(Ticket ticket,Ticket extras) {

        if (agtmTools != null) {
            extrasLayout.setVisibility(View.GONE);

            selectedTicket = ticket;
            purchaseCount = 1;

            purchaseCountText.setText(String.valueOf(purchaseCount));
            double totalPurchasePrice = Double.valueOf(selectedTicket.getPrice()) * purchaseCount;
            purchaseTotalPriceText.setText(getResources().getString(R.string.currency_unit) + String.format(Locale.US, "%.2f", totalPurchasePrice));

            // Tickets from the extras zone get their own closing sentence; the start of the
            // message and the translated ticket details are the same either way.
            if (!ticket.getZone().equals(getResources().getString(R.string.ticket_extraszone)))
                purchasePleaseConfirmText.setText(getResources().getString(R.string.purchase_pleaseconfirm_start) + " " + mainActivity.TranslateTicketInfo(ticket.getZone() + " " + ticket.getType() + " " + ticket.getPeriod()) + " " + getResources().getString(R.string.purchase_pleaseconfirm_end));
            else
                purchasePleaseConfirmText.setText(getResources().getString(R.string.purchase_pleaseconfirm_start) + " " + mainActivity.TranslateTicketInfo(ticket.getZone() + " " + ticket.getType() + " " + ticket.getPeriod())  + " " + getResources().getString(R.string.purchase_pleaseconfirmextras_end));

            // Extras texts are filled only when an extras ticket is given; with null the extras
            // widgets keep their previous text.
            selectedExtrasTicket = extras;
            extrasCount = 0;
            if (selectedExtrasTicket != null) {
                extrasCountText.setText(String.valueOf(extrasCount));
                extrasConfirmText.setText(getResources().getString(R.string.purchase_extras_howmany) + " " + mainActivity.TranslateTicketInfo(selectedExtrasTicket.getPeriod()) + " " + getResources().getString(R.string.purchase_extras_wouldyoulike));
            }

            // Ask for a phone number if not registered yet
            if (!agtmTools.isRegistered()) {
                // Unregistered users see the phone panel filled with any stored number, and the
                // message tells whether a number is already known. The extras toggle stays hidden
                // in both branches.
                extrasToggleButton.setVisibility(View.GONE);
                extrasLayout.setVisibility(View.GONE);

                String phNum = agtmTools.GetPhoneNumber();

                if (mainActivity.GetScreenDPI()<200) {
                    registrationMsgText.setText(phNum.equals("") ? R.string.purchase_phoneregistration_phonenotavailable_short :
                            R.string.purchase_phoneregistration_phoneavailable_short);
                }
                else {
                    registrationMsgText.setText(phNum.equals("") ? R.string.purchase_phoneregistration_phonenotavailable :
                            R.string.purchase_phoneregistration_phoneavailable);
                }

                registrationMsgText.setBackgroundColor(getResources().getColor(R.color.PurchaseConfirmationPhoneRegistrationBack));
                registrationPhoneEdit.setText(phNum);
                phoneRegistrationLayout.setVisibility(View.VISIBLE);
            } else {
                phoneRegistrationLayout.setVisibility(View.GONE);
                extrasToggleButton.setVisibility(View.GONE);
            }

            purchaseConfirmationLayout.setVisibility(View.VISIBLE);


            // The payment view is preloaded with the wait page while the user is still confirming.
            creditCardWebView.loadUrl(getResources().getString(R.string.payment_wait_page));
        }

    }

    /**
     * Handles progress reported by agtmTools. Every event first refreshes the pass-count badge;
     * events that arrive while not initialized are dropped entirely.
     */
    @Override
    public void onAGTMToolsEvent(EventTypes eventType, Object param) {

        if (initialized) {
            refreshPurchasedCount();
            switch (eventType) {
                // Registration failure updates the panel, and the resident button may reappear
                // because the user is still not registered.
                case RegistrationFailed:
                    ticketUpdateMsgText.setVisibility(View.GONE);
                    showRegistrationFailure();
                    setResidentEnabled(residentEnabled);

                    break;
                // Success moves on to payment only when the phone panel is still showing, so a
                // registration finished from elsewhere does not start a purchase.
                case RegistrationSucceeded:
                    ticketUpdateMsgText.setVisibility(View.GONE);

                    if (agtmTools != null)
                        agtmTools.UpdateSession();

                    if (registrationTimer != null)
                        registrationTimer.cancel();
                    if (phoneRegistrationLayout.getVisibility() == View.VISIBLE)
                        initiateTicketPurchase();
                    setResidentEnabled(residentEnabled);

                    break;
                // The parameter must be JSON text with a purchaseurl field. Bad JSON or a missing
                // field goes to the catch, which shows a toast and closes the payment panel.
                case PurchaseWebAddress: {
                    try {
                        JSONObject messageObject = new JSONObject(param.toString());
                        String url = messageObject.getString("purchaseurl");

                        // Only load the page if the network is available
                        if (mainActivity.IsNetworkAvailable(null)) {
                            // With no network the page is never requested and the error panel
                            // appears at once.
                            Log.i("ezFARE", "Purchase request " + url);
                            creditCardWebView.loadUrl(url);
                        } else {
                            showPurchaseFailure(creditCardWebView, 0, "", "");
                        }
                    } catch (Exception e) {
                        mainActivity.ShowToast(getResources().getString(R.string.toast_unabletopurchase), Toast.LENGTH_LONG);
                        creditCardLayout.setVisibility(View.INVISIBLE);
                        purchaseContactingLayout.setVisibility(View.INVISIBLE);
                        creditCardWebView.loadUrl("file:///android_asset/blank.html");
                    }
                }
                break;
                case PurchaseFailed:
                    // The parameter is cast to String, so this event must carry a String. A
                    // cancellation also closes the confirmation panel; any other failure leaves it
                    // open for another try.
                    if (((String) param).equals("PURCHASE_CANCELLED")) {
                        mainActivity.ShowToast(getResources().getString(R.string.toast_purchasecancelled), Toast.LENGTH_LONG);
                        creditCardLayout.setVisibility(View.INVISIBLE);
                        purchaseContactingLayout.setVisibility(View.INVISIBLE);
                        creditCardWebView.loadUrl("file:///android_asset/blank.html");
                        cancelPurchaseConfirmation();
                    } else {
                        mainActivity.ShowToast(getResources().getString(R.string.toast_unabletopurchase), Toast.LENGTH_LONG);
                        creditCardLayout.setVisibility(View.INVISIBLE);
                        purchaseContactingLayout.setVisibility(View.INVISIBLE);
                        creditCardWebView.loadUrl("file:///android_asset/blank.html");
                    }
                    break;
                // After success the screen switches to the pass list. It gets two flags from the
                // zone of the bought ticket: extras bought with no waiting list, or the reverse.
                case PurchaseSucceeded:
                    mainActivity.ShowToast(getResources().getString(R.string.toast_purchasesuccessful), Toast.LENGTH_LONG);
                    if ( selectedTicket != null &&  selectedTicket.getZone().equals(getResources().getString(R.string.ticket_extraszone)))
                    {
                        mainActivity.mFragmentUsePasses.setExtrasBought(true);
                        mainActivity.mFragmentUsePasses.setOpenWaitingList(false);
                    }
                    else
                    {
                        mainActivity.mFragmentUsePasses.setExtrasBought(false);
                        mainActivity.mFragmentUsePasses.setOpenWaitingList(true);
                    }
                    mainActivity.ShowFragment(FragmentTypes.UsePasses);
                    break;
                // Both the started and the needed events only reset the retry state and show the
                // spinner if agtmTools reports an update in progress.
                case TicketsUpdateStarted:
                case TicketsUpdateNeeded:
                    ticketUpdateRetries = 0;
                    ticketUpdateMsgText.setVisibility(View.GONE);
                    showTicketUpdateSpinner();
                    break;
                // A finished or unchanged update reloads the lists without the failure message.
                case TicketsUpdateCompleted:
                case TicketsUpdateUpToDate:

                    ticketUpdateRetries = 0;
                    ticketUpdateMsgText.setVisibility(View.GONE);

                    PopulateAvailableTicketsForPurchase(false);
                    hideTicketUpdateSpinner();
                    break;
                // An update error still reloads whatever tickets agtmTools holds, but with the
                // unable-to-update message.
                case TicketsUpdateError:
                    ticketUpdateRetries = 0;
                    PopulateAvailableTicketsForPurchase(true);
                    hideTicketUpdateSpinner();
                    break;
                case SessionSucceeded:
                    ticketUpdateRetries = 0;
                    break;
                // While the network is up, the first three failures only raise the counter from 0
                // to 3. The fourth, or any failure while offline, reloads the lists with the
                // failure message.
                case SessionFailed:
                    // Allow up to 3 session failures before showing the error message
                    if (ticketUpdateRetries < 3 && mainActivity.IsNetworkAvailable(null))
                        ++ ticketUpdateRetries;
                    else
                    {
                        PopulateAvailableTicketsForPurchase(true);
                        hideTicketUpdateSpinner();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Rebuilds the rider-type spinner only when its list changed, keeping the current choice
     * otherwise, then filters the tickets by the chosen type. updateFailed is passed on to control
     * the update message.
     */
    public void PopulateAvailableTicketsForPurchase(boolean updateFailed) {
       	
        // The default rider type is the fallback choice, used whenever the spinner is rebuilt or
        // has no usable selection.
        String defaultRiderType = agtmTools.GetDefaultRiderType( getResources().getString(R.string.ticket_region), getResources().getString(R.string.ticket_defaultzone));
        String selectedRiderTypeName = defaultRiderType;
        // Initialize the default rider type, but if the spinner is already populated and has
        // a selection, keep the current selection

		// refresh the spinner
		List <String> riderTypes =  agtmTools.GetRiderTypes(getResources().getString(R.string.ticket_region), 
				                 getResources().getString(R.string.ticket_defaultzone));
		
        // Stays true when the rider-type row is disabled or no types are available; the selection
        // loop below is still gated by the resource flag.
        boolean populateSpinner = true;

		if (riderTypes.size() > 0 && mainActivity.getAppResources().getBoolean(R.bool.show_ridertype) ) {
			 riderTypeLayout.setVisibility(View.VISIBLE);
			 SpinnerAdapter currentAdapter = (SpinnerAdapter)  riderTypeSpinner.getAdapter();
			 // When compareList reports the same list, the spinner is kept and its current
			 // selection, if any, replaces the default.
			 if (currentAdapter != null && currentAdapter.compareList(riderTypes)) {
				  populateSpinner = false;
                  if (riderTypeSpinner.getSelectedItem() != null
                          && riderTypeSpinner.getSelectedItem().toString() != "")

                      selectedRiderTypeName = riderTypeSpinner.getSelectedItem().toString();
             }
             if (populateSpinner) {
                // Initialize the spinner with the new list
                SpinnerAdapter adapter = new SpinnerAdapter(
                        mainActivity, R.layout.spinner_ridertype, riderTypes, fontTypeface);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                riderTypeSpinner.setAdapter(adapter);
             }
        }
		else
		{
			riderTypeLayout.setVisibility(View.GONE);
		}

        // After a rebuild the spinner is moved to the default type. If the default is missing from
        // the list, the adapter's initial position stays, but the tickets are still filtered by
        // the default name.
        if  (populateSpinner &&  mainActivity.getAppResources().getBoolean(R.bool.show_ridertype) ) {
                  // If populating, set the selection for the spinner, else the selectedRiderType name var will be used
        
                 for (int lcv=0; lcv < riderTypeSpinner.getCount(); ++lcv)
                 {
                     String selItem = riderTypeSpinner.getItemAtPosition(lcv).toString();
                     if (selItem.equals(selectedRiderTypeName) )
                     {
                         riderTypeSpinner.setSelection(lcv);
                         break;
                     }
                 }
		}

        //Refresh tickets
        populateTicketsForRiderType(selectedRiderTypeName, updateFailed);
    }

 	/**
 	 * Splits the tickets for sale into the default-zone passes and the extras-zone tickets. Only
 	 * tickets whose type equals the given rider type are kept, and each list is sorted by
 	 * ascending price.
 	 */
 	private void populateTicketsForRiderType(String riderType, boolean updateFailed) {

        ArrayList<Ticket> tickets = new ArrayList<Ticket>();
        ArrayList<Ticket> extrasTicketList = new ArrayList<Ticket>();
        // Each call asks agtmTools for both zones afresh, so the lists always match its current
        // data.
        ArrayList<Ticket> zoneTickets = agtmTools.GetAvailableForPurchaseTickets(getResources().getString(R.string.ticket_region), getResources().getString(R.string.ticket_defaultzone));
        headerTitleText.setText(getResources().getString(R.string.ticket_defaultzone));
        for (Ticket ticket: zoneTickets)
        {
            if (ticket.getType().equals(riderType)) {
                tickets.add(ticket);
            }
        }
        headerExtrasTitleText.setText(getResources().getString(R.string.passes_extras));
        zoneTickets = agtmTools.GetAvailableForPurchaseTickets(getResources().getString(R.string.ticket_region), getResources().getString(R.string.ticket_extraszone));
        for (Ticket ticket: zoneTickets)
        {
            if (ticket.getType().equals(riderType)) {
                extrasTicketList.add(ticket);
            }
        }
        extrasTickets =  sortTicketsByPrice(extrasTicketList, true);
        passTickets = sortTicketsByPrice(tickets, true);

        // Update the list box
        if (ticketsAdapter != null) {
            // The adapters are updated only once the widgets exist, since ticketsAdapter is
            // created when the view is first bound.
            ticketsAdapter.setTicketList(passTickets);
            ticketsAdapter.RefreshView();
            extrasAdapter.setTicketList(extrasTickets);
            extrasAdapter.RefreshView();
            SetupExtrasList();
        }

        // Check tickets size
        if (passTickets.size()==0) {
            // An empty pass list takes precedence over the update-failure message. When neither
            // case applies the message keeps its current visibility.
            ticketUpdateMsgText.setText(getResources().getString(R.string.ticketupdate_unabletogetlist));
            ticketUpdateMsgText.setVisibility(View.VISIBLE);
        }
        else if  (updateFailed ) {
            ticketUpdateMsgText.setText(getResources().getString(R.string.ticketupdate_unabletogetupdate));
            ticketUpdateMsgText.setVisibility(View.VISIBLE);
            }
        // The server's day of the month is recorded here so onMinuteTimer can reload the lists
        // when the day changes.
        lastServerDay = agtmTools.GetServerTime().getDayOfMonth();
    }


    /**
     * A selection sort that empties the list it is given. Each round moves the cheapest remaining
     * ticket to the result: prices 3, 1, 2 come out as 1, 2, 3.
     */
    private ArrayList<Ticket> sortTicketsByPrice(ArrayList<Ticket> sourceTickets, boolean asc) {

        ArrayList<Ticket> destTickets = new ArrayList<Ticket>();

        while (sourceTickets.size() > 0)
        {
            int selIndex=0;
            Double currentSmallest = Double.MAX_VALUE;
            if (!asc)
                currentSmallest = Double.MIN_VALUE;
            for (int lcv =0; lcv < sourceTickets.size(); ++ lcv )
            {
                Double val = Double.valueOf(sourceTickets.get(lcv).getPrice());

                 // The strict comparison keeps the first of equal prices, so tickets with the same
                 // price keep their input order.
                 if ((asc && val < currentSmallest) || (!asc && val > currentSmallest))
                {
                    selIndex = lcv;
                    currentSmallest = val;
                }
            }

            destTickets.add(sourceTickets.get(selIndex));
            sourceTickets.remove(selIndex);
        }


        return  destTickets;
    }


    /**
     * Called every minute; refreshes the pass count and reloads the tickets when the server day changes
     */
    @Override
    public void onMinuteTimer() {

        // Runs only while initialized and with tools present. The badge is refreshed every minute,
        // and the lists only when the server day differs from the recorded one.
        if (agtmTools != null && initialized) {
            refreshPurchasedCount();

            // check if the day has changed.  If so refresh the tickets
            if (agtmTools.GetServerTime().getDayOfMonth() != lastServerDay )
            {
                   String defaultRiderType = agtmTools.GetDefaultRiderType( getResources().getString(R.string.ticket_region), getResources().getString(R.string.ticket_defaultzone));
                   // Uses the spinner's choice while the rider-type row is visible, and the
                   // default rider type otherwise.
                   populateTicketsForRiderType(riderTypeLayout.getVisibility() == View.VISIBLE ? riderTypeSpinner.getSelectedItem().toString() : defaultRiderType, false);
            }
        }

    }

    /**
     * Resizes and sets the use-button count, then updates the expiry icon. It does nothing before
     * the widgets are bound or while not initialized.
     */
    private void refreshPurchasedCount() {
        if (agtmTools != null && useButtonInfoText !=  null && initialized) {
            // Counts below 10 use the one-digit size, 10 to 99 the two-digit size, and 100 or more
            // the three-digit size. For example, 42 gets mainmenu_count_99.
            if (agtmTools.GetPurchasedTicketCount() < 10) {
                useButtonInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mainmenu_count_9));
            } else if (agtmTools.GetPurchasedTicketCount() <= 99) {
                useButtonInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mainmenu_count_99));
            } else {
                useButtonInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mainmenu_count_999));
            }
            useButtonInfoText.setText(String.valueOf(agtmTools.GetPurchasedTicketCount()));
            refreshExpiryIcon();

        }
    }


    /**
     * The badge turns red when agtmTools reports any ticket about to expire for the argument 30,
     * and blue otherwise.
     */
    private void refreshExpiryIcon() {
        if (agtmTools != null && useButtonInfoIcon !=  null && initialized) {

            if (agtmTools.isAnyTicketAboutToExpire(30))
                useButtonInfoIcon.setImageResource(R.drawable.ticketcountred);
            else
                useButtonInfoIcon.setImageResource(R.drawable.ticketcountblue);
        }
    }


}
