/*
 * On each timer tick, passes the main menu fragment it was constructed with to
 * FragmentMainMenu.handleTimerTick.
 */
package unnamed;

import com.zaltevio.TMT.Shared.Helper.Timers.TimerEventTask;
import com.zaltevio.TMT.Shared.UIComponents.FragmentMainMenu;

public class MainMenuTimerTask extends TimerEventTask {

    final FragmentMainMenu menu;

    public MainMenuTimerTask(FragmentMainMenu menu){
        this.menu = menu;
    }

    @Override
    public void onTimerEventTick() {
        FragmentMainMenu.handleTimerTick(menu);
    }
}
