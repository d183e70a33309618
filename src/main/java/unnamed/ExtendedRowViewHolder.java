/*
 * Holds one extended row's container, action button and text views for title, date, status,
 * subtitle and price.
 */
package unnamed;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ExtendedRowViewHolder {
  public RelativeLayout container;
  public TextView titleView;
  public TextView dateView;
  public TextView statusView;
  public TextView subtitleView;
  public TextView priceView;
  public Button actionButton;
}
