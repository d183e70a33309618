/*
 * Final subclass of TicketLifecycleHandler that only passes its Looper to the parent constructor.
 */
package com.zaltevio.ticketdroid.runtime.titan;

import android.os.Looper;

import com.zaltevio.ticketdroid.chrono.TicketLifecycleHandler;

public final class TiTicketLifecycle extends TicketLifecycleHandler {

	public TiTicketLifecycle(Looper looper) {
		super(looper);
	}

}
