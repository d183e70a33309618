/*
 * Runs the user load inherited from LoadUser. Once it finishes, it logs success when DEBUG is set
 * and tells the shared startupThreads tracker that this step is done.
 */
package unnamed;

import android.util.Log;

import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.storage.LoadUser;

public class UserLoadTask extends LoadUser
{
    final AgtmModule module;

    public UserLoadTask(AgtmModule module){
        this.module = module;
    }

    @Override
    protected void onPostExecute(final Boolean result) {
        onUserLoaded(result);
    }

    protected void onUserLoaded(final Boolean result) {
        if (result && TicketDroid.DEBUG) {
            Log.i("AGTM >> AGTM Module Base", "*** Load user completed successfully");
        }
        // This runs on failure too, so a false result still counts as a completed step.
        AgtmModule.startupThreads.notifyCompletion();
    }
}
