package com.zaltevio.ticketdroid.xfr;

import android.util.Log;

import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.xfr.protocols.MobileTicketingProtocol;
import com.zaltevio.ticketdroid.xfr.protocols.StatusUpdate;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class acts as an execution queue for logical MobileTicketingProtocol s (transactions). The
 * Queue runs the transactions one at a time in the order they are enqueued. Only one queue is
 * maintained for the application.
 * 
 * @param <Params>
 * @param <Progress>
 * @param <Result>
 * 
 */
public final class XfrQueue<Params, Progress, Result> {

	/**
	 * The singleton instance
	 */
	private static volatile XfrQueue instance = null;

	/**
	 * The operation executor
	 */
	protected ExecutorService executorService;

	/**
	 * Constructs and initiates the single-thread executor
	 */
	private XfrQueue() {
		// One worker thread, so enqueued protocols run strictly one at a time in enqueue order.
		executorService = Executors.newSingleThreadExecutor();
	}

	/**
	 * Obtains an instance of the AgtmCommunicationQueue
	 * 
	 * @return Returns a new or a reference to the existing instance.
	 */
	public static XfrQueue getInstance() {
		if (TicketDroid.DEBUG) {
			Log.e("AGTM >>Agtm Communication Queue", "Getting instance.");
		}

		// Double-checked locking. It depends on instance being volatile so no thread sees a
		// half-built queue.
		if (instance == null) {
			synchronized (XfrQueue.class) {
				if (instance == null) {
					instance = new XfrQueue();
				}
			}
		}

		return instance;
	}

	/**
	 * Enqueues a specified MobileTicketingProtocol to be executed in the order that it is dispatched in
	 * 
	 * @param protocol
	 *            - The MobileTicketingProtocol to enqueue
	 * @param params
	 *            - The parameters passed to the protocol
	 */
	public void enqueue(MobileTicketingProtocol<Params, Progress, Result> protocol, Params... params) {
		Log.i("AGTM >>Agtm Communication Queue", "Enqueued MobileTicketingProtocol: " + protocol.getClass().getName());
		// This only schedules the task and returns at once. Registration is checked now, at
		// enqueue time, not when the protocol runs.
		protocol.executeOnExecutor(executorService, params);
		if (TicketDroid.isFullyRegistered()) {
			// A status-pushing protocol gets a StatusUpdate queued right behind it. The single
			// thread guarantees the update runs after it.
			if (protocol instanceof MobileTicketingProtocol.StatusPushable) {
				enqueue((MobileTicketingProtocol<Params, Progress, Result>) new StatusUpdate(),
						(Params[]) new Object[0]);
			}
		}
	}
}
