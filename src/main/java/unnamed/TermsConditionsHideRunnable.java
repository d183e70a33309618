/*
 * Clears the fragment's contacting indicator by making the contacting layout invisible and
 * stopping its spinning wheel, so both switch off together.
 */
package unnamed;

import android.view.View;

import com.zaltevio.TMT.Shared.UIComponents.FragmentTermsConditions;

public class TermsConditionsHideRunnable implements Runnable {
    final FragmentTermsConditions conditions;

    public TermsConditionsHideRunnable(FragmentTermsConditions conditions){
        this.conditions = conditions;
    }
    @Override
    public void run() {
        FragmentTermsConditions.getContactingLayout(conditions).setVisibility(View.INVISIBLE);
        FragmentTermsConditions.getContactingWheel(conditions).stopSpinning();
    }
}
