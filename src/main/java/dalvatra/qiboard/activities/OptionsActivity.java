/*
 * Shows the app's settings screen and keeps each control in step with the stored preferences and
 * with static flags in Conveniences. On every resume, initSettingsWindow looks up each row with
 * its icon or label and installs a click listener. Each listener reads a preference, moves it to
 * its next value, writes it back and redraws, and some also copy the stored value into
 * Conveniences. updateSettingsWindow is the shared redraw pass: it rereads the preferences, sets
 * icons and labels, and derives runtime values such as the note-name table, slider friction, the
 * auto-random period and the effects flag. It dereferences the view fields, so it must run only
 * after initSettingsWindow has filled them. Boolean options flip on each tap, some integer options
 * cycle through two or three values, and the buffer and sample-rate options also rerun
 * AudioConfiguration discovery and the G loaders.
 */
package dalvatra.qiboard.activities;

import android.app.Activity;
import android.media.AudioFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dalvatra.qiboard.R;
import dalvatra.qiboard.audio.AudioConfiguration;
import dalvatra.qiboard.configurations.Preferences;
import dalvatra.qiboard.globals.C;
import dalvatra.qiboard.globals.Conveniences;
import dalvatra.qiboard.globals.G;

public class OptionsActivity extends Activity {
    /**
     * Container of the whole settings panel; showSettings makes it visible after a redraw.
     */
    View options_view;

    /**
     * Each option is a clickable row plus an ImageView whose drawable shows its state. These
     * fields stay null until initSettingsWindow runs, and updateSettingsWindow dereferences them.
     */
    View option_easyscales;
    ImageView option_check_easyscales;
    View option_notenames;
    ImageView option_check_notenames;
    View option_knob_circular;
    TextView option_text_knob_circular;
    ImageView option_check_knob_circular;
    View option_check_volume;
    ImageView option_check_check_volume;
    View option_check_airplane;
    ImageView option_check_check_airplane;
    View option_check_battery;
    ImageView option_check_check_battery;
    View option_disable_effects;
    ImageView option_check_disable_effects;
    View option_doubledevicebuffer;
    ImageView option_check_doubledevicebuffer;
    View option_halfsamplerate;
    ImageView option_check_halfsamplerate;
    View option_particle_system;
    ImageView option_check_particle_system;
    View option_multitouch_tail;
    ImageView option_check_multitouch_tail;

    /**
     * Rows from here on mostly have a TextView as well, because their label changes with the
     * stored value (sharp/flat mode, letter names, encoding, and so on).
     */
    View option_notediesisbemolle;
    TextView option_text_notediesisbemolle;
    ImageView option_check_notediesisbemolle;
    View option_notenames_names;
    TextView option_text_notenames_names;
    ImageView option_check_notenames_names;
    View option_show_patch_cats;
    ImageView option_check_show_patch_cats;
    /**
     * Receives the sample-rate and buffer summary that updateSettingsWindow builds; it has no
     * click handler.
     */
    TextView option_text_audio;
    View option_audioencoding;
    TextView option_text_audioencoding;
    ImageView option_check_audioencoding;
    View option_allow_springcontrollers;
    ImageView option_check_allow_springcontrollers;
    View option_allow_springs;
    ImageView option_check_allow_springs;
    View option_draw_text_shadow;
    ImageView option_check_draw_text_shadow;

    /**
     * Two-state option stored as an integer, either 3 or 5, rather than as a boolean.
     */
    View option_chords_shown;
    TextView option_text_chords_shown;
    ImageView option_check_chords_shown;

    /**
     * Three-state options stored as 0, 1 or 2; each tap advances the value modulo 3.
     */
    View option_animation_friction_slow;
    TextView option_text_animation_friction_slow;
    ImageView option_check_animation_friction_slow;

    View option_autorandom_period;
    TextView option_text_autorandom_period;
    ImageView option_check_autorandom_period;

    View option_hide_useless_switches;
    ImageView option_check_hide_useless_switches;


    /**
     * Only inflates the layout; all view lookups and listeners are set up in onResume, so they are
     * redone each time the screen returns to the foreground.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_options);
    }

    @Override
    protected void onResume() {
        // Rebuilding here rather than in onCreate means any preference changed elsewhere while
        // this screen was paused is shown again on return.
        super.onResume();
        initSettingsWindow();
    }

    @Override
    public void onBackPressed() {
        // Delegates to the default behaviour, which finishes the activity just like the OK row
        // does.
        super.onBackPressed();
    }

    /**
     * Only reads the preference, never writes it: true maps to the preset_1_on drawable and false
     * to preset_1_off. Callers write the new value first and then call this, so the icon reflects
     * what was actually stored.
     */
    void checkThisSetting(ImageView check, Preferences.MyPref pref) {
        check.setImageResource(Preferences.getPrefBoolean(pref) ? R.drawable.preset_1_on : R.drawable.preset_1_off);
    }

    /**
     * Redraws before becoming visible so the panel never appears with stale icons.
     */
    void showSettings() {
        updateSettingsWindow();
        options_view.setVisibility(View.VISIBLE);
    }

    /**
     * Every listener follows the same order: read the current stored value, compute the next one,
     * write it with putPref, then redraw from storage. Calls between rows are independent, but the
     * final updateSettingsWindow at the end needs every field assigned first.
     */
    void initSettingsWindow() {

        options_view = findViewById(R.id.options_view);

        // uncommon scales?
        option_easyscales = findViewById(R.id.option_easyscales);
        option_check_easyscales = (ImageView) findViewById(R.id.option_check_easyscales);
        option_easyscales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Negates the stored flag; with hideUncommonScales at false, one tap stores true
                // and the icon switches to preset_1_on.
                Preferences.putPref(Preferences.MyPref.hideUncommonScales, !Preferences.getPrefBoolean(Preferences.MyPref.hideUncommonScales));
                checkThisSetting(option_check_easyscales, Preferences.MyPref.hideUncommonScales);
            }
        });

        // note names
        option_notenames = findViewById(R.id.option_notenames);
        option_check_notenames = (ImageView) findViewById(R.id.option_check_notenames);
        option_notenames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Preferences.putPref(Preferences.MyPref.noteNames, !Preferences.getPrefBoolean(Preferences.MyPref.noteNames));
                checkThisSetting(option_check_notenames, Preferences.MyPref.noteNames);
                // Mirrors the stored value into the static flag only after writing it, so the flag
                // and the preference agree.
                Conveniences.writeNoteNames = Preferences.getPrefBoolean(Preferences.MyPref.noteNames);
            }
        });

        // doubledevicebuffer?
        option_doubledevicebuffer = findViewById(R.id.option_doubledevicebuffer);
        option_check_doubledevicebuffer = (ImageView) findViewById(R.id.option_check_doubledevicebuffer);
        option_doubledevicebuffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between 1 and 2 by subtracting from 3: 1 becomes 2 and 2 becomes 1. Any
                // other stored value also maps through this, for example 0 becomes 3, which then
                // shows as off because only 2 lights the icon.
                int mult = 3 - Preferences.getPrefInteger(Preferences.MyPref.deviceBufferMultiplier);
                Preferences.putPref(Preferences.MyPref.deviceBufferMultiplier, mult);
                option_check_doubledevicebuffer.setImageResource(mult == 2 ? R.drawable.preset_1_on : R.drawable.preset_1_off);
                // The multiplier changes the device audio setup, so discovery is rerun before the
                // G loaders. updateSettingsWindow runs last so the audio summary line shows the
                // values discovery produced.
                AudioConfiguration.discoverDeviceAudioConfiguration(getApplicationContext());
                G.loadIncludedSoundInfos();
                G.loadEncryptedSoundInfos();
                G.loadDebugSoundInfos();
                updateSettingsWindow();
            }
        });

        // half sample rate?
        option_halfsamplerate = findViewById(R.id.option_halfsamplerate);
        option_check_halfsamplerate = (ImageView) findViewById(R.id.option_check_halfsamplerate);
        option_halfsamplerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the buffer option, the sample-rate flag forces a new discovery and reload
                // before the redraw.
                Preferences.putPref(Preferences.MyPref.halfSampleRate, !Preferences.getPrefBoolean(Preferences.MyPref.halfSampleRate));
                checkThisSetting(option_check_halfsamplerate, Preferences.MyPref.halfSampleRate);
                AudioConfiguration.discoverDeviceAudioConfiguration(getApplicationContext());
                G.loadIncludedSoundInfos();
                G.loadEncryptedSoundInfos();
                G.loadDebugSoundInfos();
                updateSettingsWindow();
            }
        });

        // particle system?
        option_particle_system = findViewById(R.id.option_particle_system);
        option_check_particle_system = (ImageView) findViewById(R.id.option_check_particle_system);
        option_particle_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The redraw afterwards also copies the new value into Conveniences.particleSystem
                // at the end of updateSettingsWindow.
                Preferences.putPref(Preferences.MyPref.particleSystem, !Preferences.getPrefBoolean(Preferences.MyPref.particleSystem));
                checkThisSetting(option_check_particle_system, Preferences.MyPref.particleSystem);
                updateSettingsWindow();
            }
        });
        // Syncs the static flag from storage on each resume, before any tap, so
        // Conveniences.particleSystem matches what the icon will show.
        Conveniences.particleSystem = Preferences.getPrefBoolean(Preferences.MyPref.particleSystem);

        // multi touch tail?
        option_multitouch_tail = findViewById(R.id.option_multitouch_tail);
        option_check_multitouch_tail = (ImageView) findViewById(R.id.option_check_multitouch_tail);
        option_multitouch_tail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Preferences.putPref(Preferences.MyPref.multiTouchTail, !Preferences.getPrefBoolean(Preferences.MyPref.multiTouchTail));
                checkThisSetting(option_check_multitouch_tail, Preferences.MyPref.multiTouchTail);
                updateSettingsWindow();
            }
        });
        // Same resume-time sync for the multi-touch tail flag.
        Conveniences.multiTouchTail = Preferences.getPrefBoolean(Preferences.MyPref.multiTouchTail);

        // circular knobs?
        option_knob_circular = findViewById(R.id.option_knob_circular);
        option_check_knob_circular = (ImageView) findViewById(R.id.option_check_knob_circular);
        option_knob_circular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The redraw that follows also switches the label text between the circular and
                // linear strings.
                Preferences.putPref(Preferences.MyPref.knob_circular, !Preferences.getPrefBoolean(Preferences.MyPref.knob_circular));
                checkThisSetting(option_check_knob_circular, Preferences.MyPref.knob_circular);
                updateSettingsWindow();
            }
        });
        // Looked up here because updateSettingsWindow sets its text from knob_circular.
        option_text_knob_circular = (TextView) findViewById(R.id.option_text_knob_circular);

        // check volume?
        option_check_volume = findViewById(R.id.option_check_volume);
        option_check_check_volume = (ImageView) findViewById(R.id.option_check_check_volume);
        option_check_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The volume, battery, airplane and effects rows use the same flip-write-redraw
                // pattern; only disable_effects feeds a runtime value, currentOutputEffects,
                // during the redraw.
                Preferences.putPref(Preferences.MyPref.check_volume, !Preferences.getPrefBoolean(Preferences.MyPref.check_volume));
                checkThisSetting(option_check_check_volume, Preferences.MyPref.check_volume);
                updateSettingsWindow();
            }
        });

        // check battery?
        option_check_battery = findViewById(R.id.option_check_battery);
        option_check_check_battery = (ImageView) findViewById(R.id.option_check_check_battery);
        option_check_battery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Preferences.putPref(Preferences.MyPref.check_battery, !Preferences.getPrefBoolean(Preferences.MyPref.check_battery));
                checkThisSetting(option_check_check_battery, Preferences.MyPref.check_battery);
                updateSettingsWindow();
            }
        });

        // check airplane?
        option_check_airplane = findViewById(R.id.option_check_airplane);
        option_check_check_airplane = (ImageView) findViewById(R.id.option_check_check_airplane);
        option_check_airplane.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Preferences.putPref(Preferences.MyPref.check_airplane, !Preferences.getPrefBoolean(Preferences.MyPref.check_airplane));
                checkThisSetting(option_check_check_airplane, Preferences.MyPref.check_airplane);
                updateSettingsWindow();
            }
        });

        // disable effects?
        option_disable_effects = findViewById(R.id.option_disable_effects);
        option_check_disable_effects = (ImageView) findViewById(R.id.option_check_disable_effects);
        option_disable_effects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Preferences.putPref(Preferences.MyPref.disable_effects, !Preferences.getPrefBoolean(Preferences.MyPref.disable_effects));
                checkThisSetting(option_check_disable_effects, Preferences.MyPref.disable_effects);
                updateSettingsWindow();
            }
        });

        // 3 state disiesisbemolle
        option_notediesisbemolle = findViewById(R.id.option_notediesis);
        option_text_notediesisbemolle = (TextView) findViewById(R.id.option_text_notediesis);
        option_check_notediesisbemolle = (ImageView) findViewById(R.id.option_check_notediesis);
        option_notediesisbemolle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 0 to 1 to 2 and back to 0. A stored value outside that range also lands
                // back in range, for example 5 becomes 0.
                int p = Preferences.getPrefInteger(Preferences.MyPref.noteDiesisBemolles);
                p = (p + 1) % 3;
                Preferences.putPref(Preferences.MyPref.noteDiesisBemolles, p);
                // updateSettingsWindow on the next line recomputes noteNames taking noteLetters
                // into account, so this value is replaced before initScales runs. Letter mode ends
                // with the same table, and traditional mode gets the NAMES variant.
                Conveniences.noteNames = p == 0 ? C.NOTE_NAMES_MIXED : p == 1 ? C.NOTE_NAMES_DIESIS : C.NOTE_NAMES_BEMOLLE;
                updateSettingsWindow();
                // Called only after the redraw so it runs with noteNames already at its final
                // value.
                Conveniences.initScales();
            }
        });

        // letter notenames?
        option_notenames_names = findViewById(R.id.option_notenames_names);
        option_text_notenames_names = (TextView) findViewById(R.id.option_text_notenames_names);
        option_check_notenames_names = (ImageView) findViewById(R.id.option_check_notenames_names);
        option_notenames_names.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets icon and label directly from b; the redraw then sets them again from
                // storage and reselects the letter or traditional note-name table before
                // initScales.
                boolean b = !Preferences.getPrefBoolean(Preferences.MyPref.noteLetters);
                Preferences.putPref(Preferences.MyPref.noteLetters, b);
                option_check_notenames_names.setImageResource(b ? R.drawable.preset_1_on : R.drawable.preset_1_off);
                option_text_notenames_names.setText(b ? R.string.prefs_noteletters : R.string.prefs_notetraditional);
                updateSettingsWindow();
                Conveniences.initScales();
            }
        });

        // show preset categories?
        option_show_patch_cats = findViewById(R.id.option_show_patch_cats);
        option_check_show_patch_cats = (ImageView) findViewById(R.id.option_check_show_patch_cats);
        option_show_patch_cats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the icon changes here; no redraw and no static flag are touched for this
                // option.
                boolean b = !Preferences.getPrefBoolean(Preferences.MyPref.showPatchCats);
                Preferences.putPref(Preferences.MyPref.showPatchCats, b);
                option_check_show_patch_cats.setImageResource(b ? R.drawable.preset_1_on : R.drawable.preset_1_off);
            }
        });

        // audio config
        option_text_audio = (TextView) findViewById(R.id.option_text_audio);

        // ok
        TextView option_ok = (TextView) findViewById(R.id.option_ok);
        option_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen. Preferences were already written on each tap, so there is
                // nothing left to save.
                finish();
            }
        });

        // audioencoding
        option_audioencoding = findViewById(R.id.option_audioencoding);
        option_text_audioencoding = (TextView) findViewById(R.id.option_text_audioencoding);
        option_check_audioencoding = (ImageView) findViewById(R.id.option_check_audioencoding);
        option_audioencoding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 8-bit to 16-bit to float and back to 8-bit. Any other stored value,
                // including one never set, becomes 8-bit on the next tap.
                int p = Preferences.getPrefInteger(Preferences.MyPref.audioEncoding);
                if (p == AudioFormat.ENCODING_PCM_8BIT) p = AudioFormat.ENCODING_PCM_16BIT;
                else if (p == AudioFormat.ENCODING_PCM_16BIT) p = AudioFormat.ENCODING_PCM_FLOAT;
                else p = AudioFormat.ENCODING_PCM_8BIT;
                Preferences.putPref(Preferences.MyPref.audioEncoding, p);
                updateSettingsWindow();
            }
        });

        // spring controllers
        option_allow_springcontrollers = findViewById(R.id.option_allow_springcontrollers);
        option_check_allow_springcontrollers = (ImageView) findViewById(R.id.option_check_allow_springcontrollers);
        option_allow_springcontrollers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = !Preferences.getPrefBoolean(Preferences.MyPref.allowSpringControllers);
                Preferences.putPref(Preferences.MyPref.allowSpringControllers, b);
                checkThisSetting(option_check_allow_springcontrollers, Preferences.MyPref.allowSpringControllers);
                // Uses the local b instead of rereading the preference; b is exactly the value
                // just written.
                Conveniences.allowSpringControllers = b;
            }
        });
        // Resume-time sync, so the static flag is correct even if the row is never tapped.
        Conveniences.allowSpringControllers = Preferences.getPrefBoolean(Preferences.MyPref.allowSpringControllers);

        // spring effects
        option_allow_springs = findViewById(R.id.option_allow_springs);
        option_check_allow_springs = (ImageView) findViewById(R.id.option_check_allow_springs);
        option_allow_springs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = !Preferences.getPrefBoolean(Preferences.MyPref.allowSprings);
                Preferences.putPref(Preferences.MyPref.allowSprings, b);
                checkThisSetting(option_check_allow_springs, Preferences.MyPref.allowSprings);
                Conveniences.allowSprings = b;
            }
        });
        // Same resume-time sync for the springs flag.
        Conveniences.allowSprings = Preferences.getPrefBoolean(Preferences.MyPref.allowSprings);

        // draw text shadow?
        option_draw_text_shadow = findViewById(R.id.option_draw_text_shadow);
        option_check_draw_text_shadow = (ImageView) findViewById(R.id.option_check_draw_text_shadow);
        option_draw_text_shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = !Preferences.getPrefBoolean(Preferences.MyPref.drawTextShadow);
                Preferences.putPref(Preferences.MyPref.drawTextShadow, b);
                checkThisSetting(option_check_draw_text_shadow, Preferences.MyPref.drawTextShadow);
                Conveniences.drawTextShadow = b;
            }
        });
        // Same resume-time sync for the text-shadow flag.
        Conveniences.drawTextShadow = Preferences.getPrefBoolean(Preferences.MyPref.drawTextShadow);

        // chords shown?
        option_text_chords_shown = (TextView) findViewById(R.id.option_text_chords_shown);
        option_check_chords_shown = (ImageView) findViewById(R.id.option_check_chords_shown);
        option_chords_shown = findViewById(R.id.option_chords_shown);
        option_chords_shown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than 3, including 5 or an unset value, switches to 3; only an
                // exact 3 moves to 5.
                boolean b = Preferences.getPrefInteger(Preferences.MyPref.chordsShown) == 3;
                Preferences.putPref(Preferences.MyPref.chordsShown, b ? 5 : 3);
                updateSettingsWindow();
            }
        });

        // visual animation velocity
        option_animation_friction_slow = findViewById(R.id.option_animation_friction_slow);
        option_text_animation_friction_slow = (TextView) findViewById(R.id.option_text_animation_friction_slow);
        option_check_animation_friction_slow = (ImageView) findViewById(R.id.option_check_animation_friction_slow);
        option_animation_friction_slow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored index is turned into an actual friction constant only inside
                // updateSettingsWindow, not here.
                int fric = Preferences.getPrefInteger(Preferences.MyPref.animation_friction_slow);
                fric = (fric + 1) % 3;
                Preferences.putPref(Preferences.MyPref.animation_friction_slow, fric);
                updateSettingsWindow();
            }
        });

        // random auto activation timer
        option_autorandom_period = findViewById(R.id.option_autorandom_period);
        option_text_autorandom_period = (TextView) findViewById(R.id.option_text_autorandom_period);
        option_check_autorandom_period = (ImageView) findViewById(R.id.option_check_autorandom_period);
        option_autorandom_period.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same 0, 1, 2 cycle; the redraw converts the index to a timer period and pushes
                // it to the timer.
                int autor = Preferences.getPrefInteger(Preferences.MyPref.autorandom_period);
                autor = (autor + 1) % 3;
                Preferences.putPref(Preferences.MyPref.autorandom_period, autor);
                updateSettingsWindow();
            }
        });

        // hide useless switches?
        option_check_hide_useless_switches = (ImageView) findViewById(R.id.option_check_hide_useless_switches);
        option_hide_useless_switches = findViewById(R.id.option_hide_useless_switches);
        option_hide_useless_switches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike most rows, the icon is redrawn only through updateSettingsWindow, where
                // hideUselessSwitches is included in the checkThisSetting list.
                boolean b = Preferences.getPrefBoolean(Preferences.MyPref.hideUselessSwitches);
                b = !b;
                Preferences.putPref(Preferences.MyPref.hideUselessSwitches, b);
                updateSettingsWindow();
            }
        });

        // Initial pass so every icon and label matches storage before the screen is first drawn,
        // and so the derived Conveniences values are set even without a tap.
        updateSettingsWindow();
    }

    /**
     * Besides drawing, this recomputes several Conveniences values each time it runs. Any listener
     * that changes a preference feeding those values must call it for the new value to take
     * effect.
     */
    void updateSettingsWindow() {

        // Plain boolean rows: each icon shows the preset_1 on or off drawable for its stored flag.
        checkThisSetting(option_check_easyscales, Preferences.MyPref.hideUncommonScales);
        checkThisSetting(option_check_notenames, Preferences.MyPref.noteNames);
        checkThisSetting(option_check_allow_springcontrollers, Preferences.MyPref.allowSpringControllers);
        checkThisSetting(option_check_allow_springs, Preferences.MyPref.allowSprings);
        checkThisSetting(option_check_draw_text_shadow, Preferences.MyPref.drawTextShadow);
        checkThisSetting(option_check_halfsamplerate, Preferences.MyPref.halfSampleRate);
        checkThisSetting(option_check_particle_system, Preferences.MyPref.particleSystem);
        checkThisSetting(option_check_multitouch_tail, Preferences.MyPref.multiTouchTail);
        checkThisSetting(option_check_knob_circular, Preferences.MyPref.knob_circular);
        checkThisSetting(option_check_check_volume, Preferences.MyPref.check_volume);
        checkThisSetting(option_check_check_battery, Preferences.MyPref.check_battery);
        checkThisSetting(option_check_check_airplane, Preferences.MyPref.check_airplane);
        checkThisSetting(option_check_disable_effects, Preferences.MyPref.disable_effects);
        checkThisSetting(option_check_hide_useless_switches, Preferences.MyPref.hideUselessSwitches);

        // The buffer row is stored as an integer, so it is lit only when the value equals 2; 1 or
        // anything else shows off.
        option_check_doubledevicebuffer.setImageResource(Preferences.getPrefInteger(Preferences.MyPref.deviceBufferMultiplier) == 2 ? R.drawable.preset_1_on : R.drawable.preset_1_off);
        option_check_show_patch_cats.setImageResource(Preferences.getPrefBoolean(Preferences.MyPref.showPatchCats) ? R.drawable.preset_1_on : R.drawable.preset_1_off);
        option_check_notenames_names.setImageResource(Preferences.getPrefBoolean(Preferences.MyPref.noteLetters) ? R.drawable.preset_1_on : R.drawable.preset_1_off);
        // The label switches between the letter-name and traditional-name strings, using the same
        // flag as the icon above.
        option_text_notenames_names.setText(Preferences.getPrefBoolean(Preferences.MyPref.noteLetters) ? R.string.prefs_noteletters : R.string.prefs_notetraditional);
        option_text_knob_circular.setText(Preferences.getPrefBoolean(Preferences.MyPref.knob_circular) ? R.string.prefs_knob_circular : R.string.prefs_knob_linear);
        // Inverts the disable flag: true gives 0 and false gives 1.
        Conveniences.currentOutputEffects = Preferences.getPrefBoolean(Preferences.MyPref.disable_effects) ? 0 : 1;

        // Only an exact 3 shows the three-chord text with the off icon; every other value, not
        // only 5, shows the five-chord state.
        if (Preferences.getPrefInteger(Preferences.MyPref.chordsShown) == 3) {
            option_text_chords_shown.setText(R.string.prefs_show_3_chords);
            option_check_chords_shown.setImageResource(R.drawable.preset_1_off);
        } else {
            option_text_chords_shown.setText(R.string.prefs_show_5_chords);
            option_check_chords_shown.setImageResource(R.drawable.preset_1_on);
        }

        // Chooses one of six tables: the mode (0 mixed, 1 sharps, anything else flats) crossed
        // with letter versus traditional names. For example p=1 with noteLetters false selects
        // NOTE_NAMES_NAMES_DIESIS and the preset_2_on icon.
        int p = Preferences.getPrefInteger(Preferences.MyPref.noteDiesisBemolles);
        boolean noteLetters = Preferences.getPrefBoolean(Preferences.MyPref.noteLetters);
        if (p == 0) {
            if (noteLetters) Conveniences.noteNames = C.NOTE_NAMES_MIXED;
            else Conveniences.noteNames = C.NOTE_NAMES_NAMES_MIXED;
            option_text_notediesisbemolle.setText(R.string.prefs_notediesis_mixed);
            option_check_notediesisbemolle.setImageResource(R.drawable.preset_1_on);
        } else if (p == 1) {
            if (noteLetters) Conveniences.noteNames = C.NOTE_NAMES_DIESIS;
            else Conveniences.noteNames = C.NOTE_NAMES_NAMES_DIESIS;
            option_text_notediesisbemolle.setText(R.string.prefs_notediesis_diesis);
            option_check_notediesisbemolle.setImageResource(R.drawable.preset_2_on);
        } else {
            if (noteLetters) Conveniences.noteNames = C.NOTE_NAMES_BEMOLLE;
            else Conveniences.noteNames = C.NOTE_NAMES_NAMES_BEMOLLE;
            option_text_notediesisbemolle.setText(R.string.prefs_notediesis_bemolle);
            option_check_notediesisbemolle.setImageResource(R.drawable.preset_3_on);
        }

        // Anything not 8-bit or 16-bit, including float or an unset value, is shown as 32-bit
        // float with the preset_1_on icon.
        p = Preferences.getPrefInteger(Preferences.MyPref.audioEncoding);
        if (p == AudioFormat.ENCODING_PCM_8BIT) {
            // The label is the localized prefix followed by a fixed, untranslated format name on a
            // second line.
            option_text_audioencoding.setText(getResources().getText(R.string.prefs_audioencoding) + ":\nPCM 8BIT");
            option_check_audioencoding.setImageResource(R.drawable.preset_6_on);
        } else if (p == AudioFormat.ENCODING_PCM_16BIT) {
            option_text_audioencoding.setText(getResources().getText(R.string.prefs_audioencoding) + ":\nPCM 16BIT");
            option_check_audioencoding.setImageResource(R.drawable.preset_2_on);
        } else {
            option_text_audioencoding.setText(getResources().getText(R.string.prefs_audioencoding) + ":\nPCM 32BIT FLOAT");
            option_check_audioencoding.setImageResource(R.drawable.preset_1_on);
        }

        int fric = Preferences.getPrefInteger(Preferences.MyPref.animation_friction_slow);
        // Index 0 selects LOW, 1 selects MID and any other value selects HIGH. The icon and label
        // below use the same three-way split so they stay consistent with the chosen constant.
        Conveniences.friction = fric == 0 ? C.ANIMATION_FRICTION_SLOW_SLIDERS_LOW : fric == 1 ? C.ANIMATION_FRICTION_SLOW_SLIDERS_MID : C.ANIMATION_FRICTION_SLOW_SLIDERS_HIGH;
        option_check_animation_friction_slow.setImageResource(fric == 0 ? R.drawable.preset_1_on : fric == 1 ? R.drawable.preset_2_on : R.drawable.preset_3_on);
        option_text_animation_friction_slow.setText(fric == 0 ? R.string.prefs_animation_friction_slow_low : fric == 1 ? R.string.prefs_animation_friction_slow_mid : R.string.prefs_animation_friction_slow_high);

        int autor = Preferences.getPrefInteger(Preferences.MyPref.autorandom_period);
        // Index 0 selects the FAST period, 1 MID and anything else SLOW, then the result is pushed
        // to the running timer below.
        Conveniences.autorandom_period = autor == 0 ? C.RANDOM_AUTO_TIME_FAST : autor == 1 ? C.RANDOM_AUTO_TIME_MID : C.RANDOM_AUTO_TIME_SLOW;
        option_check_autorandom_period.setImageResource(autor == 0 ? R.drawable.preset_1_on : autor == 1 ? R.drawable.preset_2_on : R.drawable.preset_3_on);
        option_text_autorandom_period.setText(autor == 0 ? R.string.prefs_autorandom_period_fast : autor == 1 ? R.string.prefs_autorandom_period_mid : R.string.prefs_autorandom_period_slow);
        try {
            // Applies the new period right away rather than waiting for the timer to be recreated.
            G.randomAutoTimer.setInterval(Conveniences.autorandom_period);
        } catch (Exception e) {
            // ignored: the timer may not be available
        }

        // Builds one line such as "s/r 48000 Hz | hw buf 256 | sw buf 512" from the current
        // values. After a buffer or sample-rate tap it reflects the rediscovered configuration.
        String audioInfo = "s/r " + G.deviceSampleRate + " Hz | hw buf " + G.deviceBufferSize + " | sw buf " + G.softwareBufferSize;
        option_text_audio.setText(audioInfo);

        // Repeats the sync done in initSettingsWindow so a tap on these rows updates the static
        // flags through this redraw.
        Conveniences.particleSystem = Preferences.getPrefBoolean(Preferences.MyPref.particleSystem);
        Conveniences.multiTouchTail = Preferences.getPrefBoolean(Preferences.MyPref.multiTouchTail);


    }

}
