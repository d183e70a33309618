/*
 * Holds the views of one checkbox row, plus a text string kept alongside them that no view owns.
 */
package unnamed;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CheckRowViewHolder {
  public RelativeLayout container;
  public Button actionButton;
  public CheckBox checkBox;
  public TextView titleView;
  public TextView subtitleView;

  public String text;
}
