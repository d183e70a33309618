/*
 * Sliding-menu open listener that calls Deselectall on the main activity's menu list adapter
 * whenever the menu opens.
 */
package unnamed;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zaltevio.TMT.Shared.UIComponents.EzeFareMainActivity;

public class MenuOpenListener implements SlidingMenu.OnOpenListener {
    final EzeFareMainActivity activity;

    public MenuOpenListener(EzeFareMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onOpen() {
        activity.mMenuListAdapter.Deselectall();
    }
}
