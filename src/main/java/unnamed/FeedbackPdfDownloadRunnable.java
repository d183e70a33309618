/*
 * Runnable that passes its stored URL to the feedback fragment's downloadPDF, so the download can
 * be started from another thread or handler.
 */
package unnamed;

import com.zaltevio.TMT.Shared.UIComponents.FragmentFeedback;

public class FeedbackPdfDownloadRunnable implements Runnable {

    final FragmentFeedback feedback;
    final String url;

    public FeedbackPdfDownloadRunnable(FragmentFeedback feedback, String url){
        this.feedback = feedback;
        this.url = url;
    }

    @Override
    public void run() {
        feedback.downloadPDF(url);
    }
}
