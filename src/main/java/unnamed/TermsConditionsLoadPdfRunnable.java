/*
 * Shows the fragment's PDF view and loads the terms-and-conditions file into it from external
 * storage, with the minimap off and swiping enabled.
 */
package unnamed;

import android.os.Environment;
import android.view.View;

import com.zaltevio.TMT.Shared.UIComponents.FragmentTermsConditions;

import java.io.File;

public class TermsConditionsLoadPdfRunnable implements Runnable {
    final FragmentTermsConditions conditions;

    public TermsConditionsLoadPdfRunnable(FragmentTermsConditions conditions){
        this.conditions = conditions;
    }
    @Override
    public void run() {
        FragmentTermsConditions.getPdfView(conditions).setVisibility(View.VISIBLE);
        // The path is built as the external storage root, then the app's package name, then
        // pdf/TC.pdf, for example root/package/pdf/TC.pdf.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + FragmentTermsConditions.getMainActivity(conditions).getPackageName()+"/pdf/TC.pdf");
        FragmentTermsConditions.getPdfView(conditions).fromFile(file)
                .showMinimap(false)
                .enableSwipe(true)
                .load();
    }
}
