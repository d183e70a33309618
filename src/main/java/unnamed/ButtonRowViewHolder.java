/*
 * Holds the container, label and action button views of one button row.
 */
package unnamed;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ButtonRowViewHolder {
  public RelativeLayout container;
  public TextView labelView;
  public Button actionButton;
}
