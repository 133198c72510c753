/*
 * Holds mutable app-wide state in static fields, seeded from C defaults, that views and activities
 * read and overwrite directly. initScales derives the scale-dependent values from the global
 * scale, octave count and key in G, plus the note-names preference. It must therefore run again
 * after any of those change, or after noteNames changes.
 */
package dalvatra.qiboard.globals;

import dalvatra.qiboard.activities.SynthActivity;
import dalvatra.qiboard.configurations.Preferences;

public class Conveniences {
    public static int currentGuiStyle = C.GUISTYLE_DEFAULT;
    public static int currentSoundInfoNum = 0;
    public static int currentTextColor = 0xff00ff00;
    public static int currentPolyphony = C.POLYPHONY_DEFAULT;
    public static double currentOutputEffects = 1.0;
    public static String[] noteNames = C.NOTE_NAMES_MIXED;
    public static String[] currentScaleNoteNames;
    public static boolean allowSpringControllers = true;
    public static boolean allowSprings = true;
    public static boolean drawTextShadow = true;
    public static boolean particleSystem = false;
    public static boolean multiTouchTail = true;
    public static boolean miniArpPad = false;
    public static boolean multiTouchX01Range = false;
    public static int multiTouchXMultiInstruments = 0;
    public static double friction = C.ANIMATION_FRICTION_SLOW_SLIDERS_MID;
    public static int autorandom_period = C.RANDOM_AUTO_TIME_FAST;
    public static boolean recModule = false;
    public static int sizeOfScale = 0;
    public static int numOfNotesInMultiTouchPad = 0;
    public static SynthActivity mainActivity = null;
    public static boolean writeNoteNames = true;



    /**
     * Example: a 5-note scale over 2 octaves gives 11 pad notes and a 50-entry name array; with
     * key 2, a scale note 10 maps to (10 + 2) % 12 = 0, the first name. An empty scale leaves the
     * array empty.
     */
    public static void initScales() {

        sizeOfScale = G.scales.get(G.currentScale).getSize();
        numOfNotesInMultiTouchPad = (sizeOfScale * G.currentOctaves) + 1;

        writeNoteNames = Preferences.getPrefBoolean(Preferences.MyPref.noteNames);

        currentScaleNoteNames = new String[sizeOfScale * 10];

        for (int w = 0; w < sizeOfScale * 10; w++) {
            currentScaleNoteNames[w] = noteNames[(G.scales.get(G.currentScale).getNote(w % sizeOfScale) + G.currentKey) % 12];
        }



    }
}
