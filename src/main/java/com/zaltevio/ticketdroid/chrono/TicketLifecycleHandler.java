package com.zaltevio.ticketdroid.chrono;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.runtime.IHandlerPrecepts;

public abstract class TicketLifecycleHandler extends Handler implements IHandlerPrecepts
{

	public TicketLifecycleHandler (Looper looper)
	{
		super(looper);
	}

	
	@Override
	public void handleMessage(Message msg)
	{
		// MSG_TICKETS_CHANGED saves the ticket database on this handler's looper thread; any other
		// code falls through to Handler's own handling.
		switch (msg.what)
		{
			case MSG_TICKETS_CHANGED: // save the ticket database
			{
				if (TicketDroid.DEBUG)
					Log.i("AGTM >> Ticket Lifecycle", "Saving ticket database.");
				TicketDroid.save();
			}
				break;
				
				// all non handled messages should be forwarded...
			default:
			{
				super.handleMessage(msg);
			}
				break;
		}
	}
}
