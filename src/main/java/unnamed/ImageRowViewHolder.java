/*
 * Holds the container, label and icon views of one image row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ImageRowViewHolder {
  public RelativeLayout container;
  public TextView labelView;
  public ImageView iconView;
}
