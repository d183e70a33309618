/*
 * Runnable that shows the find-bus fragment's PDF view and loads Route.pdf into it.
 */
package unnamed;

import android.os.Environment;
import android.view.View;

import com.zaltevio.TMT.Shared.UIComponents.FragmentFindBus;

import java.io.File;

public class FindBusLoadPdfRunnable implements Runnable {

    final FragmentFindBus bus;

    public FindBusLoadPdfRunnable(FragmentFindBus bus){
        this.bus = bus;
    }

    @Override
    public void run() {
        FragmentFindBus.getPdfView(bus).setVisibility(View.VISIBLE);
        // The path is the external storage root, then the package name, then pdf/Route.pdf.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + FragmentFindBus.getActivity(bus).getPackageName() + "/pdf/Route.pdf");
        // The minimap is off and page swiping is on.
        FragmentFindBus.getPdfView(bus).fromFile(file).showMinimap(false).enableSwipe(true).load();
    }
}
