package com.zaltevio.ticketdroid.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * The ticket definitions database "Tickets": one table Tickets with the text columns that
 * TicketDefUpdate fills from the server.
 */
public class TicketListings extends SQLiteOpenHelper {

	public TicketListings(Context context) {
		super(context, "Tickets", null, 1);
	}

	/** Creates the database and its table when they do not exist yet. */
	public void createDataBase() throws IOException {
		try {
			getWritableDatabase();
		} catch (RuntimeException e) {
			throw new IOException(e);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Tickets (region TEXT, displayZone TEXT, periodSortSeq TEXT, price TEXT, alias TEXT, regiongrouping TEXT, "
				+ "type TEXT, period TEXT, typeSortSeq TEXT, zone TEXT, availableFromDate TEXT, availableToDate TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
