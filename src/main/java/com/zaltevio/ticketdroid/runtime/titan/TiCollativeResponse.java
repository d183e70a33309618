/*
 * Builds JSON array strings of ticket listing choices for the UI, plus the current user's tickets.
 * Each of the four collate methods makes a new TicketListingsManager from the activity's
 * application context. They fetch a string array in narrowing steps: regions, then zones for a
 * region, then traveller types for a region and zone, then periods for all three. Each value is
 * wrapped in a one-key JSONObject, passed through NamingConventions.convertToUIConvention and
 * appended to the array. _collateTickets needs no context; it serializes the user's TicketList
 * while holding the module's ticket-list lock.
 */
package com.zaltevio.ticketdroid.runtime.titan;

import android.app.Activity;
import android.util.Log;

import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.storage.TicketListingsManager;
import com.zaltevio.ticketdroid.utilities.NamingConventions;
import com.zaltevio.ticketdroid.xfr.IJsonStringMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TiCollativeResponse implements IJsonStringMap{
	
	/**
	 * Lists every region from the manager, one object per region built from the key "Region". For
	 * example, regions {"North","South"} run the loop for i=0 and i=1 and give a two-element
	 * array, while zero regions give "[]".
	 */
	public static String _collateRegions(Activity ticketDroidContext){
		if(TicketDroid.DEBUG)Log.i("AGTM >> Titanium Collative Response", "Preparing to collate regions." );
		String[] regions;
		JSONArray regionBundle = new JSONArray();
		
		// A fresh manager is built on each call from the application context rather than the
		// activity itself, so no listing state is kept between calls.
		TicketListingsManager manager = new TicketListingsManager(ticketDroidContext.getApplicationContext());	
		
		regions = manager.getRegions();

		int i = 0;
		int listLen = regions.length;
		while (i<listLen) {
			try {
				JSONObject nBundle = new JSONObject();
				nBundle.put("Region", regions[i]);
				// The final key name is decided by convertToUIConvention, so the UI receives the
				// converted object and not necessarily the literal "Region" key.
				JSONObject sBundle = NamingConventions.convertToUIConvention(nBundle);
				
				regionBundle.put(sBundle);
				
			} catch (JSONException e) {
				if(TicketDroid.DEBUG)Log.e("AGTM >> Titanium Collative Response", "Error occured collating regions." );
				e.printStackTrace();
				// Returns the partial array: objects appended before the failing element stay, and
				// any later regions are skipped instead of the error being propagated.
				return regionBundle.toString();
				
			}
			++i;
		}
		
		if(TicketDroid.DEBUG)Log.i("AGTM >> Titanium Collative Response", "Regions aquired - "+regionBundle.toString() );
		return regionBundle.toString();

	}
	
	
	
	/**
	 * Lists the zones that getZonesFromGrouping returns for the given region, each under "Zone".
	 * The loop and the early partial return on JSONException match _collateRegions.
	 */
	public static String _collateZones(Activity ticketDroidContext, String region){
		
		if(TicketDroid.DEBUG)Log.i("AGTM >> Titanium Collative Response", "Preparing to collate zones: "+region );
		String[] zones;
		JSONArray zoneBundle = new JSONArray();
		
		TicketListingsManager manager = new TicketListingsManager(ticketDroidContext.getApplicationContext());
		
		// The region string is passed through unchanged, so it must match the manager's own region
		// values, for example one returned earlier by _collateRegions.
		zones = manager.getZonesFromGrouping(region);
		
		int i = 0;
		int listLen = zones.length;
		while (i<listLen) {
			try {
				JSONObject nBundle = new JSONObject();
				nBundle.put("Zone", zones[i]);
				JSONObject sBundle = NamingConventions.convertToUIConvention(nBundle);
				
				zoneBundle.put(sBundle);
				
			} catch (JSONException e) {
				if(TicketDroid.DEBUG)Log.e("AGTM >> Titanium Collative Response", "Error occured collating zones" );
				e.printStackTrace();
				
				return zoneBundle.toString();
			}
			++i;
		}
		
		if(TicketDroid.DEBUG)Log.i("AGTM >> Titanium Collative Response", "Zones aquired - "+zoneBundle.toString() );
		return zoneBundle.toString();
		
	}
	
	
	
	/**
	 * Lists traveller types for the region and zone under "Type". Like the others, it returns a
	 * partial array on a JSON error.
	 */
	public static String _collateTypes(Activity ticketDroidContext, String region, String zone){
		if(TicketDroid.DEBUG)Log.i("AGTM >> Titanium Collative Response", "Preparing to collate types "+region+" "+zone );
		
		String[] types;
		JSONArray typeBundle = new JSONArray();
		
		TicketListingsManager manager = new TicketListingsManager(ticketDroidContext.getApplicationContext());	
		
		// Region and zone narrow the traveller list, so the pair should come from earlier
		// _collateRegions and _collateZones results.
		types = manager.getTravellers(region, zone);
		
		int i = 0;
		int listLen = types.length;
		while (i<listLen) {
			try {
				JSONObject sBundle = new JSONObject();
				sBundle.put("Type", types[i]);
				
				sBundle = NamingConventions.convertToUIConvention(sBundle);
				
				typeBundle.put(sBundle);
				
			} catch (JSONException e) {
				if(TicketDroid.DEBUG)Log.e("AGTM >> Titanium Collative Response", " Error occured collating types" );
				e.printStackTrace();
				return typeBundle.toString();
			}
			++i;
		}
		
		return typeBundle.toString();
	}


	
	/**
	 * Lists periods for the region, zone and ticket type under "Period". It stops at the first
	 * JSON error.
	 */
	public static String _collatePeriods(Activity ticketDroidContext, String region, String zone, String type){
		if(TicketDroid.DEBUG)Log.i("AGTM >> Titanium Collative Response", "Preparing to collate periods" );
		
		String[] periods;
		JSONArray PeriodsBundle = new JSONArray();
		
		TicketListingsManager manager = new TicketListingsManager(ticketDroidContext.getApplicationContext());	
		
		// All three filters are passed through to the manager unchanged; each one narrows the
		// periods returned.
		periods = manager.getPeriods(region, zone, type);
		
		int i = 0;
		int listLen = periods.length;
		while (i<listLen) {
			try {
				JSONObject sBundle = new JSONObject();
				sBundle.put("Period", periods[i]);
				sBundle = NamingConventions.convertToUIConvention(sBundle);
				
				PeriodsBundle.put(sBundle);
				
			} catch (JSONException e) {
				if(TicketDroid.DEBUG)Log.e("AGTM >> Titanium Collative Response", "Error occured collating periods" );
				e.printStackTrace();
				return PeriodsBundle.toString();
			}
			++i;
		}
		return PeriodsBundle.toString();
	}
	
	
	
	
	/**
	 * Returns the current user's tickets as a JSON array string from TicketList.toJSONArray, with
	 * no listing manager involved.
	 */
	public static String _collateTickets(){
		
		if(TicketDroid.DEBUG){
			Log.i("AGTM >> Titanium Collative Response", "Preparing to retrieve ticket list");
			Log.i("AGTM >> Titanium Collative Response", "Ticket Database size: "+String.valueOf(TicketDroid.getUser_2().getTickets().size()) );
		}
		// Serializes the list between LockTicketList and UnlockTicketList, the same lock LoadUser
		// holds while filling the list; the finally block releases it even if serializing throws.
		AgtmModule.getModuleInstance().LockTicketList();
		try {
			return TicketDroid.getUser_2().getTickets().toJSONArray().toString();
		} finally {
			AgtmModule.getModuleInstance().UnlockTicketList();
		}
	}
	
}
