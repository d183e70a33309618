/*
 * Runs the database load inherited from LoadDatabase and, once it finishes, tells the shared
 * startupThreads tracker that this startup step is done.
 */
package unnamed;

import android.util.Log;

import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.storage.LoadDatabase;

public class DatabaseLoadTask extends LoadDatabase
{
    final AgtmModule module;

    public DatabaseLoadTask(AgtmModule module){
        this.module = module;
    }

    @Override
    protected void onPostExecute(final Boolean result) {
        onDatabaseLoaded(result);
    }

    protected void onDatabaseLoaded(final Boolean result) {

        super.onPostExecute(result);

        if (TicketDroid.DEBUG) {
            Log.i("AGTM >> AGTM Module Base", "*** LoadDatabase Done");
        }

        // This runs whatever the result is, so a failed load still counts as a completed step.
        AgtmModule.startupThreads.notifyCompletion();
    }
}
