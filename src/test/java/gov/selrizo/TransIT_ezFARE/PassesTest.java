package gov.selrizo.TransIT_ezFARE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevio.AppTestRunner;
import com.zaltevio.TMT.AGTMTools.TicketView.TicketColorOfTheDay;
import com.zaltevio.stubserver.TicketServer;
import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;
import com.zaltevio.ticketdroid.runtime.titan.mTicketingJavascriptInterface;
import com.zaltevio.ticketdroid.xfr.protocols.SelfClip;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** Buying passes through the card page, activating one and the live ticket screen, against the replacement server. */
@RunWith(AppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PassesTest {

	/**
	 * Every test starts from buyPasses, which begins a fresh process, accepts the terms and waits
	 * up to 10 s for the "$4.00" definition on Buy passes. buy() taps a price, raises the count
	 * with buttonPurchasePlus and refills the phone number if its field is shown. It then confirms
	 * and opens the card page with TicketServer.cardPaid set, resetting the flag in finally so
	 * that later card pages answer unpaid. Views are found by text or id name through AppRun, and
	 * text() reads a TextView by resource id.
	 */
	@Test
	public void purchaseIsCancelledUntilTheCardPageAnswersPaid() throws Exception {
		ezFARE app = buyPasses();
		AppRun.tap(app, "$4.00");
		assertTrue(AppRun.texts(app).contains("Please confirm the purchase of Local Adult Day Pass passes."));
		for (int i = 0; i < 10; i++) AppRun.tap(app, "buttonPurchasePlus");
		// Ten plus taps give 10 passes at $4.00 each, $40.00 in all.
		assertEquals("10 $40.00", text(app, R.id.textPurchaseCount) + " " + text(app, R.id.textPurchaseTotalPrice));
		for (int i = 0; i < 10; i++) AppRun.tap(app, "buttonPurchaseMinus");
		AppRun.tap(app, "buttonPurchasePlus");
		// Ten minus taps from 10 stop at 1 rather than 0, so the single plus tap that follows
		// gives 2 and $8.00.
		assertEquals("2 $8.00", text(app, R.id.textPurchaseCount) + " " + text(app, R.id.textPurchaseTotalPrice));
		AppRun.type(app, "editRegistrationPhoneNumber", "5550100");
		AppRun.tap(app, "Confirm");
		// cardPaid is false, so the card page answers unpaid. cardPage returns the page's content,
		// which shows the pass and count it was sent.
		assertTrue(AppRun.cardPage(app).contains("<p>2 x Day Pass: 8.00</p>")); // the card page got the chosen pass and count
		assertEquals("Purchase cancelled", ShadowToast.getTextOfLatestToast());
		assertFalse(AppRun.texts(app).contains("Confirm Purchase"));
		assertEquals(0, TicketDroid.getUser_2().getTickets().size());
		((mTicketingJavascriptInterface) shadowOf((WebView) app.findViewById(R.id.webViewCreditCardPurchase)).getJavascriptInterface("MTICKET")).error("Card declined");
		// The error arrives through the page's JavaScript interface, and 300 ms of idling lets it
		// reach the UI as a toast.
		AppRun.idle(300);
		assertEquals("Unable to complete the purchase", ShadowToast.getTextOfLatestToast());

		buy(app, "$4.00", 2);
		assertEquals("Purchase successful", ShadowToast.getTextOfLatestToast());
		assertTrue(app.findViewById(R.id.listWaitingActivationPasses).isShown());
		// The waiting list is shown at once, but its header only reads [2] after the next session
		// delivers the passes, hence the 10 s wait.
		AppRun.await(() -> AppRun.texts(app).contains("Waiting for activation [2]"), 10000);
		assertTrue(AppRun.texts(app).toString(), AppRun.texts(app).contains("Waiting for activation [2]"));
	}

	@Test
	public void activatedPassOpensTheLiveTicket() throws Exception {
		ezFARE app = buyPasses();
		AppRun.type(app, "editRegistrationPhoneNumber", "5550101");
		buy(app, "$4.00", 2);
		AppRun.await(() -> AppRun.texts(app).contains("Activate"), 10000);
		AppRun.tap(app, "Activate");
		assertTrue(AppRun.texts(app).contains("Please select the number of riders for your Local Adult Day Pass ."));
		AppRun.tap(app, "buttonActivationPlus");
		AppRun.tap(app, "buttonActivationPlus");
		assertEquals("2", text(app, R.id.textActivationCount));
		// 1500 ms lets the ticket screen open and draw its first frame.
		AppRun.tap(app, "buttonActivationActivate");
		AppRun.idle(1500);

		Ticket pass = TicketDroid.getUser_2().getTickets().get(0);
		assertTrue(pass.isActive() && TicketDroid.getUser_2().getTickets().get(1).isActive());
		assertTrue(AppRun.texts(app).containsAll(java.util.Arrays.asList("Day Pass [x2]", "Adult", "Day Pass", "Local", "x2")));
		assertEquals(Color.parseColor("#1E64B4"), ((ColorDrawable) app.findViewById(R.id.layoutBack).getBackground()).getColor());
		TicketColorOfTheDay day = TicketColorOfTheDay.generateDayColour();
		assertEquals(day.getColourName(), text(app, R.id.textBorderBottom));
		Set<Integer> border = new HashSet<Integer>();
		String time = text(app, R.id.textTimeInfoTimeDate);
		// The loop samples the border colour first and then idles 250 ms, giving eight samples
		// over 2 s of device time. More than two distinct colours means the border is flashing,
		// and the time text must change over the same span.
		for (int i = 0; i < 8; i++, AppRun.idle(250)) border.add(((ColorDrawable) app.findViewById(R.id.layoutBorder).getBackground()).getColor());
		assertNotEquals(time, text(app, R.id.textTimeInfoTimeDate));
		assertTrue(border.toString(), border.size() > 2);
		assertFalse(((ImageView) app.findViewById(R.id.imageQRCode)).getDrawable() instanceof BitmapDrawable); // no QR code unless the QR settings ask for it
		assertTrue(new SelfClip().execute(pass.getCode(), pass.getSequence()).get().good()); // the activation reached the server

		AppRun.tap(app, "buttonHeaderPassInfo");
		// The price row reads "$8.00 ($4.00x2)", the total for the two passes activated together.
		assertTrue(AppRun.rows(app, R.id.listPassInfo).containsAll(java.util.Arrays.asList("Activated", "Expires", "$8.00 ($4.00x2)", pass.getCode())));
		AppRun.tap(app, "buttonExtras");
		assertTrue(AppRun.texts(app).containsAll(java.util.Arrays.asList("0 Deviation available", "Pick up", "Drop off")));
		app.onBackPressed();
		app.onBackPressed();
		AppRun.idle(500);
		assertTrue(AppRun.texts(app).contains("Ready to use [1]"));

		// The QR flag is set before Show, so the rebuilt ticket view draws a QR bitmap, unlike the
		// first one.
		AppRun.prefs().edit().putBoolean("QRCodePassData", true).commit();
		AppRun.tap(app, "Show");
		AppRun.idle(1500);
		assertTrue(AppRun.texts(app).contains("Day Pass [x2]"));
		assertTrue(((ImageView) app.findViewById(R.id.imageQRCode)).getDrawable() instanceof BitmapDrawable);
		app.onBackPressed(); // closes the ticket view and its timer
		AppRun.idle(300);
	}

	@Test
	public void deviationStaysAttachedToItsPass() throws Exception {
		ezFARE app = buyPasses();
		AppRun.type(app, "editRegistrationPhoneNumber", "5550102");
		buy(app, "$4.00", 1);
		AppRun.tap(app, "Buy");
		AppRun.tap(app, "buttonHeaderExtras");
		AppRun.idle(500);
		// The $1.00 item is bought from the extras list, which the previous tap opened, so it
		// arrives as a deviation rather than a pass.
		buy(app, "$1.00", 1);
		AppRun.await(() -> TicketDroid.getUser_2().getTickets().size() >= 2, 10000);
		AppRun.tap(app, "Activate");
		AppRun.tap(app, "buttonActivationActivate");
		AppRun.idle(1000);
		AppRun.tap(app, "buttonExtras");
		assertTrue(AppRun.texts(app).contains("1 Deviation available"));
		AppRun.tap(app, "Add");
		AppRun.tap(app, "buttonFlipBack");
		// After Add and flipping back, the ticket's third camera line shows the deviation's stop
		// choice.
		assertTrue(AppRun.texts(app).toString(), java.util.Arrays.asList("Pick up", "Drop off").contains(text(app, R.id.textCameraLine3)));
		AppRun.tap(app, "buttonExtras");
		((com.zaltevio.TMT.Shared.UIComponents.FragmentTicket) AppRun.field(com.zaltevio.TMT.Shared.UIComponents.EzeFareMainActivity.class, "mFragmentTicket").get(app)).onMinuteTimer();
		assertTrue(AppRun.rows(app, R.id.listViewExtras).contains("Attached")); // the minute refresh finds the deviation by the key it was attached under
		assertTrue(AppRun.rows(app, R.id.listPassInfo).containsAll(java.util.Arrays.asList("Extras", "(x1)")));
		app.onBackPressed();
		app.onBackPressed();
		AppRun.idle(300);
	}

	/** Past the terms, on Buy passes with the definitions listed. */
	static ezFARE buyPasses() throws Exception {
		// The flag is cleared before the new process in case an earlier test stopped while it was
		// set.
		TicketServer.cardPaid = false;
		AppRun.newProcess();
		ezFARE app = AppRun.launch();
		AppRun.tap(app, "I have read and accept the terms and conditions");
		AppRun.tap(app, "Continue");
		AppRun.tap(app, "Buy");
		// Buy passes is ready once the server's definitions list the $4.00 pass.
		AppRun.await(() -> AppRun.texts(app).contains("$4.00"), 10000);
		return app;
	}

	/** A paid purchase of count passes at this price. */
	static void buy(ezFARE app, String price, int count) throws Exception {
		// The number is read before the price is tapped so it can be put back if the confirmation
		// shows the phone field again.
		String phone = text(app, R.id.editRegistrationPhoneNumber);
		AppRun.tap(app, price);
		// The confirmation starts at one pass, so count − 1 taps are made: none for 1, one for 2.
		for (int i = 1; i < count; i++) AppRun.tap(app, "buttonPurchasePlus");
		if (app.findViewById(R.id.editRegistrationPhoneNumber).isShown()) AppRun.type(app, "editRegistrationPhoneNumber", phone);
		AppRun.tap(app, "Confirm");
		// Only this card page answers paid; the finally block restores unpaid even when cardPage
		// throws.
		TicketServer.cardPaid = true;
		try {
			AppRun.cardPage(app);
		} finally {
			TicketServer.cardPaid = false;
		}
	}

	static String text(ezFARE app, int id) {
		// Button and EditText extend TextView, so this also reads buttons and the phone field; any
		// other view type throws ClassCastException.
		return ((TextView) app.findViewById(id)).getText().toString();
	}
}
