/*
 * Shows a route planner in a WebView, starting from the device's position when one is found.
 * onCreateView binds the views and starts a search: network and GPS updates go to one
 * PlanTripLocationListener, and a PlanTripTimerTask runs alongside. The first position reaches
 * onLocationReceived, which ends the search and loads the maps address; the Continue button loads
 * it with no position. The WebView clients report back through onPageFinished and onPageError.
 * Pausing ends a running search and records it, and resuming restarts it.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.todddavies.components.progressbar.ProgressWheel;
import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.TMT.AGTMTools.AGTMTools.EventTypes;
import com.zaltevio.TMT.Shared.Helper.Timers.TimerEvent;
import com.zaltevio.TMT.Shared.R;

import unnamed.PlanTripChromeClient;
import unnamed.PlanTripLoadingSwitch;
import unnamed.PlanTripLocationListener;
import unnamed.PlanTripTimerTask;
import unnamed.PlanTripWebViewClient;

/**
 * Acts as the click listener for the retry, Continue and Cancel buttons, told apart by reference.
 */
public class FragmentPlanTrip extends Fragment implements View.OnClickListener, EzeFareUIFragment {
	private EzeFareMainActivity activity = null;
	private Typeface typeface = null;
	private boolean viewCreated = false;
	private boolean initialized = false;
	/**
	 * Set by onActivityPause only when a search was running; onActivityResume consumes it to
	 * restart the search.
	 */
	private boolean resumePending = false;
	
	/**
	 * Set true before each WebView load; nothing in this class reads it.
	 */
	public Boolean pageLoading = false;
	private RelativeLayout planTripLayout = null;
	private RelativeLayout contactingMapsLayout = null;
	private LinearLayout pageErrorLayout = null;
	private LinearLayout pleaseWaitLayout = null;
	private RelativeLayout noLocationLayout = null;
	private TextView noLocationTitle = null;
	private TextView noLocationText = null;
	private Button continueButton = null;
	private Button cancelButton = null;
	private Button planTripButton = null;
	private WebView webView = null;
	private TextView pleaseWaitText = null;
	private TextView pageErrorText = null;
	private TimerEvent locationTimer = null;

	/**
	 * One runnable is reused for every timer tick and posted to the UI thread by handleTimerTick.
	 */
	private Runnable uiRunnable = new PlanTripLoadingSwitch(this);
	
	/**
	 * Non-null exactly while a search is running; onActivityPause uses that to decide whether to
	 * resume the search later.
	 */
	public LocationManager locationManager;
    public LocationListener locationListener;
    Location lastLocation;
	
	AGTMTools tools = null;
	private ProgressWheel spinner;
	/**
	 * Set when the blank error page is loaded, so onPageFinished keeps the overlay showing;
	 * cleared when a new load is attempted with a network.
	 */
	private boolean errorShown = false;
	
	public FragmentPlanTrip(EzeFareMainActivity activity, AGTMTools tool, Typeface font) {
		this.activity = activity;
		typeface = font;
		tools = tool;
	        
		viewCreated = false;
		initialized = false;

		locationManager = null;
		locationListener = null;
		lastLocation = null;
		locationTimer = null;
		
		resumePending = false;
	}

	/**
	 * The system recreates a shown fragment with this constructor (after a rotation or a process
	 * restore); onCreateView then takes the activity it is shown in and its typeface.
	 */
	public FragmentPlanTrip() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View view;
		
		// activity is null only for a fragment the system recreated with the no-argument
		// constructor.
		if(activity == null) {
			activity = (EzeFareMainActivity)getActivity();
			typeface = activity.getFontTypeFace();
		}
		
		view = inflater.inflate(R.layout.fragment_plantrip, container, false);
		
		resumePending = false;
		
		noLocationLayout = view.findViewById(R.id.layoutNoLocationWarning);
		noLocationLayout.setVisibility(View.INVISIBLE);
		
		noLocationTitle = view.findViewById(R.id.textNoLocationTitle);
		noLocationTitle.setTypeface(typeface);
		noLocationText = view.findViewById(R.id.textNoLocationWarning);
		noLocationText.setTypeface(typeface);
		
		continueButton = view.findViewById(R.id.buttonLocationContinue);
		continueButton.setTypeface(typeface);
		continueButton.setOnClickListener(this);
		
		cancelButton = view.findViewById(R.id.buttonLocationCancel);
		cancelButton.setTypeface(typeface);
		cancelButton.setOnClickListener(this);
		
		pleaseWaitText = view.findViewById(R.id.textPleaseWait);
		pleaseWaitText.setTypeface(typeface);
		
		pageErrorText = view.findViewById(R.id.textPageError);
		pageErrorText.setTypeface(typeface);
		
		pageErrorLayout = view.findViewById(R.id.layoutPageError);
		pageErrorLayout.setVisibility(View.INVISIBLE);
		
		pleaseWaitLayout = view.findViewById(R.id.layoutPleaseWait);
		pleaseWaitLayout.setVisibility(View.INVISIBLE);
		
        planTripLayout = view.findViewById(R.id.buttonPlanTrip);
        
        // Builds the retry button in the same style as the main menu's Plan Trip button.
        activity.SetupSingleMenuButton(planTripLayout, R.string.mainmenu_plan, R.string.mainmenu_yourtrip, R.color.PlanYourTrip, R.drawable.buttonmapfade, R.drawable.buslocation);
        planTripButton = planTripLayout.findViewById(R.id.button_button);
        planTripButton.setOnClickListener(this);
        
        contactingMapsLayout = view.findViewById(R.id.layoutContactingMaps);
        spinner = view.findViewById(R.id.spinnerMapsContacting);
        spinner.stopSpinning();
        
		webView = view.findViewById(R.id.webViewPlanYourTrip);
		webView.setWebViewClient(new PlanTripWebViewClient(this));
		webView.setWebChromeClient(new PlanTripChromeClient(this));
		// The maps page needs JavaScript to work.
		webView.getSettings().setJavaScriptEnabled(true);
		
		// A search starts on every view creation, so the screen opens in its waiting state.
		startLocationSearch();
		
        viewCreated = true;
		
		return view;
	}
	
	/**
	 * The search that onCreateView starts ends with its view, also for a screen that the system
	 * recreated and the activity then replaced.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		stopLocationSearch();
	}
	
	private void startLocationSearch() {
		// Clears any pending resume, since a search is starting now anyway.
		resumePending = false;
		
		pleaseWaitText.setText(getResources().getString(R.string.planyourtrip_pleasewait));
		
		noLocationLayout.setVisibility(View.INVISIBLE);
		contactingMapsLayout.setVisibility(View.VISIBLE);
		pleaseWaitLayout.setVisibility(View.VISIBLE);
		pageErrorLayout.setVisibility(View.INVISIBLE);
		
		spinner.setSpinSpeed(3);
		spinner.spin();
		
		// Removes an earlier listener and timer first, so repeated taps on the retry button never
		// stack registrations.
		stopLocationSearch();
		
		locationManager = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);
		locationListener = new PlanTripLocationListener(this);
        // Minimum time and distance of 0 ask for every update. Both providers feed the same
        // listener, and the first position wins because onLocationReceived ends the search.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        
        locationTimer = new TimerEvent();
        // Runs PlanTripTimerTask with 15000 for both of the schedule's timing arguments.
        locationTimer.schedule(new PlanTripTimerTask(this), 15000, 15000);
	}
	
	private void postUiRunnable() {
		activity.runOnUiThread(uiRunnable);
	}

	/**
	 * Static entry points for the timer task, runnable, listener and WebView client in unnamed.
	 */
	public static void handleTimerTick(FragmentPlanTrip trip) { trip.postUiRunnable(); }
	public static void onLocationReceived(FragmentPlanTrip trip, Location location) { trip.onLocationReceived(location); }
	public static void showLoadError(FragmentPlanTrip trip, WebView view, int errorCode, String description, String failingUrl) { trip.onPageError(view, errorCode, description, failingUrl); }
	public static void onPageFinished(FragmentPlanTrip trip, WebView view, String url) { trip.onPageFinished(view, url); }
	public static WebView getWebView(FragmentPlanTrip trip) { return trip.webView; }
	public static View getLoadingView(FragmentPlanTrip trip) { return trip.pleaseWaitLayout; }
	public static View getNoLocationLayout(FragmentPlanTrip trip) { return trip.noLocationLayout; }

	// No fix in time: the wait ends and the user may continue without a position. The search keeps
	// running, so a later fix still loads the page.
	public static void onLoadingFinished(FragmentPlanTrip trip) { trip.spinner.stopSpinning(); }
	
	private void stopLocationSearch() {
		// Each release is null-checked, so calling this when no search is running only clears
		// already-null fields.
		if(locationTimer != null) {
			locationTimer.cancel();
		}
		
		if(locationManager != null) {
			if(locationListener != null) {
				locationManager.removeUpdates(locationListener);
			}
		}
		locationTimer = null;
		locationManager = null;
		locationListener = null;
		lastLocation = null;
	}
	
	private void onLocationReceived(Location location) {
		boolean hasLocation = false;
		
		// Ends the search before loading, so later updates from either provider cannot trigger a
		// second load.
		stopLocationSearch();
		
		hasLocation = (location != null);

		noLocationLayout.setVisibility(View.INVISIBLE);
		contactingMapsLayout.setVisibility(View.VISIBLE);
		pleaseWaitLayout.setVisibility(View.VISIBLE);
		pageErrorLayout.setVisibility(View.INVISIBLE);
		
		spinner.setSpinSpeed(3);
		spinner.spin();
		
		// With no network, no address is loaded; the error path runs with code 0 and empty
		// strings.
		if(activity.IsNetworkAvailable(null)) {
			errorShown = false;
			String address = getResources().getString(R.string.googlemaps_default);
			
			// Use the current position as the start address of the route
			if(hasLocation) {
				// Inserts the position after every occurrence of saddr=. For example, latitude
				// 40.4 and longitude -3.7 give saddr=40.4,-3.7. An address without saddr= is
				// loaded unchanged.
				address = address.replace("saddr=", "saddr=" + location.getLatitude() + "," + location.getLongitude());
			}
			
			pageLoading = true;
			webView.loadUrl(address);
		} else {
			onPageError(webView, 0, "", "");
		}
	}

	@Override
	public void PreInitialize(Object data) {
	}
	
	@Override
	public boolean IsViewCreated() {
		return viewCreated;
	}
	
	@Override
	public void Initialize(Object data) {
		initialized = true;
	}
    
	@Override
	public void Deinitialize() {
		initialized = false;
		
		if(spinner != null) {
			spinner.stopSpinning();
		}
		
		stopLocationSearch();
	}
	
	@Override
	public void ResetView() {
	}

	@Override
	public void onActivityResume() {
		// Restarts only a search that a pause interrupted; a finished or failed search stays
		// stopped.
		if(resumePending) {
			resumePending = false;
			
			startLocationSearch();
		}
	}

	@Override
	public void onActivityPause() {
		// A non-null manager means a search was running when the pause came.
		if(locationManager != null) {
			resumePending = true;
		} else {
			resumePending = false;
		}
		
		stopLocationSearch();
	}

	@Override
	public FragmentTypes GetType() {
		return FragmentTypes.PlanTrip;
	}
	
	@Override
	public boolean GoBack() {
		// Returns true only when the WebView had history to step back through. The spinner and
		// search are stopped either way.
		boolean retval = false;
		
		if(webView != null) {
			if(webView.canGoBack()) {
				webView.goBack();
				
				retval = true;
			}
		}
		
		if(spinner != null) {
			spinner.stopSpinning();
		}
		
		stopLocationSearch();
		
		return retval;
	}
	
	@Override
	public void onClick(View v) {
		if(v == planTripButton) {
			startLocationSearch();
		} else if(v == cancelButton) {
			activity.GoBack();
		} else if(v == continueButton) {
			pleaseWaitText.setText(getResources().getString(R.string.planyourtrip_loadingpage));
			// A null location loads the page with no start position filled in.
			onLocationReceived(null);
		}
	}

	// Hides the loading overlay once a real page (not the blank error page) has loaded
	private void onPageFinished(WebView view, String url) {
		if((contactingMapsLayout.getVisibility() == View.VISIBLE) && !errorShown) {
			if(!url.equals("file:///android_asset/blank.html")) {
				contactingMapsLayout.setVisibility(View.INVISIBLE);
				spinner.stopSpinning();
				stopLocationSearch();
			}
		}
	}
	
	private void onPageError(WebView view, int errorCode, String description, String failingUrl) {
		// Replaces the failed page with the bundled blank page. errorShown makes onPageFinished
		// ignore it, so the error layout stays visible inside the overlay.
		pageLoading = true;
		view.loadUrl("file:///android_asset/blank.html");
		errorShown = true;
		
		noLocationLayout.setVisibility(View.INVISIBLE);
		contactingMapsLayout.setVisibility(View.VISIBLE);
		pleaseWaitLayout.setVisibility(View.INVISIBLE);
		pageErrorLayout.setVisibility(View.VISIBLE);
		
		spinner.stopSpinning();
		
		stopLocationSearch();
	}
	

	@Override
	public void onAGTMToolsEvent(EventTypes eventType, Object tag) {
		if(initialized) {
		}
	}

	@Override
	public void onMinuteTimer() {
		if(initialized) {
			
		}
	}
}
