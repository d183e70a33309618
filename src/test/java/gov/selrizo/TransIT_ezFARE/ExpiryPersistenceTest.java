package gov.selrizo.TransIT_ezFARE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.zaltevio.AppTestRunner;
import com.zaltevio.TMT.AGTMTools.AGTMTools;
import com.zaltevio.stubserver.TicketServer;
import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.PaymentViewProxy;
import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.chrono.Time;
import com.zaltevio.ticketdroid.chrono.TicketScheduler;
import com.zaltevio.ticketdroid.entities.User;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;
import com.zaltevio.ticketdroid.entities.tickets.TicketFactory;

import java.time.Duration;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Expiry and persistence through the app against the replacement server. Passes are bought with
 * the card page switched to paid (test only); the page's JavaScript answer is played by the test.
 * The ticket screen's border flashes for ever, so frames run only as the device clock moves.
 */
@RunWith(AppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ExpiryPersistenceTest {

	@Before
	public void setUp() throws Exception {
		ShadowChoreographer.setPaused(true);
		restartProcess();
	}

	@After
	public void tearDown() {
		TicketServer.cardPaid = false;
	}

	@Test
	public void activePassExpiresOnTheOpenTicketScreenAndMovesToTheExpiredList() throws Exception {
		ezFARE app = start(Robolectric.buildActivity(ezFARE.class));
		Ticket pass = buyAndActivate(app, "1 Ride");
		assertTrue(pass.isActive());
		assertFalse(pass.isExpired());
		assertTrue(AppRun.texts(app).contains("1 Ride [x1]"));
		assertFalse(AppRun.texts(app).contains("Pass Expired"));

		ShadowSystemClock.advanceBy(Duration.ofMinutes(91));
		shadowOf(Looper.getMainLooper()).idle(); // the scheduler's expiry callback is due
		assertTrue(pass.isExpired());
		AppRun.idle(1500);
		assertTrue(AppRun.texts(app).toString(), AppRun.texts(app).contains("Pass Expired"));
		AppRun.tap(app, "OK"); // back on Use passes
		AppRun.idle(500);
		assertTrue(AppRun.texts(app).toString(), AppRun.texts(app).contains("Expired [1]"));

		// the expired list stays open through a refresh: the wait after the purchase is long over
		AppRun.tap(app, "buttonHeaderExpired");
		assertEquals(R.drawable.arrowdown, shadowOf(((ImageView) app.findViewById(R.id.imageHeaderExpiredArrow)).getDrawable()).getCreatedFromResId());
		Object updated = app.mAGTMTools.GetLastSuccessfulSessionRequestTime();
		AppRun.tap(app, "buttonHeaderRefresh");
		AppRun.await(() -> !updated.equals(app.mAGTMTools.GetLastSuccessfulSessionRequestTime()), 10000);
		AppRun.idle(300);
		assertEquals(R.drawable.arrowdown, shadowOf(((ImageView) app.findViewById(R.id.imageHeaderExpiredArrow)).getDrawable()).getCreatedFromResId());
	}

	/** An active pass that ends on this day of the year, a year on, shows its date, not a time today. */
	@Test
	public void passEndingOnThisDayNextYearShowsItsDate() throws Exception {
		ezFARE app = start(Robolectric.buildActivity(ezFARE.class));
		long now = Time.getServerMillis();
		DateTime later = new DateTime(now).plusDays(365);
		if (later.getDayOfYear() != new DateTime(now).getDayOfYear()) later = later.plusDays(1);
		Ticket pass = pass("Minute", (int) ((later.getMillis() - now) / 60000));
		pass.activate(now);
		TicketDroid.getUser_2().getTickets().add(pass);
		AppRun.press(app, R.id.buttonUsePasses);
		AppRun.idle(1200);
		assertTrue(AppRun.rows(app, R.id.listReadyToUsePasses).toString(),
				AppRun.rows(app, R.id.listReadyToUsePasses).contains("Expires on\n" + Time.getTimeAsStringInServerTimeZone(pass.getExpiryDate(), "MM/dd/yyyy")));
	}

	@Test
	public void userRegistrationAndPassesSurviveARestart() throws Exception {
		ActivityController<ezFARE> first = Robolectric.buildActivity(ezFARE.class);
		ezFARE app = start(first);
		Ticket active = buyAndActivate(app, "1 Ride");
		String pin = TicketDroid.getUser_2().PIN, installId = TicketDroid.getUser_2().installID;
		first.pause().stop().destroy();
		restartProcess();

		ActivityController<ezFARE> second = Robolectric.buildActivity(ezFARE.class);
		ezFARE again = start(second);
		assertTrue(TicketDroid.isFullyRegistered());
		assertEquals(pin, TicketDroid.getUser_2().PIN);
		assertEquals(installId, TicketDroid.getUser_2().installID);
		assertTrue(TicketDroid.validatePIN(pin));
		List<Ticket> passes = TicketDroid.getUser_2().getTickets();
		assertEquals(1, passes.size());
		Ticket loaded = passes.get(0);
		assertEquals(active.getCode(), loaded.getCode());
		assertTrue(loaded.isActive());
		assertEquals(active.getExpiryDate(), loaded.getExpiryDate());
		AppRun.press(again, R.id.buttonUsePasses);
		AppRun.idle(1200);
		assertTrue(AppRun.texts(again).toString(), AppRun.texts(again).contains("Ready to use [1]"));
		AppRun.tap(again, "buttonUseTicket");
		AppRun.idle(1500);
		assertTrue(AppRun.texts(again).toString(), AppRun.texts(again).contains("1 Ride [x1]"));

		// the 30 s refresh expires the restored pass once its time has run out
		ShadowSystemClock.advanceBy(Duration.ofMinutes(91));
		AGTMTools.onSyncTick(again.mAGTMTools);
		assertTrue(loaded.isExpired());
		AppRun.recreate(); // the system rebuilds the activity on the ticket screen (a rotation): the ticket has left for Use passes on pause

		// a damaged save gives a new, unregistered user
		second.pause().stop().destroy();
		restartProcess();
		java.nio.file.Files.write(again.getFileStreamPath("user.state").toPath(), new byte[] { 1, 2, 3 });
		start(Robolectric.buildActivity(ezFARE.class));
		assertFalse(TicketDroid.isFullyRegistered());
		assertFalse(installId.equals(TicketDroid.getUser_2().installID));
		assertTrue(TicketDroid.getUser_2().getTickets().isEmpty());
	}

	/** The 30 s refresh expires an auto-activated pass once its own minutes are over (once: the expiry event reloads the list
	 * inside the refresh), asks for a session when any pass in the list ran out so, not only the last one, and counts the rest once. */
	@Test
	public void refreshAsksForASessionWhenAnEarlierPassRanOutOnItsOwn() throws Exception {
		ezFARE app = start(Robolectric.buildActivity(ezFARE.class));
		Ticket auto = pass("Minute", 90), waiting = pass("Day", 0);
		auto.setAutoActivation(true);
		auto.setWasAutoActivated(true);
		auto.setAutoExpiryOffset(5);
		auto.activate(app.mAGTMTools.GetServerTimeMillis() - 10 * 60000L); // its 5 minutes are over, its 90 not
		TicketDroid.getUser_2().getTickets().add(auto);
		TicketDroid.getUser_2().getTickets().add(waiting);
		assertFalse(app.mAGTMTools.isSessionRequestPending());
		AGTMTools.onSyncTick(app.mAGTMTools);
		assertTrue(auto.isExpired());
		assertTrue(app.mAGTMTools.isSessionRequestPending());
		assertEquals(1, app.mAGTMTools.GetPurchasedTicketCount()); // the waiting pass, counted once
	}

	/** Minute passes run from activation; day passes to the end of the server's day, in the server's zone. */
	@Test
	public void expiryFollowsTheUnitAndTheServersDay() throws Exception {
		new AgtmModule();
		TicketDroid.setUser(new User("install-e", "hw-e"));
		Time.postSent();
		Time.postRecieved(); // a quick answer
		Time.setServerTime("2026-03-10 22:30:00 -0500");
		long now = Time.getServerMillis();
		Ticket ride = pass("Minute", 90), day = pass("Day", 0), week = pass("Day", 6);
		for (Ticket t : new Ticket[] { ride, day, week }) t.activate(now);
		assertEquals(now + 90 * 60000L, ride.getExpiryDate());
		assertEquals(java.time.OffsetDateTime.parse("2026-03-10T23:59:59-05:00").toInstant().toEpochMilli(), day.getExpiryDate());
		assertEquals(java.time.OffsetDateTime.parse("2026-03-16T23:59:59-05:00").toInstant().toEpochMilli(), week.getExpiryDate());
	}

	static Ticket pass(String unit, int period) throws Exception {
		return TicketFactory.make(new org.json.JSONObject().put("Code", unit + period).put("Region", "TransIT").put("Zone", "Local").put("Type", "Adult")
				.put("Period", "P").put("Format", "Variable").put("ExpiryUnit", unit).put("ExpiryPeriod", period));
	}

	/** What a process restart clears: the module's statics (the saved file stays). */
	static void restartProcess() throws Exception {
		AppRun.idle(2000); // requests in flight end first
		AppRun.newProcess();
		TicketDroid.latestDefDate = 0;
		Time.Initialize();
		AppRun.field(Time.class, "lastSyncState").set(null, null);
		AppRun.field(Time.class, "syncListeners").set(null, null);
		AppRun.field(TicketScheduler.class, "instance").set(null, null);
	}

	/** Launches, accepts the terms if asked, and waits for the session. */
	static ezFARE start(ActivityController<ezFARE> controller) throws Exception {
		ezFARE app = AppRun.launch(controller);
		if (AppRun.texts(app).contains("I have read and accept the terms and conditions")) {
			AppRun.tap(app, "I have read and accept the terms and conditions");
			AppRun.tap(app, "Continue");
		}
		AppRun.await(() -> app.mAGTMTools.isSessionEstablished(), 10000);
		return app;
	}

	/** Registers, buys one pass on a paid card page, lets the next session deliver it and activates it: the ticket screen opens. */
	static Ticket buyAndActivate(ezFARE app, String period) throws Exception {
		app.mAGTMTools.Register("5551234567");
		AppRun.await(TicketDroid::isFullyRegistered, 10000);
		AppRun.press(app, R.id.buttonBuyPasses);
		AppRun.idle(1200);
		TicketServer.cardPaid = true;
		new PaymentViewProxy().generatePurchaseURL("TransIT", "Local", "Adult", period, "", "", "1");
		try {
			AppRun.cardPage(app);
		} finally {
			TicketServer.cardPaid = false;
		}
		AppRun.await(() -> !TicketDroid.getUser_2().getTickets().isEmpty(), 10000);
		AppRun.idle(1000);
		AppRun.tap(app, "buttonActivateTicket");
		AppRun.idle(500);
		AppRun.tap(app, "buttonActivationActivate");
		AppRun.idle(1500);
		Ticket pass = TicketDroid.getUser_2().getTickets().get(0);
		assertNotNull(pass);
		return pass;
	}
}
