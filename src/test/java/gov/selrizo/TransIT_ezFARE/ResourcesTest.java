/*
 * Looks up every id in the app's R string, bool, integer, color, dimen, array and drawable classes
 * through the Robolectric application's Resources, so an id with no compiled value makes its
 * getter throw and fails the test. It then opens the font and the two asset files named by string
 * resources, and checks the separator layout of three string arrays.
 */
package gov.selrizo.TransIT_ezFARE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.animation.AnimationUtils;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.zaltevio.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The compiled resources answer every id of the app's R, and the arrays hold the formats the code splits. */
@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {
	@Test
	public void everyIdResolvesAndArraysSplit() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		Resources res = context.getResources();
		// f.getInt(null) reads the static int id by reflection; null is allowed because R fields
		// are static. The field name is the failure message, so the missing id is named.
		for (Field f : R.string.class.getFields()) assertNotNull(f.getName(), res.getString(f.getInt(null)));
		// Values from bools, integers, colors and dimens go unchecked; only a lookup that throws
		// fails.
		for (Field f : R.bool.class.getFields()) res.getBoolean(f.getInt(null));
		for (Field f : R.integer.class.getFields()) res.getInteger(f.getInt(null));
		for (Field f : R.color.class.getFields()) res.getColor(f.getInt(null), null);
		for (Field f : R.dimen.class.getFields()) res.getDimension(f.getInt(null));
		for (Field f : R.array.class.getFields()) assertNotNull(f.getName(), res.getStringArray(f.getInt(null)));
		for (Field f : R.drawable.class.getFields()) assertNotNull(f.getName(), res.getDrawable(f.getInt(null), null));
		// Animations are not found by reflection: only these three ids are loaded.
		for (int id : new int[] {R.anim.rotate, R.anim.rotate_left, R.anim.rotate_right}) AnimationUtils.loadAnimation(context, id);
		assertNotNull(context.getAssets().open("fonts/StagSans-Medium.otf"));
		// The asset name comes from a string resource, so renaming either the file or the string
		// breaks this.
		assertNotNull(context.getAssets().open(res.getString(R.string.file_FAQ)));
		assertNotNull(context.getAssets().open(res.getString(R.string.file_About)));

		// Each entry needs exactly one ";" with text on both sides: "a;b" gives 2, but "a;b;c"
		// gives 3, and "a;" gives 1 because split drops trailing empty strings.
		for (String item : res.getStringArray(R.array.country_names_array)) assertEquals(item, 2, item.split(";").length);
		// The pipe is escaped because split takes a regex, where a bare "|" matches the empty
		// string and splits between every character.
		for (String item : res.getStringArray(R.array.tc_docs)) assertEquals(item, 2, item.split("\\|").length);
		// The trimmed second field must be a colour Color.parseColor accepts; an entry with no
		// pipe throws ArrayIndexOutOfBoundsException.
		for (String item : res.getStringArray(R.array.passes_backgroundcolor)) Color.parseColor(item.split("\\|")[1].trim());
		// State names and abbreviations are parallel arrays and must be the same length.
		assertEquals(res.getStringArray(R.array.state_arrays).length, res.getStringArray(R.array.state_abbreviation_arrays).length);
	}
}
