/*
 * Drives a touch synthesizer screen that runs one Csound patch at a time and feeds it from a
 * multi-touch pad, sliders, two-axis control pads, a portamento knob and the accelerometer.
 * applyPreset is the central path: it stops Csound, stores the outgoing preset, rebuilds the
 * genericControllers array and every widget from the chosen sound's description and the stored
 * preset, refreshes the Csound channel pointers and then restarts the patch. While Csound runs,
 * its binding callbacks copy touch, controller and effect values into input channels and read the
 * arpeggiator's metro channel back out to tick the mini arpeggiator view. Most state lives in the
 * static holders G, Conveniences and Preferences, which this activity both reads and writes, so
 * the order of the init calls in onCreate and applyPreset matters. onPause saves values and stops
 * Csound and the auto-random timer; onResume rebinds, restarts the sound and restarts the timer if
 * its flag is still set.
 */
package dalvatra.qiboard.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import dalvatra.qiboard.R;
import dalvatra.qiboard.audio.RecordUtility;
import dalvatra.qiboard.configurations.Preferences;
import dalvatra.qiboard.controllers.Accelerometer;
import dalvatra.qiboard.controllers.ChordsView;
import dalvatra.qiboard.controllers.ControlPadView;
import dalvatra.qiboard.controllers.MiniArpPadView;
import dalvatra.qiboard.controllers.MultiTouchView;
import dalvatra.qiboard.controllers.VerticalSliderView;
import dalvatra.qiboard.globals.C;
import dalvatra.qiboard.globals.Conveniences;
import dalvatra.qiboard.globals.G;
import dalvatra.qiboard.globals.UserPreset;
import dalvatra.qiboard.soundlist.ControllerInfo;
import dalvatra.qiboard.soundlist.SoundInfo;
import dalvatra.qiboard.utils.BPreciseTimer;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.csounds.CsoundObj;
import com.csounds.CsoundObjListener;
import com.csounds.bindings.CsoundBinding;

import csnd6.CsoundMYFLTArray;
import csnd6.controlChannelType;

import io.fabric.sdk.android.Fabric;

import dalvatra.qiboard.utils.BDelay;
import it.beppi.knoblibrary.Knob;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.Pointer;
import tourguide.tourguide.ToolTip;
import tourguide.tourguide.TourGuide;

// MAIN ACTIVITY


public class SynthActivity extends BaseCsoundActivity implements CsoundObjListener, CsoundBinding {

  /**
   * Controller slots in the order their Csound channels are bound: sliders first, then each
   * control pad's x and y interleaved, then the portamento knob, then the three accelerometer
   * axes. applyPreset reallocates it at the size from calcNumOfControllers. Entry w is read into
   * controllersPtr[w], so the first numOfControllersForCsound entries must line up with the
   * pointers fetched in updateCSoundChnPtr.
   */
  GenericController [] genericControllers;
  /**
   * One entry per touch slot; an id of -1 marks a slot with no finger down, and the sustain switch
   * relies on that to choose which voices to silence.
   */
  public int[] touchIds = new int[8];
  /**
   * Touch coordinates per slot; updateValuesToCsound clamps x into [0,1] before use, so the
   * initial -1 set in firstInitMultiTouchPad is read as 0.
   */
  public float[] touchX = new float[8];
  public float[] touchY = new float[8];
  /**
   * When true, the key and scale knobs are disabled, and a new sound or preset keeps the knobs'
   * key and scale instead of loading its own (see updateScaleKnobAppearance and initKnobs).
   */
  boolean switchLockScale = false;
  /**
   * The user's accelerometer toggle; it only takes effect when the current sound declares
   * accelerometer parameters, as activateAccelerometer combines both.
   */
  boolean switchAccelerometer = true;
  /**
   * Csound input channel pointers for touch.N.x and touch.N.y, one per touch slot; fetched by
   * updateCSoundChnPtr and released in cleanup.
   */
  CsoundMYFLTArray touchXPtr[] = new CsoundMYFLTArray[8];
  CsoundMYFLTArray touchYPtr[] = new CsoundMYFLTArray[8];
  /**
   * One pointer per possible controller channel; slots past numOfControllersForCsound are bound to
   * a channel named undefined so every entry holds a pointer that cleanup can clear.
   */
  CsoundMYFLTArray controllersPtr[] = new CsoundMYFLTArray[C.MAX_CONTROL_CHANNELS];
  /**
   * Slot 0 carries Conveniences.currentOutputEffects to the output_effects channel on every
   * update.
   */
  CsoundMYFLTArray [] moreControllersPtr = new CsoundMYFLTArray[C.MORE_CONTROLLERS];
  /**
   * Index 0 reads the metro output channel that drives the arpeggiator view; index 1 is bound to
   * ispressed and written with 1 or 0 from G.isNotePressed in arpeggiator mode.
   */
  CsoundMYFLTArray [] arpHelperPtr = new CsoundMYFLTArray[2];
  /**
   * Count of live entries in genericControllers, taken from calcNumOfControllers; both the write
   * loop in updateValuesToCsound and the binding loop in updateCSoundChnPtr stop here.
   */
  int numOfControllersForCsound = 0;
  /**
   * The tooltip overlay currently shown; createTutorialGuideHandler cleans up and replaces it, and
   * the step past the last known one cleans it up for good.
   */
  TourGuide mTourGuideHandler = null;
  TextView text_categories;
  /**
   * Keeps the tutorial question to once per activity instance, since onResume runs again after
   * every return from settings, the sound list or help.
   */
  boolean askedTutorial = false;


  /**
   * Order matters here: Preferences and G must be initialised before anything reads preferences or
   * sound data, the sound selector must bind patch_name before applyFonts styles it, and the
   * preset switches must exist before applyPreset redraws them. applyPreset is called with false
   * because no preset values are in the widgets yet, so there is nothing to save.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {

    // Init Fabric and Crashlytics
    Fabric.with(this, new Crashlytics());
    Fabric.with(this, new Answers());

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    // Init Preferences
    Preferences.init(getApplicationContext());
    // Published globally so click handlers can reach nextTutorialStep through
    // Conveniences.mainActivity.
    Conveniences.mainActivity = this;

    // First run
    G.init(getApplicationContext());

    // On the first launch the flag is cleared, preset 0 becomes current and all presets are
    // written once, so later launches read stored presets.
    if (Preferences.getPrefBoolean(Preferences.MyPref.firstRun)) {
      Preferences.putPref(Preferences.MyPref.firstRun, false);
      Preferences.putPref(Preferences.MyPref.currentPreset, 0);
      G.savePresets();
    }

    // Init defaults
    G.currentScale = scaleNumByName(C.SCALE_DEFAULT);
    // Sustain starts off; initSwitchesAndButtons clears it again on every preset change.
    G.switchSustain = false;

    // Init GUI widgets
    initSoundSelector();
    initPresetSwitches();
    initRec();
    applyFonts();

    // Check volume
    checkVolume();
    // Each check shows at most one dialog and has its own preference, which that dialog's negative
    // button turns off.
    checkBattery();
    checkAirplane();

    // Apply current preset
    applyPreset(Preferences.getPrefInteger(Preferences.MyPref.currentPreset), false);

    // Ask for name
    askForName();

  }

  /**
   * A sound-list result is only acted on when G.nextSoundInfoNum is not -1; resultCode itself is
   * never checked, so any return from the list with a pending sound number applies it.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if ((requestCode == C.SOUNDLIST_REQUEST_CODE) && (G.nextSoundInfoNum != -1)) {
      // User selected a new sound
      G.userPresets[G.currentPreset].setSoundInfoNum(G.nextSoundInfoNum);
      // The new sound's defaults are pushed into the widgets before applyPreset runs, because
      // applyPreset with true first saves the widgets into the preset; without this step the
      // previous sound's slider and pad positions would be saved over the fresh defaults.
      Conveniences.currentSoundInfoNum = G.nextSoundInfoNum;
      G.userPresets[G.currentPreset].initDefaults();
      applyControlPresetValues();
      G.savePresets();
      applyPreset(G.currentPreset, true);
    }
    else if (requestCode == C.SETTINGS_REQUEST_CODE) {
      // User changed settings
      updateAfterSettings();
    }
  }

  /**
   * The binding is added before startSound so that Csound's setup callback reaches this activity
   * and binds the channel pointers before values are written.
   */
  @Override
  protected void onResume() {
    csoundObj.addBinding(this);
    startSound();

    // Guided tutorial
    if (!Preferences.getPrefBoolean(Preferences.MyPref.guidedTutorialAlreadyShown) && (!askedTutorial)) {
      // The flag is set before the dialog opens, so another onResume while it is showing does not
      // ask a second time.
      askedTutorial = true;
      startGuidedTutorial();
    }

    // Check rec module
    checkRec();

    // Restart auto-random if it was on
    updateSwitchRandomAuto();

    super.onResume();
  }

  /**
   * Back goes through the rating flow, which finishes the activity itself, either at once or after
   * the dialog is answered.
   */
  @Override
  public void onBackPressed() {
    rateUsAndFinish(true);
  }

  /**
   * Values are saved while the widgets still hold them, then Csound is stopped and the binding and
   * listener removed so no callbacks arrive while paused; onResume adds the binding back. About
   * one pause in five (Math.random() below 0.20) offers the rating dialog without finishing.
   */
  @Override
  protected void onPause() {

    // Save configuration
    Preferences.putPref(Preferences.MyPref.currentPreset, G.currentPreset);
    // Writes slider, pad, knob, key and scale values into the current preset and persists all
    // presets.
    saveControlPresetValues();

    // Stop recording
    if (G.recording) recStop();

    // Stop auto-random, onResume starts it again
    G.randomAutoTimer.stop();

    // Stop Csound
    csoundObj.stop();
    csoundObj.removeBinding(this);
    csoundObj.removeListener(this);

    // Ask for rating now and then
    if (Math.random() < 0.20f) rateUsAndFinish(false);

    super.onPause();
  }

  /**
   * Immersive sticky mode is set again whenever the window regains focus, so the system bars stay
   * hidden after dialogs or other activities.
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      findViewById(R.id.activity_main).setSystemUiVisibility(
                                                             View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                             | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                             | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                             | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                             | View.SYSTEM_UI_FLAG_FULLSCREEN
                                                             | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Writes the current sound's Csound source into a temporary file via createTempFile and starts
   * Csound on it; the sound comes from Conveniences.currentSoundInfoNum, so that must be set
   * before this runs.
   */
  void startSound() {

    String csd = G.soundInfos.get(Conveniences.currentSoundInfoNum).soundStr;
    File f = createTempFile(csd);
    csoundObj.startCsound(f);

  }

  /**
   * Csound binding callback that pushes each touch slot, each live controller and the
   * output-effects value into their channel pointers. Each touch slot has its own try, so a
   * failing slot is logged to Crashlytics and the others still update. instr stays -1 unless slot
   * 0 selects an instrument; the arpeggiator branch below uses it.
   */
  @Override
  public void updateValuesToCsound() {
    int instr = -1;

    // Update multiTouch views from channels (pointer)

    for (int i = 0; i < touchX.length; i++) {
      try {

        // Free slots hold -1, so the clamp turns them into 0, and values past the pad edge stay
        // within [0,1].
        float x = Math.min(Math.max(touchX[i],0.0f),1.0f);

        // For multi-instrument sounds slot 0's x selects an instrument instead of a pitch: with 3
        // instruments and x = 0.5, floor(1.5) = 1, so 1 is sent. The modulo and the negative check
        // keep the result between 0 and N-1.
        if (i == 0 && Conveniences.multiTouchXMultiInstruments != 0) {
          instr = ((int) Math.floor(Conveniences.multiTouchXMultiInstruments * x)) % Conveniences.multiTouchXMultiInstruments;
          if (instr < 0) instr = 0;
          x = instr;
        } else {
          // Otherwise x becomes a Csound pitch from the current scale and key, bent by the first
          // slider, unless the sound asks for the raw 0..1 position.
          if (!Conveniences.multiTouchX01Range) x = from01ToPch(x, verticalSliders[0].getValue());
        }

        // Avoid glitch on first note playing or sustain case
        if (Conveniences.miniArpPad && !G.isNotePressed) continue;

        // A slot skipped by the continue above keeps its last channel values.
        touchXPtr[i].SetValue(0, x);
        touchYPtr[i].SetValue(0, touchY[i]);

      } catch (Exception e) {
        Crashlytics.logException(e);
      }
    }

    // Update controllers
    try {
      // Only the first numOfControllersForCsound pointers are written; the remaining ones stay
      // bound to the undefined channel.
      for (int w = 0; w < numOfControllersForCsound; w++) {
        controllersPtr[w].SetValue(0, genericControllers[w].getValue());
      }

      // Arpeggiator
      if (Conveniences.miniArpPad) {
        // Set touch.0.x
        if (Conveniences.multiTouchXMultiInstruments != 0) {
          // When the pad has supplied no note (touch.0.x reads 0), the arpeggiator gets a default:
          // the instrument chosen above, or a pitch from the mid octave and key, so mid octave 8
          // and key 2 give 8.02.
          if ((touchXPtr[0].GetValue(0) == 0.0) && (instr != -1)) touchXPtr[0].SetValue(0, instr);
        } else {
          if (touchXPtr[0].GetValue(0) == 0.0)
            touchXPtr[0].SetValue(0, G.currentMidOctave + G.currentKey / 100.0);
        }
        // Set ispressed
        arpHelperPtr[1].SetValue(0, (G.isNotePressed) ? 1.0f : 0.0f);
      }

      // More controllers
      moreControllersPtr[0].SetValue(0, Conveniences.currentOutputEffects);

    } catch (Exception e) {
      Crashlytics.logException(e);
    }
  }

  Thread metroThread;
  int prevMetro = 0;

  /**
   * Only in arpeggiator mode: watches the metro output channel and, each time its value changes,
   * forwards the new value to miniArpPadView.metroTick on the UI thread.
   */
  @Override
  public void updateValuesFromCsound() {
    // Read metronome signal
    if (!Conveniences.miniArpPad) return;

    // The Thread object is built once and reused; its run() is called directly below, so the body
    // runs on the calling thread and only posts the Runnable to the UI thread.
    if (metroThread == null) {
      metroThread = new Thread() {
        public void run() {
          try {
            runOnUiThread(new Runnable() {
                public void run() {
                  // UI Changes
                  try {
                    miniArpPadView.metroTick((int) arpHelperPtr[0].GetValue(0));
                  } catch (Exception e) {
                    Crashlytics.logException(e);
                  }
                }
              });
          } catch (Exception e) {
            Crashlytics.logException(e);
          }
        }
      };
    }

    // Only after a change in the value of metro signal
    try {
      // prevMetro stores the last value as an int, and a tick is sent only when the channel value
      // differs from it.
      if (arpHelperPtr != null && arpHelperPtr[0] != null && arpHelperPtr[0].GetValue(0) != prevMetro) {
        prevMetro = (int) arpHelperPtr[0].GetValue(0);
        metroThread.run();
      }
    } catch (Exception e) {
      Crashlytics.logException(e);
    }
  }

  /**
   * Called when the binding is torn down: clears and nulls every pointer this activity fetched.
   * Each Clear sits in its own try with an empty catch, so a slot that is already null is skipped
   * and the rest are still released.
   */
  @Override
  public void cleanup() {
    try {
      for (int i = 0; i < touchIds.length; i++) {
        try {
          touchXPtr[i].Clear();
          touchXPtr[i] = null;
        } catch (Exception e) { }
        try {
          touchYPtr[i].Clear();
          touchYPtr[i] = null;
        } catch (Exception e) { }
      }
    } catch (Exception e) { }
    // Unused slots up to 20 hold a pointer too
    for (int w = 0; w < controllersPtr.length; w++) {
      try {
        controllersPtr[w].Clear();
        controllersPtr[w] = null;
      } catch (Exception e) { }
    }
    try {
      arpHelperPtr[0].Clear();
      arpHelperPtr[0] = null;
      arpHelperPtr[1].Clear();
      arpHelperPtr[1] = null;
    } catch (Exception e) { }
    try {
      moreControllersPtr[0].Clear();
      moreControllersPtr[0] = null;
    } catch (Exception e) { }
  }

  @Override
  public void csoundObjStarted(CsoundObj csoundObj) { }

  @Override
  public void csoundObjCompleted(CsoundObj csoundObj) { }

  /**
   * Maps a 0..1 pad position to Csound octave.pitch-class form. The pad spans
   * numOfNotesInMultiTouchPad scale steps; the step gives a scale degree and an octave offset, the
   * key shifts the degree, and pitch_bend moves it by up to PITCH_BEND_UP above 0.5 or
   * PITCH_BEND_DOWN below. With 14 pad notes, a 7-note scale and x = 0.6: absNote = 8, degree 8 %
   * 7 = 1, octave offset 8 / 7 = 1.
   */
  float from01ToPch(float x, float pitch_bend) {

    int absNote = (int)(Conveniences.numOfNotesInMultiTouchPad * x);

    // Semitone of the note within the scale, shifted by the key
    int note = G.scales.get(G.currentScale).getNote(absNote % Conveniences.sizeOfScale) + G.currentKey;

    // Pitch bending
    // from (0,1) to (-1,1)
    float notePitched;

    // pitch_bend 0.5 is neutral; (pitch_bend - 0.5) * 2 spans -1 to 1, so 1.0 adds exactly
    // PITCH_BEND_UP semitones and 0.0 subtracts PITCH_BEND_DOWN.
    if (pitch_bend > 0.5f) {
      notePitched = note + ((pitch_bend - 0.5f) * C.PITCH_BEND_UP) * 2;
    } else {
      notePitched = note + ((pitch_bend - 0.5f) * C.PITCH_BEND_DOWN) * 2;
    }

    // Within one octave
    float scaledNotePitched = notePitched;
    // A bent note outside 0..12 is wrapped once into the octave and the octave number moved by
    // one, so 12.5 becomes 0.5 an octave higher and -1 becomes 11 an octave lower.
    if (notePitched >= 12.0f) scaledNotePitched = scaledNotePitched - 12.0f;
    if (notePitched < 0) scaledNotePitched = scaledNotePitched + 12.0f;
    // The pad's lowest octave sits (octaves + 1) / 2 below the mid octave with integer division:
    // mid 8 with 2 octaves gives 8 - 1 = 7, plus the step's offset. The return adds semitone /
    // 100, so octave 8 and semitone 2 give 8.02.
    int octave = G.currentMidOctave - (G.currentOctaves + 1) / 2 + absNote / Conveniences.sizeOfScale;
    if (notePitched >= 12.0f) octave++;
    if (notePitched < 0) octave--;

    // Conversion to Csound notation (octave, note)
    return octave + (scaledNotePitched / 100);
  }

  /**
   * Csound setup callback; binds the channel pointers for the controllers configured at that
   * moment.
   */
  @Override
  public void setup(CsoundObj csoundObj) {
    updateCSoundChnPtr();
  }

  /**
   * Matches the six preset switch ids wired in initPresetSwitches and the six on/off images in
   * updatePresetSwitchesAppearance.
   */
  final static int NUMOFPRESETS = 6;

  /**
   * Builds every preset slot afresh with its defaults; G.userPresets must already have room for
   * NUMOFPRESETS entries.
   */
  void initPresetsAtInstall() {
    for (int w = 0; w < NUMOFPRESETS; w++) {
      G.userPresets[w] = new UserPreset(w);
      G.userPresets[w].initDefaults();
    }
  }

  MultiTouchView multiTouchView;
  int multiTouchWidth, multiTouchHeight;

  /**
   * Runs once per activity: records the pad's current size, frees every touch slot and hands the
   * view the touch arrays, the channel pointers and the sound's axis names.
   */
  void firstInitMultiTouchPad() {
    multiTouchView = (MultiTouchView) findViewById(R.id.touch_pad);
    multiTouchWidth = multiTouchView.getWidth();
    multiTouchHeight = multiTouchView.getHeight();
    for (int i = 0; i < touchIds.length; i++) {
      touchIds[i] = -1;
      touchX[i] = -1.0f;
      touchY[i] = -1.0f;
    }
    multiTouchView.init(this, csoundObj, touchXPtr, touchYPtr,
                        G.soundInfos.get(Conveniences.currentSoundInfoNum).multiTouchXDisplayName,
                        G.soundInfos.get(Conveniences.currentSoundInfoNum).multiTouchYDisplayName);

    // Init MultiTouchView
    multiTouchView.invalidate();
  }

  /**
   * Called on every preset change: copies the sound's range and multi-instrument settings that
   * updateValuesToCsound reads, shows or hides the pad per GUI style and gives it that style's
   * layout weight.
   */
  void initMultiTouchPad() {

    if (multiTouchView == null) firstInitMultiTouchPad();

    // Apply specific multi-touch params from soundInfo
    Conveniences.multiTouchX01Range = G.soundInfos.get(Conveniences.currentSoundInfoNum).multiTouchX01Range;
    Conveniences.multiTouchXMultiInstruments = G.soundInfos.get(Conveniences.currentSoundInfoNum).multiTouchXMultiInstruments;

    // Manage holder
    LinearLayout holder = (LinearLayout) findViewById(R.id.multitouchpad_holder);
    holder.setVisibility((G.guiStyleDefinitions[Conveniences.currentGuiStyle].isMultiTouchPad()) ? View.VISIBLE : View.GONE);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, G.guiStyleDefinitions[Conveniences.currentGuiStyle].getMultiTouchPadWeight());
    holder.setLayoutParams(params);

    multiTouchView.tailInit();
  }

  VerticalSliderView [] verticalSliders;

  /**
   * Binds the fixed slider views and their holders. Slot 0 is the pitch slider that
   * updateValuesToCsound passes to from01ToPch as bend, so it starts at the neutral 0.5; the
   * others start at 0.
   */
  void firstInitSliders() {
    verticalSliders = new VerticalSliderView[C.MAX_SLIDERS];
    verticalSliders[0] = (VerticalSliderView) findViewById(R.id.slider_0);
    verticalSliders[0].initVerticalSlider("PITCH", "pitch", 0.5f, true, 0,
                                          new ArrayList<String>(), false, true, findViewById(R.id.slider_0_holder));
    verticalSliders[1] = (VerticalSliderView) findViewById(R.id.slider_1);
    verticalSliders[1].initVerticalSlider("VIBRATO", "vibrato", 0.0f, false, 0,
                                          new ArrayList<String>(), false, true, findViewById(R.id.slider_1_holder));
    verticalSliders[2] = (VerticalSliderView) findViewById(R.id.slider_2);
    verticalSliders[2].initVerticalSlider("MODULATION 1", "modulation1", 0.0f, false, 0,
                                          new ArrayList<String>(), false, true, findViewById(R.id.slider_2_holder));
    verticalSliders[3] = (VerticalSliderView) findViewById(R.id.slider_3);
    verticalSliders[3].initVerticalSlider("MODULATION 2", "modulation2", 0.0f, false, 0,
                                          new ArrayList<String>(), false, true, findViewById(R.id.slider_3_holder));
    verticalSliders[4] = (VerticalSliderView) findViewById(R.id.slider_4);
    verticalSliders[4].initVerticalSlider("MODULATION 3", "modulation3", 0.0f, false, 0,
                                          new ArrayList<String>(), false, true, findViewById(R.id.slider_4_holder));
  }

  /**
   * Shows the first n sliders of the current GUI style, hides the rest, and stores one slider
   * controller per visible slider at genericControllers[0] to [n-1].
   */
  void initSliders() {

    if (verticalSliders == null) firstInitSliders();

    int n = G.guiStyleDefinitions[Conveniences.currentGuiStyle].getNumOfSliders();

    //manage all holders
    for (int w = 0; w < C.MAX_SLIDERS; w++) {
      verticalSliders[w].holder.setVisibility((w < n) ? View.VISIBLE : View.GONE);
    }

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (
                                                                      0,
                                                                      ViewGroup.LayoutParams.MATCH_PARENT,
                                                                      G.guiStyleDefinitions[Conveniences.currentGuiStyle].getSlidersWeight());
    findViewById(R.id.sliders_holder).setLayoutParams(params);

    // Init controllers
    for (int w = 0; w < n; w++) {
      genericControllers[w] = new GenericController(verticalSliders[w].getChannelName(), verticalSliders[w], CtrlType.slider);
    }

  }

  /**
   * An empty chn_name skips renaming. def is applied only within [0,1], which lets out-of-range
   * values such as a negative one keep the current default.
   */
  void configureThisSlider (int n, String chn_name, String display_name,
                            float def, boolean returns, int discrete,
                            ArrayList<String> discreteNames,
                            boolean spring, boolean randomizable) {

    // The controller in slot n is retargeted together with the view, so the next
    // updateCSoundChnPtr binds the new channel name.
    if (!"".equals(chn_name)) {
      verticalSliders[n].setDisplayName(display_name);
      verticalSliders[n].setChannelName(chn_name);
      genericControllers[n].setCtrlType(CtrlType.slider);
      genericControllers[n].setChn_name(chn_name);
    }
    if (def>=0 && def<=1) { verticalSliders[n].setDefValue(def); }
    verticalSliders[n].setReturns(returns);
    verticalSliders[n].setDiscrete(discrete);
    verticalSliders[n].setHasSpring(spring);
    // Names only replace the list for discrete sliders; with discrete 0 the earlier names are left
    // as they were.
    if (discrete > 0) {
      verticalSliders[n].setDiscreteNames(discreteNames);
    }
    verticalSliders[n].setRandomizable(randomizable);

  }

  /// SWITCHES AND BUTTONS

  ImageView switch_lock, switch_sustain, switch_accelerometer, switch_guitar, switch_maximize, switch_random_auto;
  ImageView button_settings, button_help, button_reset, button_random;

  /**
   * Wires the click handlers once; each handler reads the globals at click time, so it follows
   * later preset and sound changes without rewiring.
   */
  void firstInitSwitchesAndButtons() {

    switch_lock = (ImageView) findViewById(R.id.switch_lock);
    switch_lock.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          switchLockScale = !switchLockScale;
          updateSwitchLockScale();
        }
      });

    switch_sustain = (ImageView) findViewById(R.id.switch_sustain);
    switch_sustain.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          // Sustain is shown as on in arpeggiator mode, and the toggle only works outside it.
          if (!Conveniences.miniArpPad) {
            G.switchSustain = !G.switchSustain;
            updateSwitchLockArp();
            if (G.switchSustain == false) {
              G.isNotePlaying = false;
              for (int w = 0; w < G.soundInfos.get(Conveniences.currentSoundInfoNum).polyphony; w++) {
                // Kill hanging notes
                if (touchIds[w] == -1) {
                  // Turning sustain off silences voices whose touch slot is free: a score event
                  // with a negative instrument number ends the held Csound instance, and the
                  // fraction w picks voice w. Only the first polyphony slots are visited.
                  csoundObj.sendScore(String.format(Locale.ENGLISH, "i-100.%d 0 0 %d", w, w));
                }
              }
            }
            multiTouchView.tailInit();
            multiTouchView.invalidate();
          }
        }
      });

    switch_accelerometer = (ImageView) findViewById(R.id.switch_accelerometer);
    switch_accelerometer.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          if (G.soundInfos.get(Conveniences.currentSoundInfoNum).accelerometerPresent) {
            switchAccelerometer = !switchAccelerometer;
            Accelerometer.setActive(switchAccelerometer);
          }
          else {
            Toast.makeText(G.context,
                           "Sorry!\nNo accelerator parameters available for this sound.",
                           Toast.LENGTH_LONG).show();
          }
          updateSwitchAccelerometer();
        }
      });

    switch_guitar = (ImageView) findViewById(R.id.switch_guitar);
    switch_guitar.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          Toast.makeText(G.context,
                         "Sorry!\nThe guitar neck controller\nhas not been implemented yet.\nStay tuned.",
                         Toast.LENGTH_LONG).show();
          updateSwitchGuitar();
        }
      });

    switch_maximize = (ImageView) findViewById(R.id.switch_maximize);
    switch_maximize.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          G.switchMaximize = !G.switchMaximize;
          updateSwitchMaximize();
          if (G.switchMaximize) {
            maximizeMultiTouch();
          } else {
            restoreMultiTouch();
          }
        }
      });

    button_settings = (ImageView) findViewById(R.id.button_settings);
    button_settings.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          showSettings();
        }
      });

    button_help = (ImageView) findViewById(R.id.button_help);
    button_help.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          startHelp();
        }
      });

    // Special Behavior //

    button_reset = (ImageView) findViewById(R.id.button_reset);
    // Reset puts the preset's defaults back into the widgets without saving; they reach storage at
    // the next save.
    button_reset.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          G.userPresets[G.currentPreset].initDefaults();
          applyControlPresetValues();
        }
      });

    button_random = (ImageView) findViewById(R.id.button_random);
    button_random.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          // Onboard tutorial
          if (G.currentTutorialStep == C.TUTORIAL_RANDOM) Conveniences.mainActivity.nextTutorialStep();
          randomizeControls();
        }
      });

    // Auto-randomize timer
    G.randomAutoTimer = new BPreciseTimer(Conveniences.autorandom_period, new Runnable() {
        public void run() {
          randomizeControls();
        }
      });

    // G.randomAutoTimer, created just above with the configured period, calls randomizeControls on
    // each tick. This switch flips the flag, starts or stops the timer to match and randomises
    // straight away so the change is heard at once.
    switch_random_auto = (ImageView) findViewById(R.id.button_random_auto);
    switch_random_auto.setOnClickListener(
                                          new View.OnClickListener() {
                                            public void onClick(View v) {

                                              G.currentRandomAuto = !G.currentRandomAuto;

                                              if (G.currentRandomAuto) {
                                                G.randomAutoTimer.start();
                                              } else {
                                                G.randomAutoTimer.stop();
                                              }
                                              updateSwitchRandomAuto();
                                              randomizeControls();
                                            }
                                          });

  }

  /**
   * The result returns through onActivityResult with SETTINGS_REQUEST_CODE and leads to
   * updateAfterSettings.
   */
  void showSettings() {
    Intent i = new Intent(getApplicationContext(), OptionsActivity.class);
    startActivityForResult(i, C.SETTINGS_REQUEST_CODE);
  }

  /**
   * Re-reads display preferences after the settings screen: scale knob range, tail, key label,
   * category visibility, view colours, knob swipe mode and audio encoding. It then reloads the
   * current preset with saving, so the rebuilt widgets keep their values.
   */
  void updateAfterSettings() {

    updateScaleKnobAppearance(false);
    if (!Conveniences.multiTouchTail) multiTouchView.tailInit();
    knob_key_textval.setText(Conveniences.noteNames[G.currentKey % 12]);
    text_categories.setVisibility((Preferences.getPrefBoolean(Preferences.MyPref.showPatchCats)) ? View.VISIBLE : View.GONE);

    // Redraw views with possible new colors
    for (int w = 0; w < controlPads.length; w++) {
      controlPads[w].prepareCanvas();
      controlPads[w].invalidate();
    }
    for (int w = 0; w < verticalSliders.length; w++) {
      verticalSliders[w].prepareCanvas();
      verticalSliders[w].invalidate();
    }
    if (chordsView != null) chordsView.changeChordsNumber();
    if (chordsView != null) chordsView.invalidate();
    multiTouchView.prepareCanvas();
    multiTouchView.invalidate();

    updateKnobsDirection();

    // The encoding is set before applyPreset restarts Csound, so the restarted sound uses it.
    csoundObj.setAudioEncoding(Preferences.getPrefInteger(Preferences.MyPref.audioEncoding));
    applyPreset(G.currentPreset,true);

  }

  /**
   * Resets sustain, auto-random and note state on each preset change, so auto-random is off after
   * switching and updateSwitchesAppearance stops its timer.
   */
  void initSwitchesAndButtons() {

    if (switch_lock == null) firstInitSwitchesAndButtons();

    G.switchSustain = false;
    G.currentRandomAuto = false;
    G.isNotePlaying = false;
    G.isNotePressed = false;

    updateSwitchesAppearance();
  }

  void startHelp() {
    startActivity(new Intent(getApplicationContext(), HelpActivity.class));
  }

  /**
   * Each listener captures its own index in me, and clicking the current preset does nothing. The
   * loading image is set first, then applyPreset is handed to BDelay with 10 and called with true
   * so the outgoing preset is saved.
   */
  void initPresetSwitches() {
    switch_preset = new ImageView[C.NUM_PRESET_SWITCHES];
    switch_preset[0] = (ImageView) findViewById(R.id.switch_preset_1);
    switch_preset[1] = (ImageView) findViewById(R.id.switch_preset_2);
    switch_preset[2] = (ImageView) findViewById(R.id.switch_preset_3);
    switch_preset[3] = (ImageView) findViewById(R.id.switch_preset_4);
    switch_preset[4] = (ImageView) findViewById(R.id.switch_preset_5);
    switch_preset[5] = (ImageView) findViewById(R.id.switch_preset_6);
    for (int w = 0; w < NUMOFPRESETS; w++) {
      final int me = w;
      switch_preset[w].setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            if (me != G.currentPreset) {
              if ((switch_preset != null) && (switch_preset[me] != null)) switch_preset[me].setImageResource(R.drawable.preset_loading);
              new BDelay(10, new Runnable() {
                  public void run() {
                    applyPreset(me, true);
                  }
                });
            }
          }
        });
    }
  }

  ImageView switch_preset[];
  TextView knob_key_textval, knob_scale_textval, knob_octaves_textval, knob_portamento_textval, knob_mid_octave_texval;
  Knob knob_key, knob_scale, knob_octaves, knob_portamento, knob_mid_octave;
  ControlPadView [] controlPads;
  MiniArpPadView miniArpPadView;
  ChordsView chordsView;
  CardView cardView_sound_select;
  TextView patch_name;

  void updatePresetSwitchesAppearance() {
    switch_preset[0].setImageResource((G.currentPreset == 0) ? R.drawable.preset_1_on : R.drawable.preset_1_off);
    switch_preset[1].setImageResource((G.currentPreset == 1) ? R.drawable.preset_2_on : R.drawable.preset_2_off);
    switch_preset[2].setImageResource((G.currentPreset == 2) ? R.drawable.preset_3_on : R.drawable.preset_3_off);
    switch_preset[3].setImageResource((G.currentPreset == 3) ? R.drawable.preset_4_on : R.drawable.preset_4_off);
    switch_preset[4].setImageResource((G.currentPreset == 4) ? R.drawable.preset_5_on : R.drawable.preset_5_off);
    switch_preset[5].setImageResource((G.currentPreset == 5) ? R.drawable.preset_6_on : R.drawable.preset_6_off);
  }

  void updateSwitchesAppearance() {
    updateSwitchLockScale();
    updateSwitchLockArp();
    updateSwitchAccelerometer();
    updateSwitchRandomAuto();
    updateSwitchGuitar();
  }

  /**
   * The key and scale knobs stay disabled while the lock is on.
   */
  void updateSwitchLockScale() {
    switch_lock.setImageResource((switchLockScale) ? R.drawable.lock_on : R.drawable.lock_off);
    knob_key.setEnabled(!switchLockScale);
    knob_scale.setEnabled(!switchLockScale);
  }

  /**
   * Shows the lock image while sustain is on or the arpeggiator is active.
   */
  void updateSwitchLockArp() {
    switch_sustain.setImageResource((Conveniences.miniArpPad || G.switchSustain) ? R.drawable.lock_on : R.drawable.lock_off);
  }

  /**
   * With hideUselessSwitches the switch disappears for sounds without accelerometer parameters;
   * otherwise it stays visible and shows a disabled image for them.
   */
  void updateSwitchAccelerometer() {
    if (Preferences.getPrefBoolean(Preferences.MyPref.hideUselessSwitches)) {
      if (!G.soundInfos.get(Conveniences.currentSoundInfoNum).accelerometerPresent) {
        switch_accelerometer.setVisibility(View.GONE);
      } else {
        switch_accelerometer.setVisibility(View.VISIBLE);
      }
      switch_accelerometer.setImageResource((switchAccelerometer) ? R.drawable.accel_on : R.drawable.accel_off);
    }
    else {
      switch_accelerometer.setVisibility(View.VISIBLE);
      switch_accelerometer.setImageResource((!G.soundInfos.get(Conveniences.currentSoundInfoNum).accelerometerPresent) ? R.drawable.accel_disabled :
                                            ((switchAccelerometer) ? R.drawable.accel_on : R.drawable.accel_off));
    }
  }

  /**
   * Besides the image, starts or stops the timer to match the flag; onResume relies on this to
   * restart auto-random after onPause stopped it.
   */
  void updateSwitchRandomAuto() {
    switch_random_auto.setImageResource((G.currentRandomAuto) ? R.drawable.random_auto_on : R.drawable.random_auto_off);
    if (G.currentRandomAuto) {
      G.randomAutoTimer.start();
    } else {
      G.randomAutoTimer.stop();
    }
  }

  /**
   * The guitar switch is hidden whenever hideUselessSwitches is on, whatever the sound.
   */
  void updateSwitchGuitar() {
    if (Preferences.getPrefBoolean(Preferences.MyPref.hideUselessSwitches)) {
      switch_guitar.setVisibility(View.GONE);
    } else {
      switch_guitar.setVisibility(View.VISIBLE);
    }
    switch_guitar.setImageResource((G.switchGuitar) ? R.drawable.guitar_on : R.drawable.guitar_off);
  }

  void updateSwitchMaximize() {
    switch_maximize.setImageResource((G.switchMaximize) ? R.drawable.maximize_on : R.drawable.maximize_off);
  }

  /// CONTROL PADS

  void firstInitControlPads() {
    // Binds the eight pad views with their axis names and channel names. Pads share holders in
    // pairs (0 and 1, 2 and 3, 4 and 5, 6 and 7).
    controlPads = new ControlPadView[C.MAX_CTRL_PADS];
    controlPads[0] = (ControlPadView) findViewById(R.id.ctrlpad_0);
    controlPads[0].InitControlPad("FLANGER", "flanger", 0.0f, false, false, true,
                                  "DISTORTION", "distortion", 0.0f, false, false, true,
                                  (LinearLayout) findViewById(R.id.ctrlpad_0_1_holder));
    controlPads[1] = (ControlPadView) findViewById(R.id.ctrlpad_1);
    controlPads[1].InitControlPad("RESONANCE", "resonance", 0.0f, false, false, true,
                                  "DELAY", "delay", 0.0f, false, false, true,
                                  (LinearLayout) findViewById(R.id.ctrlpad_0_1_holder));
    controlPads[2] = (ControlPadView) findViewById(R.id.ctrlpad_2);
    controlPads[2].InitControlPad("EFFECT 1", "effect1", 0.0f, false, false, true,
                                  "EFFECT 2", "effect2", 0.0f, false, false, true,
                                  (LinearLayout) findViewById(R.id.ctrlpad_2_3_holder));
    controlPads[3] = (ControlPadView) findViewById(R.id.ctrlpad_3);
    controlPads[3].InitControlPad("EFFECT 3", "effect3", 0.0f, false, false, true,
                                  "EFFECT 4", "effect4", 0.0f, false, false, true,
                                  (LinearLayout) findViewById(R.id.ctrlpad_2_3_holder));
    controlPads[4] = (ControlPadView) findViewById(R.id.ctrlpad_4);
    controlPads[4].InitControlPad("EFFECT 5", "effect5", 0.0f, false, false, true,
                                  "EFFECT 6", "effect6", 0.0f, false, false, true,
                                  (LinearLayout) findViewById(R.id.ctrlpad_4_5_holder));
    controlPads[5] = (ControlPadView) findViewById(R.id.ctrlpad_5);
    controlPads[5].InitControlPad("EFFECT 7", "effect7", 0.0f, false, false, true,
                                  "EFFECT 8", "effect8", 0.0f, false, false, true,
                                  (LinearLayout) findViewById(R.id.ctrlpad_4_5_holder));
    controlPads[6] = (ControlPadView) findViewById(R.id.ctrlpad_6);
    controlPads[6].InitControlPad("EFFECT 9", "effect9", 0.0f, false, false, true,
                                  "EFFECT 10", "effect10", 0.0f, false, false, true,
                                  (LinearLayout) findViewById(R.id.ctrlpad_6_7_holder));
    controlPads[7] = (ControlPadView) findViewById(R.id.ctrlpad_7);
    controlPads[7].InitControlPad("EFFECT 11", "effect11", 0.0f, false, false, true,
                                  "EFFECT 12", "effect12", 0.0f, false, false, true,
                                  (LinearLayout) findViewById(R.id.ctrlpad_6_7_holder));

  }

  /**
   * Shows the holders of the first n pads and stores pad w's x and y controllers at m + 2w and m +
   * 2w + 1, after the m sliders: with 3 sliders, pad 1 takes slots 5 and 6.
   */
  void initControlPads() {
    if (controlPads == null) firstInitControlPads();
    int n = G.guiStyleDefinitions[Conveniences.currentGuiStyle].getNumOfCtrlPads();

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (
                                                                      0,
                                                                      ViewGroup.LayoutParams.MATCH_PARENT,
                                                                      G.guiStyleDefinitions[Conveniences.currentGuiStyle].getCtrlPadsWeight());
    findViewById(R.id.ctrlpads_holder).setLayoutParams(params);

    // Manage Visibility for all ctrl pads holders
    for (int w = 0; w < C.MAX_CTRL_PADS; w++) {
      controlPads[w].getHolder().setVisibility((w < n) ? View.VISIBLE : View.GONE);
    }

    int m = G.guiStyleDefinitions[Conveniences.currentGuiStyle].getNumOfSliders();
    // Init controllers
    for (int w = 0; w < n; w++) {
      genericControllers[m + w*2] = new GenericController(controlPads[w].getChannelName_x(), controlPads[w], CtrlType.ctrlpad_x);
      genericControllers[m + w*2+1] = new GenericController(controlPads[w].getChannelName_y(), controlPads[w], CtrlType.ctrlpad_y);
    }

  }

  /**
   * ctrl_num is the genericControllers slot and must follow initControlPads' layout of sliders
   * then x,y pairs. Besides renaming, the controller is pointed at pad n. As with sliders, an
   * empty chn_name keeps the channel, and def outside [0,1] keeps the current default.
   */
  void configureThisCtrlPad(int n, int ctrl_num, boolean x, String chn_name, String display_name,
                            float def,
                            boolean returns, boolean spring, boolean randomizable) {

    if (!"".equals(chn_name)) {
      if (x) {
        controlPads[n].setDisplayName_x(display_name);
        controlPads[n].setChannelName_x(chn_name);
        genericControllers[ctrl_num].setCtrlType(CtrlType.ctrlpad_x);
        genericControllers[ctrl_num].setChn_name(chn_name);
        genericControllers[ctrl_num].setView(controlPads[n]);
        controlPads[n].setHasSpringX(spring);
        controlPads[n].setRandomizable_x(randomizable);
      } else {
        controlPads[n].setDisplayName_y(display_name);
        controlPads[n].setChannelName_y(chn_name);
        genericControllers[ctrl_num].setCtrlType(CtrlType.ctrlpad_y);
        genericControllers[ctrl_num].setChn_name(chn_name);
        genericControllers[ctrl_num].setView(controlPads[n]);
        controlPads[n].setHasSpringY(spring);
        controlPads[n].setRandomizable_y(randomizable);
      }
    }
    if (x) {
      if (def>=0 && def<=1) { controlPads[n].setDefValue_x(def); }
      controlPads[n].setReturns_x(returns);
    } else {
      if (def>=0 && def<=1) { controlPads[n].setDefValue_y(def); }
      controlPads[n].setReturns_y(returns);
    }
  }

  /**
   * Arpeggiator mode follows only the GUI style; the flag set here changes how
   * updateValuesToCsound, updateValuesFromCsound and the sustain switch behave.
   */
  void initMiniArpView() {

    // Manage holder visibility
    View v = findViewById(R.id.miniarp_pad);
    miniArpPadView = (MiniArpPadView) findViewById(R.id.miniarp_pad_view);
    if (G.guiStyleDefinitions[Conveniences.currentGuiStyle].isMiniArpPad()) {
      v.setVisibility(View.VISIBLE);
      Conveniences.miniArpPad = true;
    }
    else {
      v.setVisibility(View.GONE);
      Conveniences.miniArpPad = false;
    }

    // Init
    miniArpPadView.miniArpPadInit(csoundObj);

  }

  void firstInitChordsView() {
    chordsView = (ChordsView) findViewById(R.id.chordsview);
  }

  /**
   * Resizes and shows the chords holder only for styles that use it, but always refills the chords
   * and hands the view the current Csound object.
   */
  void initChordsView() {

    if (chordsView == null) firstInitChordsView();

    // Manage holder visibility
    View v = findViewById(R.id.chordsview_holder);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,
                                                                     G.guiStyleDefinitions[Conveniences.currentGuiStyle].getChordsViewWeight());
    if (G.guiStyleDefinitions[Conveniences.currentGuiStyle].isChordsView()) {
      v.setVisibility(View.VISIBLE);
      v.setLayoutParams(params);
    }
    else {
      v.setVisibility(View.GONE);
    }

    // Fill with info
    chordsView.initChords();

    chordsView.csoundObj = csoundObj;

    // Init
    chordsView.invalidate();
  }

  /**
   * Key index i is stored as is, and the label uses i % 12. update is true only when the value
   * comes from the dialog, so the knob is moved to match; knob callbacks pass false because the
   * knob already shows it.
   */
  void writeKeyKnob(int i, boolean update) {
    knob_key_textval.setText(Conveniences.noteNames[i % 12]);
    if (update) knob_key.setState(i, true);
    G.currentKey = i;
    Conveniences.initScales();
    if (multiTouchView != null) multiTouchView.invalidate();
    if (chordsView != null) chordsView.invalidate();
  }

  /**
   * i is a knob position, not a scale index: with uncommon scales hidden it is mapped through
   * G.easyScales by getCurrentScaleFromKnob.
   */
  void writeScaleKnob(int i, boolean update) {
    G.currentScale = getCurrentScaleFromKnob(i);
    knob_scale_textval.setText(G.scales.get(G.currentScale).getName());
    if (update) knob_scale.setState(i, true);
    Conveniences.initScales();
    if (multiTouchView != null) multiTouchView.invalidate();
    if (chordsView != null) chordsView.invalidate();
  }

  /**
   * Knob state i means i + 1 octaves, so state 0 gives one octave and the label shows 1.
   */
  void writeOctavesKnob(int i, boolean update) {
    G.currentOctaves = i+1;
    if (update) knob_octaves.setState(i, true);
    knob_octaves_textval.setText(Integer.toString(G.currentOctaves));
    Conveniences.initScales();
    if (multiTouchView != null) multiTouchView.invalidate();
  }

  /**
   * Wires each knob twice: the state callback follows dragging, and the user-behaviour Runnable
   * opens a list dialog whose choice sets both the value and the knob position.
   */
  void firstInitKnobs() {

    knob_key = (Knob) findViewById(R.id.knob_key);
    knob_key_textval = (TextView) findViewById(R.id.knob_key_textval);
    knob_key.setOnStateChanged(new Knob.OnStateChanged() {
        @Override
        public void onState(int i) {
          writeKeyKnob(i, false);
        }
      });
    knob_key.setUserBehaviour(new Runnable() {
        @Override
        public void run() {
          CharSequence[] values = new CharSequence[12];
          for (int w = 0; w < 12; w++) {
            values[w] = Conveniences.noteNames[w];
          }
          AlertDialog.Builder builder = new AlertDialog.Builder(SynthActivity.this, R.style.MyDialogTheme);
          builder.setTitle("KEY");
          builder.setItems(values, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                writeKeyKnob(which, true);
              }
            });
          builder.show();
        }
      });

    knob_scale = (Knob) findViewById(R.id.knob_scale);
    knob_scale_textval = (TextView) findViewById(R.id.knob_scale_textval);
    knob_scale.setOnStateChanged(new Knob.OnStateChanged() {
        @Override
        public void onState(int i) {
          writeScaleKnob(i, false);
        }
      });
    knob_scale.setUserBehaviour(new Runnable() {
        @Override
        public void run() {
          CharSequence[] values;
          if (Preferences.getPrefBoolean(Preferences.MyPref.hideUncommonScales)) {
            int n = G.easyScales.size();
            values = new CharSequence[n];
            for (int w = 0; w < n; w++) {
              values[w] = G.scales.get(G.easyScales.get(w)).getName();
            }
          } else {
            int n = G.scales.size();
            values = new CharSequence[n];
            for (int w = 0; w < n; w++) {
              values[w] = G.scales.get(w).getName();
            }
          }
          AlertDialog.Builder builder = new AlertDialog.Builder(SynthActivity.this, R.style.MyDialogTheme);
          builder.setTitle("SCALE");
          builder.setItems(values, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                writeScaleKnob(which, true);
              }
            });
          builder.show();
        }
      });

    knob_octaves = (Knob) findViewById(R.id.knob_octaves);
    knob_octaves_textval = (TextView) findViewById(R.id.knob_octaves_textval);
    knob_octaves.setOnStateChanged(new Knob.OnStateChanged() {
        @Override
        public void onState(int i) {
          writeOctavesKnob(i, false);
        }
      });
    knob_octaves.setUserBehaviour(new Runnable() {
        @Override
        public void run() {
          CharSequence[] values = new CharSequence[C.MAX_OCTAVES];
          for (int w = 0; w < C.MAX_OCTAVES; w++) {
            values[w] = Integer.toString(w+1);
          }
          AlertDialog.Builder builder = new AlertDialog.Builder(SynthActivity.this, R.style.MyDialogTheme);
          builder.setTitle("OCTAVES");
          builder.setItems(values, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                writeOctavesKnob(which, true);
              }
            });
          builder.show();
        }
      });

    knob_portamento = (Knob) findViewById(R.id.knob_portamento);
    knob_portamento_textval = (TextView) findViewById(R.id.knob_portamento_textval);
    // Portamento state maps straight to G.currentPortamento; the dialog below offers 0 to 30.
    knob_portamento.setOnStateChanged(new Knob.OnStateChanged() {
        @Override
        public void onState(int i) {
          G.currentPortamento = i;
          knob_portamento_textval.setText(Integer.toString(G.currentPortamento));
        }
      });
    knob_portamento.setUserBehaviour(new Runnable() {
        @Override
        public void run() {
          CharSequence[] values = new CharSequence[31];
          for (int w = 0; w < 31; w++) {
            values[w] = Integer.toString(w);
          }
          AlertDialog.Builder builder = new AlertDialog.Builder(SynthActivity.this, R.style.MyDialogTheme);
          builder.setTitle("PORTAMENTO");
          builder.setItems(values, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                G.currentPortamento = which;
                knob_portamento_textval.setText(Integer.toString(G.currentPortamento));
                knob_portamento.setState(which, true);
              }
            });
          builder.show();
        }
      });

    knob_mid_octave = (Knob) findViewById(R.id.knob_mid_octave);
    knob_mid_octave_texval = (TextView) findViewById(R.id.knob_mid_octave_textval);
    // Mid octave states count up from C.MID_OCTAVE_MIN, so state 0 is MID_OCTAVE_MIN; the dialog
    // offers six values.
    knob_mid_octave.setOnStateChanged(new Knob.OnStateChanged() {
        @Override
        public void onState(int i) {
          G.currentMidOctave = i+C.MID_OCTAVE_MIN;
          knob_mid_octave_texval.setText(Integer.toString(G.currentMidOctave));
        }
      });
    knob_mid_octave.setUserBehaviour(new Runnable() {
        @Override
        public void run() {
          CharSequence[] values = new CharSequence[6];
          for (int w = 0; w < values.length; w++) {
            values[w] = Integer.toString(w+C.MID_OCTAVE_MIN);
          }
          AlertDialog.Builder builder = new AlertDialog.Builder(SynthActivity.this, R.style.MyDialogTheme);
          builder.setTitle("MID OCTAVE");
          builder.setItems(values, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                G.currentMidOctave = which+C.MID_OCTAVE_MIN;
                knob_mid_octave_texval.setText(Integer.toString(G.currentMidOctave));
                knob_mid_octave.setState(which, true);
              }
            });
          builder.show();
        }
      });

  }

  /**
   * On each preset change sets labels and defaults and, unless the scale is locked, takes the
   * sound's scale. Portamento and mid octave are reset to their defaults here;
   * applyControlPresetValues later sets them from the preset.
   */
  void initKnobs() {

    if (knob_key == null) firstInitKnobs();

    knob_key_textval.setText(Conveniences.noteNames[G.currentKey % 12]);
    if (!switchLockScale) {
      G.currentScale = G.soundInfos.get(Conveniences.currentSoundInfoNum).scale;
    }
    if (Preferences.getPrefBoolean(Preferences.MyPref.hideUncommonScales)) {
      knob_scale.setNumberOfStates(G.easyScales.size());
    } else {
      knob_scale.setNumberOfStates(G.scales.size());
    }
    knob_scale.setState(getKnobStatusFromScale(G.currentScale), false);
    knob_scale_textval.setText(G.scales.get(G.currentScale).getName());
    knob_octaves_textval.setText(Integer.toString(G.currentOctaves));
    Conveniences.initScales();
    knob_portamento.setState(C.PORTAMENTO_DEFAULT);
    knob_portamento_textval.setText(Integer.toString(C.PORTAMENTO_DEFAULT));
    G.currentPortamento = C.PORTAMENTO_DEFAULT;

    knob_mid_octave.setState(3);
    knob_mid_octave.setNumberOfStates(6);
    G.currentMidOctave = C.MID_OCTAVE_DEFAULT;
    knob_mid_octave_texval.setText(Integer.toString(G.currentMidOctave));

    // Init controller
    int n = G.guiStyleDefinitions[Conveniences.currentGuiStyle].getNumOfSliders() + G.guiStyleDefinitions[Conveniences.currentGuiStyle].getNumOfCtrlPads()*2;
    // The portamento knob takes the slot right after the sliders and pad axes: with 3 sliders and
    // 2 pads, index 3 + 4 = 7. getValue sends its state divided by the state count.
    genericControllers[n] = new GenericController("portamento", knob_portamento, CtrlType.knob);

    updateKnobsDirection();

  }

  /**
   * Converts a knob position to a scale index. With uncommon scales hidden, position i is the i-th
   * entry of G.easyScales; a position the list cannot serve falls back to scale 0.
   */
  int getCurrentScaleFromKnob(int i) {
    try {
      if (Preferences.getPrefBoolean(Preferences.MyPref.hideUncommonScales)) {
        i = G.easyScales.get(i);
      }
    } catch (Exception ex) {
      i = 0;
    }
    return i;
  }

  /**
   * Inverse of getCurrentScaleFromKnob. A scale missing from G.easyScales shows as position 0 and
   * also switches G.currentScale to the first easy scale, so the sound and the knob agree.
   */
  int getKnobStatusFromScale(int i) {
    if (Preferences.getPrefBoolean(Preferences.MyPref.hideUncommonScales)) {
      i = G.easyScales.indexOf(i);
      if (i == -1) {
        i = 0;
        G.currentScale = G.easyScales.get(0);
      }
      return i;
    } else {
      return i;
    }
  }

  /**
   * Picks where key and scale come from: with the lock on they are read back from the knobs,
   * otherwise from the preset, or the scale from the sound when loadFromSoundInfo is true.
   * initScales runs last so derived scale data uses the final key and scale.
   */
  void updateScaleKnobAppearance(boolean loadFromSoundInfo) {
    if (switchLockScale) {
      G.currentScale = getCurrentScaleFromKnob(knob_scale.getState());
      knob_scale.setState(getKnobStatusFromScale(G.currentScale), false);
      G.currentKey = knob_key.getState();
    } else {
      G.currentKey = G.userPresets[G.currentPreset].getKey();
      if (loadFromSoundInfo) {
        G.currentScale = G.soundInfos.get(Conveniences.currentSoundInfoNum).scale;
      } else {
        G.currentScale = G.userPresets[G.currentPreset].getScale();
      }
      knob_key.setState(G.userPresets[G.currentPreset].getKey(), false);
      knob_scale.setState(getKnobStatusFromScale(G.currentScale), false);
    }
    if (Preferences.getPrefBoolean(Preferences.MyPref.hideUncommonScales)) {
      knob_scale.setNumberOfStates(G.easyScales.size());
    } else {
      knob_scale.setNumberOfStates(G.scales.size());
    }
    Conveniences.initScales();
  }

  /**
   * Copies the sound's octave count, mid octave and portamento into the current preset; octaves
   * are stored one lower to match knob states, so a sound with 2 octaves stores 1.
   */
  void applyKnobsFromSoundInfo() {
    G.userPresets[G.currentPreset].setOctaves(G.soundInfos.get(Conveniences.currentSoundInfoNum).octaves-1);
    G.userPresets[G.currentPreset].setMidOctave(G.soundInfos.get(Conveniences.currentSoundInfoNum).mid_octave);
    G.userPresets[G.currentPreset].setPortamento(G.soundInfos.get(Conveniences.currentSoundInfoNum).portamento);
    updateScaleKnobAppearance(true);
  }

  void applyKnobsFromPreset() {}

  /**
   * Direction 4 is used in circular knob mode and 3 otherwise. The knobs are created first if this
   * runs before initKnobs.
   */
  void updateKnobsDirection() {
    if (knob_mid_octave == null) firstInitKnobs();
    if (Preferences.getPrefBoolean(Preferences.MyPref.knob_circular)) {
      knob_mid_octave.setSwipeDirection(4);
      knob_octaves.setSwipeDirection(4);
      knob_portamento.setSwipeDirection(4);
      knob_key.setSwipeDirection(4);
      knob_scale.setSwipeDirection(4);
    } else {
      knob_mid_octave.setSwipeDirection(3);
      knob_octaves.setSwipeDirection(3);
      knob_portamento.setSwipeDirection(3);
      knob_key.setSwipeDirection(3);
      knob_scale.setSwipeDirection(3);
    }
  }

  /// ACCELEROMETER

  void initAccelerometer() {
    // Init controllers
    int n = G.guiStyleDefinitions[Conveniences.currentGuiStyle].getNumOfSliders() +
            G.guiStyleDefinitions[Conveniences.currentGuiStyle].getNumOfCtrlPads()*2 + 1;
    // The accelerometer axes fill the three slots after the knob: with 3 sliders and 2 pads, slots
    // 8, 9 and 10. They have no view, and the user toggle is turned back on for every preset.
    genericControllers[n] = new GenericController("accel_x", null, CtrlType.accel_x);
    genericControllers[n+1] = new GenericController("accel_y", null, CtrlType.accel_y);
    genericControllers[n+2] = new GenericController("accel_z", null, CtrlType.accel_z);
    Accelerometer.init(getApplicationContext());
    switchAccelerometer = true;
    Accelerometer.setActive(switchAccelerometer);
  }

  /**
   * The sensor is active only when the sound has accelerometer parameters and the user toggle is
   * on; the image shows which case applies.
   */
  void activateAccelerometer() {
    boolean accelerometerPresent = G.soundInfos.get(Conveniences.currentSoundInfoNum).accelerometerPresent;
    switch_accelerometer.setImageResource((!accelerometerPresent) ? R.drawable.accel_disabled :
                                          ((switchAccelerometer) ? R.drawable.accel_on : R.drawable.accel_off));
    Accelerometer.setActive(accelerometerPresent && switchAccelerometer);
  }

  /**
   * Randomises every visible pad and every visible slider after the first, leaving the pitch bend
   * slider where it is.
   */
  void randomizeControls() {
    for (int w = 0; w < G.guiStyleDefinitions[Conveniences.currentGuiStyle].getNumOfCtrlPads(); w++) {
      controlPads[w].fakeRandTouch();
    }
    // The first slider (pitch) is not randomized
    for (int w = 1; w < G.guiStyleDefinitions[Conveniences.currentGuiStyle].getNumOfSliders(); w++) {
      verticalSliders[w].fakeRandTouch();
    }
  }

  /**
   * The colour comes from colorAccentArray at the preset index, so the array needs an entry for
   * each of the NUMOFPRESETS presets. Views tagged colored in the layout are cast to TextView, so
   * only text views may carry that tag.
   */
  void initColors() {
    // Set color on the whole view
    int[] cols = getResources().getIntArray(R.array.colorAccentArray);

    // Update colored items (with tag colored in layout xml)
    int color = cols[G.currentPreset];
    ArrayList<View> tv = getViewsByTag((RelativeLayout) findViewById(R.id.activity_main), "colored");
    for (View v : tv) {
      ((TextView) v).setTextColor(color);
      if (Conveniences.drawTextShadow) {
        ((TextView) v).setShadowLayer(C.TEXT_SHADOW_SIZE, 0, 0, color);
      }
    }

    knob_octaves.setCircularIndicatorColor(color);
    knob_mid_octave.setCircularIndicatorColor(color);
    knob_portamento.setCircularIndicatorColor(color);
    knob_key.setCircularIndicatorColor(color);
    knob_scale.setCircularIndicatorColor(color);
    knob_octaves.setSelectedStateMarkerColor(color);
    knob_mid_octave.setSelectedStateMarkerColor(color);
    knob_portamento.setSelectedStateMarkerColor(color);
    knob_key.setSelectedStateMarkerColor(color);
    knob_scale.setSelectedStateMarkerColor(color);

    Conveniences.currentTextColor = color;

    // Redraw pads with the new color
    for (int w = 0; w < controlPads.length; w++) {
      controlPads[w].prepareCanvas();
    }
    multiTouchView.prepareCanvas();
    chordsView.prepareCanvas();
  }

  String formatter(String br) {

    // Formatting in 2 lines (if necessary)
    String br2;
    // Text longer than 10 characters puts its first word on its own line and joins the rest with
    // trailing spaces: ANALOG DREAM PAD becomes ANALOG, newline, DREAM PAD followed by a space. A
    // long text without spaces just gains a newline.
    if (br.length() > 10) {
      String[] brs = br.split(" ");
      br2 = brs[0] + "\n";
      for (int w = 1; w < brs.length; w++) {
        br2 = br2 + brs[w] + " ";
      }
    } else {
      br2 = br;
    }
    return br2;
  }

  /**
   * Joins the categories with single spaces and uppercases them: synth and pad give SYNTH PAD; an
   * empty list gives an empty string.
   */
  String categoriesToText(SoundInfo si) {
    String tmpCatsString = "";
    for (int w = 0; w < si.categories.size(); w++) {
      if (w == 0) {
        tmpCatsString += si.categories.get(w);
      } else {
        tmpCatsString += " " + si.categories.get(w);
      }
    }
    // Change case
    tmpCatsString = tmpCatsString.toUpperCase();
    return (tmpCatsString);
  }

  /**
   * Shows the sound's name and categories, routes each controller description by its control name
   * to a slider or pad, then rebinds the Csound channels, since configuring may have renamed them.
   */
  void loadSoundConfigurationFromSoundInfo() {

    SoundInfo si = G.soundInfos.get(Conveniences.currentSoundInfoNum);

    patch_name.setText(si.name);

    text_categories.setText(categoriesToText(si));
    text_categories.setVisibility((Preferences.getPrefBoolean(Preferences.MyPref.showPatchCats)) ? View.VISIBLE : View.GONE);

    for (ControllerInfo ci : si.controllers) {
      configureController(ci.ctrlName, ci.chnName, ci.displayName, ci.defValue, ci.returns, ci.discrete, ci.discreteNames, ci.spring, ci.randomizable);
    }

    // Refresh Csound channel pointers
    updateCSoundChnPtr();

  }

  /**
   * Maps a control name to a widget slot. Sliders need the style to have that many sliders; pads
   * are checked in pairs, so ctrlpad_1 and ctrlpad_2 need at least one pad, 3 and 4 more than two,
   * and so on. Names that match nothing or exceed the style are ignored. Pad slots start after the
   * s sliders, so ctrlpad_2_y goes to s + 3.
   */
  void configureController (String ctrl_name, String chn_name, String display_name,
                            float def, boolean returns, int discrete,
                            ArrayList<String> discreteNames,
                            boolean spring, boolean randomizable) {

    final int s = G.guiStyleDefinitions[Conveniences.currentGuiStyle].getNumOfSliders();
    final int c = G.guiStyleDefinitions[Conveniences.currentGuiStyle].getNumOfCtrlPads();
    if        (ctrl_name.equals("slider_1") && (s > 0)) {
      configureThisSlider(0, chn_name, display_name, def, returns, discrete, discreteNames, spring, randomizable);
    } else if (ctrl_name.equals("slider_2") && (s > 1)) {
      configureThisSlider(1, chn_name, display_name, def, returns, discrete, discreteNames, spring, randomizable);
    } else if (ctrl_name.equals("slider_3") && (s > 2)) {
      configureThisSlider(2, chn_name, display_name, def, returns, discrete, discreteNames, spring, randomizable);
    } else if (ctrl_name.equals("slider_4") && (s > 3)) {
      configureThisSlider(3, chn_name, display_name, def, returns, discrete, discreteNames, spring, randomizable);
    } else if (ctrl_name.equals("slider_5") && (s > 4)) {
      configureThisSlider(4, chn_name, display_name, def, returns, discrete, discreteNames, spring, randomizable);
    } else if (ctrl_name.equals("slider_6") && (s > 5)) {
      configureThisSlider(5, chn_name, display_name, def, returns, discrete, discreteNames, spring, randomizable);
    } else if (ctrl_name.equals("slider_7") && (s > 6)) {
      configureThisSlider(6, chn_name, display_name, def, returns, discrete, discreteNames, spring, randomizable);
    } else if (ctrl_name.equals("slider_8") && (s > 7)) {
      configureThisSlider(7, chn_name, display_name, def, returns, discrete, discreteNames, spring, randomizable);
    } else if (ctrl_name.equals("slider_9") && (s > 8)) {
      configureThisSlider(8, chn_name, display_name, def, returns, discrete, discreteNames, spring, randomizable);
    } else if (ctrl_name.equals("slider_10") && (s > 9)) {
      configureThisSlider(9, chn_name, display_name, def, returns, discrete, discreteNames, spring, randomizable);

    } else if (ctrl_name.equals("ctrlpad_1_x") && (c > 0)) {
      configureThisCtrlPad(0, s+0, true, chn_name, display_name, def, returns, spring, randomizable);
    } else if (ctrl_name.equals("ctrlpad_1_y") && (c > 0)) {
      configureThisCtrlPad(0, s+1, false, chn_name, display_name, def, returns, spring, randomizable);
    } else if (ctrl_name.equals("ctrlpad_2_x") && (c > 0)) {
      configureThisCtrlPad(1, s+2, true, chn_name, display_name, def, returns, spring, randomizable);
    } else if (ctrl_name.equals("ctrlpad_2_y") && (c > 0)) {
      configureThisCtrlPad(1, s+3, false, chn_name, display_name, def, returns, spring, randomizable);
    } else if (ctrl_name.equals("ctrlpad_3_x") && (c > 2)) {
      configureThisCtrlPad(2, s+4, true, chn_name, display_name, def, returns, spring, randomizable);
    } else if (ctrl_name.equals("ctrlpad_3_y") && (c > 2)) {
      configureThisCtrlPad(2, s+5, false, chn_name, display_name, def, returns, spring, randomizable);
    } else if (ctrl_name.equals("ctrlpad_4_x") && (c > 2)) {
      configureThisCtrlPad(3, s+6, true, chn_name, display_name, def, returns, spring, randomizable);
    } else if (ctrl_name.equals("ctrlpad_4_y") && (c > 2)) {
      configureThisCtrlPad(3, s+7, false, chn_name, display_name, def, returns, spring, randomizable);
    } else if (ctrl_name.equals("ctrlpad_5_x") && (c > 4)) {
      configureThisCtrlPad(4, s+8, true, chn_name, display_name, def, returns, spring, randomizable);
    } else if (ctrl_name.equals("ctrlpad_5_y") && (c > 4)) {
      configureThisCtrlPad(4, s+9, false, chn_name, display_name, def, returns, spring, randomizable);
    } else if (ctrl_name.equals("ctrlpad_6_x") && (c > 4)) {
      configureThisCtrlPad(5, s+10, true, chn_name, display_name, def, returns, spring, randomizable);
    } else if (ctrl_name.equals("ctrlpad_6_y") && (c > 4)) {
      configureThisCtrlPad(5, s+11, false, chn_name, display_name, def, returns, spring, randomizable);
    } else if (ctrl_name.equals("ctrlpad_7_x") && (c > 6)) {
      configureThisCtrlPad(6, s+12, true, chn_name, display_name, def, returns, spring, randomizable);
    } else if (ctrl_name.equals("ctrlpad_7_y") && (c > 6)) {
      configureThisCtrlPad(6, s+13, false, chn_name, display_name, def, returns, spring, randomizable);
    } else if (ctrl_name.equals("ctrlpad_8_x") && (c > 6)) {
      configureThisCtrlPad(7, s+14, true, chn_name, display_name, def, returns, spring, randomizable);
    } else if (ctrl_name.equals("ctrlpad_8_y") && (c > 6)) {
      configureThisCtrlPad(7, s+15, false, chn_name, display_name, def, returns, spring, randomizable);
    }

  }

  /**
   * Fetches channel pointers by name: eight touch pairs, one per live controller by its channel
   * name, undefined for the remaining slots, the metro and ispressed channels and output_effects.
   * It must run after genericControllers is filled and again whenever a channel name changes.
   */
  void updateCSoundChnPtr() {
    for (int i = 0; i < touchIds.length; i++) {
      touchXPtr[i] = csoundObj.getInputChannelPtr(String.format(Locale.ENGLISH, "touch.%d.x", i), controlChannelType.CSOUND_CONTROL_CHANNEL);
      touchYPtr[i] = csoundObj.getInputChannelPtr(String.format(Locale.ENGLISH, "touch.%d.y", i), controlChannelType.CSOUND_CONTROL_CHANNEL);
    }
    for (int w = 0; w < numOfControllersForCsound; w++) {
      controllersPtr[w] = csoundObj.getInputChannelPtr(genericControllers[w].getChn_name(), controlChannelType.CSOUND_CONTROL_CHANNEL);
    }
    for (int w = numOfControllersForCsound; w < C.MAX_CONTROL_CHANNELS; w++) {
      // undefined controllers
      controllersPtr[w] = csoundObj.getInputChannelPtr("undefined", controlChannelType.CSOUND_CONTROL_CHANNEL);
    }
    arpHelperPtr[0] = csoundObj.getOutputChannelPtr("metro", controlChannelType.CSOUND_CONTROL_CHANNEL);
    arpHelperPtr[1] = csoundObj.getOutputChannelPtr("ispressed", controlChannelType.CSOUND_CONTROL_CHANNEL);
    moreControllersPtr[0] = csoundObj.getInputChannelPtr("output_effects", controlChannelType.CSOUND_CONTROL_CHANNEL);
  }

  void clearCsound() {
  }

  /**
   * Sliders and pads are set first, then knobs; the mid octave knob gets the stored octave minus
   * MID_OCTAVE_MIN, and key and scale go through updateScaleKnobAppearance.
   */
  void applyControlPresetValues() {
    // Load controls values from a preset into an active soundInfo
    for (int w = 0; w < G.guiStyleDefinitions[Conveniences.currentGuiStyle].getNumOfSliders(); w++) {
      verticalSliders[w].initValue(G.userPresets[G.currentPreset].getSliderValue(w));
    }
    for (int w = 0; w < G.guiStyleDefinitions[Conveniences.currentGuiStyle].getNumOfCtrlPads(); w++) {
      controlPads[w].initValues(G.userPresets[G.currentPreset].getCtrlPadValueX(w),
                                G.userPresets[G.currentPreset].getCtrlPadValueY(w));
    }
    knob_mid_octave.setState(G.userPresets[G.currentPreset].getMidOctave() - C.MID_OCTAVE_MIN, false);
    knob_octaves.setState(G.userPresets[G.currentPreset].getOctaves(), false);
    knob_portamento.setState(G.userPresets[G.currentPreset].getPortamento(), false);
    updateScaleKnobAppearance(false);  // of course, not from soundInfo, but from preset
  }

  /**
   * Counterpart of applyControlPresetValues; values are read from the widgets, so it must run
   * before they are rebuilt for another preset. The mid octave is stored as knob state plus
   * MID_OCTAVE_MIN.
   */
  void saveControlPresetValues() {
    // Save current control values into the active preset
    for (int w = 0; w < G.guiStyleDefinitions[Conveniences.currentGuiStyle].getNumOfSliders(); w++) {
      G.userPresets[G.currentPreset].setSliderValue(w, verticalSliders[w].getValue());
    }
    for (int w = 0; w < G.guiStyleDefinitions[Conveniences.currentGuiStyle].getNumOfCtrlPads(); w++) {
      G.userPresets[G.currentPreset].setCtrlPadValue(w, controlPads[w].getValueX(), controlPads[w].getValueY());
    }
    G.userPresets[G.currentPreset].setOctaves(knob_octaves.getState());
    G.userPresets[G.currentPreset].setMidOctave(knob_mid_octave.getState()+C.MID_OCTAVE_MIN);
    G.userPresets[G.currentPreset].setPortamento(knob_portamento.getState());
    G.userPresets[G.currentPreset].setKey(G.currentKey);
    G.userPresets[G.currentPreset].setScale(G.currentScale);
    G.savePresets();
  }

  /**
   * Sliders, plus 2 per pad, plus 1 knob, plus 3 accelerometer axes: 3 sliders and 2 pads give 3 +
   * 4 + 1 + 3 = 11.
   */
  int calcNumOfControllers() {
    return (G.guiStyleDefinitions[Conveniences.currentGuiStyle].getNumOfSliders()
             + G.guiStyleDefinitions[Conveniences.currentGuiStyle].getNumOfCtrlPads()*2 + 1) + 3;  // Sliders, CtrlPads, Knob, Accel X Y Z
  }

  /**
   * Switches to preset presetN and rebuilds the whole screen for its sound. The steps run in a
   * fixed order: stop recording and Csound, optionally save the outgoing preset, make presetN
   * current, reload presets, size and fill genericControllers through the init calls, apply the
   * sound's controller descriptions and the preset values, then restart Csound.
   */
  void applyPreset(int presetN, boolean saveCurrentStatus) {

    // Stop
    if (G.recording) recStop();
    // Csound stops before any pointer or controller is replaced, and the save happens while
    // G.currentPreset still names the outgoing preset.
    if (csoundObj != null) csoundObj.stop();
    if (saveCurrentStatus) saveControlPresetValues();

    // Change current preset
    G.currentPreset = presetN;
    Preferences.putPref(Preferences.MyPref.currentPreset, presetN);
    updatePresetSwitchesAppearance();

    // Init
    G.loadPresetsFromPrefs();
    // Presets were just reloaded from preferences, so the sound number is the one savePresets last
    // wrote.
    Conveniences.currentSoundInfoNum = G.userPresets[G.currentPreset].getSoundInfoNum();
    Conveniences.currentGuiStyle = G.soundInfos.get(Conveniences.currentSoundInfoNum).gui_style;
    Conveniences.currentPolyphony = G.soundInfos.get(G.userPresets[G.currentPreset].getSoundInfoNum()).polyphony;
    // The array is replaced before the init calls because initSliders, initControlPads, initKnobs
    // and initAccelerometer each fill their own range of it.
    numOfControllersForCsound = calcNumOfControllers();
    genericControllers = new GenericController[numOfControllersForCsound];
    initSliders();
    initControlPads();
    initKnobs();
    initAccelerometer();
    initMiniArpView();
    initMultiTouchPad();
    initSwitchesAndButtons();
    initChordsView();
    G.switchMaximize = false;
    // initColors needs the knobs, pads, multi-touch pad and chords view that the calls above have
    // bound.
    initColors();

    // Fill view from soundInfo
    loadSoundConfigurationFromSoundInfo();

    // Apply user control presets
    applyControlPresetValues();

    // Update the name of the instrument for the MultiTouch, if necessary
    multiTouchView.updateNames(G.soundInfos.get(Conveniences.currentSoundInfoNum).multiTouchXDisplayName,
                               G.soundInfos.get(Conveniences.currentSoundInfoNum).multiTouchYDisplayName);

    // Reset Maximize
    maximizeReset();

    // Activate accelerometer
    activateAccelerometer();

    Answers.getInstance().logCustom(new CustomEvent("Selected sound")
                                    .putCustomAttribute("Preset", G.currentPreset)
                                    .putCustomAttribute("Sound Name", G.soundInfos.get(Conveniences.currentSoundInfoNum).name));

    // Start sound
    new BDelay(100, new Runnable() {
        // Csound is restarted through BDelay with 100, after every widget and pointer above is
        // set.
        public void run() {
          startSound();
        }
      });
  }

  /**
   * Hides every panel except the multi-touch pad and widens it to weight 0.95; restoreMultiTouch
   * rebuilds visibility from the GUI style.
   */
  void maximizeMultiTouch() {
    findViewById(R.id.miniarp_pad).setVisibility(View.GONE);
    findViewById(R.id.chordsview_holder).setVisibility(View.GONE);
    findViewById(R.id.sliders_holder).setVisibility(View.GONE);
    findViewById(R.id.ctrlpads_holder).setVisibility(View.GONE);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.95f);
    findViewById(R.id.multitouchpad_holder).setLayoutParams(params);
  }

  void restoreMultiTouch() {
    findViewById(R.id.sliders_holder).setVisibility(View.VISIBLE);
    findViewById(R.id.ctrlpads_holder).setVisibility(View.VISIBLE);
    initMiniArpView();
    initChordsView();
    initMultiTouchPad();
  }

  /**
   * Runs on every preset change: shows the sliders and pads holders and clears the maximize flag
   * and image.
   */
  void maximizeReset() {
    findViewById(R.id.sliders_holder).setVisibility(View.VISIBLE);
    findViewById(R.id.ctrlpads_holder).setVisibility(View.VISIBLE);
    G.switchMaximize = false;
    updateSwitchMaximize();
  }

  /// RECORDING

  ImageView button_rec;

  /**
   * Looks the button up itself, so it works before initRec stores the field.
   */
  void updateRecordButton() {
    ImageView button_rec = (ImageView) findViewById(R.id.rec_button);
    button_rec.setImageResource((G.recording) ? R.drawable.rec_on : R.drawable.rec_off);
  }

  /**
   * Without the recording add-on a click shows a dialog whose OK opens the add-on's listing with a
   * view intent; with it, the click toggles recording.
   */
  void initRec() {
    RecordUtility.initRecord(this, csoundObj);
    updateRecordButton();
    button_rec = (ImageView) findViewById(R.id.rec_button);
    final Activity activity = this;
    button_rec.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          if (!Conveniences.recModule) {
            new MaterialDialog.Builder((Activity)activity)
              .title(R.string.rec_buy_title)
              .content(R.string.rec_buy_body)
              .autoDismiss(true)
              .positiveText("OK")
              .negativeText("NO")
              .onPositive(new MaterialDialog.SingleButtonCallback() {
                  @Override
                  public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    ((Activity)activity).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=dalvatra.qibrdrec")));
                  }
                }).show();
          } else {
            // The flag is flipped before recStart or recStop runs, and recStop clears it again.
            G.recording = !G.recording;
            updateRecordButton();
            if (G.recording) {
              recStart();
            } else {
              recStop();
            }
          }
        }
      });
  }

  /**
   * The add-on counts as present when the package manager finds its package; otherwise recording
   * is switched off.
   */
  void checkRec() {
    try {
      G.context.getPackageManager().getApplicationInfo("dalvatra.qibrdrec", 0);
      Conveniences.recModule = true;
    } catch (PackageManager.NameNotFoundException e) {
      Conveniences.recModule = false;
      G.recording = false;
    }
  }

  void recStop() {
    RecordUtility.StopRecord();
    G.recording = false;
    updateRecordButton();
  }

  /**
   * The callback passed to StartRecord refreshes the button only if recording has been turned off
   * by the time it runs.
   */
  void recStart() {
    RecordUtility.StartRecord(new Runnable() {
        public void run() {
          if (!G.recording) updateRecordButton();
        }
      });
  }

  /// SOUND SELECTOR

  void initSoundSelector() {
    // Opens the sound list for a result handled in onActivityResult, and moves the tutorial on
    // when it is at the load step.
    cardView_sound_select = (CardView) findViewById(R.id.cardview_select_sound);
    cardView_sound_select.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          // Onboard tutorial
          if (G.currentTutorialStep == C.TUTORIAL_LOAD) Conveniences.mainActivity.nextTutorialStep();
          Intent i = new Intent(getApplicationContext(), SoundListActivity.class);
          startActivityForResult(i, C.SOUNDLIST_REQUEST_CODE);
        }
      });
    patch_name = (TextView) findViewById(R.id.text_patch_name);
    text_categories = (TextView) findViewById(R.id.text_categories);
    text_categories.setClickable(false);
  }

  /// MISCS

  int scaleNumByName(String scale_name) {
    // Returns the index of the first scale whose name matches exactly, or 0 when none does.
    for (int w = 0; w < G.scales.size(); w++) {
      if (G.scales.get(w).getName().equals(scale_name)) { return w; }
    }
    return 0;
  }

  /**
   * Selects which source GenericController.getValue reads.
   */
  enum      CtrlType            { slider, ctrlpad_x, ctrlpad_y, knob, accel_x, accel_y, accel_z, singlebutton }

  /**
   * Binds a Csound channel name to a value source; accelerometer controllers have no view and read
   * the sensor instead.
   */
  class GenericController {
    String chn_name;
    View view;
    CtrlType ctrlType;
    public GenericController(String chn_name, View view, CtrlType ctrlType) {
      this.chn_name = chn_name;
      this.view = view;
      this.ctrlType = ctrlType;
    }
    /**
     * Knobs are normalised by their state count, so state 10 on a 31-state knob gives about 0.32.
     * Types without a case, such as singlebutton, give 0.
     */
    public double getValue() {
      switch (ctrlType) {
        case slider:
          return ((VerticalSliderView)view).getValue();
        case ctrlpad_x:
          return ((ControlPadView)view).getValueX();
        case ctrlpad_y:
          return ((ControlPadView)view).getValueY();
        case knob:
          return ((double)(((Knob)view).getState()) / ((Knob)view).getNumberOfStates());
        case accel_x:
          return Accelerometer.getX();
        case accel_y:
          return Accelerometer.getY();
        case accel_z:
          return Accelerometer.getZ();
        default:
          return 0;
      }
    }
    public String getChn_name() {
      return chn_name;
    }
    public void setChn_name(String chn_name) {
      this.chn_name = chn_name;
    }
    public CtrlType getCtrlType() {
      return ctrlType;
    }
    public void setCtrlType(CtrlType ctrlType) {
      this.ctrlType = ctrlType;
    }
    public View getView() {
      return view;
    }
    public void setView(View view) {
      this.view = view;
    }
  }

  /**
   * Depth-first search below root: a group's matching descendants are added before the group
   * itself. Tags are compared with equals, so only views whose tag equals the given string match.
   */
  private static ArrayList<View> getViewsByTag(ViewGroup root, String tag) {
    ArrayList<View> views = new ArrayList<View>();
    final int childCount = root.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = root.getChildAt(i);
      if (child instanceof ViewGroup) {
        views.addAll(getViewsByTag((ViewGroup) child, tag));
      }
      final Object tagObj = child.getTag();
      if (tagObj != null && tagObj.equals(tag)) {
        views.add(child);
      }
    }
    return views;
  }

  /**
   * Stores the asset typeface in G.typeFace for use elsewhere and applies it to the patch name,
   * which initSoundSelector must have bound already.
   */
  void applyFonts() {
    Typeface typeface = Typeface.DEFAULT;  // default typeface
    // Load main typeface
    G.typeFace = Typeface.createFromAsset(getAssets(), "Audiowide-Regular.ttf");
    // Apply to patch name
    patch_name.setTypeface(G.typeFace);
  }

  /**
   * Collects every TextView below root depth-first, descendants before their parent.
   */
  private static ArrayList<TextView> getAllTextViews(ViewGroup root) {
    ArrayList<TextView> textViews = new ArrayList<TextView>();
    final int childCount = root.getChildCount();
    for (int i = 0; i < childCount; i++) {
      final View child = root.getChildAt(i);
      if (child instanceof ViewGroup) {
        textViews.addAll(getAllTextViews((ViewGroup)child));
      }
      if (child instanceof TextView) {
        textViews.add((TextView)child);
      }
    }
    return textViews;
  }

  /**
   * Warns when media volume is below its maximum or when ring, notification or alarm volume is
   * above zero, adding one hint line per condition. The negative button turns the check off for
   * good.
   */
  void checkVolume() {
    if (Preferences.getPrefBoolean(Preferences.MyPref.check_volume)) {
      AudioManager audioManager = (AudioManager) G.context.getSystemService(Context.AUDIO_SERVICE);
      int mvol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      int mmax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      int ringvol = audioManager.getStreamVolume(AudioManager.STREAM_RING);
      int notvol = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
      int alarmvol = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
      if ((mvol < mmax) || (ringvol > 0) || (notvol > 0) || (alarmvol > 0)) {
        String s = getResources().getString(R.string.volume_body) + "\n";
        if (mvol < mmax) {
          s = s + getResources().getString(R.string.volume_increase) + "\n";
        }
        if ((ringvol > 0) || (notvol > 0)) {
          s = s + getResources().getString(R.string.volume_reduce_notif) + "\n";
        }
        if (alarmvol > 0) {
          s = s + getResources().getString(R.string.volume_reduce_alarm) + "\n";
        }
        new MaterialDialog.Builder(this)
          .title(R.string.volume_title)
          .content(s)
          .autoDismiss(true)
          .positiveText("OK")
          .negativeText(R.string.volume_disable)
          .onNegative(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                Preferences.putPref(Preferences.MyPref.check_volume, false);
              }
            }).show();
      }
    }
  }

  void checkBattery() {
    if (Preferences.getPrefBoolean(Preferences.MyPref.check_battery)) {
      // Below 30 percent the dialog is shown; an unknown level reads as 50 and never triggers it.
      if (getBatteryLevel() < 30.0f) {
        new MaterialDialog.Builder(this)
          .title(R.string.battery_title)
          .content(R.string.battery_body)
          .autoDismiss(true)
          .positiveText("OK")
          .negativeText(R.string.battery_disable)
          .onNegative(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                Preferences.putPref(Preferences.MyPref.check_battery, false);
              }
            }).show();
      }
    }
  }

  /**
   * Reads the sticky battery broadcast by registering a null receiver and converts level over
   * scale to a percentage: level 45 of scale 100 gives 45.0. A missing extra gives 50.
   */
  public float getBatteryLevel() {
    Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
    // Unknown level: assume half charged
    if (level == -1 || scale == -1) {
      return 50.0f;
    }
    return ((float)level / (float)scale) * 100.0f;
  }

  void checkBT() {
  }

  void checkAirplane() {
    if (Preferences.getPrefBoolean(Preferences.MyPref.check_airplane)) {
      // The setting is read with 0 as fallback, and the prompt is shown while airplane mode is
      // off.
      boolean airplaneOn = (Settings.Global.getInt(G.context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0);
      if (!airplaneOn) {
        new MaterialDialog.Builder(this)
          .title(R.string.airplane_title)
          .content(R.string.airplane_body)
          .autoDismiss(true)
          .positiveText("OK")
          .negativeText(R.string.airplane_disable)
          .onNegative(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                Preferences.putPref(Preferences.MyPref.check_airplane, false);
              }
            }).show();
      }
    }
  }

  /**
   * OK starts the tutorial at the multi-touch step with a 3 second first wait, loads sound 0 into
   * preset 0 while saving the current state, and shows the first step. The negative button stops
   * asking; the neutral one only closes, so a later activity instance asks again.
   */
  void startGuidedTutorial() {
    new MaterialDialog.Builder(this)
      .title(R.string.tutorial_ask_title)
      .content(R.string.tutorial_ask)
      .autoDismiss(true)
      .positiveText("OK")
      .negativeText(R.string.tutorial_never)
      .neutralText(R.string.tutorial_no)
      .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            G.currentTutorialStep = C.TUTORIAL_MULTITOUCH;
            G.currentTutorialWait = 3;
            Preferences.putPref(Preferences.MyPref.guidedTutorialAlreadyShown, false);
            // Load the first sound (if not loaded)
            G.userPresets[0].setSoundInfoNum(0);
            applyPreset(0, true);
            // Display tutorial
            showTutorialStep();
          }
        })
      .onNegative(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            Preferences.putPref(Preferences.MyPref.guidedTutorialAlreadyShown, true);
          }
        })
      .show();
  }

  /**
   * Advances the step counter; callers check the current step first, so only the matching action
   * advances it.
   */
  public void nextTutorialStep() {
    G.currentTutorialStep++;
    showTutorialStep();
  }

  /**
   * Each case points at its view and sets the wait before the next step. Reaching TUTORIAL_LOAD
   * already marks the tutorial as shown, and any step past the known ones removes the overlay.
   */
  void showTutorialStep() {
    switch(G.currentTutorialStep) {
    case C.TUTORIAL_MULTITOUCH:
      createTutorialGuideHandler(multiTouchView, R.string.tutorial_multitouch_t, R.string.tutorial_multitouch, Gravity.LEFT | Gravity.TOP, 4);
      break;
    case C.TUTORIAL_CHORDS:
      createTutorialGuideHandler(chordsView, R.string.tutorial_chords_t, R.string.tutorial_chords, Gravity.RIGHT | Gravity.TOP, 4);
      break;
    case C.TUTORIAL_CONTROLLERS:
      createTutorialGuideHandler(controlPads[3], R.string.tutorial_controllers_t, R.string.tutorial_controllers, Gravity.RIGHT | Gravity.TOP, 3);
      break;
    case C.TUTORIAL_SLIDERS:
      createTutorialGuideHandler(verticalSliders[1], R.string.tutorial_sliders_t, R.string.tutorial_sliders, Gravity.RIGHT | Gravity.TOP, 3);
      break;
    case C.TUTORIAL_OSC_CONTROLLERS:
      createTutorialGuideHandler(controlPads[2], R.string.tutorial_osc_controllers_t, R.string.tutorial_osc_controllers, Gravity.RIGHT | Gravity.TOP, 4);
      break;
    case C.TUTORIAL_RANDOM:
      createTutorialGuideHandler(button_random, R.string.tutorial_random_t, R.string.tutorial_random, Gravity.LEFT | Gravity.TOP, 3);
      break;
    case C.TUTORIAL_LOAD:
      Preferences.putPref(Preferences.MyPref.guidedTutorialAlreadyShown, true);
      createTutorialGuideHandler(cardView_sound_select, R.string.tutorial_load_t, R.string.tutorial_load, Gravity.LEFT | Gravity.CENTER_VERTICAL, 3);
      break;
    default:
      mTourGuideHandler.cleanUp();
      Preferences.putPref(Preferences.MyPref.guidedTutorialAlreadyShown, true);
      break;
    }
  }

  /**
   * The overlay appears after G.currentTutorialWait seconds, given to BDelay in milliseconds, so a
   * wait of 3 passes 3000; next_wait then becomes the wait for the following step. The previous
   * overlay is cleaned first, so only one is shown.
   */
  void createTutorialGuideHandler(View view, final int title, final int body, final int gravity, final int next_wait) {
    new BDelay(G.currentTutorialWait*1000, new Runnable() {
        public void run() {
          try {
            if (mTourGuideHandler != null) {
              mTourGuideHandler.cleanUp();
              mTourGuideHandler = null;
            }
            G.currentTutorialWait = next_wait;
            mTourGuideHandler = TourGuide.init(SynthActivity.this)
              .with(TourGuide.Technique.Click)
              .setPointer(new Pointer().setColor(getResources().getColor(R.color.colorAccent)))
              .setToolTip(new ToolTip()
                          .setTitle(getResources().getString(title))
                          .setDescription(getResources().getString(body))
                          .setBackgroundColor(getResources().getColor(R.color.colorPrimaryMid))
                          .setTextColor(getResources().getColor(R.color.colorAccent))
                          .setShadow(true)
                          .setGravity(gravity))
              .setOverlay(new Overlay())
              .playOn(view);
          } catch (Exception e) {
            Toast.makeText(G.context, "Sorry Memory Error", Toast.LENGTH_SHORT).show();
          }
        }
      });
  }

  /**
   * With doFinish the activity closes at once if rating was asked before, otherwise after the
   * dialog is answered. Yes leads to a second dialog where any button records the answer and opens
   * the app's listing; No records it; the neutral button leaves it unrecorded so it is asked
   * again.
   */
  void rateUsAndFinish(boolean doFinish) {
    // Stop recording
    if (G.recording) recStop();

    // Ask for rating now and then
    if (Preferences.getPrefBoolean(Preferences.MyPref.rateus_asked)) {
      if (doFinish) finish();
    } else {
      final Activity activity = this;
      new MaterialDialog.Builder(this)
        .title(R.string.likeus_title)
        .content(R.string.likeus_body)
        .autoDismiss(true)
        .positiveText(R.string.likeus_yes)
        .neutralText(R.string.likeus_neutral)
        .negativeText(R.string.likeus_no)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
              new MaterialDialog.Builder(activity)
                .title(R.string.rateus_title)
                .content(R.string.rateus_body)
                .autoDismiss(true)
                .positiveText("OK")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                      Preferences.putPref(Preferences.MyPref.rateus_asked, true);
                      activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                      if (doFinish) finish();
                    }
                  }).show();
            }
          })
        .onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
              Preferences.putPref(Preferences.MyPref.rateus_asked, true);
              if (doFinish) finish();
            }
          })
        .onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
              if (doFinish) finish();
            }
          })
        .show();
    }
  }

  /**
   * Shows the name dialog when the run count returned by incPrefInteger is 4, 10 or 20, and at no
   * other run.
   */
  void askForName() {
    int n = Preferences.incPrefInteger(Preferences.MyPref.numRuns);
    if ((n==4) || (n==10) || (n==20)) {
      new MaterialDialog.Builder(this)
        .title(R.string.askname_title)
        .content(R.string.askname_body)
        .autoDismiss(true)
        .neutralText("OK")
        .show();
    }
  }

}
