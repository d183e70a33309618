/*
 * Holds one row's container, icon, action button and text views for title, subtitle and price, so
 * each view is looked up once.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ImageButtonRowViewHolder {
  public RelativeLayout container;
  public TextView titleView;
  public TextView subtitleView;
  public TextView priceView;
  public ImageView iconView;
  public Button actionButton;
}
