/*
 * Tests UserPreset against a sound built from inline JSON and against the presets stored in
 * Preferences. The first test moves a preset away from its defaults and checks that initDefaults
 * takes each value back from the sound; the second saves, overwrites and reloads the presets, then
 * removes the stored JSON so G.loadPresetsFromPrefs has to rebuild them.
 */
package dalvatra.qiboard.globals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import dalvatra.qiboard.CsoundTestRunner;
import dalvatra.qiboard.configurations.Preferences;
import dalvatra.qiboard.soundlist.SoundInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A preset's defaults come from its sound; saved presets come back as they were. */
@RunWith(CsoundTestRunner.class)
public class UserPresetTest {

    @Before
    public void init() {
        Context c = RuntimeEnvironment.getApplication();
        Preferences.init(c);
        // G.init fills G.soundInfos and G.userPresets, which both tests read.
        G.init(c);
    }

    @Test
    public void defaultsComeFromTheSoundsControllersByPosition() {
        // Style 11: three sliders and two pads, defaults 0.1 to 0.7 in order
        String[] names = {"slider_1", "slider_2", "slider_3", "ctrlpad_1_x", "ctrlpad_1_y", "ctrlpad_2_x", "ctrlpad_2_y"};
        StringBuilder json = new StringBuilder("{'gui_style':11,'octaves':3,'mid_oct':7,'portamento':12,"
                + "'scale':'Dorian','controllers':[");
        for (int i = 0; i < names.length; i++) {
            // Defaults rise with the index: i = 2 writes 0.3 for slider_3, and i = 6 writes 0.7
            // for ctrlpad_2_y.
            json.append(i > 0 ? "," : "").append("{'ctrl_name':'" + names[i] + "','default':0." + (i + 1) + "}");
        }
        // Single quotes become double quotes so the Beppi block holds valid JSON.
        G.soundInfos.add(new SoundInfo(RuntimeEnvironment.getApplication(),
                "<CsoundSynthesizer>\n</CsoundSynthesizer>\n<Beppi>\n" + json.toString().replace('\'', '"') + "]}\n</Beppi>\n"));
        // The preset points at the sound just appended, the last in the list.
        UserPreset p = new UserPreset(G.soundInfos.size() - 1);
        // These values differ from the defaults, so the asserts below show that initDefaults
        // resets each of them.
        p.setKey(5);
        p.setSustain(true);
        p.steps[0] = false;
        p.arpRunning = false;
        p.initDefaults();
        for (int s = 0; s < 3; s++) assertEquals(0.1f * (s + 1), p.getSliderValue(s), 1e-6);
        assertEquals(0.4f, p.getCtrlPadValueX(0), 1e-6);
        assertEquals(0.5f, p.getCtrlPadValueY(0), 1e-6);
        assertEquals(0.6f, p.getCtrlPadValueX(1), 1e-6);
        assertEquals(0.7f, p.getCtrlPadValueY(1), 1e-6);
        // The sound gives 3 octaves; the preset stores one less.
        assertEquals(2, p.getOctaves());
        assertEquals(7, p.getMidOctave());
        assertEquals(12, p.getPortamento());
        assertEquals(0, p.getKey());
        assertEquals(G.findIndexOfScale("Dorian"), p.getScale());
        assertFalse(p.isSustain());
        assertTrue(p.isAccelerometer() && p.arpRunning);
        // Default steps alternate, on at even indices.
        for (int w = 0; w < C.ARP_STEPS; w++) assertEquals("step " + w, w % 2 == 0, p.steps[w]);
    }

    @Test
    public void savedPresetsLoadBackAndMissingOnesAreRebuilt() {
        UserPreset p = G.userPresets[2];
        p.setSoundInfoNum(7);
        p.setSliderValue(1, 0.77f);
        p.setCtrlPadValue(3, 0.11f, 0.22f);
        p.setKey(4);
        p.setScale(9);
        p.setSustain(true);
        p.steps[1] = true;
        p.arpCurrentMilliseconds = 321;
        G.savePresets();
        // A fresh preset in slot 2 means every value read below comes from the saved prefs.
        G.userPresets[2] = new UserPreset(0);
        G.loadPresetsFromPrefs();
        p = G.userPresets[2];
        assertEquals(7, p.getSoundInfoNum());
        assertEquals(0.77f, p.getSliderValue(1), 1e-6);
        assertEquals(0.11f, p.getCtrlPadValueX(3), 1e-6);
        assertEquals(0.22f, p.getCtrlPadValueY(3), 1e-6);
        assertEquals(4, p.getKey());
        assertEquals(9, p.getScale());
        assertTrue(p.isSustain() && p.steps[1]);
        assertEquals(321, p.arpCurrentMilliseconds);

        Preferences.removePref(Preferences.MyPref.userPresetsJson);
        G.loadPresetsFromPrefs();
        // Without the stored JSON, slot i gets sound i modulo the number of built-in sounds, that
        // sound's octaves minus one, and key 0.
        for (int i = 0; i < 6; i++) {
            assertEquals(i % C.soundResouces.length, G.userPresets[i].getSoundInfoNum());
            assertEquals(G.soundInfos.get(i).octaves - 1, G.userPresets[i].getOctaves());
            assertEquals(0, G.userPresets[i].getKey());
        }
    }
}
