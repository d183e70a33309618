/*
 * Edits a piece of test data for QR codes, plus two check boxes for ticket data and encryption.
 * onCreateView fills the fields from CommonPrefs (empty text, unchecked and checked when nothing
 * is stored), and Deinitialize writes all three values back. Edits are only stored when
 * Deinitialize runs. The Clear button empties the text, unchecks ticket data and asks the activity
 * to go back; tapping the background hides the keyboard.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.TMT.AGTMTools.AGTMTools.EventTypes;
import com.zaltevio.TMT.Shared.R;

public class FragmentQRCodeData extends Fragment implements View.OnClickListener, EzeFareUIFragment {
	private EzeFareMainActivity activity = null;
	AGTMTools tools = null;
	private Typeface typeface = null;
	private boolean viewCreated = false;
	private boolean initialized = false;
	
	private Button clearButton = null;
	private EditText dataInput = null;
	private TextView headerText = null;
	private CheckBox ticketDataCheck = null;
	private CheckBox encryptCheck = null;
	private RelativeLayout dataLayout = null;
	
	public FragmentQRCodeData(EzeFareMainActivity activity, AGTMTools tool, Typeface font) {
		this.activity = activity;
		typeface = font;
		tools = tool;
		
		viewCreated = false;
		initialized = false;
	}

	/**
	 * The system recreates a shown fragment with this constructor (after a rotation or a process
	 * restore); onCreateView then takes the activity it is shown in and its typeface.
	 */
	public FragmentQRCodeData() {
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
		
		view = inflater.inflate(R.layout.fragment_qrcodedata, container, false);
		dataInput = view.findViewById(R.id.editTextQRData);
		dataInput.setTypeface(typeface);
		
		headerText = view.findViewById(R.id.textHeaderQRCode);
		headerText.setTypeface(typeface);
		
		clearButton = view.findViewById(R.id.buttonClearQRData);
		clearButton.setTypeface(typeface);
		clearButton.setOnClickListener(this);
		
		dataLayout = view.findViewById(R.id.layoutQRCodeData);
		// The background layout takes clicks so that tapping outside the input hides the soft
		// keyboard.
		dataLayout.setOnClickListener(this);
		
		ticketDataCheck = view.findViewById(R.id.checkTicketData);
		ticketDataCheck.setTypeface(typeface);

		encryptCheck = view.findViewById(R.id.checkEncrypt);
		encryptCheck.setTypeface(typeface);
		
		SharedPreferences prefs = activity.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
		dataInput.setText(prefs.getString("QRCodeTestData", ""));
		ticketDataCheck.setChecked(prefs.getBoolean("QRCodePassData", false));
		// Encryption defaults to checked when no value is stored, unlike the ticket-data box.
		encryptCheck.setChecked(prefs.getBoolean("QRCodeEncryptData", true));
		
		viewCreated = true;
		
		return view;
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
		// Reads dataInput and both check boxes, so it needs onCreateView to have run first. commit
		// writes synchronously, and its result is not checked.
		SharedPreferences prefs = activity.getSharedPreferences("CommonPrefs", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("QRCodeTestData", dataInput.getText().toString());
		editor.putBoolean("QRCodePassData", ticketDataCheck.isChecked());
		editor.putBoolean("QRCodeEncryptData", encryptCheck.isChecked());
		
		editor.commit();
		
		initialized = false;
	}
	
	@Override
	public void ResetView() {
	}

	@Override
	public void onActivityResume() {
	}

	@Override
	public void onActivityPause() {
	}

	@Override
	public FragmentTypes GetType() {
		return FragmentTypes.QRCodeData;
	}
	
	@Override
	public boolean GoBack() {
		return false;
	}
	
	@Override
	public void onClick(View v) {
		if(v == clearButton) {
			// Clears the text and the ticket-data box but leaves the encryption box as it is; the
			// stored values change only when Deinitialize runs.
			dataInput.setText("");
			ticketDataCheck.setChecked(false);
			activity.GoBack();
		} else if(v == dataLayout) {
			activity.hideSoftKeyboard();
		}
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
