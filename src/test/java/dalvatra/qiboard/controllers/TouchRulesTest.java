/*
 * Checks multi-touch and edge cases on the main screen's controls with simulated touches on
 * SynthActivity. A second finger on the chords view picks the chord under it, a returning control
 * pad follows only its first finger, a cancel clears every tracked touch, the top edge of a
 * stepped slider gives its top step, and notes still play under a locale with other digits.
 */
package dalvatra.qiboard.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import dalvatra.qiboard.AppTest;
import dalvatra.qiboard.Device;
import dalvatra.qiboard.R;
import dalvatra.qiboard.activities.SynthActivity;
import dalvatra.qiboard.configurations.Preferences;
import dalvatra.qiboard.globals.Conveniences;
import dalvatra.qiboard.globals.G;

import org.junit.Test;

import java.util.Locale;

/** Second fingers, the controls' edges and the device's locale. */
public class TouchRulesTest extends AppTest {

    @Test
    public void aSecondFingerActsWhereItTouchesAndTheFirstKeepsItsControl() {
        SynthActivity a = open(SynthActivity.class);
        ChordsView chords = a.findViewById(R.id.chordsview);
        float w = chords.getWidth(), h = chords.getHeight();
        touch(chords, MotionEvent.ACTION_DOWN, w * 0.25f, h * 0.5f);
        twoFingers(chords, MotionEvent.ACTION_POINTER_DOWN, w * 0.25f, h * 0.5f, w * 0.75f, h * 0.5f);
        // The second finger lands on the right half and sets chord 7, not the first finger's
        // chord.
        assertEquals(7, chords.currentChord);

        chooseSound(a, soundNamed("Power Lead")); // pad 1 returns on both axes
        // With springs off, the pad's value reads 0 right after the first finger lifts.
        Conveniences.allowSprings = false;
        ControlPadView pad = a.findViewById(R.id.ctrlpad_0);
        touch(pad, MotionEvent.ACTION_DOWN, pad.getWidth() * 0.75f, 0);
        twoFingers(pad, MotionEvent.ACTION_POINTER_DOWN, pad.getWidth() * 0.75f, 0, 10, 10);
        // The second finger at (10, 10) leaves the x value where the first one put it, on both its
        // down and its up.
        assertEquals(0.75f, pad.getValueX(), 0.01);
        twoFingers(pad, MotionEvent.ACTION_POINTER_UP, pad.getWidth() * 0.75f, 0, 10, 10);
        assertEquals(0.75f, pad.getValueX(), 0.01);
        touch(pad, MotionEvent.ACTION_UP, pad.getWidth() * 0.75f, 0);
        assertEquals(0f, pad.getValueX(), 1e-6);

        a.findViewById(R.id.switch_preset_2).performClick(); // Delay, 4 voices
        Device.run(500);
        View touchPad = a.findViewById(R.id.touch_pad);
        touch(touchPad, MotionEvent.ACTION_DOWN, 100, 100);
        twoFingers(touchPad, MotionEvent.ACTION_POINTER_DOWN, 100, 100, 300, 100);
        // Each finger gets a touch id; ACTION_CANCEL below sets both back to -1 and leaves no note
        // pressed.
        assertTrue(a.touchIds[0] != -1 && a.touchIds[1] != -1);
        twoFingers(touchPad, MotionEvent.ACTION_CANCEL, 100, 100, 300, 100);
        assertEquals(-1, a.touchIds[0]);
        assertEquals(-1, a.touchIds[1]);
        assertFalse(G.isNotePressed);
    }

    @Test
    public void theTopOfAStepSliderIsItsTopStepAndFewChordsMapToTheMainRow() {
        SynthActivity a = open(SynthActivity.class);
        ChordsView chords = a.findViewById(R.id.chordsview);
        // With one row of chords shown, a touch near the top at a quarter of the width gives chord
        // 2, a chord of the main row.
        Preferences.putPref(Preferences.MyPref.chordsShown, 1);
        chords.changeChordsNumber();
        touch(chords, MotionEvent.ACTION_DOWN, chords.getWidth() * 0.25f, 1);
        assertEquals(2, chords.currentChord);

        a.findViewById(R.id.switch_preset_2).performClick(); // Delay: 4 time steps
        Device.run(500);
        VerticalSliderView time = a.findViewById(R.id.slider_1);
        touch(time, MotionEvent.ACTION_DOWN, 10, 0);
        // Four steps have their centres at 0.125, 0.375, 0.625 and 0.875, so a touch at y = 0
        // reads the top step's 0.875 rather than 1.
        assertEquals(0.875f, time.getValue(), 1e-6);
        touch(time, MotionEvent.ACTION_UP, 10, 0);
    }

    @Test
    public void notesPlayUnderALocaleWithOtherDigits() {
        SynthActivity a = open(SynthActivity.class);
        View pad = a.findViewById(R.id.touch_pad);
        Locale locale = Locale.getDefault();
        // Persian formats numbers with its own digits; the pad must still play a note while the
        // default locale uses them.
        Locale.setDefault(new Locale("fa"));
        try {
            touch(pad, MotionEvent.ACTION_DOWN, pad.getWidth() * 0.5f, pad.getHeight() * 0.5f);
            assertTrue(Device.heard(500) > 0);
            touch(pad, MotionEvent.ACTION_UP, pad.getWidth() * 0.5f, pad.getHeight() * 0.5f);
        } finally {
            // Restored in finally so a failed assertion does not leave the locale changed for
            // later tests.
            Locale.setDefault(locale);
        }
    }
}
