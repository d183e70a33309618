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

	public static synchronized void startServer() throws Exception {
		if (server == null) server = TicketServer.start();
	}

	/** The launcher activity, past its 5 s splash. */
	public static ezFARE launch() throws Exception {
		startServer();
		org.robolectric.shadows.ShadowChoreographer.setPaused(true); // frames only as the clock moves (idle): the ticket's endless border flash would hold the looper
		ezFARE app = Robolectric.buildActivity(ezFARE.class).setup().get();
		idle(6000);
		return app;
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
		if (v == null) v = app.getWindow().getDecorView().findViewById(app.getResources().getIdentifier(what, "id", app.getPackageName()));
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
		((EditText) app.findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName()))).setText(text);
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
		View root = app.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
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
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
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
		long t = android.os.SystemClock.uptimeMillis();
		for (int action : new int[] { android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP })
			app.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
		idle(300);
	}

	/** The server away (true: stopped, and launch() leaves it so) or back (false: a new one started). */
	public static synchronized void serverAway(boolean away) throws Exception {
		if (away) {
			startServer();
			server.stop();
		}
		else server = TicketServer.start();
	}
}
