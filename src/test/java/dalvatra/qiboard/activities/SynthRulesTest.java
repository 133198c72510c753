/*
 * Checks two rules of SynthActivity. The first is how a pad position and a bend value become a
 * Csound pch pitch (octave.semitones) under the current scale, key, octave count and middle
 * octave. The second is where configureController places each controller in the flat
 * genericControllers array. scale() sets the G fields and then refreshes the Conveniences values
 * the assertions read.
 */
package dalvatra.qiboard.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import dalvatra.qiboard.AppTest;
import dalvatra.qiboard.globals.Conveniences;
import dalvatra.qiboard.globals.G;
import dalvatra.qiboard.soundlist.ControllerInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** The rules the pad's pitches and the controllers' Csound slots rest on. */
public class SynthRulesTest extends AppTest {

    /**
     * initScales runs after the four G fields are set, because the scale size, note count and note
     * names are read back from Conveniences afterwards.
     */
    static void scale(String name, int key, int octaves, int midOctave) {
        G.currentScale = G.findIndexOfScale(name);
        G.currentKey = key;
        G.currentOctaves = octaves;
        G.currentMidOctave = midOctave;
        Conveniences.initScales();
    }

    @Test
    public void padPositionsGivePitchesFromScaleKeyOctavesAndBend() {
        SynthActivity a = open(SynthActivity.class);
        scale("Penta min", 0, 2, 9); // steps 0 3 5 7 10
        assertEquals(5, Conveniences.sizeOfScale);
        // 5 steps times 2 octaves plus one closing note gives 11.
        assertEquals(11, Conveniences.numOfNotesInMultiTouchPad);
        assertArrayEquals(new String[]{"C", "Eb", "F", "G", "Bb", "C"},
                Arrays.copyOf(Conveniences.currentScaleNoteNames, 6));
        // Lowest pad octave 9 - (2+1)/2 = 8, one octave up per scale span
        assertEquals(8.00f, a.from01ToPch(0f, 0.5f), 1e-4);
        // The expected values fit note index floor(x × 11): 0.3 gives 3.3, so index 3, step 7 and
        // 8.07; 0.5 gives index 5, one octave up, so 9.00.
        assertEquals(8.07f, a.from01ToPch(0.3f, 0.5f), 1e-4);
        assertEquals(9.00f, a.from01ToPch(0.5f, 0.5f), 1e-4);
        // At 1 the index is 11 = 2 × 5 + 1, two octaves up plus step 3, so 10.03.
        assertEquals(10.03f, a.from01ToPch(1f, 0.5f), 1e-4);
        // Bend: +2 semitones at 1, +1 at 0.75, -11 at 0; past 12 or below 0 the octave changes
        assertEquals(8.02f, a.from01ToPch(0f, 1f), 1e-4);
        // 0.4 × 11 = 4.4 gives step 10, and bend 0.75 adds 1 for 8.11; bend 1 adds 2, making 12,
        // which rolls into 9.00.
        assertEquals(8.11f, a.from01ToPch(0.4f, 0.75f), 1e-4);
        assertEquals(9.00f, a.from01ToPch(0.4f, 1f), 1e-4);
        // Bend 0 subtracts 11, dropping an octave: 12 - 11 = 1, so 7.01.
        assertEquals(7.01f, a.from01ToPch(0f, 0f), 1e-4);

        scale("Penta min", 11, 2, 9); // transposed by the key, names mod 12
        assertArrayEquals(new String[]{"B", "D", "E", "F#", "A"}, Arrays.copyOf(Conveniences.currentScaleNoteNames, 5));
        // Key 11 adds 11 semitones to each step: 8.11 at 0, and at 0.1 the index is 1, step 3 + 11
        // = 14, so 9.02.
        assertEquals(8.11f, a.from01ToPch(0f, 0.5f), 1e-4);
        assertEquals(9.02f, a.from01ToPch(0.1f, 0.5f), 1e-4);
        // Bend +2 on 11 gives 13, so 9.01.
        assertEquals(9.01f, a.from01ToPch(0f, 1f), 1e-4);

        scale("Major", 0, 3, 11); // lowest octave 11 - 2 = 9
        // 7 steps times 3 octaves plus one gives 22.
        assertEquals(22, Conveniences.numOfNotesInMultiTouchPad);
        assertEquals(9.00f, a.from01ToPch(0f, 0.5f), 1e-4);
        // At 1 the index is 22 = 3 × 7 + 1, three octaves up at step 2, so 12.02.
        assertEquals(12.02f, a.from01ToPch(1f, 0.5f), 1e-4);

        scale("Ionian", 0, 1, 8);
        assertArrayEquals(new String[]{"C", "D", "E", "F", "G", "A", "B"}, Arrays.copyOf(Conveniences.currentScaleNoteNames, 7));
    }

    /** Where configureController puts a controller: sliders first, then an x,y pair per pad. */
    static int slot(String ctrlName, int sliders) {
        // For example, with 5 sliders slider_3 maps to slot 2 and ctrlpad_2_y to 5 + 2 + 1 = 8.
        String[] p = ctrlName.split("_");
        if (p[0].equals("slider")) return Integer.parseInt(p[1]) - 1;
        return sliders + 2 * (Integer.parseInt(p[1]) - 1) + (p[2].equals("y") ? 1 : 0);
    }

    static void configure(SynthActivity a, String ctrlName) {
        // "beyond" is the channel name that the final loop makes sure never lands in the array.
        a.configureController(ctrlName, "beyond", "BEYOND", 0.5f, false, 0, new ArrayList<String>(), false, true);
    }

    @Test
    public void controllersTakeTheirSlotsAndNamesBeyondTheStyleAreIgnored() {
        SynthActivity a = open(SynthActivity.class);
        // Preset 0's sound: 2 sliders and 4 pads, then portamento and accel x, y, z
        assertEquals(2 + 2 * 4 + 1 + 3, a.calcNumOfControllers());
        configure(a, "slider_3");    // would take pad 1's x slot
        configure(a, "ctrlpad_5_x"); // would take the portamento slot
        // Both names lie past preset 0's 2 sliders and 4 pads, so slots 2 and 10 keep cutoff and
        // portamento.
        assertEquals("cutoff", a.genericControllers[2].getChn_name());
        assertEquals("portamento", a.genericControllers[10].getChn_name());
        assertEquals("cutoff", a.controlPads[0].getChannelName_x());

        chooseSound(a, soundNamed("Moog")); // 5 sliders, 4 pads
        assertEquals(5 + 2 * 4 + 1 + 3, a.calcNumOfControllers());
        // The array is sized to calcNumOfControllers, here 17.
        assertEquals(a.calcNumOfControllers(), a.genericControllers.length);
        for (ControllerInfo ci : G.soundInfos.get(Conveniences.currentSoundInfoNum).controllers) {
            // Each controller's ctrlName serves as the failure message.
            assertEquals(ci.ctrlName, ci.chnName, a.genericControllers[slot(ci.ctrlName, 5)].getChn_name());
        }
        assertEquals("drive", a.verticalSliders[4].getChannelName());
        assertEquals("lfo_filter", a.controlPads[3].getChannelName_y());
        String[] tail = {"portamento", "accel_x", "accel_y", "accel_z"};
        // The four fixed controllers follow the 5 + 2 × 4 = 13 slider and pad slots.
        for (int i = 0; i < 4; i++) assertEquals(tail[i], a.genericControllers[13 + i].getChn_name());

        // Both names are one past this sound's 5 sliders and 4 pads.
        configure(a, "slider_6");
        configure(a, "ctrlpad_5_y");
        for (SynthActivity.GenericController g : a.genericControllers) assertNotEquals("beyond", g.getChn_name());
    }
}
