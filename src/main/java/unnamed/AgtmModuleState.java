/*
 * Supplies the State base type with a context by holding the module and its activity and returning
 * the activity's application context rather than the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.storage.State;

public class AgtmModuleState extends State {

    final AgtmModule module;
    final Activity activity;

    public AgtmModuleState(AgtmModule module, Activity activity){
        this.module = module;
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity.getApplicationContext();
    }
}
