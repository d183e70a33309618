package unnamed;

import android.view.View;

import com.zaltevio.TMT.Shared.UIComponents.FragmentFeedback;

/**
 * Runnable that hides the feedback fragment's contacting layout and stops its spinner, which
 * clears the busy indicator on that screen.
 */
public class FeedbackHideSpinnerRunnable implements Runnable {

    final FragmentFeedback feedback;

    public FeedbackHideSpinnerRunnable(FragmentFeedback feedback){
        this.feedback = feedback;
    }

    @Override
    public void run() {
        FragmentFeedback.getContactingLayout(feedback).setVisibility(View.INVISIBLE);
        FragmentFeedback.getSpinner(feedback).stopSpinning();
    }
}
