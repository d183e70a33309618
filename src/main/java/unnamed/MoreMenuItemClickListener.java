/*
 * Handles a tap on the more-menu list. It reads the row data at the tapped position from the
 * activity's menu list adapter, marks that row with Select, and hands it to the activity's
 * onDefaultMoreMenuClick.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zaltevio.TMT.Shared.UIComponents.EzeFareMainActivity;
import com.zaltevio.TMT.Shared.UIComponents.MoreMenuListRowData;

public class MoreMenuItemClickListener implements AdapterView.OnItemClickListener {
    final EzeFareMainActivity activity;

    public MoreMenuItemClickListener(EzeFareMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast requires the adapter's items to be MoreMenuListRowData.
        MoreMenuListRowData data = (MoreMenuListRowData) activity.mMenuListAdapter.getItem(position);
        activity.mMenuListAdapter.Select(data);
        activity.onDefaultMoreMenuClick(data);
    }
}
