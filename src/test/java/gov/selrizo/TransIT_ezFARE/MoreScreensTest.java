/*
 * Drives the More menu's screens through the launched activity. open() gets past the splash and
 * terms, opens More, taps the wanted row by its text, and lays out after each tap so the new
 * fragment's views exist before they are looked up. view() and row() find views by id name through
 * AppRun.id, and row() reads child i of listReceipts, which is the i-th row on screen rather than
 * the i-th receipt. Settings are checked through AppRun.prefs and receipts through the app's file
 * list, where each receipt is a file whose name holds "Ref:".
 */
package gov.selrizo.TransIT_ezFARE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zaltevio.AppTestRunner;
import com.zaltevio.TMT.AGTMTools.TicketView.TicketGenericView;
import com.zaltevio.ticketdroid.TicketDroid;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

/** The More menu's Rider type, QR code data and Receipts screens, run through the launcher activity. */
@RunWith(AppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MoreScreensTest {

	/** The app past its splash with the terms accepted, on the screen of this More menu row. */
	private static ezFARE open(String row) throws Exception {
		ezFARE app = AppRun.accepted();
		AppRun.tap(app, "buttonMore");
		// The menu has to be laid out before its rows can be found by their text.
		layout(app);
		AppRun.tap(app, row);
		layout(app);
		return app;
	}

	private static void layout(ezFARE app) {
		// After layout, 200 ms of idling lets posted main-thread work run so that rows and texts
		// are in place for the next lookup.
		AppRun.layout(app);
		AppRun.idle(200);
	}

	@SuppressWarnings("unchecked")
	private static <T> T view(ezFARE app, String id) {
		// The unchecked cast takes whatever type the caller assigns. A wrong type only fails, with
		// ClassCastException, at the caller's assignment.
		return (T) app.findViewById(AppRun.id(app, id));
	}

	private static View row(ezFARE app, int i, String id) {
		// getChildAt counts only attached rows and returns null past the last visible one, which
		// would make findViewById throw NullPointerException.
		return ((ListView) view(app, "listReceipts")).getChildAt(i).findViewById(AppRun.id(app, id));
	}

	@Test
	public void riderTypeChosenIsTheDefaultOnBuyPasses() throws Exception {
		// The type is stored before the screen opens, so the spinner's first selection comes from
		// a value it does not offer.
		AppRun.prefs().edit().putString("RiderType", "Student").commit();
		ezFARE app = open("Rider Type");
		Spinner rider = view(app, "spinnerRider");
		String[] types = new String[rider.getCount()];
		for (int i = 0; i < types.length; i++) types[i] = rider.getItemAtPosition(i).toString();
		assertEquals(Arrays.asList("Adult", "Youth", "Senior"), Arrays.asList(types));
		assertEquals("a stored type not offered falls back to the first full fare", "Adult", rider.getSelectedItem());
		// A Spinner reports a changed selection during layout, so the stored type is only written
		// after the following layout.
		rider.setSelection(1);
		layout(app);
		assertEquals("Youth", AppRun.prefs().getString("RiderType", ""));
		// recreate hands back a new activity, and the old reference is dropped because its views
		// are gone.
		app = AppRun.recreate(); // the system rebuilds the activity on this screen (a rotation)
		AppRun.tap(app, "buttonHome");
		AppRun.press(app, R.id.buttonBuyPasses);
		layout(app);
		assertEquals("Youth", ((Spinner) view(app, "spinnerRiderType")).getSelectedItem());
		// "$0.75" is checked as the price listed when the Youth rider type is selected.
		assertTrue(AppRun.texts(app).toString(), AppRun.texts(app).contains("$0.75"));
	}

	@Test
	public void qrCodeDataIsReadByTheTicketView() throws Exception {
		ezFARE app = open("QR Code");
		AppRun.type(app, "editTextQRData", "TEST 42");
		((CheckBox) view(app, "checkEncrypt")).setChecked(false);
		AppRun.tap(app, "buttonHome");
		// The ticket view is built only after leaving the QR screen, and it reads the QR settings
		// through app.mAGTMTools.
		TicketGenericView ticket = new TicketGenericView(app.mAGTMTools);
		ticket.getView(false, 0, 0, 0);
		Bitmap qr = ticket.renderQrCode(200, 200);
		int[] px = new int[qr.getWidth() * qr.getHeight()];
		// The 200×200 bitmap's ARGB pixels feed ZXing's luminance source and binarizer. Decoding
		// exactly "TEST 42" shows the typed text was encoded unencrypted.
		qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		assertEquals("TEST 42", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());
		AppRun.tap(app, "buttonMore");
		layout(app);
		AppRun.tap(app, "QR Code");
		// The screen is rebuilt while the QR page is open and then reopened from More, so Clear
		// runs on a fresh fragment.
		app = AppRun.recreate(); // the system rebuilds the activity on this screen (a rotation)
		AppRun.tap(app, "buttonMore");
		AppRun.tap(app, "QR Code");
		((CheckBox) view(app, "checkTicketData")).setChecked(true);
		AppRun.tap(app, "Clear");
		assertFalse(AppRun.prefs().getBoolean("QRCodePassData", true));
		// The same ticket view is asked again, and after Clear its QR settings no longer ask for a
		// code.
		ticket.getView(false, 0, 0, 0);
		assertNull("no test data and no ticket code asked for: no QR code", ticket.renderQrCode(200, 200));
	}

	@Test
	public void receiptsStoredListedViewedAndDeleted() throws Exception {
		ezFARE app = PassesTest.buyPasses();
		// The receipt is written straight into app storage, in the same name format the app uses,
		// so it is listed beside real receipts.
		try (FileOutputStream out = app.openFileOutput("2025_12_31 23:59 - Ref:OLD3", 0)) { out.write("<p>old</p>".getBytes()); }
		AppRun.type(app, "editRegistrationPhoneNumber", "5550103");
		PassesTest.buy(app, "$4.00", 1); // paid: the card page shows its reference
		AppRun.await(() -> !TicketDroid.getUser_2().getTickets().isEmpty(), 10000);
		// The receipt reference is compared with the code of the pass that the paid purchase
		// delivered.
		String ref = TicketDroid.getUser_2().getTickets().get(0).getCode();
		AppRun.tap(app, "Buy");
		AppRun.tap(app, "$4.00");
		AppRun.tap(app, "Confirm");
		// cardPaid is false here, so this purchase writes no receipt file, which is why only two
		// "Ref:" files are counted below.
		AppRun.cardPage(app); // unpaid: cancelled, no reference
		AppRun.tap(app, "buttonMore");
		layout(app);
		AppRun.tap(app, "Receipts");
		layout(app);
		List<String> shown = AppRun.texts(app);
		// Indexes count from the end of the screen's texts. The old receipt's reference is last,
		// and the new receipt's reference and date sit third and fourth from the end, so the newer
		// receipt is listed above the older one.
		assertEquals(shown.toString(), "Reference: OLD3", shown.get(shown.size() - 1));
		assertEquals("Reference: " + ref, shown.get(shown.size() - 3));
		assertTrue(shown.get(shown.size() - 4).startsWith(new java.text.SimpleDateFormat("yyyy/MM/dd ").format(new java.util.Date())));
		assertEquals(2, Arrays.stream(app.fileList()).filter(f -> f.contains("Ref:")).count());
		ListView list = view(app, "listReceipts");
		((CheckBox) view(app, "checkReceiptSelectAll")).setChecked(true);
		assertTrue(((CheckBox) row(app, 0, "checkReceiptDelete")).isChecked() && ((CheckBox) row(app, 1, "checkReceiptDelete")).isChecked());
		// Row 0 is the newest receipt, so the WebView must show the HTML of the purchase just
		// made.
		row(app, 0, "buttonReceiptView").performClick();
		WebView web = view(app, "webViewReceipt");
		assertEquals(View.VISIBLE, web.getVisibility());
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<span id=\"lblRef\">" + ref + "</span>"));
		app.onBackPressed();
		assertEquals(View.INVISIBLE, web.getVisibility());
		assertTrue(AppRun.texts(app).contains("Reference: OLD3"));
		((CheckBox) row(app, 1, "checkReceiptDelete")).setChecked(false);
		AppRun.tap(app, "Delete");
		layout(app);
		assertEquals("[2025_12_31 23:59 - Ref:OLD3]", Arrays.stream(app.fileList()).filter(f -> f.contains("Ref:")).collect(Collectors.toList()).toString());
		assertEquals(1, list.getCount());
		AppRun.tap(app, "buttonHome");
		AppRun.tap(app, "buttonMore");
		layout(app);
		AppRun.tap(app, "Receipts");
		assertFalse("select-all starts unticked again", ((CheckBox) view(app, "checkReceiptSelectAll")).isChecked());
	}

	@Test
	public void receiptTicksStayWithTheirReceiptsInALongList() throws Exception {
		for (int i = 1; i <= 15; i++)
			try (FileOutputStream out = org.robolectric.RuntimeEnvironment.getApplication().openFileOutput(String.format("2025_01_%02d 10:00 - Ref:R%02d", i, i), 0)) { out.write("<p>r</p>".getBytes()); }
		ezFARE app = open("Receipts");
		ListView list = view(app, "listReceipts");
		// Fewer child views than receipts means the list reuses row views while scrolling.
		assertTrue(list.getChildCount() < 15);
		((CheckBox) row(app, 0, "checkReceiptDelete")).performClick(); // R15, the newest
		for (int i = 0; i < 20; i++) { // a finger scrolls to the end and back: the rows' views serve other receipts
			// Ten scrolls of 100 px down and ten back up, laid out each time, hand each row view
			// to other receipts before Delete is pressed.
			list.scrollListBy(i < 10 ? 100 : -100);
			layout(app);
		}
		AppRun.tap(app, "Delete");
		layout(app);
		// Only R15's tick counts, so 14 of the 15 files remain.
		assertEquals(14, Arrays.stream(app.fileList()).filter(f -> f.contains("Ref:R")).count());
		assertFalse(Arrays.asList(app.fileList()).contains("2025_01_15 10:00 - Ref:R15"));
		((CheckBox) view(app, "checkReceiptSelectAll")).setChecked(true); // ticks the rows not shown too
		AppRun.tap(app, "Delete");
		assertEquals(0, Arrays.stream(app.fileList()).filter(f -> f.contains("Ref:")).count());
	}
}
