/*
 * Background task that sets the global user. When State reports a saved user and load returns one,
 * it installs that user. It then rebuilds each ticket through TicketFactory under the module's
 * ticket-list lock and sets the registration flags. Otherwise, whether no user is saved or load
 * returns null, it installs a new User built from install and hardware IDs. Every path that
 * completes returns true.
 */
package com.zaltevio.ticketdroid.storage;

import android.util.Log;

import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.entities.User;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;
import com.zaltevio.ticketdroid.entities.tickets.TicketFactory;
import com.zaltevio.ticketdroid.entities.tickets.TicketList;
import com.zaltevio.ticketdroid.utilities.UDID;
import com.zaltevio.ticketdroid.xfr.AsyncTask;

public class LoadUser extends AsyncTask<Object, Void, Boolean> {

	@Override
	protected Boolean doInBackground(Object... params) {
			if(State.userExists()){
				User loadedUser = State.load();
				if(loadedUser!=null){
					//load it to the ticketDroid reference
					TicketDroid.setUser(loadedUser);
					
					//Init user.tickets
					AgtmModule.getModuleInstance().LockTicketList();
					// The lock shuts out _collateTickets while the list is rebuilt. If make or
					// computeExpiry throws, finally still unlocks and the exception leaves the
					// task.
					try{
						TicketList reloadedTickets = new TicketList();
						TicketList storedTickets = loadedUser.getTickets();
						for(int i=0;i<storedTickets.size();++i){
							Ticket stored = storedTickets.get(i);
							// Each copy keeps its stored sequence number. Only active tickets
							// recompute their expiry; the rest keep whatever the factory set.
							Ticket ticket = TicketFactory.make(stored, stored.sequenceNumber);
							reloadedTickets.addTicket(ticket);
							if(ticket.isActive()){
								ticket.computeExpiry();
							}
						}
						// storedTickets was captured before this call, so the copies are read from the
						// old list and added after addTicketList.
						loadedUser.addTicketList();
						loadedUser.getTickets().addAllTickets(reloadedTickets);
					} finally {
						AgtmModule.getModuleInstance().UnlockTicketList();
					}
					
					
					if(TicketDroid.DEBUG)Log.i("AGTM >> Load User Class", "User loaded from file");
					// A loaded user always counts as pre-registered. The fully registered state
					// comes from the user's own flag, which LegacyUser.applyKeys sets for migrated
					// users.
					TicketDroid.setPreRegistered(true);
					TicketDroid.setFullyRegistered(TicketDroid.getUser_2().fullyRegistered);
					
					if(TicketDroid.DEBUG){
						if(TicketDroid.isFullyRegistered()){
							Log.i("AGTM >> Load User Class", "User is fully registered.");
							// Only in debug builds can a failure to print the tickets replace the
							// loaded user with a new one; release builds skip this block and keep
							// the loaded user.
							try{
								Log.i("AGTM >> Load User Class", "User tickets: "+TicketDroid.getUser_2().getTickets().toString() );
							} catch(Exception e){
								e.printStackTrace();
								if(TicketDroid.DEBUG)Log.e("AGTM >> Load User Class", "USER SAVE BROKEN! Creating a new user!" );
								TicketDroid.setUser(new User(UDID.generateInstallID(),	UDID.retrieveHardwareID()));
								if(TicketDroid.DEBUG)Log.i("AGTM >> Load User Class", "New user created." );
							}
						} else {
							Log.i("AGTM >> Load User Class", "User is not fully registered");
						}
					}
					
				} else{
					// State.load returned null. A new user is installed, but the global
					// registration flags are not set on this path.
					TicketDroid.setUser(new User(UDID.generateInstallID(),	UDID.retrieveHardwareID()));
					
					if(TicketDroid.DEBUG)Log.i("AGTM >> Load User Class", "New user created." );
				}
			} else {
				TicketDroid.setUser(new User(UDID.generateInstallID(),	UDID.retrieveHardwareID()));
				
				if(TicketDroid.DEBUG)Log.i("AGTM >> Load User Class", "New user created." );
				
			}
		return true;
	}

}
