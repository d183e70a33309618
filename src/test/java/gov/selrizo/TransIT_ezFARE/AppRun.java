package gov.selrizo.TransIT_ezFARE;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltevio.stubserver.TicketServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The host's part of a run: starts the replacement server once per JVM and the launcher activity
 * as a user starts it, lets real time pass with the main looper idled (the app's timers are real
 * threads), taps views and reads back what the screen shows.
 */
public final class AppRun {

	private static TicketServer server;
	private static org.robolectric.android.controller.ActivityController<ezFARE> launched;

	public static synchronized void startServer() throws Exception {
		if (server == null) server = TicketServer.start();
	}

	/** The launcher activity, past its 5 s splash. */
	public static ezFARE launch() throws Exception {
		return launch(Robolectric.buildActivity(ezFARE.class));
	}

	/** The activity this controller makes, past its 5 s splash (the test then pauses, stops or destroys it). */
	public static ezFARE launch(org.robolectric.android.controller.ActivityController<ezFARE> controller) throws Exception {
		startServer();
		launched = controller;
		org.robolectric.shadows.ShadowChoreographer.setPaused(true); // frames only as the clock moves (idle): the ticket's endless border flash would hold the looper
		ezFARE app = controller.setup().get();
		idle(6000);
		return app;
	}

	/** The system rebuilding the launched activity, as after a rotation: its state saved, it destroyed, a new one made from that state, past its splash. */
	public static ezFARE recreate() {
		idle(100); // a frame the screen has asked for is drawn first
		launched.get().getFragmentManager().registerFragmentLifecycleCallbacks(new android.app.FragmentManager.FragmentLifecycleCallbacks() {
			@Override
			public void onFragmentViewDestroyed(android.app.FragmentManager fm, android.app.Fragment f) {
				// The old screen has gone with its animations (the ticket's border flashes for ever): the frame it asked for last
				// comes, and the new window draws its first frame before the controller gives it focus.
				org.robolectric.shadows.ShadowChoreographer.setPaused(false);
				org.robolectric.shadows.ShadowSystemClock.advanceBy(org.robolectric.shadows.ShadowChoreographer.getFrameDelay());
			}
		}, false);
		launched.recreate();
		org.robolectric.shadows.ShadowChoreographer.setPaused(true);
		idle(6000);
		return launched.get();
	}

	/** Lets ms of real time pass, running what the app's threads post to the main looper. */
	public static void idle(long ms) {
		long end = System.currentTimeMillis() + ms, last = System.currentTimeMillis();
		do {
			try { Thread.sleep(20); } catch (InterruptedException e) { return; }
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - last)); // the app's clock keeps pace with real time
			last = now;
		} while (last < end);
	}

	/** Taps the shown view with this text (a button, a list row) or, failing that, with this id name. */
	public static void tap(ezFARE app, String what) {
		View v = shown(app, what);
		if (v == null) v = app.getWindow().getDecorView().findViewById(id(app, what));
		if (v == null) throw new IllegalArgumentException("nothing to tap: " + what);
		View row = v;
		while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
		if (!v.isClickable() || !v.hasOnClickListeners() && !(v instanceof android.widget.Checkable)) v = under(app, v, row);
		if (!v.performClick() && row.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) row.getParent();
			int pos = list.getPositionForView(row);
			list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
		}
		idle(300);
	}

	public static void type(ezFARE app, String idName, String text) {
		((EditText) app.findViewById(id(app, idName))).setText(text);
	}

	/** The texts of the shown views, top to bottom as laid out. */
	public static List<String> texts(ezFARE app) {
		List<String> out = new ArrayList<>();
		collect(app.getWindow().getDecorView(), out, null);
		return out;
	}

	private static View collect(View v, List<String> out, String find) {
		if (!v.isShown()) return null;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			String t = ((TextView) v).getText().toString();
			if (find != null && find.equals(t)) return v;
			out.add(t);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = g.getChildCount() - 1; i >= 0 && find != null; i--) {
				View hit = collect(g.getChildAt(i), out, find);
				if (hit != null) return hit;
			}
			for (int i = 0; i < g.getChildCount() && find == null; i++) collect(g.getChildAt(i), out, null);
		}
		return null;
	}

	private static View shown(ezFARE app, String text) {
		return collect(app.getWindow().getDecorView(), new ArrayList<>(), text);
	}

	/** Draws the screen at 480x800 into a PNG file. */
	public static void png(ezFARE app, File file) throws Exception {
		View root = layout(app);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** What a finger on v's middle reaches when v takes no click itself: the topmost shown clickable view there (a button
	 * laid over or under a label; a list's row gets its item click), else v's own touch listener. */
	static View under(ezFARE app, View v, View row) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		View hit = v.isClickable() ? null : hit(app.getWindow().getDecorView(), at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
		if (hit instanceof AdapterView || hit == null && row.getParent() instanceof AdapterView) return v; // a list row: its item click
		if (hit != null) return hit;
		finger(v, v.getWidth() / 2f, v.getHeight() / 2f);
		return v;
	}

	private static View hit(View v, int x, int y) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		if (!v.isShown() || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return null;
		for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
			View h = hit(((ViewGroup) v).getChildAt(i), x, y);
			if (h != null) return h;
		}
		return v.isClickable() || v.hasOnClickListeners() ? v : null;
	}

	/** A finger's tap on the middle of the shown text: it reaches what lies on top there (a tile's button over its words). */
	public static void touch(ezFARE app, String text) {
		View v = shown(app, text);
		if (v == null) throw new IllegalArgumentException("nothing to touch: " + text);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		finger(app.getWindow().getDecorView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
		idle(300);
	}

	/** A finger down and up at x, y of target. */
	private static void finger(View target, float x, float y) {
		long t = android.os.SystemClock.uptimeMillis();
		for (int action : new int[] { android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP })
			target.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** The server away (true: stopped, and launch() leaves it so) or back (false: a new one started). */
	public static synchronized void serverAway(boolean away) throws Exception {
		if (away) {
			startServer();
			server.stop();
		}
		else server = TicketServer.start();
	}

	public static int id(ezFARE app, String name) {
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	/** Lays the screen out at 480x800. */
	public static View layout(ezFARE app) {
		View root = app.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		return root;
	}

	public static android.content.SharedPreferences prefs() {
		return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("CommonPrefs", 0);
	}

	/** launch() with the terms accepted earlier: on the main menu. */
	public static ezFARE accepted() throws Exception {
		prefs().edit().putBoolean("TermsConditionsAccepted", true).commit();
		return launch();
	}

	/** Taps the button of a menu-style tile (its texts lie beside or under the button). */
	public static void press(ezFARE app, int tile) {
		app.findViewById(tile).findViewById(R.id.button_button).performClick();
		idle(300);
	}

	/** Lets real time pass until done holds, for ms at most. */
	public static void await(java.util.function.BooleanSupplier done, long ms) {
		for (long end = System.currentTimeMillis() + ms; !done.getAsBoolean() && System.currentTimeMillis() < end; ) idle(200);
	}

	/** A declared field of c, made accessible (the app's private statics and the activity's screens). */
	public static java.lang.reflect.Field field(Class<?> c, String name) throws Exception {
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** The texts of every row of a list, shown or scrolled away. */
	public static List<String> rows(ezFARE app, int id) {
		android.widget.ListView list = (android.widget.ListView) app.findViewById(id);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) all(list.getAdapter().getView(i, null, list), out);
		return out;
	}

	private static void all(View v, List<String> out) {
		if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), out);
	}

	/** Plays the card page, which runs no JavaScript here: fetches the page the app loaded, hands its answer to the app's MTICKET
	 * interface, then finishes the page and runs the app's javascript: call on it (the page's HTML to the interface it names). */
	public static String cardPage(ezFARE app) throws Exception {
		android.webkit.WebView web = (android.webkit.WebView) app.findViewById(R.id.webViewCreditCardPurchase);
		await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("PurchaseHPS"), 10000);
		String url = shadowOf(web).getLastLoadedUrl(), page = page(url);
		java.util.regex.Matcher answer = java.util.regex.Pattern.compile("MTICKET\\.processToken\\((\"[^\"]*\")\\)").matcher(page);
		org.junit.Assert.assertTrue(page, answer.find());
		((com.zaltevio.ticketdroid.runtime.titan.mTicketingJavascriptInterface) shadowOf(web).getJavascriptInterface("MTICKET")).processToken(new org.json.JSONArray("[" + answer.group(1) + "]").getString(0));
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		java.util.regex.Matcher call = java.util.regex.Pattern.compile("javascript:(\\w+)\\.(\\w+)\\(document\\.documentElement\\.outerHTML\\)").matcher(shadowOf(web).getLastLoadedUrl());
		org.junit.Assert.assertTrue(shadowOf(web).getLastLoadedUrl(), call.matches());
		Object bridge = shadowOf(web).getJavascriptInterface(call.group(1));
		java.lang.reflect.Method method = bridge.getClass().getMethod(call.group(2), String.class);
		org.junit.Assert.assertTrue(method.isAnnotationPresent(android.webkit.JavascriptInterface.class)); // a web view calls only these
		method.invoke(bridge, page);
		idle(1000);
		return page;
	}

	/** The page at url, as the app's web view would fetch it. */
	public static String page(String url) throws Exception {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	/** What a process restart clears of the module's statics (the saved file stays). */
	public static void newProcess() throws Exception {
		com.zaltevio.ticketdroid.TicketDroid.setUser(null);
		com.zaltevio.ticketdroid.TicketDroid.setPreRegistered(false);
		com.zaltevio.ticketdroid.TicketDroid.setFullyRegistered(false);
		com.zaltevio.ticketdroid.AgtmModule.startupThreads = new com.zaltevio.ticketdroid.utilities.FinishAll(3);
		field(com.zaltevio.ticketdroid.AgtmModule.class, "applicationReady").set(null, false);
	}
}
