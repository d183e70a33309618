/*
 * Captures the purchase parameters as strings. When run, it enqueues a PurchaseCommitTask on the
 * shared XfrQueue with those values as its arguments. The task gets this runnable as its request,
 * so it can reach the stored proxy and parameters.
 */
package unnamed;

import com.zaltevio.ticketdroid.PaymentViewProxy;
import com.zaltevio.ticketdroid.xfr.XfrQueue;

//Commit the Payment
public class PaymentCommitRunnable implements Runnable {

    final PaymentViewProxy proxy;

    final String region;

    final String zone;

    final String type;

    final String period;

    final String promocode;

    final String adjustedTime;

    final String quantity;

    public PaymentCommitRunnable(PaymentViewProxy proxy, String region, String zone, String type, String period, String promocode, String adjustedTime, String quantity){
        this.proxy = proxy;
        this.region = region;
        this.zone = zone;
        this.type = type;
        this.period = period;
        this.promocode = promocode;
        this.adjustedTime = adjustedTime;
        this.quantity = quantity;
    }

    public void run() {
         // The values follow a fixed order: region, zone, type, period, promocode, adjusted time,
         // quantity.
         XfrQueue.getInstance().enqueue(new PurchaseCommitTask(this),
                 region,
                 zone,
                 type,
                 period,
                 promocode,
                 adjustedTime,
                 quantity
        );
    }

}
