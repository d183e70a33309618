package unnamed;

import com.zaltevio.ticketdroid.PaymentViewProxy;
import com.zaltevio.ticketdroid.xfr.XfrQueue;

//Commit the Payment
public class PaymentCommitRunnable implements Runnable {

    final PaymentViewProxy proxy;

    final String ticketId;

    final String userId;

    final String cardToken;

    final String amount;

    final String currency;

    final String reference;

    final String merchantId;

    public PaymentCommitRunnable(PaymentViewProxy proxy, String ticketId, String userId, String cardToken, String amount, String currency, String reference, String merchantId){
        this.proxy = proxy;
        this.ticketId = ticketId;
        this.userId = userId;
        this.cardToken = cardToken;
        this.amount = amount;
        this.currency = currency;
        this.reference = reference;
        this.merchantId = merchantId;
    }

    public void run() {
         XfrQueue.getInstance().enqueue(new PurchaseCommitTask(this),
                 ticketId,
                 userId,
                 cardToken,
                 amount,
                 currency,
                 reference,
                 merchantId
        );
    }

}
