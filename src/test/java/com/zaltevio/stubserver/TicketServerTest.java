/*
 * Drives the ticket module's protocols straight against the in-process server, with no screen: a
 * session, ticket definitions, registration, two purchases, repeated sessions and a self-clip.
 * Each request must finish before the next one starts, because registration, purchases and
 * clipping depend on the state that earlier answers leave in TicketDroid's statics.
 */
package com.zaltevio.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zaltevio.AppTestRunner;
import gov.selrizo.TransIT_ezFARE.AppRun;
import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.chrono.Time;
import com.zaltevio.ticketdroid.entities.User;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;
import com.zaltevio.ticketdroid.storage.State;
import com.zaltevio.ticketdroid.storage.TicketListingsManager;
import com.zaltevio.ticketdroid.xfr.URLMapping;
import com.zaltevio.ticketdroid.xfr.protocols.CommitPurchase;
import com.zaltevio.ticketdroid.xfr.protocols.Register;
import com.zaltevio.ticketdroid.xfr.protocols.RequestSession;
import com.zaltevio.ticketdroid.xfr.protocols.SelfClip;
import com.zaltevio.ticketdroid.xfr.protocols.StatusUpdate;
import com.zaltevio.ticketdroid.xfr.protocols.TicketDefUpdate;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;

import unnamed.AgtmModuleState;

@RunWith(AppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS serves the in-process server; Conscrypt's EC parameters break it
public class TicketServerTest {

	@Test
	public void appRequestsGetTheServersAnswers() throws Exception {
		AppRun.startServer();
		try {
			AgtmModule module = new AgtmModule();
			Activity activity = Robolectric.buildActivity(Activity.class).get();
			// AgtmModule's activity is a private static, so it is set by reflection with a null
			// target.
			AppRun.field(AgtmModule.class, "activity").set(null, activity);
			State.setStateAgent(new AgtmModuleState(module, activity));
			URLMapping.setServerAddress("https://localhost/csp/transittest/");
			TicketDroid.setUser(new User("install-1", "hw-1"));

			// The first session must leave the app pre-registered, with an active session and its
			// clock in step with the server's.
			assertTrue(new RequestSession().get().good());
			assertTrue(TicketDroid.isPreRegistered() && TicketDroid.isSessionActive() && Time.isInSync());

			assertTrue(new TicketDefUpdate().get());
			assertEquals(TicketDroid.latestDefDate, TicketDroid.getUser_2().lastTicketDefUpdate);
			assertTrue(Arrays.asList(new TicketListingsManager(activity).getTravellers("TransIT", "Local")).contains("Youth"));

			User newUser = new User("", "hw-1");
			// A user with an empty install ID and no number or pay method is refused; once both
			// are set, the same user registers.
			assertFalse(new Register().execute(newUser).get().good());
			newUser.setProperty_entry("MSISDN", "5550100");
			newUser.addProperty("PayMethod", "PayMethod", "", "Card");
			assertTrue(new Register().execute(newUser).get().good());
			assertTrue(TicketDroid.isFullyRegistered());
			assertTrue(new RequestSession().get().good());
			assertTrue(TicketDroid.validatePIN(TicketDroid.getUser_2().PIN));
			assertFalse(TicketDroid.validatePIN("x" + TicketDroid.getUser_2().PIN));

			// While the card is unpaid, the purchase page hands MTICKET an empty token; once
			// TicketServer.cardPaid is set, the page for the same purchase does not.
			String unpaid = AppRun.page(new CommitPurchase() {}.execute("TransIT", "Local", "Adult", "Day Pass", "", "", "2").get());
			assertTrue(unpaid, unpaid.contains("MTICKET.processToken(\"\")"));
			TicketServer.cardPaid = true;
			String paid = AppRun.page(new CommitPurchase() {}.execute("TransIT", "Local", "Adult", "Day Pass", "", "", "2").get());
			assertFalse(paid, paid.contains("MTICKET.processToken(\"\")"));

			// Two sessions in a row must each show the same two tickets, so a repeated session
			// adds no duplicates.
			for (int i = 0; i < 2; i++) {
				assertTrue(new RequestSession().get().good());
				assertEquals(2, TicketDroid.getUser_2().getTickets().size());
			}
			Ticket pass = TicketDroid.getUser_2().getTickets().get(0);
			assertEquals("Day Pass", pass.getPeriod());
			// Clipping fails until the pass has been activated and a status update has been sent.
			assertFalse(new SelfClip().execute(pass.getCode(), pass.getSequence()).get().good());
			module.activateTicketCode(pass.getCode(), pass.getSequence());
			assertTrue(new StatusUpdate().execute().get().good());
			assertTrue(new SelfClip().execute(pass.getCode(), pass.getSequence()).get().good());
		} finally {
			// cardPaid is static and shared with the other tests in the JVM, so it is reset even
			// when an assertion fails.
			TicketServer.cardPaid = false;
		}
	}
}
