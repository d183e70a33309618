/*
 * When run, checks the registration fragment and reports a registration failure if isInitialized
 * returns true for it; otherwise it does nothing.
 */
package unnamed;

import com.zaltevio.TMT.Shared.UIComponents.FragmentRegistration;

public class RegistrationCheckRunnable implements Runnable {
    final FragmentRegistration registration;

    public RegistrationCheckRunnable(FragmentRegistration registration){
        this.registration = registration;
    }
    @Override
    public void run() {
        if (FragmentRegistration.isInitialized(registration)) {
            FragmentRegistration.reportRegistrationFailure(registration);
        }
    }
}
