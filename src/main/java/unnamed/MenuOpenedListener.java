/*
 * Sliding-menu listener that calls Deselectall on the activity's menu list adapter once the menu
 * reports it has opened.
 */
package unnamed;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.zaltevio.TMT.Shared.UIComponents.EzeFareMainActivity;

public class MenuOpenedListener implements SlidingMenu.OnOpenedListener {
    final EzeFareMainActivity activity;

    public MenuOpenedListener(EzeFareMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onOpened() {
        activity.mMenuListAdapter.Deselectall();
    }
}
