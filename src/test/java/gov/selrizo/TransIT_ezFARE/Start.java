package gov.selrizo.TransIT_ezFARE;

import android.widget.Spinner;

import com.zaltevio.AppTestRunner;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README): the replacement server and the launcher activity under Robolectric.
 * After the splash, and after each step of -Dsteps (comma-separated: a shown text or an id name to
 * tap, "back", "type:idName=text", "pick:idName=text", "card", "wait:seconds"), it prints the shown
 * texts and the toast shown since the step before, and writes target/screen-N.png. Not a test:
 * surefire runs it only when asked with -Dtest=Start.
 */
@RunWith(AppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		ezFARE app = AppRun.launch();
		show(app, 0, "start");
		String steps = System.getProperty("steps", "");
		int n = 0, toasts = 0;
		for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
			if (step.equals("back")) app.onBackPressed();
			else if (step.startsWith("wait:")) AppRun.idle(Long.parseLong(step.substring(5)) * 1000);
			else if (step.startsWith("touch:")) AppRun.touch(app, step.substring(6));
			else if (step.startsWith("type:")) AppRun.type(app, step.substring(5, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
			else if (step.startsWith("pick:")) pick(app, step.substring(5, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
			else if (step.equals("card")) AppRun.cardPage(app);
			else AppRun.tap(app, step);
			AppRun.idle(500);
			show(app, ++n, step);
			if (ShadowToast.shownToastCount() > toasts) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
			toasts = ShadowToast.shownToastCount();
		}
	}

	/** Chooses the item with this text in the spinner, as a finger does: the app's selection listener runs as the screen lays out. */
	private static void pick(ezFARE app, String idName, String text) {
		Spinner spinner = (Spinner) app.findViewById(AppRun.id(app, idName));
		int i = 0;
		while (i < spinner.getCount() && !text.equals(String.valueOf(spinner.getItemAtPosition(i)))) i++;
		if (i == spinner.getCount()) throw new IllegalArgumentException("nothing to pick: " + text);
		spinner.setSelection(i);
		AppRun.layout(app);
	}

	private static void show(ezFARE app, int n, String step) throws Exception {
		File png = new File("target/screen-" + n + ".png");
		AppRun.png(app, png);
		System.out.println("== " + n + ": " + step + (app.isFinishing() ? " (the app has finished)" : "") + " -> " + png);
		for (String t : AppRun.texts(app)) System.out.println("  " + t.replace('\n', ' '));
	}
}
