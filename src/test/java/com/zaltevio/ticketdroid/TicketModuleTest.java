/*
 * Tests parts of the ticket module one at a time, without a server: saving and loading the user,
 * date parsing, the ticket list after a failed read, expiry-schedule logging, Node lookups, pass
 * listings from the database, and root-key and PIN encryption. setUp gives State an agent whose
 * context is the Robolectric application, so storage works there. tearDown clears TicketDroid's
 * user and registration flags so that no test sees another test's user.
 */
package com.zaltevio.ticketdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.zaltevio.ticketdroid.chrono.TicketScheduler;
import com.zaltevio.ticketdroid.encryption.Encryption;
import com.zaltevio.ticketdroid.entities.User;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;
import com.zaltevio.ticketdroid.entities.tickets.TicketFactory;
import com.zaltevio.ticketdroid.storage.LoadUser;
import com.zaltevio.ticketdroid.storage.State;
import com.zaltevio.ticketdroid.storage.TicketListingsManager;
import com.zaltevio.ticketdroid.utilities.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bouncycastle.util.encoders.Hex;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.zaltevio.AppTestRunner;
import gov.selrizo.TransIT_ezFARE.AppRun;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(AppTestRunner.class)
public class TicketModuleTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private AgtmModule module;

	@Before
	public void setUp() {
		module = new AgtmModule();
		State.setStateAgent(new State() {
			@Override
			public Context getContext() {
				return context;
			}
		});
	}

	@After
	public void tearDown() {
		TicketDroid.setUser(null);
		TicketDroid.setPreRegistered(false);
		TicketDroid.setFullyRegistered(false);
	}

	@Test
	public void userAndTicketsAreSavedAndLoadedBack() throws Exception {
		// The user is saved, then cleared in memory, so LoadUser must rebuild it from storage;
		// assertNotSame below proves it did.
		User user = new User("install-1", "hw-1");
		user.setProperty_entry("MSISDN", "07700900123");
		user.fullyRegistered = true;
		user.getTickets().addTicket(TicketFactory.make(new JSONObject().put("Code", "T1").put("Region", "North")
				.put("Zone", "Z1").put("Type", "Adult").put("Period", "Day").put("Price", "2.5").put("Format", "Fixed")));
		TicketDroid.setUser(user);
		TicketDroid.save();
		TicketDroid.setUser(null);

		assertTrue(new LoadUser().get(10, TimeUnit.SECONDS));

		User loaded = TicketDroid.getUser_2();
		assertNotSame(user, loaded);
		assertEquals("install-1", loaded.installID);
		assertEquals("07700900123", loaded.getProperty_entry("MSISDN"));
		// The fully registered flag is restored from the saved user as well.
		assertTrue(TicketDroid.isFullyRegistered());
		Ticket ticket = loaded.getTickets().get(0);
		assertEquals("T1", ticket.getCode());
		assertEquals("Z1", ticket.getZone());
		assertEquals("2.5", ticket.getPrice());
	}

	@Test
	public void aServerDateIsReadOrLeftUnset() throws Exception {
		JSONObject pass = new JSONObject().put("Code", "T2").put("Region", "North").put("Zone", "Z1").put("Type", "Adult").put("Period", "Day").put("Format", "Fixed");
		// A date with a zone offset becomes epoch milliseconds; a date in any other form leaves
		// the purchase date at 0.
		assertEquals(1710237600000L, TicketFactory.make(pass.put("PurchaseDate", "2024-03-12 10:00:00 +0000")).getPurchaseDate());
		assertEquals(0, TicketFactory.make(pass.put("PurchaseDate", "12/03/2024 10:00")).getPurchaseDate());
	}

	@Test
	public void aFailedTicketListReadLeavesTheListFree() throws Exception {
		// With DEBUG off, collateTickets with no user throws a NullPointerException, and the list
		// must not stay held: if it did, the other thread's getTickets would block and get would
		// time out after 5 s.
		TicketDroid.DEBUG = false; // as a release build: no debug line reads the list first
		try {
			module.collateTickets(); // no user loaded yet
			fail();
		} catch (NullPointerException expected) {
		} finally {
			TicketDroid.DEBUG = true;
		}
		// another thread, such as a request's, can take the list
		assertEquals(0, Executors.newSingleThreadExecutor().submit(() -> module.getTickets().size()).get(5, TimeUnit.SECONDS).intValue());
	}

	@Test
	public void aFailedExpiryScheduleIsLogged() {
		// A null schedule must be logged as an error, with its exception, under the scheduler's
		// tag rather than thrown out of the call.
		TicketScheduler.getInstance().buildExpirySchedule(null);
		assertTrue(ShadowLog.getLogsForTag("AGTM >>Master Ticket Scheduler").stream().anyMatch(l -> l.type == Log.ERROR && l.throwable != null));
	}

	@Test
	public void aNestedMapIsLookedUpByItsKeys() {
		Map<String, Object> zone = new HashMap<String, Object>();
		zone.put("colour", "red");
		Map<String, Object> config = new HashMap<String, Object>();
		config.put("zone1", zone);
		config.put("zone2", new HashMap<String, Object>(zone));
		config.put("name", "TransIT");
		// Both zone1 and zone2 start with "zone" and name does not, so two branches are found.
		Node root = new Node(config);
		assertEquals("red", root.subBranch("zone1").getItem("colour"));
		assertEquals(2, root.getBranchesStartingWith("zone").size());
	}

	@Test
	public void passDefinitionsAreListedWithTheirPrices() throws Exception {
		// AgtmModule's private static activity is set by reflection, and the listings are cleared
		// so that only the rows below are in the Tickets table.
		AppRun.field(AgtmModule.class, "activity").set(null, Robolectric.buildActivity(Activity.class).create().get());
		TicketListingsManager listings = new TicketListingsManager(context);
		listings.clear();
		// region, zone, type, period, price, typeSortSeq, periodSortSeq; not in display order
		String[][] rows = { { "North", "Z1", "Adult", "Month", "5000", "1", "2" }, { "North", "Z1", "Youth", "Day", "125", "2", "1" },
				{ "North", "Z1", "Adult", "Day", "250", "1", "1" }, { "North", "Z2", "Adult", "Day", "300", "1", "1" } };
		for (String[] row : rows) {
			ContentValues values = new ContentValues();
			values.put("region", row[0]);
			values.put("zone", row[1]);
			values.put("type", row[2]);
			values.put("period", row[3]);
			values.put("price", row[4]);
			values.put("typeSortSeq", row[5]);
			values.put("periodSortSeq", row[6]);
			listings.db.getWritableDatabase().insert("Tickets", null, values);
		}

		// Only the three Z1 rows come back, in the order their sort columns give, with prices read
		// in hundredths: 250 gives 2.5, 5000 gives 50.0 and 125 gives 1.25.
		ArrayList<Ticket> tickets = module.getAvailableTickets("North", "Z1", false);

		assertEquals(3, tickets.size());
		String[] expected = { "Adult Day 2.5", "Adult Month 50.0", "Youth Day 1.25" };
		for (int i = 0; i < expected.length; i++) {
			Ticket t = tickets.get(i);
			assertEquals(expected[i], t.getType() + " " + t.getPeriod() + " " + t.getPrice());
		}
	}

	@Test
	public void encryptionRoundTripsAndAWrongPinFailsTheCheck() throws Exception {
		String request = "{\"InstallID\":\"install-1\",\"Data\":{\"MobileNumber\":\"07700900123\"}}";
		// Root-key encryption must give back exactly the JSON it was given.
		assertEquals(request, Encryption.decryptWithRootKey(Encryption.encryptWithRootKey(request)));

		User user = new User("install-1", "hw-1");
		user.setProperty_entry("MSISDN", "07700900123");
		user.partialPrivateKey = "partial-key";
		// The session key is encrypted under the PIN, partial key and number joined together, 1234
		// + partial-key + 07700900123, so validatePIN accepts 1234 and refuses the other two.
		user.encryptedSessionKey = new String(Hex.encode(Encryption.AESEncodeMe("session".getBytes(), "1234partial-key07700900123")));
		TicketDroid.setUser(user);
		TicketDroid.setFullyRegistered(true);

		assertTrue(TicketDroid.validatePIN("1234"));
		assertFalse(TicketDroid.validatePIN("4321"));
		assertFalse(TicketDroid.validatePIN("0248"));
	}
}
