package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zaltevio.TMT.Shared.UIComponents.FragmentRegistration;

public class RegistrationSpinnerListener implements AdapterView.OnItemSelectedListener {

    public RegistrationSpinnerListener(FragmentRegistration registration){
        this.registration = registration;
        this.ignoreNextSelection = true;
    }

    final FragmentRegistration registration;
    boolean ignoreNextSelection;
    int lastPosition;

    @Override

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The first selection comes from the initial layout, not from the user
        if(ignoreNextSelection) {
            ignoreNextSelection = false;
            lastPosition = position;
            return;
        }

        // A restored form reports its country again; only another country clears state and ZIP
        if(position == lastPosition) {
            return;
        }
        lastPosition = position;

        FragmentRegistration.refreshCountryDependentFields(registration, true);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
