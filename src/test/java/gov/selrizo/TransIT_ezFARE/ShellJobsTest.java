/*
 * Checks the app's navigation by comparing the simple class name of mCurrentShownFragment, with
 * view ids taken from the shared library's R imported above. Calling AppRun.launch again within a
 * test shows what persists between starts: terms left unaccepted reappear after Exit, and once
 * accepted the next launch opens the main menu. The More-menu loop pairs each row label with the
 * screen it must open. The language test switches through the main-menu button and back through a
 * menu row, rebuilding the activity in between.
 */
package gov.selrizo.TransIT_ezFARE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zaltevio.AppTestRunner;
import com.zaltevio.TMT.Shared.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

/** The shell of the app: first start with the terms, the toolbar and its back stack, the More menu, the language switch. */
@RunWith(AppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShellJobsTest {

	/**
	 * Assertions compare names such as "FragmentMainMenu"; this throws if no fragment is shown.
	 */
	private static String shown(ezFARE app) {
		return app.mCurrentShownFragment.getClass().getSimpleName();
	}

	@Test
	public void firstStartShowsTermsUntilAcceptedThenTheMainMenu() throws Exception {
		ezFARE app = AppRun.launch();
		assertEquals(View.INVISIBLE, app.findViewById(R.id.layoutSplash).getVisibility());
		assertEquals("FragmentTermsConditions", shown(app));
		// Home stays disabled until the terms are accepted.
		assertFalse(app.findViewById(R.id.buttonHome).isEnabled());
		AppRun.tap(app, "Exit");
		// Exit without accepting finishes the activity.
		assertTrue(app.isFinishing());

		app = AppRun.launch();
		assertEquals("FragmentTermsConditions", shown(app));
		// The checkbox must be ticked before Continue leads on.
		AppRun.tap(app, "I have read and accept the terms and conditions");
		AppRun.tap(app, "Continue");
		assertEquals("FragmentMainMenu", shown(app));
		assertTrue(app.findViewById(R.id.buttonMore).isEnabled());
		List<String> texts = AppRun.texts(app);
		assertTrue(texts.toString(), texts.containsAll(List.of("Buy", "Use", "Plan", "Transit", "Español")));
		TextView badge = app.findViewById(R.id.buttonUsePasses).findViewById(R.id.button_text_info);
		// The Use button's badge shows the purchased-ticket count as text.
		assertEquals(String.valueOf(app.mAGTMTools.GetPurchasedTicketCount()), badge.getText().toString());

		// A third launch skips the terms, so the acceptance persisted.
		app = AppRun.launch();
		assertEquals("FragmentMainMenu", shown(app));
	}

	@Test
	public void toolbarHomeBackAndMoreMenuRows() throws Exception {
		ezFARE app = AppRun.accepted();
		AppRun.press(app, R.id.buttonBuyPasses);
		// Two screens are pushed in turn, and each back press pops one of them.
		AppRun.press(app, R.id.buttonUsePasses);
		assertEquals("FragmentUsePasses", shown(app));
		AppRun.tap(app, "buttonBack");
		assertEquals("FragmentBuyPasses", shown(app));
		AppRun.tap(app, "buttonBack");
		assertEquals("FragmentMainMenu", shown(app));

		String[] rows = {"Rider Type", "Receipts", "Registration", "QR Code", "FAQ", "Feedback", "Terms and Conditions", "About"};
		// Parallel to rows: rows[i] must open "Fragment" + screens[i], e.g. "QR Code" opens
		// FragmentQRCodeData. The menu is reopened on each pass because choosing a row closes it.
		String[] screens = {"RiderType", "Receipts", "Registration", "QRCodeData", "FAQ", "Feedback", "TermsConditions", "About"};
		for (int i = 0; i < rows.length; i++) {
			AppRun.tap(app, "buttonMore");
			assertTrue(app.isMoreMenuOpen());
			AppRun.tap(app, rows[i]);
			assertFalse(rows[i], app.isMoreMenuOpen());
			assertEquals(rows[i], "Fragment" + screens[i], shown(app));
		}
		AppRun.tap(app, "buttonMore");
		// Back with the menu open only closes the menu and stays on About.
		app.onBackPressed();
		assertFalse(app.isMoreMenuOpen());
		assertEquals("FragmentAbout", shown(app));
		AppRun.tap(app, "buttonBack");
		// The back stack holds screens opened from the menu, so the row before About, the terms,
		// comes back.
		assertEquals("FragmentTermsConditions", shown(app));
		AppRun.tap(app, "buttonHome");
		assertEquals("FragmentMainMenu", shown(app));
		// Back on the main menu finishes the activity.
		app.onBackPressed();
		assertTrue(app.isFinishing());
	}

	@Test
	public void languageSwitchesToSpanishAndBack() throws Exception {
		ezFARE app = AppRun.accepted();
		// The activity is rebuilt before the switch, so the language button is used on a recreated
		// instance.
		app = AppRun.recreate(); // the system rebuilds the activity on this screen (a rotation)
		app.findViewById(R.id.buttonLanguage).findViewById(R.id.language_button).performClick();
		AppRun.idle(300);
		List<String> texts = AppRun.texts(app);
		assertTrue(texts.toString(), texts.containsAll(List.of("Comprar", "Usar", "English")));
		// The choice persists as "es" under the Language preference.
		assertEquals("es", AppRun.prefs().getString("Language", ""));
		AppRun.tap(app, "buttonMore");
		AppRun.tap(app, "Recibos");
		app = AppRun.recreate(); // the system rebuilds the activity on this screen (a rotation)
		AppRun.tap(app, "buttonMore");
		// In Spanish the More menu offers "English"; choosing it returns to the main menu.
		AppRun.tap(app, "English");
		assertEquals("FragmentMainMenu", shown(app));
		texts = AppRun.texts(app);
		assertTrue(texts.toString(), texts.containsAll(List.of("Buy", "Use", "Español")) && !texts.contains("Comprar"));
		AppRun.tap(app, "buttonMore");
		// The menu rows are back in English as well.
		assertTrue(AppRun.texts(app).contains("Receipts"));
	}
}
