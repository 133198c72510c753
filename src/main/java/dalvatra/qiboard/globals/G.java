/*
 * Holds the app's shared state in static fields and fills it once at startup through init. init
 * stores the Context, builds the scale list and the table of layout definitions, decodes and
 * scales the UI bitmaps, and copies ".1" sample files into the app's external files directory. It
 * then collects SoundInfo entries from the built-in resources, from encrypted ".csd" files in a
 * QiBoard folder on external storage, and from plain ".csd" files in the external files directory,
 * and finally creates default presets. Presets round-trip as JSON through Preferences via
 * savePresets and loadPresetsFromPrefs, and encryptAndSaveDebugSoundsInEncryptionDirectory writes
 * the line-by-line encrypted files that loadEncryptedSoundInfos later decrypts with the same
 * password-derived key. Most I/O and decode failures are caught and then logged or shown as
 * toasts, so init keeps going with whatever did load.
 */
package dalvatra.qiboard.globals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import dalvatra.qiboard.R;
import dalvatra.qiboard.audio.AudioConfiguration;
import dalvatra.qiboard.configurations.Preferences;
import dalvatra.qiboard.soundlist.SoundInfo;
import dalvatra.qiboard.utils.AesCbcWithIntegrity;
import dalvatra.qiboard.utils.BPreciseTimer;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Only static members, so every caller shares one copy of each field. Fields read before init runs
 * hold just their declared defaults; context, scales, soundInfos and userPresets are still null
 * then.
 */
public class G {
    public static Context context;
    /**
     * The array has C.NUM_GUI_STYLES slots, but initGuiStyleDefinitions writes indices 0 through
     * 33. The constant must be at least 34, or that method throws ArrayIndexOutOfBoundsException.
     */
    public static GuiStyleDefinition[] guiStyleDefinitions = new GuiStyleDefinition[C.NUM_GUI_STYLES];
    public static Typeface typeFace;
    /**
     * Filled in a fixed order by initScaleDefinitions. Positions in this list are what
     * findIndexOfScale returns and what easyScales stores.
     */
    public static ArrayList<Scale> scales;
    /**
     * Holds positions in scales, not Scale objects. An entry is -1 if its name had no match when
     * the list was built.
     */
    public static ArrayList<Integer> easyScales;
    public static int deviceSampleRate = 44100;
    public static int deviceBufferSize = 1024;
    public static int softwareBufferSize = 256;

    // current global state
    public static int currentKey = 0;
    public static int currentScale = 0;
    public static int currentOctaves = C.OCTAVES_DEFAULT;
    public static int currentPortamento = C.PORTAMENTO_DEFAULT;
    public static int currentMidOctave = C.MID_OCTAVE_DEFAULT;
    public static boolean currentRandomAuto = false;
    public static int currentPreset = 0;

    public static int nextSoundInfoNum = 0;
    public static int currentTutorialStep = 0;
    public static int currentTutorialWait = 3;
    public static boolean switchSustain = false;
    public static boolean isNotePlaying = false; // is a note being played?
    public static boolean isNotePressed = false; // is any note key pressed?

    // switches
    public static boolean switchGuitar = false;
    public static boolean switchMaximize = false;
    /**
     * Built with C.NUM_PRESET_SWITCHES entries by initPresets, or replaced wholesale by
     * loadPresetsFromPrefs, in which case its length is whatever the stored JSON held.
     */
    public static UserPreset[] userPresets;

    /**
     * Created fresh by loadIncludedSoundInfos. The encrypted and debug loaders only append to it,
     * so it has to exist before they run.
     */
    public static ArrayList<SoundInfo> soundInfos;

    public static BPreciseTimer randomAutoTimer;
    /**
     * One Random instance shared by all callers, seeded by the default constructor.
     */
    public static Random rnd = new Random();

    // objects
    public static Bitmap verticalSliderThumbOff;
    public static Bitmap verticalSliderThumbOn;
    public static Bitmap verticalSliderThumbSpring;
    public static Bitmap controlPadThumbOff;
    public static Bitmap controlPadThumbOn;
    public static Bitmap controlPadThumbSpring;
    public static Bitmap multiTouchThumb;
    public static Bitmap multiTouchThumbOff;
    public static Bitmap multiTouchTail;
    public static Bitmap arpPadOn;
    public static Bitmap arpPadOff;
    public static Bitmap arpPadMetroOnNoteOn;
    public static Bitmap arpPadMetroOnNoteOff;
    public static Bitmap arpPadMetroOffNoteOn;
    public static Bitmap arpPadMetroOffNoteOff;
    public static Bitmap arpBack;
    public static Bitmap arpRandom;
    public static Bitmap arpTapTempo;

    // recording
    public static boolean recording = false;
    public static String recordName = "";



    /**
     * The order of steps matters. context is set first because every loader reads it.
     * loadIncludedSoundInfos replaces soundInfos with a new list, so it must precede
     * loadEncryptedSoundInfos and loadDebugSoundInfos, which append to it. Because loadSamples
     * runs before loadBanksSamples, a same-named ".1" file in the QiBoard folder overwrites the
     * copy taken from assets. Calling init again rebuilds scales, sounds and presets, dropping the
     * in-memory presets.
     */
    public static void init(Context c){
        context = c;
        AudioConfiguration.discoverDeviceAudioConfiguration(context);
        initScaleDefinitions();
        initGuiStyleDefinitions();
        initFonts();
        initBitmaps();
        loadSamples();
        loadBanksSamples();
        loadIncludedSoundInfos();
        loadEncryptedSoundInfos();
        loadDebugSoundInfos();
        initPresets();
    }

    /**
     * Decodes each drawable from resources and scales it to a square of the given side with
     * filtering off. Some drawables are reused at several sizes: thumb_on and thumb_off each feed
     * the slider, control pad and multitouch thumbs, and thumb_spring_off feeds both spring
     * thumbs. All steps share one try, so an exception leaves the failing bitmap and every later
     * one unassigned (null on a first run); it is logged to Crashlytics and a long toast is shown.
     */
    static void initBitmaps(){
        try {
            verticalSliderThumbOff = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.thumb_off),
                    C.SLIDER_THUMB_SIZE, C.SLIDER_THUMB_SIZE, false);
            verticalSliderThumbOn = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.thumb_on),
                    C.SLIDER_THUMB_SIZE, C.SLIDER_THUMB_SIZE, false);
            verticalSliderThumbSpring = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.thumb_spring_off),
                    C.SLIDER_THUMB_SIZE, C.SLIDER_THUMB_SIZE, false);
            controlPadThumbOff = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.thumb_off),
                    C.CTRLPAD_THUMB_SIZE, C.CTRLPAD_THUMB_SIZE, false);
            controlPadThumbOn = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.thumb_on),
                    C.CTRLPAD_THUMB_SIZE, C.CTRLPAD_THUMB_SIZE, false);
            controlPadThumbSpring = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.thumb_spring_off),
                    C.CTRLPAD_THUMB_SIZE, C.CTRLPAD_THUMB_SIZE, false);
            multiTouchThumb = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.thumb_on),
                    C.MULTITOUCH_THUMB_SIZE, C.MULTITOUCH_THUMB_SIZE, false);
            multiTouchThumbOff = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.thumb_off),
                    C.MULTITOUCH_THUMB_SIZE, C.MULTITOUCH_THUMB_SIZE, false);
            multiTouchTail = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.tail),
                    C.MULTITOUCH_TAIL_SIZE, C.MULTITOUCH_TAIL_SIZE, false);
            // The four arp pad images cover every combination of metro on/off and note on/off.
            // They and the remaining arp images all use C.ARPPAD_STEP_SIZE.
            arpPadMetroOffNoteOff = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.arp_metro_off_note_off),
                    C.ARPPAD_STEP_SIZE, C.ARPPAD_STEP_SIZE, false);
            arpPadMetroOffNoteOn = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.arp_metro_off_note_on),
                    C.ARPPAD_STEP_SIZE, C.ARPPAD_STEP_SIZE, false);
            arpPadMetroOnNoteOff = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.arp_metro_on_note_off),
                    C.ARPPAD_STEP_SIZE, C.ARPPAD_STEP_SIZE, false);
            arpPadMetroOnNoteOn = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.arp_metro_on_note_on),
                    C.ARPPAD_STEP_SIZE, C.ARPPAD_STEP_SIZE, false);
            arpPadOn = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.arp_on),
                    C.ARPPAD_STEP_SIZE, C.ARPPAD_STEP_SIZE, false);
            arpPadOff = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.arp_off),
                    C.ARPPAD_STEP_SIZE, C.ARPPAD_STEP_SIZE, false);
            arpBack = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.arp_back),
                    C.ARPPAD_STEP_SIZE, C.ARPPAD_STEP_SIZE, false);
            arpRandom = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.random),
                    C.ARPPAD_STEP_SIZE, C.ARPPAD_STEP_SIZE, false);
            arpTapTempo = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.arp_tap),
                    C.ARPPAD_STEP_SIZE, C.ARPPAD_STEP_SIZE, false);
        } catch (Exception e) {
            Crashlytics.logException(e);
            Toast.makeText(context, "ERROR: Not enough memory!", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Copies every asset at the root of the assets tree whose name ends in ".1" into
     * getExternalFilesDir(null), overwriting same-named files on every run. Without an external
     * files dir it logs, shows a toast and copies nothing.
     */
    static void loadSamples(){
        /* copy the ".1" sample assets to the private external storage dir */
        String path;
        // Starts empty so that a failed list call below leaves the loop with nothing to iterate.
        String[] files = {};
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir == null) {
            Crashlytics.log("cannot open external SD");
            Toast.makeText(context, "ERROR: Cannot open SD!", Toast.LENGTH_LONG).show();
        } else {
            path = externalFilesDir.getAbsolutePath();
            try {
                // The empty path lists only the top level of assets; subfolders are not searched.
                files = context.getAssets().list("");
            } catch (IOException e) {
                e.printStackTrace();
            }
            // copy all samples to the external files dir
            for (String filename : files) {
                // The suffix test is case-sensitive, so the name must end exactly in ".1".
                if (filename.endsWith(".1")) {
                    try (InputStream mInput = context.getAssets().open(filename);
                         OutputStream mOutput = new FileOutputStream(path + "/" + filename)) {
                        // Copies in 2048-byte chunks. read returns -1 at end of stream, which ends
                        // the loop; for example, a 5000-byte asset is written as 2048 + 2048 + 904
                        // bytes.
                        byte[] buffer = new byte[2048];
                        int size;
                        while ((size = mInput.read(buffer)) > 0) {
                            mOutput.write(buffer, 0, size);
                        }
                        // Close the streams
                        mOutput.flush();
                        mOutput.close();
                        mInput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Does the same copy as loadSamples, but reads from the QiBoard folder at the top of external
     * storage instead of assets. listFiles gives null when that folder is absent or unreadable.
     * Iterating the null throws a NullPointerException, which the empty outer catch absorbs, so
     * nothing is copied and no message appears.
     */
    static void loadBanksSamples(){
        String pathInput = Environment.getExternalStorageDirectory() + "/QiBoard/";
        File dirInput = new File(pathInput);
        File[] files = new File[0];
        String pathOutput;
        File externalFilesDirOpen = context.getExternalFilesDir(null);
        if (externalFilesDirOpen == null) {
            Crashlytics.log("cannot open external SD");
            Toast.makeText(context, "ERROR: Cannot open SD!", Toast.LENGTH_LONG).show();
        } else {
            pathOutput = externalFilesDirOpen.getAbsolutePath();
            try {
                files = dirInput.listFiles();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // copy all samples from main folder
            try {
                // An IOException on one file is printed and the loop moves on to the next file.
                // Any other exception ends the whole loop through the empty catch below.
                for(File f : files){
                    String filename = f.getName();
                    if (filename.endsWith(".1")) {
                        try (InputStream mInput = new FileInputStream(f.getAbsolutePath());
                             OutputStream mOutput = new FileOutputStream(pathOutput + "/" + filename)) {
                            byte[] buffer = new byte[2048];
                            int size;
                            while ((size = mInput.read(buffer)) > 0) {
                                mOutput.write(buffer, 0, size);
                            }
                            // Close the streams
                            mOutput.flush();
                            mOutput.close();
                            mInput.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * The body is empty, so init leaves typeFace at its default null.
     */
    static void initFonts(){

    }

    /**
     * Builds C.NUM_PRESET_SWITCHES presets, passing i % C.soundResouces.length so preset numbers
     * wrap around the sound resources: with 3 resources, presets 0 to 4 get 0, 1, 2, 0, 1. Every
     * control pad is set to (0, 0) and every slider to 0 before initDefaults runs, so any value
     * initDefaults sets wins over those zeros. An empty C.soundResouces makes the modulo throw
     * ArithmeticException.
     */
    static void initPresets(){
        userPresets = new UserPreset[C.NUM_PRESET_SWITCHES];
        for(int i = 0; i < C.NUM_PRESET_SWITCHES; i++) {
            userPresets[i] = new UserPreset(i % C.soundResouces.length);
            for(int c = 0; c < C.MAX_CTRL_PADS; c++){
                userPresets[i].setCtrlPadValue(c, 0f, 0f);
            }
            for(int s = 0; s < C.MAX_SLIDERS; s++){
                userPresets[i].setSliderValue(s, 0f);
            }
            userPresets[i].initDefaults();
        }
    }

    /**
     * Serializes the whole userPresets array with Gson into one JSON string and stores it under
     * userPresetsJson, replacing the previous value.
     */
    public static void savePresets(){
        Gson gson = new Gson();
        String json = gson.toJson(userPresets);
        Preferences.putPref(Preferences.MyPref.userPresetsJson, json);
    }

    /**
     * Deserializes the JSON written by savePresets into the runtime class of the current
     * userPresets, which is UserPreset[]. This needs userPresets to be non-null already, as it is
     * after init. Gson yields null for a null or empty string, and in that case initPresets
     * rebuilds the defaults.
     */
    public static void loadPresetsFromPrefs(){
        Gson gson = new Gson();
        String json = Preferences.getPrefString(Preferences.MyPref.userPresetsJson);
        // The stored array replaces the in-memory one outright, so its length follows the saved
        // JSON rather than C.NUM_PRESET_SWITCHES.
        userPresets = gson.fromJson(json, userPresets.getClass());

        if(userPresets == null)
            initPresets();
    }

    /**
     * Adds every ".csd" file in the external files dir to soundInfos by path. If the dir is not
     * available or listFiles returns null, the exception is swallowed and no sounds are added.
     */
    public static void loadDebugSoundInfos(){
        try {
            String path = context.getExternalFilesDir(null).getAbsolutePath();
            File dir = new File(path);
            File[] files = dir.listFiles();
            for (File f : files) {
                // Matches on the end of the full path, case-sensitively. Unlike
                // loadEncryptedSoundInfos, which passes the decrypted text, this passes the file's
                // path to the SoundInfo constructor.
                if (f.getAbsolutePath().endsWith(".csd"))
                    soundInfos.add(new SoundInfo(context, f.getAbsolutePath()));
            }
        } catch(Exception e){}
    }

    /**
     * Replaces soundInfos with a new list holding one SoundInfo per entry of C.soundResouces, in
     * array order. The built-in sounds therefore take the first positions, and the encrypted and
     * debug sounds loaded afterwards follow them.
     */
    public static void loadIncludedSoundInfos(){
        soundInfos = new ArrayList<SoundInfo>();
        for(int i = 0; i < C.soundResouces.length; i++){
            soundInfos.add(new SoundInfo(context, C.soundResouces[i]));
        }
    }

    /**
     * Fills the fixed table of 34 layout definitions, indices 0 to 33. Each call passes, in order:
     * a count and a fraction for the top, the same pair for the left, the same pair for the
     * bottom, a boolean, the slider fraction, a second boolean, and the multitouch fraction. In
     * every entry the bottom pair is 0 and 0 and the first boolean is true, and whenever a count
     * is 0 its fraction is 0 too.
     */
    static void initGuiStyleDefinitions(){
        // default styles
        guiStyleDefinitions[0] = new GuiStyleDefinition(
                2, /* top */
                0.16f,
                2, /* left */
                0.24f,
                0, /* bottom */
                0,
                true,
                /* sliders */
                0.55f,
                false,
                /* multitouch */
                0f
        );
        // Entry 1 equals entry 4 except for the second boolean. The same holds for pairs 0 and 3,
        // 6 and 5, 23 and 32, 26 and 29, 27 and 30, and 28 and 31, so editing one entry of such a
        // pair does not change its twin.
        guiStyleDefinitions[1] = new GuiStyleDefinition(
                0, /* top */
                0,
                4, /* left */
                0.5f,
                0, /* bottom */
                0,
                true,
                /* sliders */
                0.45f,
                false,
                /* multitouch */
                0f
        );
        // Here 0.4 + 0.55 = 0.95, with no left or multitouch share. Entries 0 to 32 each total
        // 0.95 across their top, left, slider and multitouch fractions; for example, entry 0 gives
        // 0.16 + 0.24 + 0.55.
        guiStyleDefinitions[2] = new GuiStyleDefinition(
                5, /* top */
                0.4f,
                0, /* left */
                0,
                0, /* bottom */
                0,
                true,
                /* sliders */
                0.55f,
                false,
                /* multitouch */
                0f
        );
        // The second boolean is true only in entries 3, 4, 5, 25 and 29 to 32. Apart from that
        // flag, this entry repeats entry 0 exactly.
        guiStyleDefinitions[3] = new GuiStyleDefinition(
                2, /* top */
                0.16f,
                2, /* left */
                0.24f,
                0, /* bottom */
                0,
                true,
                /* sliders */
                0.55f,
                true,
                /* multitouch */
                0f
        );
        guiStyleDefinitions[4] = new GuiStyleDefinition(
                0, /* top */
                0,
                4, /* left */
                0.5f,
                0, /* bottom */
                0,
                true,
                /* sliders */
                0.45f,
                true,
                /* multitouch */
                0f
        );
        guiStyleDefinitions[5] = new GuiStyleDefinition(
                0, /* top */
                0,
                6, /* left */
                0.5f,
                0, /* bottom */
                0,
                true,
                /* sliders */
                0.45f,
                true,
                /* multitouch */
                0f
        );
        guiStyleDefinitions[6] = new GuiStyleDefinition(
                0, /* top */
                0,
                6, /* left */
                0.5f,
                0, /* bottom */
                0,
                true,
                /* sliders */
                0.45f,
                false,
                /* multitouch */
                0f
        );
        // second set of default styles
        guiStyleDefinitions[7] = new GuiStyleDefinition(
                2, /* top */
                0.12f,
                4, /* left */
                0.4f,
                0, /* bottom */
                0f,
                true,
                /* sliders */
                0.43f,
                false,
                /* multitouch */
                0f
        );
        guiStyleDefinitions[8] = new GuiStyleDefinition(
                0, /* top */
                0,
                8, /* left */
                0.6f,
                0, /* bottom */
                0f,
                true,
                /* sliders */
                0.35f,
                false,
                /* multitouch */
                0f
        );
        guiStyleDefinitions[9] = new GuiStyleDefinition(
                2, /* top */
                0.12f,
                6, /* left */
                0.5f,
                0, /* bottom */
                0f,
                true,
                /* sliders */
                0.33f,
                false,
                /* multitouch */
                0f
        );
        guiStyleDefinitions[10] = new GuiStyleDefinition(
                3, /* top */
                0.2f,
                2, /* left */
                0.2f,
                0, /* bottom */
                0f,
                true,
                /* sliders */
                0.55f,
                false,
                /* multitouch */
                0f
        );
        guiStyleDefinitions[11] = new GuiStyleDefinition(
                1, /* top */
                0.08f,
                2, /* left */
                0.24f,
                0, /* bottom */
                0f,
                true,
                /* sliders */
                0.63f,
                false,
                /* multitouch */
                0f
        );
        // multitouch
        guiStyleDefinitions[12] = new GuiStyleDefinition(
                2, /* top */
                0.12f,
                2, /* left */
                0.2f,
                0, /* bottom */
                0f,
                true,
                /* sliders */
                0.48f,
                false,
                /* multitouch */
                0.15f
        );
        // Entries 12 to 20 and entry 33 are the only ones with a non-zero last argument, 0.15 or
        // 0.12; every other entry passes 0f there.
        guiStyleDefinitions[13] = new GuiStyleDefinition(
                0, /* top */
                0,
                4, /* left */
                0.35f,
                0, /* bottom */
                0f,
                true,
                /* sliders */
                0.45f,
                false,
                /* multitouch */
                0.15f
        );
        guiStyleDefinitions[14] = new GuiStyleDefinition(
                5, /* top */
                0.3f,
                0, /* left */
                0f,
                0, /* bottom */
                0f,
                true,
                /* sliders */
                0.5f,
                false,
                /* multitouch */
                0.15f
        );
        guiStyleDefinitions[15] = new GuiStyleDefinition(
                0, /* top */
                0,
                6, /* left */
                0.40f,
                0, /* bottom */
                0f,
                true,
                /* sliders */
                0.43f,
                false,
                /* multitouch */
                0.12f
        );
        guiStyleDefinitions[16] = new GuiStyleDefinition(
                2, /* top */
                0.12f,
                4, /* left */
                0.32f,
                0, /* bottom */
                0f,
                true,
                /* sliders */
                0.39f,
                false,
                /* multitouch */
                0.12f
        );
        guiStyleDefinitions[17] = new GuiStyleDefinition(
                0, /* top */
                0,
                8, /* left */
                0.5f,
                0, /* bottom */
                0f,
                true,
                /* sliders */
                0.33f,
                false,
                /* multitouch */
                0.12f
        );
        guiStyleDefinitions[18] = new GuiStyleDefinition(
                2, /* top */
                0.12f,
                6, /* left */
                0.4f,
                0, /* bottom */
                0f,
                true,
                /* sliders */
                0.31f,
                false,
                /* multitouch */
                0.12f
        );
        guiStyleDefinitions[19] = new GuiStyleDefinition(
                3, /* top */
                0.18f,
                2, /* left */
                0.2f,
                0, /* bottom */
                0f,
                true,
                /* sliders */
                0.42f,
                false,
                /* multitouch */
                0.15f
        );
        guiStyleDefinitions[20] = new GuiStyleDefinition(
                1, /* top */
                0.08f,
                2, /* left */
                0.22f,
                0, /* bottom */
                0f,
                true,
                /* sliders */
                0.50f,
                false,
                /* multitouch */
                0.15f
        );

        // highlighter theme
        guiStyleDefinitions[21] = new GuiStyleDefinition(
                3, /* top */
                0.24f,
                0, /* left */
                0f,
                0, /* bottom */
                0f,
                true,
                /* sliders */
                0.71f,
                false,
                /* multitouch */
                0f
        );
        guiStyleDefinitions[22] = new GuiStyleDefinition(
                4, /* top */
                0.32f,
                0, /* left */
                0f,
                0, /* bottom */
                0f,
                true,
                /* sliders */
                0.63f,
                false,
                /* multitouch */
                0f
        );
        guiStyleDefinitions[23] = new GuiStyleDefinition(
                3, /* top */
                0.18f,
                4, /* left */
                0.37f,
                0, /* bottom */
                0f,
                true,
                /* sliders */
                0.4f,
                false,
                /* multitouch */
                0f
        );
        guiStyleDefinitions[24] = new GuiStyleDefinition(
                4, /* top */
                0.24f,
                4, /* left */
                0.32f,
                0, /* bottom */
                0f,
                true,
                /* sliders */
                0.39f,
                false,
                /* multitouch */
                0f
        );
        guiStyleDefinitions[25] = new GuiStyleDefinition(
                3, /* top */
                0.24f,
                2, /* left */
                0.24f,
                0, /* bottom */
                0f,
                true,
                /* sliders */
                0.47f,
                true,
                /* multitouch */
                0f
        );
        /* modern theme */
        guiStyleDefinitions[26] = new GuiStyleDefinition(
                5, /* top */
                0.3f,
                2, /* left */
                0.2f,
                0, /* bottom */
                0,
                true,
                /* sliders */
                0.45f,
                false,
                /* multitouch */
                0f
        );
        guiStyleDefinitions[27] = new GuiStyleDefinition(
                5, /* top */
                0.25f,
                4, /* left */
                0.32f,
                0, /* bottom */
                0,
                true,
                /* sliders */
                0.38f,
                false,
                /* multitouch */
                0f
        );
        guiStyleDefinitions[28] = new GuiStyleDefinition(
                5, /* top */
                0.25f,
                6, /* left */
                0.38f,
                0, /* bottom */
                0,
                true,
                /* sliders */
                0.32f,
                false,
                /* multitouch */
                0f
        );
        guiStyleDefinitions[29] = new GuiStyleDefinition(
                5, /* top */
                0.3f,
                2, /* left */
                0.2f,
                0, /* bottom */
                0,
                true,
                /* sliders */
                0.45f,
                true,
                /* multitouch */
                0f
        );
        guiStyleDefinitions[30] = new GuiStyleDefinition(
                5, /* top */
                0.25f,
                4, /* left */
                0.32f,
                0, /* bottom */
                0,
                true,
                /* sliders */
                0.38f,
                true,
                /* multitouch */
                0f
        );
        guiStyleDefinitions[31] = new GuiStyleDefinition(
                5, /* top */
                0.25f,
                6, /* left */
                0.38f,
                0, /* bottom */
                0,
                true,
                /* sliders */
                0.32f,
                true,
                /* multitouch */
                0f
        );
        guiStyleDefinitions[32] = new GuiStyleDefinition(
                3, /* top */
                0.18f,
                4, /* left */
                0.37f,
                0, /* bottom */
                0f,
                true,
                /* sliders */
                0.4f,
                true,
                /* multitouch */
                0f
        );
        // Its fractions total 0.15 + 0.3 + 0.37 + 0.12 = 0.94, whereas entries 0 to 32 each total
        // 0.95.
        guiStyleDefinitions[33] = new GuiStyleDefinition(
                3, /* top */
                0.15f,
                4, /* left */
                0.3f,
                0, /* bottom */
                0f,
                true,
                /* sliders */
                0.37f,
                false,
                /* multitouch */
                0.12f
        );
    }
    /**
     * Builds scales in a fixed order. Each Scale gets a name, a boolean and a list of steps from 0
     * up to at most 11; for example, Major is 0, 2, 4, 5, 7, 9, 11. The boolean is not derived
     * from the steps: Bass Line and Bass Line min share 0, 7, 10 and differ only in that flag.
     * easyScales is filled by name lookups, so it must be built after the list is complete.
     */
    static void initScaleDefinitions(){
        scales = new ArrayList<Scale>();
        scales.add(new Scale("Chromatic", true, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11));
        scales.add(new Scale("Major", true, 0, 2, 4, 5, 7, 9, 11));
        // Ionian repeats Major's steps under another name. Chromatic sits at position 0, Major at
        // 1 and Ionian at 2, 42 scales in all.
        scales.add(new Scale("Ionian", true, 0, 2, 4, 5, 7, 9, 11));
        scales.add(new Scale("Dorian", false, 0, 2, 3, 5, 7, 9, 10));
        scales.add(new Scale("Phrygian", false, 0, 1, 3, 5, 7, 8, 10));
        scales.add(new Scale("Lydian", true, 0, 2, 4, 6, 7, 9, 11));
        scales.add(new Scale("Mixolydian", true, 0, 2, 4, 5, 7, 9, 10));
        scales.add(new Scale("Aeolian", false, 0, 2, 3, 5, 7, 8, 10));
        scales.add(new Scale("Locrian", false, 0, 1, 3, 5, 6, 8, 10));
        scales.add(new Scale("Harm min", false, 0, 2, 3, 5, 7, 8, 11));
        scales.add(new Scale("Melod min", false, 0, 2, 3, 5, 7, 9, 11));
        scales.add(new Scale("Blues Maj", true, 0, 2, 3, 4, 7, 9));
        scales.add(new Scale("Blues min", false, 0, 3, 5, 6, 7, 10));
        scales.add(new Scale("Diminished", false, 0, 2, 3, 5, 6, 8, 9, 11));
        scales.add(new Scale("Combi Dim", false, 0, 1, 3, 4, 6, 7, 9, 10));
        scales.add(new Scale("Penta Maj", true, 0, 2, 4, 7, 9));
        scales.add(new Scale("Penta min", false, 0, 3, 5, 7, 10));
        scales.add(new Scale("Raga 1", true, 0, 1, 4, 5, 7, 8, 11));
        scales.add(new Scale("Raga 2", true, 0, 1, 4, 6, 7, 9, 11));
        scales.add(new Scale("Raga 3", false, 0, 1, 3, 6, 7, 8, 11));
        scales.add(new Scale("Arabic", true, 0, 2, 4, 5, 6, 8, 10));
        scales.add(new Scale("Spanish", false, 0, 1, 3, 4, 5, 7, 8, 10));
        scales.add(new Scale("Gypsy", false, 0, 2, 3, 6, 7, 8, 11));
        scales.add(new Scale("Egyptian", true, 0, 2, 5, 7, 11));
        scales.add(new Scale("Hawaiian", false, 0, 2, 3, 7, 9));
        scales.add(new Scale("Pelog", false, 0, 1, 3, 7, 8));
        scales.add(new Scale("Japanese", true, 0, 1, 5, 7, 8));
        scales.add(new Scale("Ryukyu", true, 0, 4, 5, 7, 11));
        scales.add(new Scale("Chinese", true, 0, 4, 6, 7, 11));
        scales.add(new Scale("Bass Line", true, 0, 7, 10));
        scales.add(new Scale("Bass Line min", false, 0, 7, 10));
        scales.add(new Scale("Whole Tone", true, 0, 2, 4, 6, 8, 10));
        scales.add(new Scale("3rd min", false, 0, 3, 6, 9));
        scales.add(new Scale("3rd Maj", true, 0, 4, 8));
        scales.add(new Scale("4th", true, 0, 5, 10));
        scales.add(new Scale("5th", true, 0, 7));
        scales.add(new Scale("8ve", true, 0));
        scales.add(new Scale("Maj Chord", true, 0, 4, 7));
        scales.add(new Scale("Maj Chord 7+", true, 0, 4, 7, 11));
        scales.add(new Scale("Maj Chord 7", true, 0, 4, 7, 10));
        scales.add(new Scale("min Chord", false, 0, 3, 7));
        scales.add(new Scale("min Chord 7", false, 0, 3, 7, 10));

        // Each lookup uses the exact, case-sensitive name, so renaming a scale above without
        // updating the string here stores -1. The positions are recomputed on every init, so
        // inserting scales above shifts them consistently. With the current list this yields 0, 1,
        // 12, 15, 16, 29, 36, 38, 39, 41.
        easyScales = new ArrayList<Integer>();
        easyScales.add(findIndexOfScale("Chromatic"));
        easyScales.add(findIndexOfScale("Major"));
        easyScales.add(findIndexOfScale("Blues min"));
        easyScales.add(findIndexOfScale("Penta Maj"));
        easyScales.add(findIndexOfScale("Penta min"));
        easyScales.add(findIndexOfScale("Bass Line"));
        easyScales.add(findIndexOfScale("8ve"));
        easyScales.add(findIndexOfScale("Maj Chord 7+"));
        easyScales.add(findIndexOfScale("Maj Chord 7"));
        easyScales.add(findIndexOfScale("min Chord 7"));
    }

    /**
     * Scans in order and returns the first position whose name equals scaleName, or -1 if none
     * does; "Major" gives 1, never Ionian's 2. A null scaleName throws NullPointerException at
     * equals, and calling this before initScaleDefinitions fails because scales is still null.
     */
    public static int findIndexOfScale(String scaleName){
        for(int i = 0; i < scales.size(); i++){
            if(scaleName.equals(scales.get(i).getName()))
                return i;
        }
        return -1;
    }

    /**
     * Loads sound definitions from encrypted ".csd" files in the QiBoard folder at the root of
     * external storage. If the folder is missing, it is created and the method returns without
     * reading, so files are picked up only on a later call. Each line is one encrypted record: it
     * is parsed into CipherTextIvMac, decrypted with a key derived from the fixed password and
     * salt, and the lines are rejoined into one text that becomes a SoundInfo appended to
     * soundInfos.
     */
    public static void loadEncryptedSoundInfos(){
        File folder = new File(Environment.getExternalStorageDirectory(), "QiBoard");
        if(!folder.exists())
            folder.mkdirs();
        else {
            File[] files = folder.listFiles();
            // listFiles gives null when the folder cannot be read. Both that case and an empty
            // folder end the method without a message.
            if(files == null || files.length == 0)
                return;
            try {
                String passwordSalt = "YOUR_SALT";

                // The key is derived once per call, outside the file loop. A
                // GeneralSecurityException here reaches the last catch, so no file is read.
                AesCbcWithIntegrity.SecretKeys key = AesCbcWithIntegrity.generateKeyFromPassword(
                        "YOUR_PASSWORD", passwordSalt);
                /* here we read line by line and pass each line to decryption */
                // per ogni file che sta nella directory

                try {
                        // An exception while opening a file, or any non-IOException while parsing
                        // or decrypting a line, escapes to the catch around this loop. That catch
                        // logs it and skips every remaining file; the finally block still closes
                        // the current file's streams first.
                        for(File f : files){
                                String filename = f.getAbsolutePath();
                                if (filename.endsWith(".csd")) {

                                    String dataBufferString = "";
                                    FileInputStream fis = new FileInputStream(filename);
                                    InputStreamReader inputStreamReader =
                                            new InputStreamReader(fis);
                                    BufferedReader reader = new BufferedReader(inputStreamReader);
                                    String line;
                                    try {
                                            while ((line = reader.readLine()) != null) {
                                                AesCbcWithIntegrity.CipherTextIvMac
                                                        civ = new AesCbcWithIntegrity.CipherTextIvMac(line);
                                                String newString;
                                                // decrypt
                                                newString = AesCbcWithIntegrity.decryptString(
                                                        civ, key);
                                                // Puts back the newline that readLine strips, so a
                                                // file whose two records decrypt to A and B becomes
                                                // "A\nB\n".
                                                newString += "\n";
                                                dataBufferString += newString;
                                            }
                                    } catch (IOException e) {
                                        Log.e("beppi", e.toString());
                                    } finally {
                                        fis.close();
                                        inputStreamReader.close();
                                        reader.close();
                                    }
                                    // Also reached after an IOException is logged above, so a
                                    // partly read file is still added with the text gathered
                                    // before the failure.
                                    soundInfos.add(new SoundInfo(context, dataBufferString));
                                }
                        }
                        } catch (Exception e) {
                            Log.e("beppi", e.toString());
                        }
                    } catch (GeneralSecurityException gse) {
                        gse.printStackTrace();
                }
            }
    }

    /**
     * Derives the key and encrypts a fixed sample string, discarding the result and swallowing any
     * exception. init does not call it.
     */
    static void initializeCryptography(){
        try {
            String passwordSalt = "YOUR_SALT";
            AesCbcWithIntegrity.SecretKeys key = AesCbcWithIntegrity.generateKeyFromPassword(
                    "YOUR_PASSWORD", passwordSalt);
            AesCbcWithIntegrity.encrypt(
                    "prova di testo\nquesta è una mega prova // \\:==:"
                    , key);
        } catch (Exception e) {}
    }

    /**
     * The inverse of loadEncryptedSoundInfos. It reads each plain ".csd" file from the app's
     * external files directory and writes an encrypted copy with the same name into the QiBoard
     * folder, one record per kept line, overwriting any earlier copy. Kept lines are trimmed, and
     * comment lines starting with ";" are dropped, so decrypting yields the text without them and
     * without each line's outer whitespace.
     */
    static void encryptAndSaveDebugSoundsInEncryptionDirectory () {
        File folder = new File(Environment.getExternalStorageDirectory(), "QiBoard");
        if(!folder.exists())
            folder.mkdirs();
        // Names the same folder as the File above, as a string with a trailing slash so a file
        // name can be appended directly.
        String pathOutput = Environment.getExternalStorageDirectory() + "/QiBoard/";
        try {
            // A null external files dir throws here, and the outer catch logs it without writing
            // anything.
            File dir = new File(context.getExternalFilesDir(null).getAbsolutePath());
            File[] files = dir.listFiles();
            String passwordSalt = "YOUR_SALT";

            AesCbcWithIntegrity.SecretKeys key = AesCbcWithIntegrity.generateKeyFromPassword(
                    "YOUR_PASSWORD", passwordSalt);

            try {
                // per ogni file che sta nella directory
                for(File f : files){
                    String filename = f.getAbsolutePath();
                    if(filename.endsWith(".csd")) {
                        FileInputStream fis = new FileInputStream(filename);
                        InputStreamReader inputStreamReader = new InputStreamReader(fis);
                        BufferedReader reader = new BufferedReader(inputStreamReader);
                        String line;
                        // read all from input file
                        String outFilename = pathOutput + f.getName();
                        FileOutputStream fos = new FileOutputStream(outFilename);
                        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fos);
                        BufferedWriter writer = new BufferedWriter(outputStreamWriter);
                        try {
                            while ((line = reader.readLine()) != null) {
                                // The empty test runs before trim, so a line holding only spaces
                                // is trimmed to "" and still encrypted as an empty record. Only
                                // lines that are empty as read are skipped, and ";" is checked
                                // after trimming, so indented comment lines are dropped too.
                                if(line.equals(""))
                                    continue;
                                line = line.trim();
                                if(line.startsWith(";"))
                                    continue;
                                AesCbcWithIntegrity.CipherTextIvMac cipherTextIvMac
                                        = AesCbcWithIntegrity.encrypt(
                                        line
                                        , key);
                                // Writing one record plus "\n" per line lets
                                // loadEncryptedSoundInfos split the records back with readLine, so
                                // a record's string form must not contain a line break.
                                writer.write(cipherTextIvMac.toString() + "\n");
                            }
                        } catch (IOException e) {
                            Log.e("beppi", e.toString());
                        }
                        // Also reached after an IOException is logged above. Closing the writer
                        // flushes its buffer, so the lines encrypted before the failure stay in
                        // the output file.
                        reader.close();
                        inputStreamReader.close();
                        fis.close();
                        writer.close();
                        outputStreamWriter.close();
                        fos.close();
                    }
                }
            } catch (Exception e) {
                Log.e("beppi", e.toString());
            }
        } catch (Exception e) {
            Log.e("beppi", e.toString());
        }
    }
  }
