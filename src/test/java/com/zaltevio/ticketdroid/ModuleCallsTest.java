/*
 * Exercises AGTMTools and AgtmModule calls as a caller would. A Caller activity records every
 * event that AGTMTools forwards, and each test starts the tools, waits on the main looper for the
 * event or data it expects, then asserts on TicketDroid's state. The server is shared through
 * AppRun, and tearDown undoes the static state (tools, cardPaid, user and registration flags) so
 * the next test starts fresh. The tests cover prices, PIN changes, balance, a purchase through to
 * self-clipping, and the conversion of legacy preference entries at startup.
 */
package com.zaltevio.ticketdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.zaltevio.AppTestRunner;
import gov.selrizo.TransIT_ezFARE.AppRun;
import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.TMT.AGTMTools.AGTMTools.EventTypes;
import com.zaltevio.stubserver.TicketServer;
import com.zaltevio.ticketdroid.encryption.Encryption;
import com.zaltevio.ticketdroid.entities.User;
import com.zaltevio.ticketdroid.entities.tickets.SelfClippable.clippingStatusEnum;
import com.zaltevio.ticketdroid.entities.tickets.structures.StructureArriva;
import com.zaltevio.ticketdroid.storage.LoadUser;
import com.zaltevio.ticketdroid.utilities.FinishAll;
import com.zaltevio.ticketdroid.xfr.XfrQueue;
import com.zaltevio.ticketdroid.xfr.protocols.CheckBalance;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowSystemClock;

/** The ticket module's calls that no screen makes, made as a caller would against the replacement server. */
@RunWith(AppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ModuleCallsTest {

	/** The caller: an activity that records the events AGTMTools forwards (the data, or the type when there is none). */
	public static class Caller extends Activity implements AGTMTools.AGTMToolsEventListener {
		final List<Object> events = new ArrayList<Object>();

		@Override
		public void onAGTMToolsEvent(EventTypes et, Object data) {
			// An event that carries data is recorded as that data, so awaitEvent can match an
			// event type only when the event arrived with null data.
			events.add(data == null ? et : data);
		}
	}

	private Caller caller;
	private AGTMTools tools;

	@Before
	public void setUp() throws Exception {
		AppRun.startServer();
		caller = Robolectric.buildActivity(Caller.class).create().get();
	}

	@After
	public void tearDown() {
		// tools is set only by startUp, so every test must call startUp before tearDown runs.
		tools.Deinitialize();
		TicketServer.cardPaid = false;
		TicketDroid.setUser(null);
		TicketDroid.setPreRegistered(false);
		TicketDroid.setFullyRegistered(false);
	}

	private void startUp() {
		// startupThreads is static, so a fresh FinishAll(3) is put there before each Initialize,
		// as AppRun.newProcess does for a new process.
		AgtmModule.startupThreads = new FinishAll(3);
		tools = new AGTMTools();
		tools.Initialize(caller, "https://localhost/csp/transittest/");
		tools.CreateSession();
		// Startup counts as done only once the first tickets update has completed.
		await(() -> caller.events.contains(EventTypes.TicketsUpdateCompleted));
	}

	private void register() {
		tools.Register("5550100");
		awaitEvent(EventTypes.RegistrationSucceeded);
	}

	private void awaitEvent(Object event) {
		// Only events after this call count: with 3 events already recorded, a match must sit at
		// index 3 or later, so an older occurrence of the same event is ignored.
		int seen = caller.events.size();
		await(() -> caller.events.lastIndexOf(event) >= seen);
	}

	/** The data of the next event that carries the key. */
	private JSONObject awaitData(String key) {
		int seen = caller.events.size();
		JSONObject[] found = new JSONObject[1];
		// The one-element array carries the match out of the lambda; the assignment inside return
		// yields true once an event with the key appears.
		await(() -> {
			for (int i = seen; i < caller.events.size(); i++)
				if (caller.events.get(i) instanceof JSONObject && ((JSONObject) caller.events.get(i)).has(key))
					return (found[0] = (JSONObject) caller.events.get(i)) != null;
			return false;
		});
		return found[0];
	}

	/** Runs the main looper, with short real sleeps, while requests are in flight. */
	private static void await(BooleanSupplier done) {
		// Runs at most 1500 rounds with a 20 ms sleep each, so about 30 s or more, before the
		// final check fails the test; each round runs whatever other threads have posted to the
		// main looper.
		for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void priceIsTheServersOrItsErrorForAPassItDoesNotSell() throws Exception {
		startUp();
		assertTrue(tools.GetTicketPrice("TransIT", "Local", "Youth", "Day Pass", ""));
		// GetTicketPrice returns only a boolean; the price itself arrives later, as the data of an
		// event that has a Price key.
		JSONObject price = awaitData("Price");
		assertEquals("200", price.getString("Price"));
		assertEquals("200", price.getString("OriginalPrice"));

		assertTrue(tools.GetTicketPrice("TransIT", "Local", "Youth", "Week", ""));
		// A pass the server does not sell still yields an event with a Price key, and that event
		// carries errorDesc.
		assertEquals("No such pass.", awaitData("Price").getString("errorDesc"));
	}

	@Test
	public void pinChangesOnlyWithTheRightOldPin() {
		startUp();
		register();
		String pin = tools.getPIN();
		AgtmModule module = AgtmModule.getModuleInstance();

		// A wrong old PIN is refused at once; the frequency check below then shows that only the
		// accepted change raised an Unknown event.
		assertFalse(module.commitChangePin("x" + pin, "1111"));
		assertTrue(module.commitChangePin(pin, "2468"));
		awaitEvent(EventTypes.Unknown);

		assertEquals(1, Collections.frequency(caller.events, EventTypes.Unknown));
		assertTrue(TicketDroid.validatePIN("2468"));
		assertFalse(TicketDroid.validatePIN(pin));
	}

	@Test
	public void balanceComesWithCheckBalanceAndEachSession() {
		startUp();
		AgtmModule module = AgtmModule.getModuleInstance();
		assertEquals("", module.balance());
		XfrQueue.getInstance().enqueue(new CheckBalance());
		await(() -> module.balance().equals("0"));

		// Clearing lastBalance makes the second wait prove that UpdateSession brings the balance
		// again.
		TicketDroid.getUser_2().lastBalance = "";
		tools.UpdateSession();
		await(() -> module.balance().equals("0"));
	}

	@Test
	public void selfClipGivesADayPassOrFailsWhenThePhoneTimeIsWrong() throws Exception {
		startUp();
		register();
		// With cardPaid set, fetching the card page completes the purchase, and the next session
		// brings the bought pass.
		TicketServer.cardPaid = true;
		tools.InitiateTicketPurchase(tools.CreateTicket("TransIT", "Local", "Adult", "Day Pass", 4), 1);
		// the card page, as the purchase web view would load it
		AppRun.page(awaitData("purchaseurl").getString("purchaseurl"));
		tools.UpdateSession();
		await(() -> TicketDroid.getUser_2().getTickets().size() == 1);
		StructureArriva pass = (StructureArriva) TicketDroid.getUser_2().getTickets().get(0);
		// Activation is sent with the following session; the wait ends when the pass reports its
		// activated status as updated.
		tools.ActivateTicket(pass);
		tools.UpdateSession();
		await(pass::isActivatedStatusUpdated);

		pass.initializeClippingAgent();
		await(() -> pass.getClippingStatus() == clippingStatusEnum.DAY_PASS);
		// Reloading the user from storage shows that the DAY_PASS status was saved, not just held
		// in memory.
		assertTrue(new LoadUser().get(10, TimeUnit.SECONDS));
		StructureArriva saved = (StructureArriva) TicketDroid.getUser_2().getTickets().get(0);
		assertEquals(clippingStatusEnum.DAY_PASS, saved.getClippingStatus());

		// a day later by the phone's reckoning, not the server's
		ShadowSystemClock.advanceBy(Duration.ofDays(1));
		// Only the phone's shadow clock has moved, so the clipping agent now reports FAIL, and
		// that status is saved as well.
		saved.initializeClippingAgent();
		await(() -> saved.getClippingStatus() == clippingStatusEnum.FAIL);
		assertTrue(new LoadUser().get(10, TimeUnit.SECONDS));
		assertEquals(clippingStatusEnum.FAIL, ((StructureArriva) TicketDroid.getUser_2().getTickets().get(0)).getClippingStatus());
	}

	private void startUpWithLegacyKeys(String privateKey) throws Exception {
		// The legacy entries go into the caller's private preferences, and commit() writes them
		// before startUp runs.
		caller.getPreferences(Context.MODE_PRIVATE).edit().putString("mLink1", "5550199").putString("mLink2", privateKey)
				.putString("mLink8", Encryption.encryptWithRootKey("Ann")).putString("mLink9", Encryption.encryptWithRootKey("Smith"))
				.putString("mLink10", Encryption.encryptWithRootKey("ann@example.org")).putString("mLink11", Encryption.encryptWithRootKey("AB1 2CD"))
				.putInt("mLink7", 1).commit();
		startUp();
	}

	@Test
	public void legacyKeysMakeAFullyRegisteredUserAtStartup() throws Exception {
		// A valid legacy key yields a fully registered user with the number, key, names and title
		// checked below, and the legacy preferences are left empty.
		startUpWithLegacyKeys(Encryption.encryptWithRootKey("legacy-key"));
		User user = TicketDroid.getUser_2();
		assertTrue(TicketDroid.isFullyRegistered() && user.fullyRegistered);
		assertEquals("5550199 legacy-key Ann Smith Mrs", user.getProperty_entry("MSISDN") + " " + user.partialPrivateKey + " "
				+ user.getProperty_entry("Forename") + " " + user.getProperty_entry("Surname") + " " + user.getProperty_entry("Title"));
		assertTrue(caller.getPreferences(Context.MODE_PRIVATE).getAll().isEmpty());
	}

	@Test
	public void aBrokenLegacyEntryLeavesAFreshUser() throws Exception {
		startUpWithLegacyKeys("not a cipher text");
		// Because "" + null gives "null", the check passes only if both MSISDN and Forename are
		// empty strings.
		assertFalse(TicketDroid.isFullyRegistered() || TicketDroid.getUser_2().fullyRegistered);
		// the names and number read before the broken key went with the replaced user
		assertEquals("", "" + TicketDroid.getUser_2().getProperty_entry("MSISDN") + TicketDroid.getUser_2().getProperty_entry("Forename"));
	}
}
