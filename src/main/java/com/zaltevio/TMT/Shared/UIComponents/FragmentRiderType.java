/*
 * Lets the rider pick a rider type from the ticket types on sale for the app's region and default
 * zone, and saves each choice to the "CommonPrefs" preferences. When no tickets are available, or
 * a session or ticket update fails, it shows a button that asks the tools object for a new
 * session. onCreateView builds the views and fills the spinner through loadRiderTypes.
 * onAGTMToolsEvent acts only between Initialize and Deinitialize, reloading the spinner and
 * showing or hiding the button. sessionRetries counts session failures and is reset on resume, on
 * success, on ticket events and when the button is pressed.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.TMT.AGTMTools.AGTMTools.EventTypes;
import com.zaltevio.TMT.Shared.R;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;

import java.util.ArrayList;
import java.util.List;

public class FragmentRiderType extends Fragment implements OnClickListener,
														   AdapterView.OnItemSelectedListener,
														   EzeFareUIFragment
{
	private EzeFareMainActivity mainActivity = null;
	private Typeface fontTypeface = null;
	private boolean viewCreated = false;
	private boolean initialized = false;
	/**
	 * Counts from 0 to 3: SessionFailed events are absorbed quietly while it is below 3 and the
	 * network is up.
	 */
	private int sessionRetries = 0;
	AGTMTools agtmTools = null;

	private Spinner riderSpinner;
	Button unableButton;
	TextView registrationTitle;
	TextView messageText;
	TextView warningText;

	public FragmentRiderType(EzeFareMainActivity activity, AGTMTools agtmtools, Typeface face)
	{
		mainActivity = activity;
		fontTypeface = face;
		agtmTools = agtmtools;
		viewCreated = false;
		initialized = false;
		sessionRetries = 0;
	}

	/**
	 * The system recreates a shown fragment with this constructor (after a rotation or a process
	 * restore); onCreateView then takes the activity it is shown in, its typeface and its tools.
	 */
	public FragmentRiderType()
	{
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Unlike the other fragments, the fallback also takes the tools object, which
		// loadRiderTypes needs at once.
		if(mainActivity == null)
		{
			mainActivity = (EzeFareMainActivity)getActivity();
			fontTypeface = mainActivity.getFontTypeFace();
			agtmTools = mainActivity.getAGTMTools();
		}
		View rtnView = inflater.inflate(R.layout.fragment_ridertype, container, false);

		sessionRetries = 0;

		registrationTitle = rtnView.findViewById(R.id.textHeaderRegistration);
		registrationTitle.setTypeface(fontTypeface);

		messageText = rtnView.findViewById(R.id.textMessage);
		messageText.setTypeface(fontTypeface);

		warningText = rtnView.findViewById(R.id.textWarning);
		warningText.setTypeface(fontTypeface);

		unableButton = rtnView.findViewById(R.id.buttonUnable);
		unableButton.setTypeface(fontTypeface);
		unableButton.setOnClickListener(this);
		// Starts hidden; only loadRiderTypes shows it, and the event handler or the button itself
		// hides it again.
		unableButton.setVisibility(View.GONE);

        riderSpinner = rtnView.findViewById(R.id.spinnerRider);
        riderSpinner.setOnItemSelectedListener(this);

		loadRiderTypes(false);

		viewCreated = true;
		
		return rtnView;
	}

    void loadRiderTypes(boolean noTicketsConnectionError)
    {
        // Region and zone come from string resources, the same pair used for the ticket query
        // below.
        String defaultRiderType = agtmTools.GetDefaultRiderType(getResources().getString(R.string.ticket_region), getResources().getString(R.string.ticket_defaultzone));

        List<String> riderTypes = new ArrayList<String>();
        String previous = "";
        int index = 0;
        int selected = 0;
        ArrayList<Ticket> availableTickets = agtmTools.GetAvailableForPurchaseTickets(getResources().getString(R.string.ticket_region), getResources().getString(R.string.ticket_defaultzone));
        // A type is dropped only when it equals the one just before it, so the list has no repeats
        // only if tickets arrive grouped by type. For example the types A, A, B, A give [A, B, A].
        // If the default type appears twice, selected ends on the later entry.
        for (Ticket ticket : availableTickets)
        {
            String riderType = ticket.getType();
            if (!riderType.equals(previous))
            {
                previous = riderType;
                riderTypes.add(riderType);
                if(riderType.equals(defaultRiderType))
                {
                    selected = index;
                }
                index++;
            }
        }

        // With no tickets the spinner keeps whatever adapter it had before, or none on the first
        // call.
        if (availableTickets.size() > 0)
		{
			SpinnerAdapter<String> adapter =
					new SpinnerAdapter<String>(mainActivity, R.layout.spinner_ridertype, riderTypes, fontTypeface);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			riderSpinner.setAdapter(adapter);
			riderSpinner.setSelection(selected, true);
		}

		// This only ever shows the button; hiding it is left to the callers.
		if(noTicketsConnectionError || (availableTickets.size() == 0))
		{
			unableButton.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean IsViewCreated() 
	{
		return viewCreated;
	}
	
	@Override
	public void Initialize(Object data) 
	{
		initialized = true;
	}

	@Override
	public void Deinitialize()
	{
		initialized = false;
	}

	@Override
	public void ResetView()
	{
	}

	@Override
	public void onActivityResume() 
	{
		sessionRetries = 0;
	}

	@Override
	public void onActivityPause() 
	{
	}

	@Override
	public void PreInitialize(Object data)
	{
	}

	@Override
	public FragmentTypes GetType() 
	{
		return FragmentTypes.Registration;
	}
	
	@Override
	public boolean GoBack()
	{
		return false;
	}

	public void onClick(View view)
	{
		if(view == unableButton)
		{
			// Without a tools object the press does nothing. Otherwise the outcome of
			// UpdateSession comes back through onAGTMToolsEvent.
			if(agtmTools != null)
			{
				unableButton.setVisibility(View.GONE);
				sessionRetries = 0;
				agtmTools.UpdateSession();
			}
		}
	}

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Reads the spinner's current item rather than the position argument. commit writes the
        // preference synchronously.
        String riderType = riderSpinner.getSelectedItem().toString();
        SharedPreferences.Editor editor = mainActivity.getSharedPreferences("CommonPrefs", EzeFareMainActivity.MODE_PRIVATE).edit();
        editor.putString("RiderType", riderType);
        editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0)
    {
    }

	@Override
	public void onAGTMToolsEvent(EventTypes eventType, Object data)
	{
		// Events are ignored before Initialize and after Deinitialize.
		if(initialized)
		{
			switch(eventType)
			{
				case SessionFailed:
					// With the network up, the first three failures raise the count to 1, 2 and 3.
					// The fourth failure, or any failure with no network, reloads with the error
					// flag and shows the button. The count is not reset there, so later failures
					// keep reloading until some other event resets it.
					if(sessionRetries < 3 && mainActivity.IsNetworkAvailable(null))
					{
						sessionRetries++;
					}
					else
					{
						loadRiderTypes(true);
					}
				break;
				
				case SessionSucceeded:
					sessionRetries = 0;
				break;
				
				case TicketsUpdateNeeded:
				case TicketsUpdateStarted:
					sessionRetries = 0;
					unableButton.setVisibility(View.GONE);
				break;
				
				case TicketsUpdateUpToDate:
				case TicketsUpdateCompleted:
					sessionRetries = 0;
					loadRiderTypes(false);
					unableButton.setVisibility(View.GONE);
				break;
				
				case TicketsUpdateError:
					sessionRetries = 0;
					loadRiderTypes(true);
				break;
			}
		}
	}

	@Override
	public void onMinuteTimer()
	{
		if(initialized)
		{
		}
	}
}
