/*
 * Drives repeated clicks. Each run first reposts itself on the listener's handler after the repeat
 * interval, then fires the click listener on the held-down view.
 */
package unnamed;

import com.zaltevio.TMT.Shared.UIComponents.RepeatListener;

public class RepeatClickRunnable implements Runnable {

    final RepeatListener listener;

    public RepeatClickRunnable(RepeatListener listener){
        this.listener = listener;
    }

    public void run() {
        RepeatListener.getHandler(listener).postDelayed(this, RepeatListener.getRepeatInterval(listener));
        RepeatListener.getClickListener(listener).onClick(RepeatListener.getDownView(listener));
    }
}
