/*
 * Builds SoundInfo objects from a fixed csd template and inline Beppi JSON, then checks the parsed
 * fields, the controller list, the category lists and the rewritten csd text. SoundInfo reads
 * shared state in G, such as the scale list and the device audio settings, and writes
 * Accelerometer.defValue. Each test therefore runs after G.init, and the audio settings are put
 * back afterwards.
 */
package dalvatra.qiboard.soundlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import dalvatra.qiboard.CsoundTestRunner;
import dalvatra.qiboard.configurations.Preferences;
import dalvatra.qiboard.controllers.Accelerometer;
import dalvatra.qiboard.globals.G;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** How a sound's csd text and its Beppi JSON become what the app plays and shows. */
@RunWith(CsoundTestRunner.class)
public class SoundInfoTest {

    /**
     * The first %s puts options right after the CsoundSynthesizer tag and the second puts the JSON
     * inside the Beppi block; the 48000 rate and the /sdcard/ folder are there to be replaced.
     */
    static final String CSD = "<CsoundSynthesizer>\n%s<CsInstruments>\nsr = 48000\nksmps = 64\n"
            + "gSdir = \"/sdcard/\"\ninstr 1\nendin\n</CsInstruments>\n<CsScore>\nf0 60\n</CsScore>\n"
            + "</CsoundSynthesizer>\n<Beppi>\n%s\n</Beppi>\n";

    /** A sound of the csd above with these options and this JSON (JSON quotes written as '). */
    static SoundInfo sound(String options, String json) {
        return new SoundInfo(RuntimeEnvironment.getApplication(), String.format(CSD, options, json.replace('\'', '"')));
    }

    static SoundInfo sound(String json) {
        return sound("", json);
    }

    int[] audio;

    @Before
    public void init() {
        Context c = RuntimeEnvironment.getApplication();
        Preferences.init(c);
        G.init(c);
        // Saved here because the csd test below changes these static fields.
        audio = new int[]{G.deviceSampleRate, G.deviceBufferSize, G.softwareBufferSize};
    }

    @After
    public void restoreAudio() {
        G.deviceSampleRate = audio[0];
        G.deviceBufferSize = audio[1];
        G.softwareBufferSize = audio[2];
    }

    /** polyphony, gui_style, octaves, mid_octave, portamento, scale */
    static List<Integer> numbers(SoundInfo si) {
        return Arrays.asList(si.polyphony, si.gui_style, si.octaves, si.mid_octave, si.portamento, si.scale);
    }

    @Test
    public void missingKeysTakeDefaultsAndValuesOutOfRangeKeepTheFieldDefaults() {
        // Scales are compared by their index in G's scale list.
        int penta = G.findIndexOfScale("Penta min");
        SoundInfo si = sound("{}");
        assertEquals("Unnamed Instrument", si.name);
        assertEquals("Internal", si.bank);
        assertTrue(si.controllers.isEmpty());
        // An empty object gives polyphony 1, style 0, 2 octaves, middle octave 9, portamento 3 and
        // Penta min.
        assertEquals(Arrays.asList(1, 0, 2, 9, 3, penta), numbers(si));
        // Polyphony 9, 7 octaves, portamento 31 and an unknown scale all keep the defaults, and
        // mid_oct 3 comes out as 8.
        assertEquals(Arrays.asList(1, 0, 2, 8, 3, penta), numbers(sound("{'polyphony':9,'gui_style':0,"
                + "'octaves':7,'mid_oct':3,'portamento':31,'scale':'Nope'}")));
        // 8 voices, 6 octaves and portamento 30 are accepted, so the limits lie between these and
        // the rejected 9, 7 and 31; style 34 is read as 33.
        si = sound("{'name':'Fine','polyphony':8,'gui_style':34,'octaves':6,'mid_oct':11,"
                + "'portamento':30,'scale':'Dorian'}");
        assertEquals("Fine", si.name);
        assertEquals(Arrays.asList(8, 33, 6, 11, 30, G.findIndexOfScale("Dorian")), numbers(si));
    }

    @Test
    public void controllersKeepTheirSettingsAndABrokenOneMarksTheSound() {
        SoundInfo si = sound("{'controllers':["
                + "{'ctrl_name':'slider_1','default':0.25,'discrete':4,'discrete_names':['lo','hi']},"
                + "{'ctrl_name':'slider_2','chn_name':'vol','display_name':'Volume','returns':true,"
                + "'spring':true,'randomizable':false},"
                + "{'ctrl_name':'ctrlpad_1_x','chn_name':'gone','present':false},"
                + "{'ctrl_name':'accelerometer','chn_name':'accel_x','default':0.3}]}");
        // Three, because the pad marked present false is dropped.
        assertEquals(3, si.controllers.size());
        ControllerInfo first = si.controllers.get(0);
        assertEquals("slider_1", first.chnName);
        // Without chn_name or display_name, both come from ctrl_name, the display name in
        // capitals.
        assertEquals("SLIDER_1", first.displayName);
        assertEquals(0.25f, first.defValue, 1e-6);
        // Four discrete steps with two names: the missing names are the step indices as text.
        assertEquals(Arrays.asList("lo", "hi", "2", "3"), first.discreteNames);
        ControllerInfo second = si.controllers.get(1);
        assertEquals("vol", second.chnName);
        assertEquals("VOLUME", second.displayName);
        assertTrue(second.returns && second.spring && !second.randomizable);
        assertEquals("accelerometer", si.controllers.get(2).ctrlName);
        assertTrue(si.accelerometerPresent);
        // An accelerometer controller also sets the static default that Accelerometer reports
        // while off.
        assertEquals(0.3f, Accelerometer.defValue, 1e-6);

        si = sound("{'controllers':[{'ctrl_name':'accelerometer','present':false}]}");
        assertFalse(si.accelerometerPresent);
        // An accelerometer marked absent is neither flagged nor listed.
        assertTrue(si.controllers.isEmpty());

        si = sound("{'name':'Fine','controllers':[{'ctrl_name':'slider_1'},{'chn_name':'x'},"
                + "{'ctrl_name':'slider_2'}]}");
        // A controller without ctrl_name replaces the name and ends the list, keeping only the one
        // before it.
        assertEquals("JSON Syntax Error", si.name);
        assertEquals(1, si.controllers.size());
    }

    @Test
    public void theCsdGetsTheDeviceOptionsRateFolderAndRecordingInstrument() {
        G.softwareBufferSize = 128;
        G.deviceBufferSize = 512;
        G.deviceSampleRate = 22050;
        // The options line expected from the settings above: -b with the software buffer size, -B
        // with the device buffer size.
        String options = "<CsOptions>\n-odac --realtime -dm0 -+msg_color=0 -b128 -B512\n</CsOptions>";
        String dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null).getAbsolutePath();

        String withOptions = sound("<CsOptions>\n-odac -d\n</CsOptions>\n", "{}").soundStr;
        assertTrue(withOptions.contains(options));
        // The sound's own CsOptions block is replaced, not kept beside the new one.
        assertEquals(withOptions.indexOf("<CsOptions>"), withOptions.lastIndexOf("<CsOptions>"));
        assertFalse(withOptions.contains("-odac -d"));

        String without = sound("{}").soundStr;
        // A csd without options gets the block before its CsoundSynthesizer tag.
        assertTrue(without.indexOf(options) >= 0 && without.indexOf(options) < without.indexOf("<CsoundSynthesizer>"));
        for (String csd : new String[]{withOptions, without}) {
            // The sample rate line takes the device rate, and gSdir points to the app's external
            // files folder with a trailing slash.
            assertTrue(csd.contains("\nsr = 22050\n"));
            assertFalse(csd.contains("48000"));
            assertTrue(csd.contains("\ngSdir = \"" + dir + "/\"\n"));
            int instr202 = csd.indexOf("instr 202");
            // instr 202 is added after the sound's own instruments and inside CsInstruments.
            assertTrue(instr202 > csd.indexOf("instr 1\nendin") && instr202 < csd.indexOf("</CsInstruments>"));
        }
    }

    @Test
    public void categoriesAreExtendedWithWhatTheSoundHas() {
        SoundInfo si = sound("{'categories':['lead','Pad'],'bank':'Mine','polyphony':4,'gui_style':13,"
                + "'controllers':[{'ctrl_name':'accelerometer'}]}");
        // Categories are uppercased and keep the order given.
        assertEquals(Arrays.asList("LEAD", "PAD"), si.categories);
        // With no name, a polyphony of 4, an accelerometer and style 13, the extended list holds
        // these five entries in this order.
        assertEquals(Arrays.asList("{ ANONYMOUS }", ": BANK: MINE", "POLYPHONIC", "[ ACCELEROMETER ]", "[ CHORDS ]"),
                si.extendedCategories);
        assertTrue(sound("{'gui_style':4}").extendedCategories.containsAll(
                Arrays.asList("MONOPHONIC", "[ MINI ARPEGGIATOR ]")));
        assertTrue(sound("{'gui_style':3}").extendedCategories.contains("[ ONLY SLIDERS ]"));
        assertTrue(sound("{'gui_style':2}").extendedCategories.contains("[ ONLY CONTROL PADS ]"));
        // A sound with empty JSON has three extended categories.
        assertEquals(3, sound("{}").extendedCategories.size());
    }
}
