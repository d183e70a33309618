/*
 * Runs the CommitPurchase work in the background and wraps its result as purchaseurl in a JSON
 * object. It then raises a purchase_webresponse module event with that object.
 */
package unnamed;

import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.utilities.TypeConverter;
import com.zaltevio.ticketdroid.xfr.protocols.CommitPurchase;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseCommitTask extends CommitPurchase {

    final PaymentCommitRunnable request;

    PurchaseCommitTask(PaymentCommitRunnable request){
        this.request = request;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(final Object... params) {
        try {
            final JSONObject object = new JSONObject();
            object.put("purchaseurl", TypeConverter.toString(super.doInBackground(params)));
            AgtmModule.raise("purchase_webresponse", object);
        }
        catch (JSONException ex) {}

        // The caller always gets an empty string; the purchase URL reaches listeners only through
        // the raised event.
        return "";
    }
}
