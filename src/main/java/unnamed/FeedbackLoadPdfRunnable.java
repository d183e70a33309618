/*
 * Runnable that makes the feedback fragment's PDF view visible and loads TC.pdf into it from
 * external storage.
 */
package unnamed;

import android.os.Environment;
import android.view.View;

import com.zaltevio.TMT.Shared.UIComponents.FragmentFeedback;

import java.io.File;

public class FeedbackLoadPdfRunnable implements Runnable {
    final FragmentFeedback feedback;

    public FeedbackLoadPdfRunnable(FragmentFeedback feedback){
        this.feedback = feedback;
    }
    @Override
    public void run() {
        FragmentFeedback.getPdfView(feedback).setVisibility(View.VISIBLE);
        // The path is the external storage root, then the app's package name, then pdf/TC.pdf; the
        // view reads whatever file is at that path.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + FragmentFeedback.getActivity(feedback).getPackageName() + "/pdf/TC.pdf");
        // The minimap is turned off and swiping between pages is turned on.
        FragmentFeedback.getPdfView(feedback).fromFile(file).showMinimap(false).enableSwipe(true).load();
    }
}
