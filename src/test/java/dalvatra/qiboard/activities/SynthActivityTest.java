/*
 * Drives the main synth screen end to end under Robolectric. Each test opens SynthActivity and
 * acts on its views through touches, clicks, sensor events and dialogs. It then checks the result
 * in three places: the Csound control channels read back by channel(), the global state in G and
 * Preferences, and the audio that Device reports as written or heard after Device.run lets time
 * pass. Sound checks compare the level heard while a note plays with the level after release, and
 * a note counts as stopped once it drops below a twentieth of that level. Dialog checks go through
 * the newest dialog or the joined dialog texts.
 */
package dalvatra.qiboard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.os.BatteryManager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dalvatra.qiboard.AppTest;
import dalvatra.qiboard.Device;
import dalvatra.qiboard.R;
import dalvatra.qiboard.configurations.Preferences;
import dalvatra.qiboard.controllers.Accelerometer;
import dalvatra.qiboard.controllers.ChordsView;
import dalvatra.qiboard.controllers.VerticalSliderView;
import dalvatra.qiboard.globals.G;

import it.beppi.knoblibrary.Knob;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import csnd6.controlChannelType;

public class SynthActivityTest extends AppTest {

    /**
     * Reads the first value of the named Csound input control channel, which is what the activity
     * last sent for that controller; being a double, it is compared with a tolerance.
     */
    static double channel(SynthActivity a, String name) {
        return a.csoundObj.getInputChannelPtr(name, controlChannelType.CSOUND_CONTROL_CHANNEL).GetValue(0);
    }

    /**
     * The patch-name label's text, used to tell which sound the current preset has loaded.
     */
    static String patchName(Activity a) {
        return ((TextView) a.findViewById(R.id.text_patch_name)).getText().toString();
    }

    /**
     * The cast holds only while the newest dialog is a MaterialDialog; an AlertDialog here would
     * throw ClassCastException.
     */
    static MaterialDialog latestMaterialDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void startOpensPresetZeroPlaying() {
        SynthActivity a = open(SynthActivity.class);
        // A fresh start loads preset 0 with the first sound and stores the user presets as JSON
        // whose entries carry a soundInfoNum.
        assertEquals(G.soundInfos.get(0).name, patchName(a));
        assertEquals(0, G.currentPreset);
        assertTrue(Preferences.getPrefString(Preferences.MyPref.userPresetsJson).contains("soundInfoNum"));
        // Audio must flow without any touch, so some bytes are written within 300 ms.
        Device.run(300);
        assertTrue(Device.bytesWritten > 0);
    }

    @Test
    public void startShowsItsChecksTheTutorialOfferAndOnTheFourthRunTheNameDialog() {
        Context c = RuntimeEnvironment.getApplication();
        // A sticky battery broadcast of level 10 on scale 100, that is 10 percent, which the start
        // reads as a low battery.
        c.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 10).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Preferences.init(c);
        Preferences.putPref(Preferences.MyPref.check_airplane, true);
        // Three runs already counted make this start the fourth one, which asks for the user's
        // name.
        Preferences.putPref(Preferences.MyPref.numRuns, 3);
        SynthActivity a = open(SynthActivity.class);
        String dialogs = dialogTexts();
        // All five dialogs are expected from one start; each assertion carries the missing title
        // as its failure message.
        for (int title : new int[]{R.string.volume_title, R.string.battery_title, R.string.airplane_title,
                R.string.tutorial_ask_title, R.string.askname_title}) {
            assertTrue(a.getString(title), dialogs.contains(a.getString(title)));
        }
    }

    @Test
    public void aTouchOnThePadPlaysItsPitchUntilLifted() {
        SynthActivity a = open(SynthActivity.class);
        View pad = a.findViewById(R.id.touch_pad);
        touch(pad, MotionEvent.ACTION_DOWN, pad.getWidth() * 0.5f, pad.getHeight() * 0.25f);
        long playing = Device.heard(500);
        assertTrue(playing > 0);
        VerticalSliderView pitch = a.findViewById(R.id.slider_0);
        // The x channel carries a pitch, not a position: it must equal from01ToPch of the touch's
        // x fraction and the pitch slider's current value.
        assertEquals(a.from01ToPch(0.5f, pitch.getValue()), channel(a, "touch.0.x"), 1e-6);
        // The y channel is flipped, so a touch a quarter down from the top sends 1 - 0.25 = 0.75.
        assertEquals(0.75, channel(a, "touch.0.y"), 1e-6);

        touch(pad, MotionEvent.ACTION_UP, pad.getWidth() * 0.5f, pad.getHeight() * 0.25f);
        // 1.5 s of running lets the release tail fade before the level is measured again.
        Device.run(1500);
        assertTrue(Device.heard(500) < playing / 20);
    }

    @Test
    public void aMonophonicSoundTakesOneFingerAndSustainHoldsTheNote() {
        SynthActivity a = open(SynthActivity.class);
        View pad = a.findViewById(R.id.touch_pad);
        // Sustain goes on before the touches so that lifting the finger keeps the note sounding.
        a.findViewById(R.id.switch_sustain).performClick();
        assertTrue(G.switchSustain);
        touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
        Device.run(300);
        twoFingers(pad, MotionEvent.ACTION_POINTER_DOWN, 100, 100, pad.getWidth() - 100, 100);
        // The second finger gets no slot, so touchIds[1] stays -1.
        assertEquals(-1, a.touchIds[1]);
        touch(pad, MotionEvent.ACTION_UP, 100, 100);
        Device.run(1500);
        // The note still sounds 1.5 s after the lift, whereas in the previous test the same wait
        // silenced it.
        assertTrue(Device.heard(500) > 0);
    }

    @Test
    public void aTapOnTheChordsViewSoundsTheChordAndASecondTapStopsIt() {
        SynthActivity a = open(SynthActivity.class);
        ChordsView chords = a.findViewById(R.id.chordsview);
        touch(chords, MotionEvent.ACTION_DOWN, chords.getWidth() * 0.25f, chords.getHeight() * 0.5f);
        // A tap a quarter of the way across lands on chord 2.
        assertEquals(2, chords.currentChord);
        long playing = Device.heard(500);
        assertTrue(playing > 0);
        // Tapping the sounding chord again toggles it off, which the view marks with currentChord
        // -1.
        touch(chords, MotionEvent.ACTION_DOWN, chords.getWidth() * 0.25f, chords.getHeight() * 0.5f);
        assertEquals(-1, chords.currentChord);
        Device.run(1500);
        assertTrue(Device.heard(500) < playing / 20);
    }

    @Test
    public void slidersAndPadsSendTheirValuesAndTheButtonsResetAndRandomizeThem() {
        SynthActivity a = open(SynthActivity.class);
        // Controller 1 of sound 0 is taken as slider_1's channel and controller 2 as ctrlpad_0's x
        // channel.
        String sliderChannel = G.soundInfos.get(0).controllers.get(1).chnName;
        String padChannel = G.soundInfos.get(0).controllers.get(2).chnName;
        VerticalSliderView slider = a.findViewById(R.id.slider_1);
        float byDefault = slider.getValue();
        // A touch 10 percent down from the slider's top sets about 0.9, since the slider's value
        // grows upward.
        touch(slider, MotionEvent.ACTION_DOWN, 10, slider.getHeight() * 0.1f);
        View pad = a.findViewById(R.id.ctrlpad_0);
        // A pad touch a quarter across sends 0.25 on its x channel; the y at 10 px is not checked.
        touch(pad, MotionEvent.ACTION_DOWN, pad.getWidth() * 0.25f, 10);
        Device.run(500);
        assertEquals(0.9, channel(a, sliderChannel), 0.02);
        assertEquals(0.25, channel(a, padChannel), 0.02);
        touch(slider, MotionEvent.ACTION_UP, 10, slider.getHeight() * 0.1f);
        touch(pad, MotionEvent.ACTION_UP, pad.getWidth() * 0.25f, 10);

        // Reset brings the slider channel back to the value it had at start.
        a.findViewById(R.id.button_reset).performClick();
        Device.run(300);
        assertEquals(byDefault, channel(a, sliderChannel), 1e-6);

        a.findViewById(R.id.button_random).performClick();
        Device.run(2000);
        double random = channel(a, sliderChannel);
        assertNotEquals(byDefault, random, 1e-6);

        // Auto random keeps changing values over time, so 2.5 s later the channel differs from the
        // one-shot random value.
        a.findViewById(R.id.button_random_auto).performClick();
        assertTrue(G.currentRandomAuto);
        Device.run(2500);
        assertNotEquals(random, channel(a, sliderChannel), 1e-6);
    }

    @Test
    public void thePitchSliderSpringsBackToItsDefault() {
        SynthActivity a = open(SynthActivity.class);
        VerticalSliderView pitch = a.findViewById(R.id.slider_0);
        // A touch at the very top pushes the pitch slider to its maximum of 1.
        touch(pitch, MotionEvent.ACTION_DOWN, 10, 0);
        assertEquals(1f, pitch.getValue(), 1e-6);
        touch(pitch, MotionEvent.ACTION_UP, 10, 0);
        Device.run(1500);
        // After release it springs back to its centre of 0.5, with 0.01 allowed for a spring not
        // fully settled.
        assertEquals(0.5f, pitch.getValue(), 0.01);
    }

    @Test
    public void knobsChangeBySwipeAndByTheirListAndTheLockKeepsKeyAndScale() {
        SynthActivity a = open(SynthActivity.class);
        Knob key = a.findViewById(R.id.knob_key);
        // A drag from the bottom centre to the right middle turns the key knob to 9.
        touch(key, MotionEvent.ACTION_DOWN, key.getWidth() / 2f, key.getHeight());
        touch(key, MotionEvent.ACTION_MOVE, key.getWidth(), key.getHeight() / 2f);
        touch(key, MotionEvent.ACTION_UP, key.getWidth(), key.getHeight() / 2f);
        assertEquals(9, G.currentKey);

        // A click opens a list of the 12 keys, and choosing item 7 sets key 7, shown as G.
        key.performClick();
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(12, list.getListView().getAdapter().getCount());
        list.getListView().performItemClick(null, 7, 7);
        assertEquals(7, G.currentKey);
        assertEquals("G", ((TextView) a.findViewById(R.id.knob_key_textval)).getText().toString());

        // With the lock on, switching to the third preset (index 2) keeps key and scale and
        // disables the key knob.
        a.findViewById(R.id.switch_lock).performClick();
        int scale = G.currentScale;
        a.findViewById(R.id.switch_preset_3).performClick();
        Device.run(500);
        assertEquals(2, G.currentPreset);
        assertEquals(7, G.currentKey);
        assertEquals(scale, G.currentScale);
        assertFalse(key.isEnabled());

        // After unlocking, the second preset (index 1) brings back its own key 0 and its sound's
        // scale.
        a.findViewById(R.id.switch_lock).performClick();
        a.findViewById(R.id.switch_preset_2).performClick();
        Device.run(500);
        assertEquals(0, G.currentKey);
        assertEquals(G.soundInfos.get(G.userPresets[1].getSoundInfoNum()).scale, G.currentScale);
    }

    @Test
    public void presetsKeepTheirSoundAndValuesAcrossSwitchesAndRestarts() {
        SynthActivity a = open(SynthActivity.class);
        VerticalSliderView slider = a.findViewById(R.id.slider_1);
        // Moves slider 1 to about 0.9 in preset 1 so the switches below can show that the value
        // survives.
        touch(slider, MotionEvent.ACTION_DOWN, 10, slider.getHeight() * 0.1f);
        Device.run(500);
        touch(slider, MotionEvent.ACTION_UP, 10, slider.getHeight() * 0.1f);
        float set = slider.getValue();

        a.findViewById(R.id.switch_preset_2).performClick();
        Device.run(500);
        assertEquals(G.soundInfos.get(1).name, patchName(a));
        a.findViewById(R.id.switch_preset_1).performClick();
        Device.run(500);
        assertEquals(G.soundInfos.get(0).name, patchName(a));
        // Returning to preset 1 restores the slider to the value set before leaving it.
        assertEquals(set, slider.getValue(), 1e-6);

        a.findViewById(R.id.switch_preset_2).performClick();
        Device.run(500);
        // Destroying and reopening the activity must restore the last chosen preset and the slider
        // value stored in preset 1.
        controller(a).pause().stop().destroy();
        SynthActivity again = open(SynthActivity.class);
        assertEquals(1, G.currentPreset);
        assertEquals(G.soundInfos.get(1).name, patchName(again));
        assertEquals(set, G.userPresets[0].getSliderValue(1), 1e-6);
    }

    @Test
    public void theAccelerometerReachesItsChannelsAndItsSwitchTurnsItOff() {
        SynthActivity a = open(SynthActivity.class);
        a.findViewById(R.id.switch_accelerometer).performClick();
        // With preset 0's sound the switch shows a toast and the accelerometer stays off.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("No accelerator"));

        chooseSound(a, soundNamed("Devil Angel"));
        SensorManager sm = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
        // A reading of 6, -6, 0 from the default accelerometer of the shadowed SensorManager.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{6, -6, 0}).build());
        Device.run(300);
        // The expected values fit a straight line through 0.5 at rest with slope 1/24: 0.5 + 6/24
        // = 0.75 and 0.5 - 6/24 = 0.25.
        assertEquals(0.75, channel(a, "accel_x"), 1e-6);
        assertEquals(0.25, channel(a, "accel_y"), 1e-6);

        a.findViewById(R.id.switch_accelerometer).performClick();
        Device.run(300);
        // Turning the switch off sends the accelerometer's default value on its channel.
        assertEquals(Accelerometer.defValue, channel(a, "accel_x"), 1e-6);
    }

    @Test
    public void maximizeGuitarAndHiddenSwitches() {
        SynthActivity a = open(SynthActivity.class);
        a.findViewById(R.id.switch_maximize).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.sliders_holder).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.chordsview_holder).getVisibility());
        a.findViewById(R.id.switch_maximize).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.sliders_holder).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.chordsview_holder).getVisibility());

        // The guitar switch starts hidden, yet performClick still runs its listener on a GONE
        // view, which here shows a toast.
        assertEquals(View.GONE, a.findViewById(R.id.switch_guitar).getVisibility());
        a.findViewById(R.id.switch_guitar).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("guitar"));

        // Once useless switches may be shown, the same click makes the guitar switch visible.
        Preferences.putPref(Preferences.MyPref.hideUselessSwitches, false);
        a.findViewById(R.id.switch_guitar).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.switch_guitar).getVisibility());
    }

    @Test
    public void theTutorialShowsItsStepsOverTheirViews() {
        SynthActivity a = open(SynthActivity.class);
        // Accepts the tutorial offer, which is the newest dialog after start.
        latestMaterialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        Device.run(3500);
        String screen = windowTexts(a);
        assertTrue(screen.contains(a.getString(R.string.tutorial_multitouch_t)));
        View pad = a.findViewById(R.id.touch_pad);
        touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
        touch(pad, MotionEvent.ACTION_UP, 100, 100);
        // A touch and release on the pad completes the multitouch step and moves the tutorial to
        // step 2.
        assertEquals(2, G.currentTutorialStep);
        Device.run(4500);
        screen = windowTexts(a);
        assertTrue(screen.contains(a.getString(R.string.tutorial_chords_t)));
        // The previous step's text must be gone from the window once the next step shows.
        assertFalse(screen.contains(a.getString(R.string.tutorial_multitouch_t)));
    }

    /**
     * Joins every text under the window's decor view, so overlays added to the window are read
     * too.
     */
    static String windowTexts(Activity a) {
        StringBuilder b = new StringBuilder();
        texts(a.getWindow().getDecorView(), b);
        return b.toString();
    }

    @Test
    public void backAsksForARatingAndNoFinishesForGood() {
        // The rating question is asked only while rateus_asked is false.
        Preferences.putPref(Preferences.MyPref.rateus_asked, false);
        SynthActivity a = open(SynthActivity.class);
        a.onBackPressed();
        assertTrue(dialogTexts().contains(a.getString(R.string.likeus_title)));
        // Refusing still finishes the activity and records that the question was asked.
        latestMaterialDialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(a.isFinishing());
        assertTrue(Preferences.getPrefBoolean(Preferences.MyPref.rateus_asked));
    }

    @Test
    public void touchesEmitParticlesWhenTheSettingIsOn() {
        // The particle setting is switched through the settings screen and must persist, since the
        // synth opens only after that screen is destroyed.
        OptionsActivity options = open(OptionsActivity.class);
        options.findViewById(R.id.option_particle_system).performClick();
        controller(options).pause().stop().destroy();
        SynthActivity a = open(SynthActivity.class);
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        int views = decor.getChildCount();
        View pad = a.findViewById(R.id.touch_pad);
        touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
        // With particles on, a touch adds exactly one view to the decor view.
        assertEquals(views + 1, decor.getChildCount());
        touch(pad, MotionEvent.ACTION_UP, 100, 100);
    }

    @Test
    public void settingsApplyWhenTheSettingsScreenReturns() {
        SynthActivity a = open(SynthActivity.class);
        a.findViewById(R.id.button_settings).performClick();
        // The settings button starts OptionsActivity for a result, and the same intent is used to
        // open that screen and to return its result.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        OptionsActivity options = open(OptionsActivity.class, request);
        options.findViewById(R.id.option_disable_effects).performClick();
        // This click switches the encoding to 8-bit PCM, as the last assertion expects.
        options.findViewById(R.id.option_audioencoding).performClick();
        options.findViewById(R.id.option_ok).performClick();
        assertTrue(options.isFinishing());
        // The synth applies the new settings only once this OK result reaches it.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, null);
        Device.run(500);
        // With effects disabled, the output_effects channel is exactly 0.
        assertEquals(0.0, channel(a, "output_effects"), 0);
        assertEquals(AudioFormat.ENCODING_PCM_8BIT, Device.lastEncoding);
    }
}
