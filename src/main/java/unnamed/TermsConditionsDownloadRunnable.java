/*
 * Holds a PDF URL and, when run, asks the terms-and-conditions fragment to download it, so the
 * download can be handed off as a plain Runnable.
 */
package unnamed;

import com.zaltevio.TMT.Shared.UIComponents.FragmentTermsConditions;

public class TermsConditionsDownloadRunnable implements Runnable {
    final FragmentTermsConditions conditions;
    final String pdfUrl;

    public TermsConditionsDownloadRunnable(FragmentTermsConditions conditions, String pdfUrl){
        this.conditions = conditions;
        this.pdfUrl = pdfUrl;
    }
    @Override
    public void run() {
        conditions.downloadPDF(pdfUrl);
    }
}
