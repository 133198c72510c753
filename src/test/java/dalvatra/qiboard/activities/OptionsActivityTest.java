/*
 * Opens the settings screen on a device whose AudioManager reports 48000 Hz and 192-frame buffers,
 * taps its rows, and checks three things: the value stored in Preferences, the check icon or text
 * the row shows, and the G or Conveniences static that the setting drives. init saves G's audio
 * fields and runs G.init, so the statics start from this device; restoreAudio puts the saved
 * fields back after each test.
 */
package dalvatra.qiboard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dalvatra.qiboard.AppTest;
import dalvatra.qiboard.Device;
import dalvatra.qiboard.R;
import dalvatra.qiboard.configurations.Preferences;
import dalvatra.qiboard.configurations.Preferences.MyPref;
import dalvatra.qiboard.globals.C;
import dalvatra.qiboard.globals.Conveniences;
import dalvatra.qiboard.globals.G;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Every settings row stores its option and applies it. */
@Config(shadows = OptionsActivityTest.DeviceAudio.class)
public class OptionsActivityTest extends AppTest {

    /** A device whose output runs at 48000 Hz in buffers of 192 frames. */
    @Implements(AudioManager.class)
    public static class DeviceAudio extends ShadowAudioManager {
        @Implementation
        protected String getProperty(String key) {
            // Any other property gives null, as on a device that does not report it.
            if (AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE.equals(key)) return "48000";
            if (AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER.equals(key)) return "192";
            return null;
        }
    }

    int[] audio;

    @Before
    public void init() {
        // These are saved before G.init, which may change them for this device, so restoreAudio
        // can put them back.
        audio = new int[]{G.deviceSampleRate, G.deviceBufferSize, G.softwareBufferSize};
        G.init(RuntimeEnvironment.getApplication());
    }

    /** Later tests run without this device: they get the audio configuration they had. */
    @After
    public void restoreAudio() {
        G.deviceSampleRate = audio[0];
        G.deviceBufferSize = audio[1];
        G.softwareBufferSize = audio[2];
    }

    static int image(OptionsActivity a, int id) {
        // Gives the resource id the icon's drawable was loaded from, which is compared with
        // preset_1_on or preset_1_off.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(OptionsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the row and gives the value it stored. */
    static int tap(OptionsActivity a, int row, MyPref pref) {
        a.findViewById(row).performClick();
        return Preferences.getPrefInteger(pref);
    }

    @Test
    public void theBufferMultiplierTogglesAndTheAudioConfigurationFollows() throws Exception {
        // An extra sound from storage stays among the sounds that are parsed again
        Files.copy(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.def_beppi_piano),
                new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "extra.csd").toPath());
        // The sounds are parsed again after the copy, so the extra sound is in G.soundInfos and
        // counted in sounds.
        G.init(RuntimeEnvironment.getApplication());
        int sounds = G.soundInfos.size();
        OptionsActivity a = open(OptionsActivity.class);
        // The row starts checked, so the first tap stores 1 (192 frames, unchecked) and the second
        // stores 2 (384 frames, checked).
        assertEquals(R.drawable.preset_1_on, image(a, R.id.option_check_doubledevicebuffer));
        for (int multiplier : new int[]{1, 2}) {
            assertEquals(multiplier, tap(a, R.id.option_doubledevicebuffer, MyPref.deviceBufferMultiplier));
            assertEquals(multiplier == 2 ? R.drawable.preset_1_on : R.drawable.preset_1_off,
                    image(a, R.id.option_check_doubledevicebuffer));
            assertEquals(192 * multiplier, G.deviceBufferSize);
            assertEquals(G.deviceBufferSize, G.softwareBufferSize);
            assertTrue(text(a, R.id.option_text_audio).contains("hw buf " + 192 * multiplier));
            // The first sound's csd text is rebuilt with the new -B value, for example -B384 for
            // multiplier 2.
            assertTrue(G.soundInfos.get(0).soundStr.contains(" -B" + 192 * multiplier + "\n"));
            // Rebuilding the sounds neither loses the extra sound nor adds it twice.
            assertEquals(sounds, G.soundInfos.size());
        }
    }

    @Test
    public void cycleRowsStepThroughTheirValuesAndApplyThem() {
        // The Chromatic scale in key 0 fixes index 3 of the current scale's note names, so it can
        // be compared with the name tables.
        G.currentScale = G.findIndexOfScale("Chromatic");
        G.currentKey = 0;
        OptionsActivity a = open(OptionsActivity.class);
        String[][] letters = {C.NOTE_NAMES_MIXED, C.NOTE_NAMES_DIESIS, C.NOTE_NAMES_BEMOLLE};
        // The taps give 1, then 2, then wrap to 0; each value must select the very array object at
        // that index in letters.
        for (int p : new int[]{1, 2, 0}) {
            assertEquals(p, tap(a, R.id.option_notediesis, MyPref.noteDiesisBemolles));
            assertSame(letters[p], Conveniences.noteNames);
            assertEquals(letters[p][3], Conveniences.currentScaleNoteNames[3]);
        }
        // Switching to the name tables gives the mixed table; the next diesis tap then gives the
        // diesis name table.
        a.findViewById(R.id.option_notenames_names).performClick();
        assertSame(C.NOTE_NAMES_NAMES_MIXED, Conveniences.noteNames);
        a.findViewById(R.id.option_notediesis).performClick();
        assertSame(C.NOTE_NAMES_NAMES_DIESIS, Conveniences.noteNames);
        assertEquals("Re#", Conveniences.currentScaleNoteNames[3]);

        int[] encodings = {AudioFormat.ENCODING_PCM_8BIT, AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_PCM_FLOAT};
        // Three taps end on the float encoding, which the row's text then names.
        for (int i = 0; i < 3; i++) {
            assertEquals(encodings[i], tap(a, R.id.option_audioencoding, MyPref.audioEncoding));
        }
        assertTrue(text(a, R.id.option_text_audioencoding).endsWith("PCM 32BIT FLOAT"));
        // The chords row goes to 5 and then back to 3, and the row's text follows.
        assertEquals(5, tap(a, R.id.option_chords_shown, MyPref.chordsShown));
        assertEquals(3, tap(a, R.id.option_chords_shown, MyPref.chordsShown));
        assertEquals(a.getString(R.string.prefs_show_3_chords), text(a, R.id.option_text_chords_shown));

        double[] friction = {10, 22, 60};
        // The indexes 2, 0, 1 give friction 60, 10 and 22; a delta of 0 asks for the exact value.
        for (int f : new int[]{2, 0, 1}) {
            assertEquals(f, tap(a, R.id.option_animation_friction_slow, MyPref.animation_friction_slow));
            assertEquals(friction[f], Conveniences.friction, 0);
        }
        int[] period = {1800, 3600, 7200};
        // The indexes 1, 2, 0 give periods 3600, 7200 and 1800.
        for (int r : new int[]{1, 2, 0}) {
            assertEquals(r, tap(a, R.id.option_autorandom_period, MyPref.autorandom_period));
            assertEquals(period[r], Conveniences.autorandom_period);
        }
    }

    /** A finger's tap through the window at the view's centre, once the view is scrolled into sight. */
    static void tapAtCentre(OptionsActivity a, View v) {
        // Scrolls the enclosing view at once so the centre lies within the window; otherwise the
        // touch could land on another view.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View decor = a.getWindow().getDecorView();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN then UP at one point through the decor view, so the window's own hit testing
            // finds the view; for example, a 48 by 48 icon at 600, 1200 is touched at 624, 1224.
            touch(decor, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
        }
        // A touch's click is posted to the main looper rather than run at once, so the looper must
        // run before the stored value is read.
        Device.run(50);
    }

    /** Row option_[name], its check option_check_[name], its setting and what shows it applied. */
    static Object[] row(String name, MyPref pref, BooleanSupplier applied) {
        // Index 0 is the id name part, 1 is the preference, and 2 is a check of the applied
        // effect, or null when only the stored value and the icon are checked.
        return new Object[]{name, pref, applied};
    }

    @Test
    public void everyOnOffRowTogglesItsSettingAndItsCheck() {
        OptionsActivity a = open(OptionsActivity.class);
        // A null effect means no readable static shows the setting; halfsamplerate shows as 48000
        // / 2 = 24000 Hz.
        Object[][] rows = {
                row("easyscales", MyPref.hideUncommonScales, null),
                row("notenames", MyPref.noteNames, () -> Conveniences.writeNoteNames),
                row("notenames_names", MyPref.noteLetters, () -> Conveniences.noteNames == C.NOTE_NAMES_MIXED),
                row("knob_circular", MyPref.knob_circular, () ->
                        text(a, R.id.option_text_knob_circular).equals(a.getString(R.string.prefs_knob_circular))),
                row("show_patch_cats", MyPref.showPatchCats, null),
                row("allow_springcontrollers", MyPref.allowSpringControllers, () -> Conveniences.allowSpringControllers),
                row("allow_springs", MyPref.allowSprings, () -> Conveniences.allowSprings),
                row("draw_text_shadow", MyPref.drawTextShadow, () -> Conveniences.drawTextShadow),
                row("particle_system", MyPref.particleSystem, () -> Conveniences.particleSystem),
                row("multitouch_tail", MyPref.multiTouchTail, () -> Conveniences.multiTouchTail),
                row("check_volume", MyPref.check_volume, null),
                row("check_battery", MyPref.check_battery, null),
                row("check_airplane", MyPref.check_airplane, null),
                row("disable_effects", MyPref.disable_effects, () -> Conveniences.currentOutputEffects == 0),
                row("halfsamplerate", MyPref.halfSampleRate, () -> G.deviceSampleRate == 24000),
                row("hide_useless_switches", MyPref.hideUselessSwitches, null),
        };
        for (Object[] r : rows) {
            MyPref pref = (MyPref) r[1];
            BooleanSupplier applied = (BooleanSupplier) r[2];
            // Ids are found by composed name, for example option_check_allow_springs and
            // option_allow_springs.
            int check = a.getResources().getIdentifier("option_check_" + r[0], "id", a.getPackageName());
            int row = a.getResources().getIdentifier("option_" + r[0], "id", a.getPackageName());
            boolean before = Preferences.getPrefBoolean(pref);
            // Once by the row's click, then back by a finger on its check icon
            for (boolean on : new boolean[]{!before, before}) {
                // The first pass clicks the row to flip the value and the second taps the check
                // icon to flip it back, so both ways are covered and the setting ends as it began.
                if (on != before) a.findViewById(row).performClick();
                else tapAtCentre(a, a.findViewById(check));
                // The preference's name is the assertion message, so a failure names the row.
                assertEquals(pref.name(), on, Preferences.getPrefBoolean(pref));
                assertEquals(pref.name(), on ? R.drawable.preset_1_on : R.drawable.preset_1_off, image(a, check));
                if (applied != null) assertEquals(pref.name(), on, applied.getAsBoolean());
            }
        }
    }
}
