package com.zaltevio.ticketdroid.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Queries over the Tickets table. Travellers come in type order, periods and their prices in
 * period order, so getPrices lines up with getPeriods for the same arguments.
 */
public class TicketListingsManager {

	public TicketListings db;
	public SQLiteDatabase sqliteDB;

	public TicketListingsManager(Context context) {
		db = new TicketListings(context);
	}

	public void clear() {
		db.getWritableDatabase().delete("Tickets", null, null);
	}

	public String[] getRegions() {
		return query("SELECT region FROM Tickets GROUP BY region ORDER BY region");
	}

	public String[] getZonesFromGrouping(String regionGroup) {
		return query("SELECT zone FROM Tickets WHERE regiongrouping = ? GROUP BY zone ORDER BY zone", regionGroup);
	}

	public String[] getTravellers(String region, String zone) {
		return query("SELECT type FROM Tickets WHERE region = ? AND zone = ? GROUP BY type ORDER BY MIN(CAST(typeSortSeq AS INTEGER))", region, zone);
	}

	public String[] getPeriods(String region, String zone, String traveller) {
		return query(byPeriod("period"), region, zone, traveller);
	}

	public String[] getPrices(String region, String zone, String traveller) {
		return query(byPeriod("price"), region, zone, traveller);
	}

	private static String byPeriod(String column) {
		return "SELECT " + column + " FROM Tickets WHERE region = ? AND zone = ? AND type = ? ORDER BY CAST(periodSortSeq AS INTEGER), rowid";
	}

	private String[] query(String sql, String... args) {
		ArrayList<String> values = new ArrayList<String>();
		Cursor cursor = db.getReadableDatabase().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) values.add(cursor.getString(0));
		} finally {
			cursor.close();
		}
		return values.toArray(new String[values.size()]);
	}
}
