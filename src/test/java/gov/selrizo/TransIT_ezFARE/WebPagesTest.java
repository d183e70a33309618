package gov.selrizo.TransIT_ezFARE;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zaltevio.AppTestRunner;
import com.zaltevio.TMT.Shared.UIComponents.EzeFareMainActivity;
import com.zaltevio.TMT.Shared.UIComponents.EzeFareUIFragment.FragmentTypes;
import com.zaltevio.TMT.Shared.UIComponents.MoreMenuListRowData;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

/**
 * The web-page screens. Robolectric's WebView loads nothing: a page's outcome (finished, error, a PDF
 * link) is handed to the screen's own WebViewClient here. A PDF link points at a small HTTP server on
 * this machine, so the screens' own download code fetches it.
 */
@RunWith(AppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebPagesTest {
	private static final byte[] PDF = "%PDF-1.4 route and terms".getBytes();
	private ezFARE app;

	@Before
	public void start() throws Exception {
		app = AppRun.accepted();
	}

	@Test
	public void faqAndAboutShowTheirLocalPages() throws Exception {
		menu("FAQ");
		WebView faq = web(R.id.webViewFAQ);
		assertEquals("file:///android_asset/faq.html", shadowOf(faq).getLastLoadedUrl());
		app.getAssets().open("faq.html").close();
		assertTrue(shown(R.id.layoutWaitingFAQ));
		faq.getWebViewClient().onReceivedError(faq, -2, "failed", "file:///android_asset/faq.html");
		assertTrue(shown(R.id.layoutPageError));
		app = AppRun.recreate(); // the system rebuilds the activity on this screen (a rotation)
		menu("About");
		menu("FAQ");
		finished(web(R.id.webViewFAQ));
		assertFalse("a new load hides the wait after an earlier error", shown(R.id.layoutWaitingFAQ));
		menu("About");
		WebView about = web(R.id.webViewAbout);
		assertEquals("file:///android_asset/about.html", shadowOf(about).getLastLoadedUrl());
		app.getAssets().open("about.html").close();
		assertFalse(about.isShown());
		finished(about);
		assertTrue(about.isShown());
		AppRun.recreate(); // the system rebuilds the activity on this screen (a rotation)
	}

	@Test
	public void termsFromTheMenuAreReadOnlyAndOpenTheirDocuments() throws Exception {
		menu(app.getString(R.string.menu_TermsConditions));
		assertEquals(app.getString(R.string.menu_TermsConditions), ((TextView) app.findViewById(R.id.textHeaderTermsConditions)).getText().toString());
		assertFalse(shown(R.id.checkAccept) || shown(R.id.buttonContinue));
		String url = app.getResources().getStringArray(R.array.tc_docs)[0].split("\\|")[1];
		app.findViewById(R.id.layoutTermsConditions).findViewWithTag(url).performClick();
		WebView doc = web(R.id.webViewTCDoc);
		assertTrue(shown(R.id.layoutDocViewer) && shown(R.id.layoutContactingTCServer));
		assertEquals(url, shadowOf(doc).getLastLoadedUrl());
		finished(doc);
		assertFalse(shown(R.id.layoutContactingTCServer));
		pdfFails(doc, R.id.pdfViewerTCDoc, R.id.layoutContactingTCServer, R.id.layoutTCPageError);
		pdf(doc, R.id.pdfViewerTCDoc, "TC.pdf");
		app.onBackPressed();
		assertFalse(shown(R.id.pdfViewerTCDoc));
		AppRun.recreate(); // the system rebuilds the activity on this screen (a rotation)
	}

	@Test
	public void feedbackLoadsItsPageAndShowsErrorsAndPdfs() throws Exception {
		menu(app.getString(R.string.menu_Feedback));
		WebView page = web(R.id.webViewTCDoc);
		assertEquals(app.getString(R.string.feedback_url), shadowOf(page).getLastLoadedUrl());
		assertEquals(app.getString(R.string.feedback_useragent), page.getSettings().getUserAgentString());
		finished(page);
		assertFalse(shown(R.id.layoutContactingTCServer));
		page.getWebViewClient().onReceivedError(page, -2, "failed", app.getString(R.string.feedback_url));
		assertTrue(shown(R.id.layoutTCPageError));
		pdf(page, R.id.pdfViewerTCDoc, "TC.pdf");
		app.onBackPressed();
		AppRun.idle(300);
		assertTrue("back closes the PDF and stays on the page", app.findViewById(R.id.webViewTCDoc) != null && !shown(R.id.pdfViewerTCDoc));
		pdfFails(page, R.id.pdfViewerTCDoc, R.id.layoutContactingTCServer, R.id.layoutTCPageError); // TC.pdf from before stays unshown
		AppRun.recreate(); // the system rebuilds the activity on this screen (a rotation)
	}

	@Test
	public void extrasShowsTheTwitterFeedAndFindBusItsPage() throws Exception {
		AppRun.press(app, R.id.buttonMainMenuExtras);
		WebView feed = web(R.id.webView);
		assertEquals("https://twitter.com/ExampleAgency", shadowOf(feed).getLastLoadedUrl());
		boolean[] located = { true };
		shadowOf(feed).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://twitter.com/", (origin, allow, retain) -> located[0] = allow);
		assertFalse("the feed's page asks for the location: it is not given unasked", located[0]);
		feed.getWebViewClient().onReceivedError(feed, -2, "failed", "https://twitter.com/ExampleAgency");
		finished(feed);
		assertTrue(shown(R.id.layoutPageError));
		app.findViewById(R.id.buttonMainMenu).findViewById(R.id.button_button).performClick();
		finished(feed);
		assertFalse("the menu button reloads", shown(R.id.layoutContacting));
		assertTrue(feed.getWebViewClient().shouldOverrideUrlLoading(feed, "https://example.org/a.pdf"));
		assertEquals("http://docs.google.com/gview?embedded=true&url=https://example.org/a.pdf", shadowOf(feed).getLastLoadedUrl());
		app = AppRun.recreate(); // the system rebuilds the activity on this screen (a rotation)

		// No button of this app opens Find your bus (its extras screen is the feed): the activity's own call does.
		Method show = EzeFareMainActivity.class.getDeclaredMethod("ShowFragment", FragmentTypes.class);
		show.setAccessible(true);
		show.invoke(app, FragmentTypes.FindBus);
		AppRun.idle(300);
		WebView bus = web(R.id.webViewFindBus);
		assertEquals(app.getString(R.string.findyourbus_url), shadowOf(bus).getLastLoadedUrl());
		finished(bus);
		assertFalse(shown(R.id.layoutContactingRTC));
		pdf(bus, R.id.pdfViewer, "Route.pdf");
		AppRun.recreate();
	}

	@Test
	public void planTripPutsTheFixIntoTheMapsAddress() throws Exception {
		AppRun.press(app, R.id.buttonPlanTrip);
		assertTrue(shown(R.id.layoutPleaseWait));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(12.5);
		fix.setLongitude(-3.25);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		AppRun.idle(300);
		WebView maps = web(R.id.webViewPlanYourTrip);
		assertEquals(app.getString(R.string.googlemaps_default).replace("saddr=", "saddr=12.5,-3.25"), shadowOf(maps).getLastLoadedUrl());
		finished(maps);
		assertFalse(shown(R.id.layoutContactingMaps));
		maps.getWebViewClient().onReceivedError(maps, -2, "failed", "https://maps.google.com/");
		assertTrue(shown(R.id.layoutPageError));
		app = AppRun.recreate(); // the system rebuilds the activity on this screen (a rotation)
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		AppRun.idle(300); // the screen rebuilt from the saved state and then let go no longer hears fixes
	}

	@Test
	public void planTripWithoutAFixOffersContinueAndCancel() throws Exception {
		app.findViewById(R.id.buttonPlanTrip).findViewById(R.id.button_button).performClick();
		AppRun.idle(15500);
		assertTrue(shown(R.id.layoutNoLocationWarning));
		AppRun.tap(app, "buttonLocationContinue");
		assertEquals(app.getString(R.string.googlemaps_default), shadowOf(web(R.id.webViewPlanYourTrip)).getLastLoadedUrl());
		app.findViewById(R.id.buttonPlanTrip).findViewById(R.id.button_button).performClick();
		AppRun.idle(15500);
		AppRun.tap(app, "buttonLocationCancel");
		assertTrue(app.findViewById(R.id.buttonMainMenuExtras) != null);
	}

	/** Opens a More-menu row through the menu list's own click listener. */
	private void menu(String row) {
		AppRun.tap(app, "buttonMore");
		ListView list = (ListView) app.findViewById(R.id.listMoreMenu);
		for (int i = 0; i < list.getCount(); i++)
			if (((MoreMenuListRowData) list.getItemAtPosition(i)).Text.equals(row)) list.performItemClick(null, i, i);
		AppRun.idle(300);
	}

	/** A PDF link on the page: the screen downloads it from this machine and shows it in its PDF view. */
	private void pdf(WebView page, int pdfView, String name) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> { ex.sendResponseHeaders(200, PDF.length); ex.getResponseBody().write(PDF); ex.close(); });
		server.start();
		try {
			assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(page, "http://localhost:" + server.getAddress().getPort() + "/docs/doc.pdf"));
			AppRun.await(() -> shown(pdfView), 5000);
		} finally {
			server.stop(0);
		}
		assertTrue(shown(pdfView));
		assertArrayEquals(PDF, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), app.getPackageName() + "/pdf/" + name).toPath()));
	}

	/** A PDF link whose server cannot be reached: the screen shows its page error, not a PDF. */
	private void pdfFails(WebView page, int pdfView, int contacting, int error) {
		assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:1/docs/doc.pdf"));
		AppRun.await(() -> !shown(contacting), 5000);
		assertTrue(shown(error));
		assertFalse(shown(pdfView));
	}

	/** The page has loaded: its WebViewClient hears it. */
	private static void finished(WebView page) {
		page.getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
	}

	private WebView web(int id) {
		return (WebView) app.findViewById(id);
	}

	private boolean shown(int id) {
		return app.findViewById(id).isShown();
	}
}
