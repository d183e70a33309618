/*
 * Holds one progress row's views: the outer and detail containers, the title, date, subtitle and
 * price text, an action button and a ProgressWheel.
 */
package unnamed;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.todddavies.components.progressbar.ProgressWheel;

public class ProgressRowViewHolder {
  public RelativeLayout container;
  public RelativeLayout detailContainer;

  public TextView titleView;
  public TextView dateView;
  public TextView subtitleView;
  public TextView priceView;

  public Button actionButton;

  public ProgressWheel progressWheel;
}
