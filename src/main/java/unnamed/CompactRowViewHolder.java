/*
 * Holds the container, title, subtitle and price views of one compact row.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class CompactRowViewHolder {
  public RelativeLayout container;
  public TextView titleView;
  public TextView subtitleView;
  public TextView priceView;
}
