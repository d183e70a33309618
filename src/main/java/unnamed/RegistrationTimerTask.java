/*
 * Forwards each timer tick to the registration fragment by calling requestUiUpdate with the
 * fragment this task was built with.
 */
package unnamed;

import com.zaltevio.TMT.Shared.Helper.Timers.TimerEventTask;
import com.zaltevio.TMT.Shared.UIComponents.FragmentRegistration;

public class RegistrationTimerTask extends TimerEventTask {
    final FragmentRegistration registration;

    public RegistrationTimerTask(FragmentRegistration registration){
        this.registration = registration;
    }
    @Override
    public void onTimerEventTick() {
        FragmentRegistration.requestUiUpdate(registration);
    }
}
