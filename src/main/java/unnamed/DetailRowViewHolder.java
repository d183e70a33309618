/*
 * Holds one detail row's container and its title, date, status, subtitle, detail and price text
 * views.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class DetailRowViewHolder {
  public RelativeLayout container;
  public TextView titleView;
  public TextView dateView;
  public TextView statusView;
  public TextView subtitleView;
  public TextView detailView;
  public TextView priceView;
}
