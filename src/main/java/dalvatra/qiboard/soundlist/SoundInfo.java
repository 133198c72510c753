/*
 * Builds a sound's description from Csound text taken from a raw resource, a .csd file or a string
 * given directly. It parses metadata from JSON between <Beppi> tags, then rewrites the text for
 * this device: options, sample rate and directory lines, plus special instruments. Finally it
 * derives extra category labels used by the filter list. Each constructor runs parsing, then
 * rewriting, then extendCategories in that order, because the labels depend on author, bank,
 * polyphony and gui_style from parsing. A present accelerometer controller also writes its default
 * into the static Accelerometer.defValue.
 */
package dalvatra.qiboard.soundlist;

import android.content.Context;
import android.util.Log;

import dalvatra.qiboard.R;
import dalvatra.qiboard.audio.RecordUtility;
import dalvatra.qiboard.controllers.Accelerometer;
import dalvatra.qiboard.globals.C;
import dalvatra.qiboard.globals.G;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoundInfo {

    public String name;
    public String description;
    public String soundAuthor;
    public int resource = R.raw.def_beppi_mono_chords;
    public ArrayList<String> categories = new ArrayList<>();
    public ArrayList<String> extendedCategories = new ArrayList<>();
    public int polyphony = C.POLYPHONY_DEFAULT;
    public int gui_style = C.GUISTYLE_DEFAULT;
    public int octaves = C.OCTAVES_DEFAULT;
    public int mid_octave = 8;
    public int portamento = C.PORTAMENTO_DEFAULT;
    /**
     * Index returned by G.findIndexOfScale.
     */
    public int scale = 0;
    public String multiTouchXDisplayName;
    public String multiTouchYDisplayName;
    public boolean multiTouchX01Range;
    public ArrayList<ControllerInfo> controllers = new ArrayList<>();
    /**
     * Full Csound text; setAudioParametersAndAddSpecialInstruments replaces it with the
     * device-adjusted version.
     */
    public String soundStr = "";
    public boolean accelerometerPresent = false;
    public int multiTouchXMultiInstruments = 0;
    public String bank = "";

    public SoundInfo(Context ctx, int resource) {
        this.resource = resource;
        readJSON(ctx, ctx.getResources().openRawResource(resource));
        setAudioParametersAndAddSpecialInstruments();
        extendCategories();
    }

    /**
     * A path ending in ".csd" is read from disk; any other string is treated as the sound text
     * itself. If the file is missing, nothing is parsed and all fields keep their defaults, with
     * soundStr empty.
     */
    public SoundInfo(Context ctx, String filePath) {
        if (filePath.endsWith(".csd")) {
            try {
                readJSON(ctx, new FileInputStream(filePath));
                setAudioParametersAndAddSpecialInstruments();
                extendCategories();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            soundStr = filePath;
            analyzeJSON(filePath);
            setAudioParametersAndAddSpecialInstruments();
            extendCategories();
        }
    }

    /**
     * Reads every line and joins them with "\n". An IOException is swallowed, so whatever text was
     * read so far is still parsed.
     */
    void readJSON(Context ctx, InputStream is) {

        StringBuilder str = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                str.append(line).append("\n");
            }
            is.close();
            reader.close();
        } catch (IOException e) {
        }

        soundStr = str.toString();

        analyzeJSON(soundStr);
    }

    /**
     * Does nothing unless both tags exist and the end tag follows the start; in that case name,
     * author and the other parsed fields stay unset.
     */
    void analyzeJSON(String soundStr) {
        int jsSt = soundStr.indexOf("<Beppi>");
        int jsEnd = soundStr.indexOf("</Beppi>");
        if (jsSt != -1 && jsEnd != -1 && jsEnd > jsSt) {
            // Skips the 7-character "<Beppi>" tag and keeps all up to "</Beppi>".
            String json = soundStr.substring(jsSt + 7, jsEnd);

            try {

                // Each key has its own try, so a missing or mistyped key only falls back to its
                // default. Invalid JSON overall, or any uncaught error below, jumps to the outer
                // catch.
                JSONObject obj = new JSONObject(json);
                try {
                    name = obj.getString("name");
                } catch (JSONException e) {
                    name = "Unnamed Instrument";
                }
                try {
                    description = obj.getString("description");
                } catch (JSONException e) {
                    description = "No description";
                }
                try {
                    bank = obj.getString("bank");
                } catch (JSONException e) {
                    bank = "Internal";
                }
                try {
                    soundAuthor = obj.getString("author");
                } catch (JSONException e) {
                    soundAuthor = "Anonymous";
                }
                try {
                    JSONArray cats = obj.getJSONArray("categories");
                    for (int i = 0; i < cats.length(); ++i) {
                        categories.add(cats.getString(i).toUpperCase());
                    }
                } catch (JSONException e) {
                }
                try {
                    int p = obj.getInt("polyphony");
                    // Out-of-range values are ignored and the field keeps its initial value; only
                    // a missing or non-integer key takes the catch default.
                    if (p > 0 && p <= C.MAX_POLYPHONY)
                        polyphony = p;
                } catch (JSONException e) {
                    polyphony = C.POLYPHONY_DEFAULT;
                }
                try {
                    int gui = obj.getInt("gui_style");
                    // The JSON value is 1-based and stored 0-based. For example, 3 becomes index
                    // 2; only 1 to the number of style definitions is accepted.
                    if (gui >= 1 && gui <= G.guiStyleDefinitions.length)
                        gui_style = gui - 1;
                } catch (JSONException e) {
                    gui_style = C.GUISTYLE_DEFAULT;
                }
                try {
                    int o = obj.getInt("octaves");
                    if (o > 0 && o <= C.MAX_OCTAVES)
                        octaves = o;
                } catch (JSONException e) {
                    octaves = C.OCTAVES_DEFAULT;
                }
                try {
                    int m = obj.getInt("mid_oct");
                    if (m >= C.MID_OCTAVE_MIN && m <= C.MID_OCTAVE_MAX)
                        mid_octave = m;
                } catch (JSONException e) {
                    mid_octave = C.MID_OCTAVE_DEFAULT;
                }
                try {
                    int m = obj.getInt("portamento");
                    if (m >= 0 && m <= C.MAX_PORTAMENTO)
                        portamento = m;
                } catch (JSONException e) {
                    portamento = C.PORTAMENTO_DEFAULT;
                }
                try {
                    // An unknown scale name falls back to "Penta min", just as a missing key does.
                    int sn = G.findIndexOfScale(obj.getString("scale"));
                    if (sn == -1)
                        sn = G.findIndexOfScale("Penta min");
                    scale = sn;
                } catch (JSONException e) {
                    scale = G.findIndexOfScale("Penta min");
                }
                try {
                    multiTouchXDisplayName = obj.getString("multitouch_x_display_name");
                } catch (JSONException e) {
                    multiTouchXDisplayName = "Pitch (Note]";
                }
                try {
                    multiTouchYDisplayName = obj.getString("multitouch_y_display_name");
                } catch (JSONException e) {
                    multiTouchYDisplayName = "Cutoff";
                }
                try {
                    multiTouchX01Range = obj.getBoolean("multitouch_x_01_range");
                } catch (JSONException e) {
                    multiTouchX01Range = false;
                }
                try {
                    multiTouchXMultiInstruments = obj.getInt("multitouch_x_multi_instruments");
                } catch (JSONException e) {
                    multiTouchXMultiInstruments = 0;
                }
                JSONArray jsonControllers;
                try {
                    jsonControllers = obj.getJSONArray("controllers");
                } catch (JSONException e) {
                    jsonControllers = new JSONArray();
                }
                // ctrl_name is required: if it is missing, the outer catch ends parsing, skips the
                // remaining controllers and replaces the name with the error text.
                for (int w = 0; w < jsonControllers.length(); ++w) {
                    JSONObject ctrl = jsonControllers.getJSONObject(w);
                    String ctrl_name = ctrl.getString("ctrl_name");
                    String chn_name;
                    try {
                        // chn_name defaults to ctrl_name, and display_name defaults to chn_name,
                        // upper-cased.
                        chn_name = ctrl.getString("chn_name");
                    } catch (JSONException e) {
                        chn_name = ctrl_name;
                    }
                    String display_name;
                    try {
                        display_name = ctrl.getString("display_name").toUpperCase();
                    } catch (JSONException e) {
                        display_name = chn_name.toUpperCase();
                    }
                    float def = 0f;
                    try {
                        def = (float) ctrl.getDouble("default");
                    } catch (JSONException e) {
                    }
                    boolean returns = false;
                    try {
                        returns = ctrl.getBoolean("returns");
                    } catch (JSONException e) {
                    }
                    boolean spring = false;
                    try {
                        spring = ctrl.getBoolean("spring");
                    } catch (JSONException e) {
                    }
                    int discrete = 0;
                    try {
                        discrete = ctrl.getInt("discrete");
                    } catch (JSONException e) {
                    }
                    ArrayList<String> discreteNames = new ArrayList<>();
                    if (discrete > 0) {
                        JSONArray dn = new JSONArray();

                        try {
                            dn = ctrl.getJSONArray("discrete_names");
                        } catch (JSONException e) {
                        }

                        // Pads missing names with the step number. For example, discrete 4 with
                        // ["Lo","Hi"] gives Lo, Hi, 2, 3.
                        for (int k = 0; k < discrete; ++k) {
                            try {
                                if (k < dn.length()) {
                                    discreteNames.add(k, dn.getString(k));
                                } else {
                                    discreteNames.add(k, Integer.toString(k));
                                }
                            } catch (Exception e) {
                                // fall back to numeric names for all steps
                                for (int m = 0; m < discrete; ++m) {
                                    discreteNames.add(m, Integer.toString(m));
                                }
                                break;
                            }
                        }
                    }
                    boolean randomizable = true;
                    try {
                        randomizable = ctrl.getBoolean("randomizable");
                    } catch (JSONException e) {
                    }
                    // A controller with "present": false is dropped entirely and cannot turn on
                    // the accelerometer flag.
                    boolean present = true;
                    try {
                        present = ctrl.getBoolean("present");
                    } catch (JSONException e) {
                    }
                    if (ctrl_name.equals("accelerometer") && present) {
                        accelerometerPresent = true;
                        // Static field shared by all sounds, so the last parsed sound with a
                        // present accelerometer sets it.
                        Accelerometer.defValue = def;
                    }
                    if (present)
                        controllers.add(new ControllerInfo(ctrl_name, chn_name, display_name, def, returns, discrete, spring, discreteNames, randomizable));
                }

            } catch (JSONException e) {
                // Fields parsed before the error keep their values; only the name is replaced.
                name = "JSON Syntax Error";
                Log.e("beppi", name);
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces any CsOptions block with realtime options built from G's buffer sizes. With no
     * block, it inserts one before <CsoundSynthesizer>; with neither, it sets an error name and
     * leaves the text unchanged. It then adds the special instruments and rewrites sr and gSdir
     * lines.
     */
    void setAudioParametersAndAddSpecialInstruments() {

        int start = soundStr.indexOf("<CsOptions>");
        int end = soundStr.indexOf("</CsOptions>");
        String csoptions =
                "\n<CsOptions>\n" +
                        "-odac --realtime -dm0 -+msg_color=0 " +
                        "-b" + Integer.toString(G.softwareBufferSize) + " " +
                        "-B" + Integer.toString(G.deviceBufferSize) + "\n" +
                        "</CsOptions>\n";

        if (start != -1 && end != -1 && end > start) {
            soundStr =
                    soundStr.substring(0, start) +
                            csoptions +
                            soundStr.substring(end + 12);
        } else {
            int css = soundStr.indexOf("<CsoundSynthesizer>");
            if (css == -1)
                name = "Error: no CsoundSynthesizer found";
            else
                soundStr =
                        soundStr.substring(0, css) +
                                csoptions +
                                soundStr.substring(css);
        }

        // Inserted just before the closing tag so the special instruments become part of the
        // orchestra.
        int startSpIns = soundStr.indexOf("</CsInstruments>");
        if (startSpIns != -1) {
            soundStr = soundStr.substring(0, startSpIns) +
                    getSpecialInstruments() +
                    soundStr.substring(startSpIns);
        }

        String lines[] = soundStr.split(System.getProperty("line.separator"));

        for (int i = 0; i < lines.length; ++i) {
            // Spaces are removed only for matching. For example, "sr = 44100" becomes "sr=44100"
            // and is replaced with the device sample rate.
            String l = lines[i].replace(" ", "");
            if (l.length() > 3) {
                if (l.substring(0, 3).equals("sr=")) {
                    lines[i] = "sr = " + Integer.toString(G.deviceSampleRate);
                }
            }
            if (l.length() > 6) {
                // Points gSdir at the app's external files directory, always ending in "/".
                if (l.substring(0, 6).equals("gSdir=")) {
                    String s = G.context.getExternalFilesDir(null).getAbsolutePath();
                    if (!s.endsWith("/")) {
                        s += "/";
                    }
                    lines[i] = "gSdir = \"" + s + "\"";
                }
            }
        }

        // Rejoins the lines so each one ends with "\n", including the last.
        soundStr = "";
        for (int i = 0; i < lines.length; ++i)
            soundStr += lines[i] + "\n";

    }

    String getSpecialInstruments() {
        return RecordUtility.getSpecialInstrument();
    }

    /**
     * Adds display labels such as "{ AUTHOR }" and "[ CHORDS ]", which the filter list checks
     * alongside categories. If author or bank is null because no JSON was parsed, the toUpperCase
     * failure is caught and that label is skipped.
     */
    void extendCategories() {
        try {
            extendedCategories.add("{ " + soundAuthor.toUpperCase() + " }");
        } catch (Exception e) {
        }
        try {
            extendedCategories.add(": BANK: " + bank.toUpperCase());
        } catch (Exception e) {
        }
        extendedCategories.add(polyphony == 1 ? "MONOPHONIC" : "POLYPHONIC");
        if (accelerometerPresent)
            extendedCategories.add("[ ACCELEROMETER ]");
        // gui_style indexes G.guiStyleDefinitions; parsing only stores values inside that array's
        // range.
        if (G.guiStyleDefinitions[gui_style].isMiniArpPad())
            extendedCategories.add("[ MINI ARPEGGIATOR ]");
        if (G.guiStyleDefinitions[gui_style].isChordsView())
            extendedCategories.add("[ CHORDS ]");
        if (G.guiStyleDefinitions[gui_style].getNumOfSliders() == 0)
            extendedCategories.add("[ ONLY CONTROL PADS ]");
        if (G.guiStyleDefinitions[gui_style].getNumOfCtrlPads() == 0)
            extendedCategories.add("[ ONLY SLIDERS ]");
    }
}
