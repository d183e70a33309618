/*
 * Runs the registration form screen: it builds the form, refills it with values saved in
 * SecurePreferences on the last attempt, and shows or hides each row according to boolean
 * resources, shading the visible rows in alternating colours. The chosen country decides whether
 * the state is picked from a spinner or typed as free text, and whether the postcode field takes
 * digits or text. A tap on the register button validates the mandatory rows, gathers the values
 * into a HashDictionary, saves them back to preferences, shows the contacting overlay, starts a
 * timeout timer and hands the dictionary to tools.Register. The outcome comes back through
 * onAGTMToolsEvent, which leaves the screen on success and hides the overlay with a toast on
 * failure; a failure can also arrive through reportRegistrationFailure. The host calls Initialize
 * and Deinitialize around the screen's active period, and events are ignored while it is not
 * initialized.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.todddavies.components.progressbar.ProgressWheel;
import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.TMT.AGTMTools.AGTMTools.EventTypes;
import com.zaltevio.TMT.Shared.Helper.SecurePreferences.SecurePreferences;
import com.zaltevio.TMT.Shared.Helper.SecurePreferences.SecurePreferences.Editor;
import com.zaltevio.TMT.Shared.Helper.Timers.TimerEvent;
import com.zaltevio.TMT.Shared.R;
import com.zaltevio.ticketdroid.utilities.HashDictionary;

import unnamed.RegistrationCheckRunnable;
import unnamed.RegistrationSpinnerListener;
import unnamed.RegistrationTimerTask;

public class FragmentRegistration extends Fragment implements OnClickListener, EzeFareUIFragment
{
    //Private members
    private EzeFareMainActivity mainActivity = null;
    private Typeface            typeface     = null;

    /**
     * Supplies the phone number and PIN shown on the form, and performs the session update and the
     * registration request; submitRegistration and the success branch of onAGTMToolsEvent do
     * nothing with it when it is null.
     */
    AGTMTools tools = null;

    /**
     * True from the moment a registration is sent until a failure is handled or the screen is
     * left; showRegistrationFailure acts only while it is set, so a failure reported twice (by the
     * event and by the timer path) gives one toast.
     */
    private boolean registrationPending = false;

    //Timeout timer
    private TimerEvent timeoutTimer = null;

    @Override
    public void onMinuteTimer()
    {
        if (!initialized) return;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        // mainActivity and tools come from the constructor, or from the activity for a screen that
        // the system recreated; they are used throughout.
        if (mainActivity == null)
        {
            // Only reached on the no-argument constructor path, where no activity was injected;
            // the typeface and tools are read from the same activity so later code can use them
            // without null checks.
            mainActivity = (EzeFareMainActivity) getActivity();
            typeface = mainActivity.getFontTypeFace();
            tools = mainActivity.getAGTMTools();
        }
        // Inflated with attachToRoot false because the framework attaches the returned view to the
        // container itself.
        View          myView = inflater.inflate(R.layout.fragment_registration, container, false);

        // onClick compares the clicked view against this reference, so it must hold the same
        // button that received the listener.
        registerButton = myView.findViewById(R.id.buttonRegister);
        registerButton.setTypeface(typeface);
        registerButton.setOnClickListener(this);
        registerButton.setText(R.string.register_register);

        // The two spinners get their adapters later in setupCountrySpinner and setupStateSpinner,
        // after the saved values are known.
        stateSpinner = myView.findViewById(R.id.spinnerState);
        countrySpinner = myView.findViewById(R.id.spinnerCountry);

        headerRegistrationView = myView.findViewById(R.id.textHeaderRegistration);
        headerRegistrationView.setTypeface(typeface);
        headerPinView = myView.findViewById(R.id.textHeaderPIN);
        headerPinView.setTypeface(typeface);

        firstNameLabel = myView.findViewById(R.id.textFirstNameLabel);
        firstNameLabel.setTypeface(typeface);
        lastNameLabel = myView.findViewById(R.id.textLastNameLabel);
        lastNameLabel.setTypeface(typeface);
        addressLabel = myView.findViewById(R.id.textAddressLabel);
        addressLabel.setTypeface(typeface);
        cityLabel = myView.findViewById(R.id.textCityLabel);
        cityLabel.setTypeface(typeface);
        stateLabel = myView.findViewById(R.id.textStateLabel);
        stateLabel.setTypeface(typeface);
        countryLabel = myView.findViewById(R.id.textCountryLabel);
        countryLabel.setTypeface(typeface);
        zipLabel = myView.findViewById(R.id.textZipcodeLabel);
        zipLabel.setTypeface(typeface);
        phoneLabel = myView.findViewById(R.id.textNumberLabel);
        phoneLabel.setTypeface(typeface);
        emailLabel = myView.findViewById(R.id.textEmailLabel);
        emailLabel.setTypeface(typeface);
        dobLabel = myView.findViewById(R.id.textDOBLabel);
        dobLabel.setTypeface(typeface);
        passwordLabel = myView.findViewById(R.id.textPasswordLabel);
        passwordLabel.setTypeface(typeface);
        passwordConfirmLabel = myView.findViewById(R.id.textPasswordConfirmLabel);
        passwordConfirmLabel.setTypeface(typeface);
        reducedFareIdLabel = myView.findViewById(R.id.textReducedFareIDLabel);
        reducedFareIdLabel.setTypeface(typeface);

        firstNameField = myView.findViewById(R.id.textFirstName);
        firstNameField.setTypeface(typeface);
        lastNameField = myView.findViewById(R.id.textLastName);
        lastNameField.setTypeface(typeface);
        addressField = myView.findViewById(R.id.textAddress);
        addressField.setTypeface(typeface);
        cityField = myView.findViewById(R.id.textCity);
        cityField.setTypeface(typeface);
        stateField = myView.findViewById(R.id.textState);
        stateField.setTypeface(typeface);
        zipField = myView.findViewById(R.id.textZipcode);
        zipField.setTypeface(typeface);
        phoneField = myView.findViewById(R.id.textNumber);
        phoneField.setTypeface(typeface);
        emailField = myView.findViewById(R.id.textEmail);
        emailField.setTypeface(typeface);
        dobField = myView.findViewById(R.id.textDOB);
        dobField.setTypeface(typeface);
        passwordField = myView.findViewById(R.id.textPassword);
        passwordField.setTypeface(typeface);
        passwordConfirmField = myView.findViewById(R.id.textPasswordConfirm);
        passwordConfirmField.setTypeface(typeface);
        reducedFareIdField = (EditText) myView.findViewById(R.id.textReducedFareID);
        reducedFareIdField.setTypeface(typeface);

        // The contacting overlay starts hidden and not spinning; submitRegistration shows it and
        // showRegistrationFailure hides it again.
        contactingSpinner = myView.findViewById(R.id.spinnerPhoneRegistrationContacting);
        contactingSpinner.stopSpinning();
        contactingLayout = myView.findViewById(R.id.layoutContactingServer);
        contactingLayout.setVisibility(View.INVISIBLE);
        contactingTitleView = myView.findViewById(R.id.textPhoneRegistrationContactingTitle);
        contactingTitleView.setTypeface(typeface);
        contactingTitleView.setText(mainActivity.getResources().getString(R.string.phoneregistration_contactingservertitle));
        contactingMessageView = myView.findViewById(R.id.textPhoneRegistrationContactingMessage);
        contactingMessageView.setTypeface(typeface);
        contactingMessageView.setText(mainActivity.getResources().getString(R.string.phoneregistration_contactingserver));

        // Must run before setupCountrySpinner, which reads countryLayout's visibility to decide
        // whether to restore the saved country or force the default one, and before any code that
        // reads the mandatory flags stored in the row tags.
        applyFieldVisibility(myView);

        // The keys read here are the same keys submitRegistration writes, so a form that was
        // submitted before comes back filled with what was sent; the saved password fills both
        // password boxes so that they match.
        SecurePreferences securePreferences = new SecurePreferences(mainActivity);

        reducedFareIdField.setText(securePreferences.getString("Register_reducedfareid",""));
        phoneField.setText(securePreferences.getString("Register_phone", ""));
        firstNameField.setText(securePreferences.getString("Register_FirstName", ""));
        lastNameField.setText(securePreferences.getString("Register_LastName", ""));
        dobField.setText(securePreferences.getString("Register_DOB", ""));
        emailField.setText(securePreferences.getString("Register_email", ""));
        passwordField.setText(securePreferences.getString("Register_password", ""));
        passwordConfirmField.setText(securePreferences.getString("Register_password", ""));
        addressField.setText(securePreferences.getString("Register_address", ""));
        cityField.setText(securePreferences.getString("Register_city", ""));
        zipField.setText(securePreferences.getString("Register_ZIP", ""));

        // setupStateSpinner overwrites this text with the lower-cased name of the same saved
        // state.
        stateField.setText(getSavedStateName(securePreferences));

        // The country is set up before the state spinner, because updateCountryDependentFields
        // (called from here) chooses which of stateSpinner and stateField is visible.
        setupCountrySpinner(securePreferences);

        setupStateSpinner(securePreferences);

        // Replaces the phone number restored from preferences: whatever tools reports wins, and a
        // null result clears the field instead of keeping the saved number.
        String phoneNumber = tools.GetPhoneNumber();

        if (phoneNumber == null)
        {
            phoneField.setText("");
        }
        else
        {
            phoneField.setText(phoneNumber);
        }

        // The header is refreshed here and again on every tools event, so the PIN shown follows
        // the latest value tools holds.
        updatePinHeader();

        // A newly created view never shows a request as pending, so a late failure from an earlier
        // attempt produces no toast.
        registrationPending = false;

        // Reported through IsViewCreated so the host can tell whether the widgets exist yet.
        viewCreated = true;

        return myView;
    }

    /**
     * Fills the state spinner from the state_arrays resource and selects the saved state by a
     * case-insensitive name match.
     */
    private void setupStateSpinner(SecurePreferences securePreferences)
    {
        ArrayAdapter<CharSequence>
                arrayAdapter = ArrayAdapter.createFromResource(mainActivity, R.array.state_arrays,
                                                               android.R.layout.simple_spinner_item);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The wrapping adapter adds a "nothing selected" row, so spinner positions are one higher
        // than indexes in state_arrays; submitRegistration subtracts one before looking up the
        // abbreviation.
        stateSpinner.setAdapter(new NothingSelectedSpinnerAdapter(arrayAdapter, R.layout.state_spinner_row_nothing_selected, mainActivity, typeface));

        // Lower-cased so the match against the spinner's items ignores case; an empty saved name
        // matches no row, and the spinner then keeps its default row.
        String stateName = getSavedStateName(securePreferences).toLowerCase();

        // Positions that return null, such as the placeholder row, are skipped; the loop stops at
        // the first matching name.
        for (int i = 0; i < stateSpinner.getCount(); i++)
        {
            Object currentItem = stateSpinner.getItemAtPosition(i);
            if(currentItem != null)
            {
                if (currentItem.toString().toLowerCase().equals(stateName))
                {
                    stateSpinner.setSelection(i);
                    break;
                }
            }
        }

        // Leaves the free-text state field holding the lower-cased saved name, which is what shows
        // when a non-default country makes that field visible.
        stateField.setText(stateName);
    }

    /**
     * Returns the saved full state name; failing that, maps a saved abbreviation to a name through
     * the two parallel arrays; failing that, returns an empty string, never null.
     */
    private String getSavedStateName(SecurePreferences securePreferences) {
        //Full state name, if stored
        String stateName = securePreferences.getString("Register_StateName", "NOTSET");

        //Otherwise convert the stored abbreviation, if any
        if (stateName.equals("NOTSET"))
        {
            // Older saves may hold only the abbreviation, which submitRegistration still writes
            // under Register_state next to the full name.
            String stateAbbrev = securePreferences.getString("Register_state", "");
            if (!stateAbbrev.equals("")) {
                //Get the official list of state abbreviations
                String[] stateAbbreviations = getResources().getStringArray(R.array.state_abbreviation_arrays);
                // The two arrays are read as parallel, with entry i of the abbreviations belonging
                // to entry i of the names; a match at an index beyond the names array is skipped,
                // and if nothing is found the method falls through to the empty string.
                String[] stateNames = getResources().getStringArray(R.array.state_arrays);

                //Get the index of the stored abbreviation in the list of abbreviations
                for(int i = 0; i < stateAbbreviations.length; i ++)
                {
                    if (stateAbbreviations[i].equals(stateAbbrev))
                    {
                        if (i < stateNames.length)
                        {
                            return stateNames[i];
                        }
                    }
                }
            }
            // "NOTSET" is only a marker for a missing key, so it is never returned to callers.
            stateName = "";
        }
        return stateName;
    }

    /**
     * Builds the parallel countryNames and countryCodes arrays, gives the names to the country
     * spinner and picks the starting country.
     */
    private void setupCountrySpinner(SecurePreferences securePreferences) {
        // Both arrays start as copies of the same "name;code" entries; the loop below then splits
        // each entry and keeps the name part in one array and the code part in the other.
        countryNames = mainActivity.getResources().getTextArray(R.array.country_names_array);
        countryCodes = mainActivity.getResources().getTextArray(R.array.country_names_array);

        for(int i = 0; i < countryNames.length; i++)
        {
            // For an entry "Name;XX", countryNames[i] becomes "Name" and countryCodes[i] becomes
            // "XX"; an entry without a ';' has no second part, and reading splitItem[1] then
            // throws ArrayIndexOutOfBoundsException.
            String[] splitItem = countryNames[i].toString().split(";");
            countryNames[i] = splitItem[0];
            countryCodes[i] = splitItem[1];
        }

        // Application of the Array to the Spinner
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(mainActivity, android.R.layout.simple_spinner_item, countryNames);
        // The wrapping adapter below puts a placeholder row at position 0, so country i of the
        // arrays sits at spinner position i + 1.
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spinner
        countrySpinner.setAdapter(new NothingSelectedSpinnerAdapter(spinnerArrayAdapter, R.layout.country_spinner_row_nothing_selected, mainActivity, typeface));

        //If the current country selection hasn't been hidden...
        if (countryLayout.getVisibility() == View.VISIBLE)
        {
            // Set to 1 once the saved or default code has been found, which skips the name-based
            // fallback.
            int foundCountry = 0;

            //Try to locate the current country code in the list of country codes...
            String currentCountry = securePreferences.getString("Register_CountryCode", mainActivity.getResources().getString(R.string.countrycode_default)).toLowerCase();
            // Compares case-insensitively; the saved code defaults to countrycode_default when
            // nothing was stored.
            for (int i = 0; i < countryCodes.length; i++)
            {
                //If found, select the index+1(null state at index 0)...
                if (countryCodes[i].toString().toLowerCase().equals(currentCountry))
                {
                    // For example, a saved code at countryCodes[2] selects spinner position 3.
                    countrySpinner.setSelection(i + 1);
                    foundCountry = 1;
                    break;
                }
            }

            //If the country code was not found...
            if (foundCountry == 0)
            {
                //fall back to the default country name
                currentCountry = mainActivity.getResources().getString(R.string.country_default).toLowerCase();

                //select the default country by name
                for (int i = 0; i < countrySpinner.getCount(); i++)
                {
                    Object currentItem = countrySpinner.getItemAtPosition(i);
                    if(currentItem != null)
                    {
                        //When the name matches, select that country
                        if (currentItem.toString().toLowerCase().equals(currentCountry))
                        {
                            countrySpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }

            // false keeps the restored state and postcode values instead of clearing them while
            // the form is first set up.
            updateCountryDependentFields(false);

            // The listener is attached only after the starting selection has been set, and only
            // when the country row is shown; with the row hidden the country never changes after
            // setup.
            countrySpinner.setOnItemSelectedListener(new RegistrationSpinnerListener(this));
        }
        //If the selection is hidden, just force the default country
        else
        {
            // With the country row hidden the saved country is ignored and the default country
            // name is selected on every setup.
            String currentCountry = mainActivity.getResources().getString(R.string.country_default).toLowerCase();

            for (int i = 0; i < countrySpinner.getCount(); i++)
            {
                Object currentItem = countrySpinner.getItemAtPosition(i);
                if(currentItem != null)
                {
                    if (currentItem.toString().toLowerCase().equals(currentCountry))
                    {
                        countrySpinner.setSelection(i);
                        break;
                    }
                }
            }

            updateCountryDependentFields(false);
        }
    }

    /**
     * Switches the state and postcode inputs to match the selected country: the default country
     * code gets the state spinner and a numeric postcode, any other code gets the free-text state
     * field and a text postcode.
     */
    private void updateCountryDependentFields(
            boolean clear)
    {
        // A non-null selected item is taken to be a real country row, so subtracting one from its
        // position lands on the matching countryCodes entry.
        if (countrySpinner.getSelectedItem() != null)
        {
            int    spinnerIndex = countrySpinner.getSelectedItemPosition() - 1;
            String countryCode  = countryCodes[spinnerIndex].toString();

            //Default country code means USA
            if (countryCode.equals(mainActivity.getResources().getString(R.string.countrycode_default)))
            {
                stateField.setVisibility(View.GONE);
                stateSpinner.setVisibility(View.VISIBLE);

                stateLabel.setText(mainActivity.getResources().getString(R.string.registration_State));
                zipLabel.setText(mainActivity.getResources().getString(R.string.registration_Zipcode));
                zipField.setInputType(InputType.TYPE_CLASS_NUMBER);

                // clear set to true empties the state and postcode, so values typed for one
                // country's format are not carried over to another; setup calls pass false to keep
                // restored values.
                if(clear == true)
                {
                    stateSpinner.setSelection(0);
                    zipField.setText("");
                }

            }
            //Non-USA
            else
            {
                stateField.setVisibility(View.VISIBLE);
                stateSpinner.setVisibility(View.GONE);

                stateLabel.setText(mainActivity.getResources().getString(R.string.registration_StateNonUSA));
                zipLabel.setText(mainActivity.getResources().getString(R.string.registration_ZipcodeNonUSA));
                zipField.setInputType(InputType.TYPE_CLASS_TEXT);

                if(clear == true)
                {
                    stateField.setText("");
                    zipField.setText("");
                }
            }
        }
        else
        {
            // With no country chosen the free-text state field is hidden and stateSpinner keeps
            // whatever visibility it already had.
            stateField.setVisibility(View.GONE);
            stateLabel.setText(mainActivity.getResources().getString(R.string.registration_State));
        }
    }

    /**
     * Finds every row layout, shows or hides each according to its registration_* boolean
     * resource, stores the matching *_mandatory boolean in the row's tag for validateFields, and
     * shades the visible rows in turn.
     */
    private void applyFieldVisibility(View myView)
    {
        mainLayout = myView.findViewById(R.id.linearLayoutMain);
        firstNameLayout = myView.findViewById(R.id.layoutFirstName);
        lastNameLayout =myView.findViewById(R.id.layoutLastName);
        addressLayout =myView.findViewById(R.id.layoutAddress);
        cityLayout =myView.findViewById(R.id.layoutCity);
        stateLayout =myView.findViewById(R.id.layoutState);
        countryLayout =myView.findViewById(R.id.layoutCountry);
        zipLayout =myView.findViewById(R.id.layoutZIP);
        phoneLayout =myView.findViewById(R.id.layoutPhone);
        emailLayout =myView.findViewById(R.id.layoutEmail);
        dobLayout =myView.findViewById(R.id.layoutDOB);
        passwordLayout =myView.findViewById(R.id.layoutPassword);
        reducedFareIdLayout =myView.findViewById(R.id.layoutRedudeFareID);

        //Visible rows alternate between two background shades
        int nextColor;
        int colorStep;

        // Rows are processed in a fixed order (first name, last name, country, address, city,
        // state, postcode, phone, email, date of birth, password, reduced fare ID), and the
        // shading alternates in that order.
        firstNameLayout.setVisibility(
                getResources().getBoolean(R.bool.registration_firstname) ? View.VISIBLE : View.GONE);
        // validateFields casts each tag to Boolean, so every row that it checks needs its tag set
        // here before the register button can be used.
        firstNameLayout.setTag(getResources().getBoolean(R.bool.registration_firstname_mandatory));

        // The first row decides the starting colour and step so that whichever row is visible
        // first is always the lighter shade 0xFFF6F6F6.
        if(firstNameLayout.getVisibility() == View.VISIBLE)
        {
            firstNameLayout.setBackgroundColor(0xFFF6F6F6);

            // Visible first name: it takes F6 and leaves E6 for the next visible row, with a step
            // of +0x101010 to go back up to F6.
            nextColor = 0xFFE6E6E6;
            colorStep = 0x101010;
        }
        else
        {
            // Hidden first name: the next visible row takes F6 and the negative step brings the
            // following row down to E6.
            nextColor = 0xFFF6F6F6;
            colorStep = -0x101010;
        }

        lastNameLayout.setVisibility(
                getResources().getBoolean(R.bool.registration_lastname) ? View.VISIBLE : View.GONE);
        lastNameLayout.setTag(
                getResources().getBoolean(R.bool.registration_lastname_mandatory));

        if(lastNameLayout.getVisibility() == View.VISIBLE)
        {
            lastNameLayout.setBackgroundColor(nextColor);
            // Adding the step and then flipping its sign moves between the two shades: E6 +
            // 0x101010 gives F6, and the flipped step takes the row after that back to E6; a
            // hidden row leaves both values untouched, so the alternation skips it.
            nextColor += colorStep;
            colorStep = -colorStep;
        }

        countryLayout.setVisibility(
                getResources().getBoolean(R.bool.registration_country) ? View.VISIBLE : View.GONE);
        countryLayout.setTag(
                getResources().getBoolean(R.bool.registration_country_mandatory));

        if(countryLayout.getVisibility() == View.VISIBLE)
        {
            countryLayout.setBackgroundColor(nextColor);
            nextColor += colorStep;
            colorStep = -colorStep;
        }

        addressLayout.setVisibility(
                getResources().getBoolean(R.bool.registration_address) ? View.VISIBLE : View.GONE);
        addressLayout.setTag(
                getResources().getBoolean(R.bool.registration_address_mandatory));

        if(addressLayout.getVisibility() == View.VISIBLE)
        {
            addressLayout.setBackgroundColor(nextColor);
            nextColor += colorStep;
            colorStep = -colorStep;
        }

        cityLayout.setVisibility(
                getResources().getBoolean(R.bool.registration_city) ? View.VISIBLE : View.GONE);
        cityLayout.setTag(
                getResources().getBoolean(R.bool.registration_city_mandatory));

        if(cityLayout.getVisibility() == View.VISIBLE)
        {
            cityLayout.setBackgroundColor(nextColor);
            nextColor += colorStep;
            colorStep = -colorStep;
        }

        stateLayout.setVisibility(
                getResources().getBoolean(R.bool.registration_state) ? View.VISIBLE : View.GONE);
        stateLayout.setTag((getResources().getBoolean(R.bool.registration_state_mandatory)));

        if(stateLayout.getVisibility() == View.VISIBLE)
        {
            stateLayout.setBackgroundColor(nextColor);
            nextColor += colorStep;
            colorStep = -colorStep;
        }

        zipLayout.setVisibility(
                getResources().getBoolean(R.bool.registration_zipcode) ? View.VISIBLE : View.GONE);
        zipLayout.setTag(getResources().getBoolean(R.bool.registration_zipcode_mandatory));

        if(zipLayout.getVisibility()== View.VISIBLE)
        {
            zipLayout.setBackgroundColor(nextColor);
            nextColor += colorStep;
            colorStep = -colorStep;
        }

        phoneLayout.setVisibility(
                getResources().getBoolean(R.bool.registration_phone) ? View.VISIBLE : View.GONE);
        phoneLayout.setTag(getResources().getBoolean(R.bool.registration_phone_mandatory));

        if(phoneLayout.getVisibility() == View.VISIBLE)
        {
            phoneLayout.setBackgroundColor(nextColor);
            nextColor += colorStep;
            colorStep = -colorStep;
        }

        emailLayout.setVisibility(
                getResources().getBoolean(R.bool.registration_email) ? View.VISIBLE : View.GONE);
        emailLayout.setTag(getResources().getBoolean(R.bool.registration_email_mandatory));

        if(emailLayout.getVisibility() == View.VISIBLE)
        {
            emailLayout.setBackgroundColor(nextColor);
            nextColor += colorStep;
            colorStep = -colorStep;
        }

        dobLayout.setVisibility(
                getResources().getBoolean(R.bool.registration_dob) ? View.VISIBLE : View.GONE);
        dobLayout.setTag(getResources().getBoolean(R.bool.registration_dob_mandatory));

        if(dobLayout.getVisibility() == View.VISIBLE)
        {
            dobLayout.setBackgroundColor(nextColor);
            nextColor += colorStep;
            colorStep = -colorStep;
        }

        passwordLayout.setVisibility(
                getResources().getBoolean(R.bool.registration_password) ? View.VISIBLE : View.GONE);
        passwordLayout.setTag(getResources().getBoolean(R.bool.registration_password_mandatory));

        if(passwordLayout.getVisibility() == View.VISIBLE)
        {
            passwordLayout.setBackgroundColor(nextColor);
            nextColor += colorStep;
            colorStep = -colorStep;
        }

        reducedFareIdLayout.setVisibility(
                getResources().getBoolean(R.bool.registration_reducedfare) ? View.VISIBLE : View.GONE);
        reducedFareIdLayout.setTag(getResources().getBoolean(R.bool.registration_reducedfare_mandatory));

        if(reducedFareIdLayout.getVisibility() == View.VISIBLE)
        {
            reducedFareIdLayout.setBackgroundColor(nextColor);
            nextColor += colorStep;
            colorStep = -colorStep;
        }

        // The main layout takes the shade that would have gone to the next row, so the area below
        // the last visible row continues the alternation.
        mainLayout.setBackgroundColor(nextColor);

    }

    //Progress and status
    private boolean viewCreated = false;
    /**
     * Set by Initialize and cleared by Deinitialize; while false, tools events are ignored and
     * isInitialized reports false to the helper classes.
     */
    private boolean initialized = false;

    /**
     * Row containers found in applyFieldVisibility; their visibility decides both validation and
     * whether a value is sent, and their tags hold the mandatory flags.
     */
    LinearLayout mainLayout;
    LinearLayout firstNameLayout;
    LinearLayout lastNameLayout;
    LinearLayout addressLayout;
    LinearLayout cityLayout;
    LinearLayout stateLayout;
    LinearLayout countryLayout;
    LinearLayout zipLayout;
    LinearLayout phoneLayout;
    LinearLayout emailLayout;
    LinearLayout dobLayout;
    LinearLayout passwordLayout;
    LinearLayout reducedFareIdLayout;

    Spinner stateSpinner;
    Spinner countrySpinner;
    Button registerButton;

    /**
     * Parallel arrays built by setupCountrySpinner: index i in both refers to the same country,
     * which is spinner position i + 1.
     */
    CharSequence countryNames[];
    CharSequence countryCodes[];

    /**
     * Parts of the contacting overlay shown while a registration request is outstanding.
     */
    private TextView      contactingTitleView;
    private TextView      contactingMessageView;
    private ProgressWheel contactingSpinner;
    private RelativeLayout contactingLayout;

    TextView headerRegistrationView;
    TextView headerPinView;
    TextView firstNameLabel;
    TextView lastNameLabel;
    TextView addressLabel;
    TextView cityLabel;
    TextView stateLabel;
    TextView countryLabel;
    TextView zipLabel;
    TextView phoneLabel;
    TextView emailLabel;
    TextView dobLabel;
    TextView passwordLabel;
    TextView passwordConfirmLabel;
    TextView reducedFareIdLabel;

    /**
     * Input widgets filled from preferences in onCreateView and read by validateFields and
     * submitRegistration.
     */
    EditText firstNameField;
    EditText lastNameField;
    EditText addressField;
    EditText stateField;
    EditText cityField;
    EditText zipField;
    EditText phoneField;
    EditText emailField;
    EditText dobField;
    EditText passwordField;
    EditText passwordConfirmField;
    TextView reducedFareIdField;

    //Methods

    //Accessors used by the spinner listener, timer task and UI runnable
    public static void requestUiUpdate(FragmentRegistration registration)
    {
        // These static forwards let classes outside this one reach private methods and state
        // through a reference to the fragment.
        registration.postUiUpdate();
    }

    /**
     * Forwards the clear flag unchanged to updateCountryDependentFields.
     */
    public static void refreshCountryDependentFields(FragmentRegistration registration, boolean clear)
    {
        registration.updateCountryDependentFields(clear);
    }

    public static boolean isInitialized(FragmentRegistration registration)
    {
        return registration.initialized;
    }

    /**
     * Goes through the same registrationPending check as the RegistrationFailed event, so calling
     * it when nothing is pending does nothing.
     */
    public static void reportRegistrationFailure(FragmentRegistration registration)
    {
        registration.showRegistrationFailure();
    }

    /**
     * Used when the activity creates the screen itself, injecting the activity, tools and font so
     * onCreateView skips looking them up.
     */
    public FragmentRegistration(
            EzeFareMainActivity activity,
            AGTMTools tool,
            Typeface font)
    {
        mainActivity = activity;
        typeface = font;
        tools = tool;

        viewCreated = false;
        initialized = false;

        registrationPending = false;

        timeoutTimer = null;
    }

    /**
     * The system recreates a shown fragment with this constructor (after a rotation or a process
     * restore); onCreateView then takes the activity it is shown in, its typeface and its tools.
     */
    public FragmentRegistration()
    {
    }

    /**
     * True once onCreateView has built and filled the widgets.
     */
    @Override
    public boolean IsViewCreated()
    {
        return viewCreated;
    }

    @Override
    public void ResetView()
    {
    }

    /**
     * Only marks the screen active; the widgets were already filled in onCreateView.
     */
    @Override
    public void Initialize(
            Object additionalData)
    {
        initialized = true;
    }

    @Override
    public void PreInitialize(
            Object additionalData)
    {
    }

    /**
     * Each widget is null-checked because this can run before onCreateView has created any views;
     * removing the country adapter also drops the placeholder wrapper until the next onCreateView
     * builds a new one.
     */
    @Override
    public void Deinitialize()
    {
        initialized = false;

        if(contactingSpinner != null) contactingSpinner.stopSpinning();
        if(timeoutTimer != null) timeoutTimer.cancel();
        if(countrySpinner != null)countrySpinner.setAdapter(null);

        registrationPending = false;

    }

    /**
     * Stops any outstanding request's spinner and timer and clears the pending flag, so a failure
     * arriving after leaving produces no toast.
     */
    @Override
    public boolean GoBack()
    {
        if(contactingSpinner != null) contactingSpinner.stopSpinning();
        if(timeoutTimer != null) timeoutTimer.cancel();

        registrationPending = false;

        if(countrySpinner != null)countrySpinner.setAdapter(null);

        return false;
    }

    @Override
    public void onActivityResume()
    {
    }

    @Override
    public void onActivityPause()
    {
    }
    @Override
    public void onClick(
            View v)
    {
        // Only the register button is handled; other views routed here are ignored.
        if (v == registerButton)
        {
            submitRegistration();
        }
    }

    /**
     * Validates the form, builds the request dictionary, saves it for the next visit, shows
     * progress, starts the timeout and sends the request to tools.
     */
    private void submitRegistration()
    {
        // Returns before validation when no tools object is present, so no toast and no overlay
        // appear.
        if (tools == null) return;

        //Validate the fields
        if (!validateFields()) {
            return;
        }

        //Set up the keywords hashtable with the information entered by the user
        HashDictionary keywords = new HashDictionary();

        // A hidden row always sends an empty string, whatever its widget still holds from
        // preferences.
        keywords.put("MobileNumber", phoneLayout.getVisibility() == View.VISIBLE ?  phoneField.getText().toString() : "");

        // These keys are always sent empty, regardless of the form.
        keywords.put("Adult", "");
        keywords.put("Title", "");
        keywords.put("Surname", lastNameLayout.getVisibility() == View.VISIBLE ? lastNameField.getText().toString() : "");
        keywords.put("Forename", firstNameLayout.getVisibility() == View.VISIBLE ? firstNameField.getText().toString() : "");
        keywords.put("DOB", dobLayout.getVisibility() == View.VISIBLE ? dobField.getText().toString() : "");
        keywords.put("Address", addressLayout.getVisibility() == View.VISIBLE ? addressField.getText().toString() : "");
        keywords.put("Address_PostCode",  zipLayout.getVisibility() == View.VISIBLE ? zipField.getText().toString() : "");

        String stateName = "";
        String stateAbbrev = "";
        // Starts as the default code and is replaced only when a real country row is selected.
        String countryCode = mainActivity.getResources().getString(R.string.countrycode_default);

        if(countrySpinner.getSelectedItem() != null)
        {
            // Same position-minus-one mapping as updateCountryDependentFields: spinner position 3
            // reads countryCodes[2].
            int spinnerIndex = countrySpinner.getSelectedItemPosition() - 1;
            countryCode = countryCodes[spinnerIndex].toString();
        }

        //Get the state name or state abbreviation depending on the country
        if (stateField.getVisibility() == View.VISIBLE)
        {
            // For a free-text state the typed text is used as both the name and the abbreviation.
            stateName = stateField.getText().toString();
            stateAbbrev = stateName;
        }
        else
        {
            // Reading a null item means no state was chosen, and both name and abbreviation stay
            // empty.
            String currentState = (String)stateSpinner.getSelectedItem();

            if (currentState != null)
            {
                stateName = currentState;
                // Position minus one indexes the abbreviation array, which is read as parallel to
                // state_arrays; the range check keeps an out-of-range position from throwing and
                // leaves the abbreviation empty.
                int spinnerIndex = stateSpinner.getSelectedItemPosition() - 1;
                String[] stateAbbrevs = getResources().getStringArray(R.array.state_abbreviation_arrays);

                if(spinnerIndex >= 0 && spinnerIndex < stateAbbrevs.length)
                {
                    // The abbreviation is blanked when the state row is hidden, but stateName is
                    // still saved below.
                    stateAbbrev = stateLayout.getVisibility() == View.VISIBLE ? stateAbbrevs[spinnerIndex] : "";
                }
            }
        }

        // The server key receives the abbreviation, while the full name is saved only locally
        // under Register_StateName.
        keywords.put("Address_County", stateAbbrev);
        keywords.put("Address_City", cityLayout.getVisibility() == View.VISIBLE ? cityField.getText().toString() : "");
        // Always sent, defaulting to countrycode_default when no country is selected.
        keywords.put("Address_Country", countryCode);
        keywords.put("Email", emailLayout.getVisibility() == View.VISIBLE ?emailField.getText().toString() : "");
        keywords.put("Password", passwordLayout.getVisibility() == View.VISIBLE ? passwordField.getText().toString() : "");
        // Marketing, Terms and PayMethod are fixed values, not taken from the form.
        keywords.put("Marketing", false);
        keywords.put("Terms", true);
        keywords.put("PayMethod", "Card");
        keywords.put("Promo", reducedFareIdLayout.getVisibility() == View.VISIBLE ? reducedFareIdField.getText().toString() : "");

        // Writes the submitted values under the keys onCreateView reads, so a failed or
        // interrupted attempt comes back filled in.
        SecurePreferences securePreferences = new SecurePreferences(mainActivity);
        Editor editor = securePreferences.edit();

        editor.putString("Register_phone", keywords.getString("MobileNumber"));
        editor.putString("Register_FirstName", keywords.getString("Forename"));
        editor.putString("Register_LastName", keywords.getString("Surname"));
        editor.putString("Register_DOB", keywords.getString("DOB"));
        editor.putString("Register_email", keywords.getString("Email"));
        editor.putString("Register_password", keywords.getString("Password"));
        editor.putString("Register_address", keywords.getString("Address"));
        editor.putString("Register_city", keywords.getString("Address_City"));
        // Register_state holds the abbreviation and Register_StateName the full name;
        // getSavedStateName prefers the name and falls back to mapping the abbreviation.
        editor.putString("Register_state", keywords.getString("Address_County"));
        editor.putString("Register_ZIP", keywords.getString("Address_PostCode"));
        editor.putString("Register_StateName", stateName);
        editor.putString("Register_CountryCode", countryCode);
        editor.putString("Register_reducedfareid",keywords.getString("Promo"));

        // Committed before the request is sent, so the values survive even if registration never
        // reports back.
        editor.commit();

        //Start spinning
        contactingSpinner.spin();
        // The overlay and the timer are started before the request goes out, and
        // registrationPending is set before tools.Register, so a failure reported during that call
        // still finds the flag set and a non-null timer to cancel.
        contactingLayout.setVisibility(View.VISIBLE);

        //Start the timer
        timeoutTimer = new TimerEvent();
        // The timer task receives this fragment; the two numbers are passed to TimerEvent.schedule
        // as given.
        timeoutTimer.schedule(new RegistrationTimerTask(this), 30000, 10000);

        //Update the pin just in case
        tools.UpdateSession();

        //Set the flag to true so we can display correct messages if a timeout occurs
        registrationPending = true;

        //Submit the registration. AGTM Tools will inform us of the result.
        tools.Register(keywords);
    }

    /**
     * Checks the rows in a fixed order and stops at the first visible, mandatory row that is
     * empty, so at most one toast appears per tap and the method returns false only in that case.
     */
    private boolean validateFields()
    {
        // Text fields count as empty after trimming, so a value of only spaces fails a mandatory
        // check.
        boolean isValid = true;

        // A condition applies only when the row is visible and its tag, set by
        // applyFieldVisibility, is Boolean true; hidden or optional rows never block submission.
        if(firstNameField.getText().toString().trim().equals("") &&
                firstNameLayout.getVisibility() == View.VISIBLE &&
                (Boolean)firstNameLayout.getTag() ==  true)
        {
            isValid = false;
            mainActivity.ShowToast
                    (getResources().getString(R.string.toast_registrationfieldmandatory) +
                                    " '" + firstNameLabel.getText() + "'",
                            Toast.LENGTH_LONG);
        }
        else if(lastNameField.getText().toString().trim().equals("") &&
                lastNameLayout.getVisibility() == View.VISIBLE  &&
                (Boolean)lastNameLayout.getTag() == true)
        {
            isValid = false;
            mainActivity.ShowToast
                    (getResources().getString(R.string.toast_registrationfieldmandatory) +
                                    " '" + lastNameLabel.getText() + "'",
                            Toast.LENGTH_LONG);
        }
        else if(countrySpinner.getSelectedItem() == null &&
                countryLayout.getVisibility() == View.VISIBLE &&
                (Boolean)countryLayout.getTag() ==  true)
        {
            isValid = false;
            mainActivity.ShowToast
                    (getResources().getString(R.string.toast_registrationfieldmandatory) +
                                    " '" + countryLabel.getText() + "'",
                            Toast.LENGTH_LONG);
        }
        else if(stateSpinner.getSelectedItem() == null &&
                stateSpinner.getVisibility() == View.VISIBLE &&
                stateLayout.getVisibility() == View.VISIBLE  &&
                (Boolean)stateLayout.getTag() ==  true)
        {
            // The state is checked in two forms: the spinner branch applies when stateSpinner is
            // visible and the text branch when stateField is visible, and
            // updateCountryDependentFields leaves only one of them showing once a country is
            // chosen.
            isValid = false;
            mainActivity.ShowToast
                    (getResources().getString(R.string.toast_registrationfieldmandatory) +
                                    " '" + stateLabel.getText() + "'",
                            Toast.LENGTH_LONG);
        }
        else if(stateField.getText().toString().trim().equals("") &&
                stateField.getVisibility() == View.VISIBLE  &&
                stateLayout.getVisibility() == View.VISIBLE  &&
                (Boolean)stateLayout.getTag() ==  true)
        {
            isValid = false;
            mainActivity.ShowToast
                    (getResources().getString(R.string.toast_registrationfieldmandatory) +
                                    " '" + stateLabel.getText() + "'",
                            Toast.LENGTH_LONG);
        }
        else if(addressField.getText().toString().trim().equals("") &&
                addressLayout.getVisibility() == View.VISIBLE  &&
                (Boolean)addressLayout.getTag() ==  true)
        {
            isValid = false;
            mainActivity.ShowToast
                    (getResources().getString(R.string.toast_registrationfieldmandatory) +
                                    " '" + addressLabel.getText() + "'",
                            Toast.LENGTH_LONG);
        }
        else if(cityField.getText().toString().trim().equals("") &&
                cityLayout.getVisibility() == View.VISIBLE  &&
                (Boolean)cityLayout.getTag() == true)
        {
            isValid = false;
            mainActivity.ShowToast
                    (getResources().getString(R.string.toast_registrationfieldmandatory) +
                                    " '" + cityLabel.getText() + "'",
                            Toast.LENGTH_LONG);
        }
        else if(zipField.getText().toString().trim().equals("") &&
                zipLayout.getVisibility() == View.VISIBLE  &&
                (Boolean)zipLayout.getTag() ==  true)
        {
            isValid = false;
            mainActivity.ShowToast
                    (getResources().getString(R.string.toast_registrationfieldmandatory) +
                                    " '" + zipLabel.getText() + "'",
                            Toast.LENGTH_LONG);
        }
        else if(zipField.getText().toString().trim().equals("") &&
                zipLayout.getVisibility() == View.VISIBLE  &&
                (Boolean)zipLayout.getTag() ==  true)
        {
            isValid = false;
            mainActivity.ShowToast
                    (getResources().getString(R.string.toast_registrationfieldmandatory) +
                                    " '" + zipLabel.getText() + "'",
                            Toast.LENGTH_LONG);
        }
        else if(phoneField.getText().toString().trim().equals("") &&
                phoneLayout.getVisibility() == View.VISIBLE  &&
                (Boolean)phoneLayout.getTag() ==  true)
        {
            isValid = false;
            mainActivity.ShowToast
                    (getResources().getString(R.string.toast_registrationfieldmandatory) +
                                    " '" + phoneLabel.getText() + "'",
                            Toast.LENGTH_LONG);
        }
        else if(emailField.getText().toString().trim().equals("") &&
                emailLayout.getVisibility() == View.VISIBLE  &&
                (Boolean)emailLayout.getTag() ==  true)
        {
            isValid = false;
            mainActivity.ShowToast
                    (getResources().getString(R.string.toast_registrationfieldmandatory) +
                                    " '" + emailLabel.getText() + "'",
                            Toast.LENGTH_LONG);
        }
        else if(dobField.getText().toString().trim().equals("") &&
                dobLayout.getVisibility() == View.VISIBLE  &&
                (Boolean)dobLayout.getTag() ==  true)
        {
            isValid = false;
            mainActivity.ShowToast
                    (getResources().getString(R.string.toast_registrationfieldmandatory) +
                                    " '" + dobLabel.getText() + "'",
                            Toast.LENGTH_LONG);
        }
        else if(reducedFareIdField.getText().toString().trim().equals("") &&
                reducedFareIdLayout.getVisibility() == View.VISIBLE  &&
                (Boolean)reducedFareIdLayout.getTag() ==  true)
        {
            isValid = false;
            mainActivity.ShowToast
                    (getResources().getString(R.string.toast_registrationfieldmandatory) +
                                    " '" + reducedFareIdLabel.getText() + "'",
                            Toast.LENGTH_LONG);
        }
        else if(((passwordField.getText().toString().trim().equals(""))
                ||(passwordConfirmField.getText().toString().trim().equals("")) ||
                (!passwordField.getText().toString().equals(passwordConfirmField.getText().toString())))
                && passwordLayout.getVisibility() == View.VISIBLE  &&
                (Boolean)passwordLayout.getTag() ==  true)
        {
            // The password row fails if either box is blank after trimming or if the untrimmed
            // texts differ.
            isValid = false;
            mainActivity.ShowToast
                    (getResources().getString(R.string.toast_registrationfieldmandatory) +
                                    " '" + passwordLabel.getText() + "'",
                            Toast.LENGTH_LONG);
        }

        // submitRegistration sends nothing when this is false; the form keeps its contents.
        return isValid;
    }

    //Updating
    private Runnable uiUpdater = new RegistrationCheckRunnable(this);

    /**
     * runOnUiThread runs the shared runnable at once when called on the UI thread and queues it
     * otherwise, so callers on other threads can request a view update through it.
     */
    private void postUiUpdate()
    {
        mainActivity.runOnUiThread(uiUpdater);
    }

    /**
     * Hides the progress overlay, cancels the timeout and shows the failure toast, all only when a
     * request is outstanding.
     */
    private void showRegistrationFailure()
    {
        // While the flag is set, submitRegistration has already created timeoutTimer, so the
        // cancel below has a timer to act on.
        if (registrationPending)
        {
            contactingSpinner.stopSpinning();
            contactingLayout.setVisibility(View.INVISIBLE);
            //Stop the timeout timer
            timeoutTimer.cancel();
            // Clearing the flag after the toast makes a second report for the same attempt a
            // no-op.
            mainActivity.ShowToast(getResources().getString(R.string.toast_registrationfailed), Toast.LENGTH_LONG);

            registrationPending = false;
        }
    }



    /**
     * Receives results from tools; any event first refreshes the PIN header, then the type decides
     * whether to leave the screen or report failure.
     */
    @Override
    public void onAGTMToolsEvent(
            EventTypes eventType,
            Object additionalData)
    {
        // Events that arrive while the screen is not initialized are dropped entirely, including
        // the header refresh.
        if (!initialized)
        {
            return;
        }

        updatePinHeader();

        switch(eventType)
        {
            case RegistrationSucceeded:

                // Refreshes the session before the screen closes; GoBack runs even when tools is
                // null.
                if (tools != null)
                    tools.UpdateSession();
                mainActivity.GoBack();

                break;

            case RegistrationFailed:
                // Uses the same guarded path as reportRegistrationFailure, so nothing is shown
                // unless a request is pending.
                showRegistrationFailure();
                break;
            default:
                break;
        }
    }
    @Override
    public EzeFareUIFragment.FragmentTypes GetType()
    {
        return EzeFareUIFragment.FragmentTypes.Registration;
    }

    /**
     * Shows "PIN: value" in the header when show_PIN is on, using the unassigned text for a null
     * or empty PIN, and shrinks the header to zero size when it is off.
     */
    void updatePinHeader()
    {
        if (getResources().getBoolean(R.bool.show_PIN))
        {
            String pin = "";

            if (tools != null)
            {
                pin = tools.getPIN();
            }

            // A null PIN from tools and an empty one are treated the same; a missing tools object
            // also leaves the empty string and so shows the unassigned text.
            if (pin == null || pin.isEmpty())
            {
                pin = mainActivity.getResources().getString(R.string.register_PIN_Unassigned);
            }

            headerPinView.setText(mainActivity.getResources().getString(R.string.register_PIN) + ": " + pin);

            // Pixel units are used because getDimension already returns the size in pixels.
            headerPinView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.register_header_pin));
        }
        else
        {
            // A zero text size hides the header's text while the view stays in the layout.
            headerPinView.setTextSize(0);
        }
    }
}
