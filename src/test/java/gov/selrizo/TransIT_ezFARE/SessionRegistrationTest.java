/*
 * Drives the launched ezFARE activity through AppRun and checks views, shared preferences, toasts
 * and TicketDroid's static state. Each test starts from start(), which clears the static
 * registration flags left by earlier tests in the same JVM and then calls AppRun.accepted(). Tests
 * that set serverAway to true set it back to false in a finally block, so a failed assertion does
 * not leave the setting on for the next test. The time-zone test also restores the JVM-wide
 * default zone in its finally block.
 */
package gov.selrizo.TransIT_ezFARE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaltevio.AppTestRunner;
import com.zaltevio.TMT.Shared.UIComponents.EzeFareUIFragment.FragmentTypes;
import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.chrono.Time;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** Session and server time, pass definitions and registration, through the app against the replacement server. */
@RunWith(AppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SessionRegistrationTest {

	/** A fresh install: terms accepted, no registration left by an earlier test in this JVM. */
	private static ezFARE start() throws Exception {
		// These flags are static on TicketDroid and outlive any activity, so they are cleared
		// before the launch rather than after it.
		TicketDroid.setFullyRegistered(false);
		TicketDroid.setPreRegistered(false);
		return AppRun.accepted();
	}

	/**
	 * isShown is true only when the view and all its ancestors are visible; an id absent from the
	 * current layout gives a NullPointerException here.
	 */
	private static boolean shown(ezFARE app, int id) {
		return app.findViewById(id).isShown();
	}

	@Test
	public void sessionServerTimeAndRetry() throws Exception {
		ezFARE app = start();
		// The preference defaults to false, so a missing key counts as no session.
		assertTrue(AppRun.prefs().getBoolean("SessionSucceeded", false));
		assertTrue(Time.isInSync());
		AppRun.press(app, R.id.buttonUsePasses);
		AppRun.idle(4000);
		assertFalse(shown(app, R.id.layoutServerContactRequired));

		// a restart with the server away, then the phone's zone changes: no sync to be had
		TimeZone zone = TimeZone.getDefault();
		boolean away = true;
		AppRun.serverAway(true);
		try {
			app = AppRun.launch();
			// getRawOffset is in milliseconds, and 18000000 ms is 5 hours. A phone at GMT+05:00
			// moves to GMT+06:00, and any other moves to GMT+05:00, so the raw offset always
			// changes.
			TimeZone.setDefault(TimeZone.getTimeZone(zone.getRawOffset() == 18000000 ? "GMT+06:00" : "GMT+05:00"));
			AppRun.press(app, R.id.buttonUsePasses);
			AppRun.idle(11000);
			assertFalse(Time.isInSync());
			assertTrue(shown(app, R.id.layoutServerContactRequired));
			// The buy screen shows the same contact-required layout while time is out of sync.
			AppRun.press(app, R.id.buttonBuyPasses);
			assertTrue(shown(app, R.id.layoutServerContactRequired));
			AppRun.tap(app, "buttonServerContactRetry");
			// A retry while the server is still away only reaches the wait layout.
			assertTrue(shown(app, R.id.layoutServerContactWait));
			// The assignment inside the call both restores the server and clears away in one step.
			AppRun.serverAway(away = false);
			AppRun.tap(app, "buttonServerContactRetry");
			AppRun.idle(12000);
			assertTrue(Time.isInSync());
			assertFalse(shown(app, R.id.layoutServerContactRequired));
		} finally {
			// The default zone is JVM-wide, so it is put back even when an assertion fails.
			TimeZone.setDefault(zone);
			if (away) AppRun.serverAway(false);
		}
	}

	@Test
	public void passDefinitionsForRiderType() throws Exception {
		ezFARE app = start();
		// The definitions fetched at start must be recorded as the user's latest update.
		assertEquals(TicketDroid.latestDefDate, TicketDroid.getUser_2().lastTicketDefUpdate);
		AppRun.press(app, R.id.buttonBuyPasses);
		AppRun.idle(1000);
		Spinner types = (Spinner) app.findViewById(R.id.spinnerRiderType);
		assertEquals("Adult", types.getSelectedItem());
		// Rows alternate price and name, so these 8 entries are 4 Adult passes.
		assertEquals("[$1.50, 1 Ride, $4.00, Day Pass, $15.00, 7 Day Pass, $50.00, 31 Day Pass]", AppRun.rows(app, R.id.listBuyTickets).toString());
		assertFalse(shown(app, R.id.layoutPassIDWarning));
		// Selection is by text, not index; if "Youth" is missing, Adult stays selected and the
		// next assertion fails.
		for (int i = 0; i < types.getCount(); i++) if (types.getItemAtPosition(i).equals("Youth")) types.setSelection(i);
		AppRun.idle(500);
		// Youth offers three passes, and choosing it brings up the pass-ID warning.
		assertEquals("[$0.75, 1 Ride, $2.00, Day Pass, $25.00, 31 Day Pass]", AppRun.rows(app, R.id.listBuyTickets).toString());
		assertTrue(shown(app, R.id.layoutPassIDWarning));
		AppRun.tap(app, "buttonPassIDOK");
		assertFalse(shown(app, R.id.layoutPassIDWarning));
		AppRun.press(app, R.id.buttonResident);
		assertTrue(shown(app, R.id.buttonRegister)); // the registration form, not the rider type screen that shares its type
		app.GoBack();
		// Back from the registration form returns to BuyPasses.
		assertEquals(FragmentTypes.BuyPasses, app.mCurrentShownFragment.GetType());
		AppRun.recreate(); // the system rebuilds the activity on this screen (a rotation)
	}

	@Test
	public void firstStartWithServerAwayThenDefinitionsOnRetry() throws Exception {
		// The server is away before the launch, so the first session attempt fails.
		AppRun.serverAway(true);
		ezFARE app;
		try {
			app = start();
			AppRun.press(app, R.id.buttonBuyPasses);
			AppRun.idle(1000);
			assertFalse(AppRun.prefs().getBoolean("SessionSucceeded", false));
			assertEquals(0, AppRun.rows(app, R.id.listBuyTickets).size());
			assertTrue(AppRun.texts(app).contains(app.getString(R.string.ticketupdate_unabletogetlist)));
			assertFalse(shown(app, R.id.layoutServerContactRequired)); // no session ever made: nothing to warn of
		} finally {
			AppRun.serverAway(false);
		}
		// Tapping the failure message itself retries the download, now with the server back.
		AppRun.tap(app, app.getString(R.string.ticketupdate_unabletogetlist));
		AppRun.idle(3000);
		assertTrue(AppRun.prefs().getBoolean("SessionSucceeded", false));
		assertEquals(8, AppRun.rows(app, R.id.listBuyTickets).size()); // four rows: price and name
		// After a successful retry the update message is hidden.
		assertFalse(shown(app, R.id.textViewTicketUpdateMsg));
	}

	@Test
	public void registrationFromMoreMenu() throws Exception {
		ezFARE app = start();
		AppRun.tap(app, "buttonMore");
		AppRun.tap(app, "Registration");
		assertEquals(FragmentTypes.Registration, app.mCurrentShownFragment.GetType());
		assertTrue(AppRun.texts(app).contains("PIN: not assigned"));
		String[][] fields = { { "textFirstName", "Ann" }, { "textLastName", "Lee" }, { "textAddress", "1 Main St" }, { "textCity", "Springfield" },
				{ "textZipcode", "12345" }, { "textNumber", "5551234567" }, { "textDOB", "01/02/1990" }, { "textPassword", "secret" }, { "textPasswordConfirm", "secret" } };
		// The Email field is left out, so the first submit below stops on it.
		for (String[] f : fields) AppRun.type(app, f[0], f[1]);
		((Spinner) app.findViewById(R.id.spinnerState)).setSelection(3);
		AppRun.tap(app, "buttonRegister");
		assertEquals("Required field: 'Email'", ShadowToast.getTextOfLatestToast());
		assertFalse(TicketDroid.isFullyRegistered());
		AppRun.type(app, "textEmail", "ann@example.com");
		// The confirmation differs only in case ("secreT" against "secret"), and the form rejects
		// it, naming Password.
		AppRun.type(app, "textPasswordConfirm", "secreT");
		AppRun.tap(app, "buttonRegister");
		assertEquals("Required field: 'Password'", ShadowToast.getTextOfLatestToast());
		AppRun.type(app, "textPasswordConfirm", "secret");
		AppRun.tap(app, "buttonRegister");
		AppRun.idle(3000);
		assertEquals("Registration successful", ShadowToast.getTextOfLatestToast());
		assertTrue(TicketDroid.isFullyRegistered());
		assertEquals("true", TicketDroid.getUser_2().getProperty_entry("TermsFlag")); // the accepted terms, as a migrated user records them
		assertEquals("false", TicketDroid.getUser_2().getProperty_entry("MarketingFlag")); // the form opts in to no marketing
		// A successful registration assigns a four-digit PIN, which the reopened form then shows.
		String pin = TicketDroid.getUser_2().PIN;
		assertTrue(pin.matches("[0-9]{4}"));
		AppRun.tap(app, "buttonMore");
		AppRun.tap(app, "Registration");
		assertTrue(AppRun.texts(app).contains("PIN: " + pin));
		// Reopening the form reloads the saved state position and zip code.
		assertEquals(3, ((Spinner) app.findViewById(R.id.spinnerState)).getSelectedItemPosition());
		assertEquals("12345", ((TextView) app.findViewById(R.id.textZipcode)).getText().toString());
		AppRun.recreate(); // the system rebuilds the activity on this screen (a rotation)
	}

	@Test
	public void phoneRegistersBeforeBuying() throws Exception {
		ezFARE app = start();
		AppRun.press(app, R.id.buttonBuyPasses);
		AppRun.idle(1000);
		ListView list = (ListView) app.findViewById(R.id.listBuyTickets);
		// Builds row 0's view afresh from the adapter (no convertView) and clicks its Buy button,
		// so the row's own listener runs.
		list.getAdapter().getView(0, null, list).findViewById(R.id.buttonBuy).performClick();
		AppRun.idle(300);
		assertTrue(shown(app, R.id.layoutPhoneRegistration));
		// A single space is rejected with the same toast as an empty number.
		AppRun.type(app, "editRegistrationPhoneNumber", " ");
		AppRun.tap(app, "buttonPurchaseConfirm");
		assertEquals("Please enter your phone number", ShadowToast.getTextOfLatestToast());
		assertFalse(TicketDroid.isFullyRegistered());
		AppRun.type(app, "editRegistrationPhoneNumber", "5557654321");
		// The server is away for this one confirm only, so registration fails and the error
		// message appears.
		AppRun.serverAway(true);
		try {
			AppRun.tap(app, "buttonPurchaseConfirm");
			AppRun.idle(2000);
		} finally {
			AppRun.serverAway(false);
		}
		assertFalse(TicketDroid.isFullyRegistered());
		assertFalse(shown(app, R.id.layoutContactingServer));
		String msg = ((TextView) app.findViewById(R.id.textRegistrationMsg)).getText().toString();
		// Either of the two error strings is accepted.
		assertTrue(msg.equals(app.getString(R.string.phoneregistration_error)) || msg.equals(app.getString(R.string.phoneregistration_error_short)));
		// Confirming again with the server back registers the phone, stores the number and opens
		// the card screen.
		AppRun.tap(app, "buttonPurchaseConfirm");
		AppRun.idle(3000);
		assertTrue(TicketDroid.isFullyRegistered());
		assertEquals("5557654321", AppRun.prefs().getString("PhoneNumber", ""));
		assertTrue(shown(app, R.id.layoutCreditCard));
	}
}
