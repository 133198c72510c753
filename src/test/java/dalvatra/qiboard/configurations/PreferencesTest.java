/*
 * Checks the Preferences wrapper over the app's stored settings, re-initialised with the test
 * application before each test. Typed getters return a key's table default, and on a type mismatch
 * the integer getter gives 0 while the boolean getter gives true in these cases. putPref keeps
 * integers, booleans and strings and drops other types. incPrefInteger stores and returns the next
 * count, and string sets grow and shrink through their helpers.
 */
package dalvatra.qiboard.configurations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dalvatra.qiboard.CsoundTestRunner;
import dalvatra.qiboard.configurations.Preferences.MyPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The stored settings: typed reads with their fallbacks, writes, counters and string sets. */
@RunWith(CsoundTestRunner.class)
public class PreferencesTest {

    @Before
    public void init() {
        Preferences.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void gettersGiveTheTableDefaultsOrTheirOwnFallbackOnAWrongType() {
        assertTrue(Preferences.getPrefBoolean(MyPref.firstRun));
        assertFalse(Preferences.getPrefBoolean(MyPref.check_airplane));
        // Table defaults: 2 for the buffer multiplier and 3 for the chords shown.
        assertEquals(2, Preferences.getPrefInteger(MyPref.deviceBufferMultiplier));
        assertEquals(3, Preferences.getPrefInteger(MyPref.chordsShown));
        // Read with a getter of another type than the default's
        assertEquals(0, Preferences.getPrefInteger(MyPref.firstRun));
        // An integer key read as a boolean gives true.
        assertTrue(Preferences.getPrefBoolean(MyPref.numRuns));
        // Stored with another type than the getter's
        Preferences.putPref(MyPref.check_airplane, 1);
        // An integer 1 stored on a boolean key reads as true.
        assertTrue(Preferences.getPrefBoolean(MyPref.check_airplane));
        Preferences.putPref(MyPref.chordsShown, "five");
        // A string on an integer key reads as 0, not the default 3.
        assertEquals(0, Preferences.getPrefInteger(MyPref.chordsShown));
    }

    @Test
    public void writesOfSupportedTypesAreKeptAndOthersIgnored() {
        Preferences.putPref(MyPref.numRuns, 5);
        Preferences.putPref(MyPref.noteNames, true);
        Preferences.putPref(MyPref.userPresetsJson, "[]");
        assertEquals(5, Preferences.getPrefInteger(MyPref.numRuns));
        assertTrue(Preferences.getPrefBoolean(MyPref.noteNames));
        assertEquals("[]", Preferences.getPrefString(MyPref.userPresetsJson));
        // Neither a double nor a plain Object is stored, so the value stays 5.
        Preferences.putPref(MyPref.numRuns, 2.5);
        Preferences.putPref(MyPref.numRuns, new Object());
        assertEquals(5, Preferences.getPrefInteger(MyPref.numRuns));

        // Each call stores and returns the new value: 5 becomes 6, then 7.
        assertEquals(6, Preferences.incPrefInteger(MyPref.numRuns));
        assertEquals(7, Preferences.incPrefInteger(MyPref.numRuns));
        assertEquals(7, Preferences.getPrefInteger(MyPref.numRuns));
    }

    @Test
    public void stringSetsTakeAndLoseValues() {
        MyPref set = MyPref.hideUncommonScales; // no setting uses a set: any key will do
        assertFalse(Preferences.isInPrefStringSet(set, "a"));
        Preferences.addValuePrefStringSet(set, "a");
        // setValue with true adds the value as addValue does, and with false it removes it.
        Preferences.setValuePrefStringSet(set, "b", true);
        assertTrue(Preferences.isInPrefStringSet(set, "a") && Preferences.isInPrefStringSet(set, "b"));
        Preferences.removeFromPrefStringSet(set, "a");
        assertFalse(Preferences.isInPrefStringSet(set, "a"));
        Preferences.setValuePrefStringSet(set, "b", false);
        // After both removals the set is empty, not null.
        assertEquals(Collections.emptySet(), Preferences.getPrefStringSet(set));
    }
}
