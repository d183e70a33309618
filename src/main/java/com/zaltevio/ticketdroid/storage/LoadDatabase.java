/*
 * Background task that takes a Context as its first parameter. It builds a TicketListings helper,
 * runs createDataBase and closes the helper. An IOException is printed, and the task still returns
 * true.
 */
package com.zaltevio.ticketdroid.storage;

import android.content.Context;
import android.util.Log;

import com.zaltevio.ticketdroid.xfr.AsyncTask;

import java.io.IOException;

public class LoadDatabase extends AsyncTask<Object, Void, Boolean> {

	@Override
	protected Boolean doInBackground(Object... params) {
		Context context = (Context)params[0];
		TicketListings myDbHelper = new TicketListings(context);
        
		Log.i("DB path ", "DB path is: "+context.getDatabasePath("Tickets").toString());
		
        try { 
        	myDbHelper.createDataBase(); 
        	}
        	catch (IOException ioe) { 
        		ioe.printStackTrace();
        		}
        
        myDbHelper.close();
        return true;
	}

	
	
	
}
