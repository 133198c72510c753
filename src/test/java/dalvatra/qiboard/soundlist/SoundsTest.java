/*
 * Loads every shipped sound resource plus the default instrument, checks its parsed name and
 * controller count against its GUI style, then runs it in one reused CsoundObj. For each sound the
 * csd is written to a cache file and started, its channels are set as the main screen sets them,
 * and a note or the arpeggiator is started. The simulated device must then hear sound before
 * Csound is stopped for the next one.
 */
package dalvatra.qiboard.soundlist;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.csounds.CsoundObj;

import dalvatra.qiboard.CsoundTestRunner;
import dalvatra.qiboard.Device;
import dalvatra.qiboard.configurations.Preferences;
import dalvatra.qiboard.globals.C;
import dalvatra.qiboard.globals.G;
import dalvatra.qiboard.globals.GuiStyleDefinition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import csnd6.controlChannelType;

/**
 * Every sound the app ships parses, fits its GUI style, and plays a note in Csound when driven
 * the way the main screen drives it.
 */
@RunWith(CsoundTestRunner.class)
public class SoundsTest {

    @Test
    public void everySoundParsesFitsItsStyleAndPlays() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        Preferences.init(c);
        G.init(c);
        Device.prepare();
        // One extra slot at the end for the default instrument.
        int[] sounds = new int[C.soundResouces.length + 1];
        System.arraycopy(C.soundResouces, 0, sounds, 0, C.soundResouces.length);
        sounds[C.soundResouces.length] = C.DEFAULT_INSTRUMENT_RESOURCE;
        CsoundObj csound = new CsoundObj();
        File csd = new File(c.getCacheDir(), "sound.csd");
        for (int resource : sounds) {
            SoundInfo si = new SoundInfo(c, resource);
            String name = c.getResources().getResourceEntryName(resource);
            // A parse failure shows up in the name, either as an error text or as the unnamed
            // default.
            assertTrue(name + ": " + si.name, !si.name.contains("Error") && !si.name.equals("Unnamed Instrument"));
            GuiStyleDefinition style = G.guiStyleDefinitions[si.gui_style];
            // Each control pad needs two controllers, one per axis, and each slider needs one.
            assertTrue(name, si.controllers.size() >= style.getNumOfSliders() + 2 * style.getNumOfCtrlPads());

            Files.write(csd.toPath(), si.soundStr.getBytes(StandardCharsets.UTF_8));
            csound.startCsound(csd);
            // A missing output_effects channel means the csd did not start.
            assertNotNull(name + " does not start", csound.getInputChannelPtr("output_effects", controlChannelType.CSOUND_CONTROL_CHANNEL));
            set(csound, "output_effects", 1);
            set(csound, "portamento", 0.1);
            set(csound, "touch.0.y", 0.5);
            set(csound, "touch.0.x", si.multiTouchXMultiInstruments > 0 ? 0 : si.multiTouchX01Range ? 0.5 : 8.0);
            for (ControllerInfo ci : si.controllers) set(csound, ci.chnName, ci.defValue);
            // The arp style gets ispressed set and instrument 120; other styles get note 100.0
            // with a negative duration, which Csound holds until it is turned off.
            if (style.isMiniArpPad()) {
                csound.getOutputChannelPtr("ispressed", controlChannelType.CSOUND_CONTROL_CHANNEL).SetValue(0, 1);
                csound.sendScore("i120 0 -2 1 -1 8 -1 -1");
            } else {
                csound.sendScore("i100.0 0 -2 0");
            }
            assertTrue(name + " is silent", Device.heard(700) > 0);
            // Stopped before the next sound starts in the same CsoundObj.
            csound.stop();
        }
    }

    /**
     * Writes one value into a named control channel.
     */
    static void set(CsoundObj csound, String channel, double value) {
        csound.getInputChannelPtr(channel, controlChannelType.CSOUND_CONTROL_CHANNEL).SetValue(0, value);
    }
}
