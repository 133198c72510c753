/*
 * Wraps the app's default SharedPreferences with typed get and put calls keyed by the MyPref enum.
 * Each public call maps its key through the prefPrefs table to a stored name and a default, then
 * calls the private helper for the value's type. Every helper opens the preferences through ctx,
 * so init must run first. Writes use commit, so each put is saved before it returns. Most public
 * methods catch every exception and fall back to 0, true, an empty string or null, while the add
 * and remove set methods store a fresh copy of the set.
 */
package dalvatra.qiboard.configurations;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Preferences {

    /**
     * Every constant needs a row in prefPrefs. Without one, getName returns "" and getDefault
     * returns null, so puts and removes do nothing and the int, boolean, float and long getters
     * return their fallback.
     */
    public static enum MyPref {
        firstRun,
        numRuns,
        currentPreset,
        userPresetsJson,
        hideUncommonScales,

        noteNames,
        noteDiesisBemolles,
        noteLetters,

        deviceBufferMultiplier,
        halfSampleRate,
        showPatchCats,
        audioEncoding,

        allowSpringControllers,
        allowSprings,

        drawTextShadow,

        chordsShown,

        guidedTutorialAlreadyShown,

        particleSystem,
        multiTouchTail,

        rateus_asked,

        knob_circular,

        check_volume,
        check_battery,
        check_airplane,

        disable_effects,
        animation_friction_slow,
        autorandom_period,
        hideUselessSwitches,

    }

    /**
     * Each row is {key, stored name, default}. The stored name is what is saved on the device, so
     * changing it loses saved values, and it need not match the key: userPresetsJson is saved as
     * userPresets. The default's boxed type decides which getter works. For example,
     * deviceBufferMultiplier's 2 is an Integer, so getPrefInteger gives 2 when unset, while
     * getPrefBoolean fails its cast and returns true.
     */
    private static Object[][] prefPrefs = {{MyPref.firstRun,                     "firstRun",                     true            },
                                           {MyPref.numRuns,                      "numRuns",                      0               },
                                           {MyPref.currentPreset,                "currentPreset",                0               },
                                           {MyPref.userPresetsJson,              "userPresets",                  ""              },
                                           {MyPref.hideUncommonScales,           "hideUncommonScales",           true            },

                                           {MyPref.noteNames,                    "noteNames",                    false           },
                                           {MyPref.noteDiesisBemolles,           "noteDiesisBemolles",           0               },
                                           {MyPref.noteLetters,                  "noteLetters",                  true            },

                                           {MyPref.deviceBufferMultiplier,       "deviceBufferMultiplier",       2               },
                                           {MyPref.halfSampleRate,               "halfSampleRate",               false           },
                                           {MyPref.showPatchCats,                "showPatchCats",                false           },

                                           {MyPref.audioEncoding,                "audioEncoding",                4               },

                                           {MyPref.allowSpringControllers,       "allowSpringControllers",       true            },
                                           {MyPref.allowSprings,                 "allowSprings",                 true            },

                                           {MyPref.drawTextShadow,               "drawTextShadow",               true            },

                                           {MyPref.chordsShown,                  "chordsShown",                  3               },

                                           {MyPref.guidedTutorialAlreadyShown,  "guidedTutorialAlreadyShown",  false           },


                                           {MyPref.particleSystem,               "particleSystem",               false           },
                                           {MyPref.multiTouchTail,               "multiTouchTail",               true            },
                                           {MyPref.rateus_asked,                 "rateus_asked",                 false           },

                                           {MyPref.knob_circular,                "knob_circular",                true            },


                                           {MyPref.check_volume,                 "check_volume",                 true            },
                                           {MyPref.check_battery,                "check_battery",                true            },
                                           {MyPref.check_airplane,               "check_airplane",               false           },

                                           {MyPref.disable_effects,              "disable_effects",              false           },

                                           {MyPref.animation_friction_slow,      "animation_friction_slow",      1               },

                                           {MyPref.autorandom_period,            "autorandom_period",            0               },

                                           {MyPref.hideUselessSwitches,          "hideUselessSwitches",          true            },


    };

    /**
     * Only init sets this, and every helper reads the preferences through it.
     */
    static Context ctx;
    static Gson gson;

    /**
     * A linear scan that stops at the first row for pref. It returns "" when there is none, which
     * putPref and removePref treat as nothing to do.
     */
    private static String getName(MyPref pref) {
        String prefName = "";
        for (int w=0;w< prefPrefs.length;w++) {
            if (((MyPref)prefPrefs[w][0])==pref) {
                prefName = (String)prefPrefs[w][1];
                break;
            }
        }
        return prefName;
    }

    /**
     * Uses the same scan as getName but returns the row's default, or null when there is no row.
     */
    private static Object getDefault(MyPref pref) {
        Object prefDef=null;
        for (int w=0;w< prefPrefs.length;w++) {
            if (((MyPref)prefPrefs[w][0])==pref) {
                prefDef = prefPrefs[w][2];
                break;
            }
        }
        return prefDef;
    }

    private static int getInt(String prefName, int default_value) {
        SharedPreferences sharPref = PreferenceManager.
                getDefaultSharedPreferences(ctx);
        return sharPref.getInt(prefName, default_value);
    }

    private static void put(String prefName, int n) {
        SharedPreferences.Editor sped = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        sped.putInt(prefName, n);
        // commit writes synchronously on the calling thread, and every put below follows the same
        // pattern.
        sped.commit();
    }

    private static boolean getBoolean(String prefName, boolean default_value) {
        SharedPreferences sharPref = PreferenceManager.
                getDefaultSharedPreferences(ctx);
        return sharPref.getBoolean(prefName, default_value);
    }

    private static void put(String prefName, boolean n) {
        SharedPreferences.Editor sped = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        sped.putBoolean(prefName, n);
        sped.commit();
    }

    /**
     * Reads with a default of true, so an unset key becomes false on its first toggle; it returns
     * the newly stored value.
     */
    private static boolean toggleBoolean(String prefName) {
        boolean b = ((getBoolean(prefName,true)==true) ? false : true);
        put(prefName,b);
        return b;
    }

    private static String getString(String prefName, String default_value) {
        SharedPreferences sharPref = PreferenceManager.
                getDefaultSharedPreferences(ctx);
        return sharPref.getString(prefName, default_value);
    }

    private static void put(String prefName, String s) {
        SharedPreferences.Editor sped = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        sped.putString(prefName, s);
        sped.commit();
    }
    private static float getFloat(String prefName, Float default_value) {
        SharedPreferences sharPref = PreferenceManager.
                getDefaultSharedPreferences(ctx);
        return sharPref.getFloat(prefName, default_value);
    }

    private static void put(String prefName, Float n) {
        SharedPreferences.Editor sped = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        sped.putFloat(prefName, n);
        sped.commit();
    }
    private static long getLong(String prefName, Long default_value) {
        SharedPreferences sharPref = PreferenceManager.
                getDefaultSharedPreferences(ctx);
        return sharPref.getLong(prefName, default_value);
    }

    private static void put(String prefName, Long n) {
        SharedPreferences.Editor sped = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        sped.putLong(prefName, n);
        sped.commit();
    }

    /**
     * Returns an empty set when the key is unset. The set comes from SharedPreferences, which is
     * why the add and remove methods change a copy instead.
     */
    private static HashSet getStringSet(String prefName) {
        SharedPreferences sharPref = PreferenceManager.
                getDefaultSharedPreferences(ctx);
        return  (HashSet<String>)(sharPref.getStringSet(prefName, new HashSet<String>()));

    }

    private static void put(String prefName, Set set) {
        SharedPreferences.Editor sped = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        sped.putStringSet(prefName, set);
        sped.commit();
    }

    private static void remove(String prefName) {
        SharedPreferences.Editor sped = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        sped.remove(prefName);
        sped.commit();
    }

    public static void init(Context context) {
        ctx = context;
        gson = new Gson();
    }

    /**
     * Dispatches on the runtime type of val, so an int argument arrives boxed as an Integer. A
     * null or any other type, such as Double, is ignored. The type is not checked against the
     * default, so a String stored under an int key makes a later getPrefInteger fail its read and
     * return 0.
     */
    public static void putPref(MyPref pref, Object val) {
        try {
            String prefName = getName(pref);
            if (prefName != "") {
                if (val instanceof Integer) {
                    put(prefName, (Integer) val);
                } else if (val instanceof String) {
                    put(prefName, (String) val);
                } else if (val instanceof Boolean) {
                    put(prefName, (Boolean) val);
                } else if (val instanceof Float) {
                    put(prefName, (Float) val);
                } else if (val instanceof Long) {
                    put(prefName, (Long) val);
                } else if (val instanceof Set) {
                    put(prefName, (Set) val);
                }
            }
        } catch (Exception e) {
        }

    }

    public static void removePref(MyPref pref) {
        try {
            String prefName = getName(pref);
            if (prefName != "") {
                remove(prefName);
            }
        } catch (Exception e) {}
    }

    public static int getPrefInteger(MyPref pref) {
        int n=0;
        try {
            n = getInt(getName(pref),(Integer)getDefault(pref));
        } catch (Exception e) {}
        return n;
    }
    public static boolean getPrefBoolean(MyPref pref) {
        // This is also the result when the default is not a Boolean or the stored value has
        // another type.
        boolean n=true; // default
        try {
            n = getBoolean(getName(pref),(Boolean)getDefault(pref));
        } catch (Exception e) {}
        return n;
    }
    public static float getPrefFloat(MyPref pref) {
        float n=0;
        try {
            n = getFloat(getName(pref),(Float)getDefault(pref));
        } catch (Exception e) {}
        return n;
    }

    public static String getPrefString(MyPref pref) {
        String n="";
        try {
            n = getString(getName(pref),(String)getDefault(pref));
        } catch (Exception e) {}
        return n;
    }

    /**
     * Returns a boxed Long whose fallback is 0, so it is never null.
     */
    public static Long getPrefLong(MyPref pref) {
        Long n=0L;
        try {
            n = getLong(getName(pref),(Long)getDefault(pref));
        } catch (Exception e) {}
        return n;
    }

    /**
     * This is a read followed by a write. With numRuns unset, it reads the default 0, then stores
     * and returns 1.
     */
    public static int incPrefInteger(MyPref pref) {
        int n = getPrefInteger(pref);
        putPref(pref,++n);
        return n;
    }

    public static int decPrefInteger(MyPref pref) {
        int n = getPrefInteger(pref);
        putPref(pref,--n);
        return n;
    }

    /**
     * A failed read counts as 0, so in that case 1 is stored and returned.
     */
    public static Long incPrefLong(MyPref pref) {
        Long n = getPrefLong(pref);
        putPref(pref,++n);
        return n;
    }

    public static Long decPrefLong(MyPref pref) {
        Long n = getPrefLong(pref);
        putPref(pref,--n);
        return n;
    }


    /**
     * Returns null only when the lookup throws, for example before init; an unset key gives an
     * empty set.
     */
    public static HashSet getPrefStringSet(MyPref pref) {
        HashSet l = null;
        try {
            l = getStringSet(getName(pref));
        } catch (Exception e) {}
        return l;
    }

    public static boolean isInPrefStringSet(MyPref pref,String val) {
        HashSet<String> a = getStringSet(getName(pref));
        // NUL characters are removed from val before the lookup, so a value with a trailing NUL is
        // looked up without it. The lookup above and this line sit outside the try, so their
        // exceptions reach the caller.
        val = val.replace("\0","");
        boolean inside = false;
        try {
            inside = a.contains(val);
        } catch (Exception e) {}
        return inside;
    }

    public static void removeFromPrefStringSet(MyPref pref,String val) {
        try {

            HashSet<String> a = getPrefStringSet(pref);

            // A null from a failed read becomes an empty set, and that empty set is what then gets
            // saved.
            if (a == null) {
                a = new HashSet();
            }
            // The copy is changed and stored because the set returned by SharedPreferences must
            // not be modified in place.
            HashSet<String> supp = new HashSet<>(a);
            supp.remove(val);

            SharedPreferences.Editor sped = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
            sped.putStringSet(getName(pref), supp);
            sped.commit();

        } catch (Exception e) {}
    }

    /**
     * Unlike removeFromPrefStringSet, this has no try, so failures reach the caller. Adding a
     * value that is already present still commits the same set.
     */
    public static void addValuePrefStringSet(MyPref pref,String val) {

        HashSet<String> a = getPrefStringSet(pref);
        if (a==null) {
            a = new HashSet();
        }

        HashSet<String> supp = new HashSet<>(a);
        supp.add(val);

        SharedPreferences.Editor sped = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        sped.putStringSet(getName(pref), supp);
        sped.commit();
    }

    public static void setValuePrefStringSet(MyPref pref,String val,boolean add) {
        if (add) {
            addValuePrefStringSet(pref, val);
        } else {
            removeFromPrefStringSet(pref, val);
        }
    }

    /**
     * Builds an identifier from three device values, so the same three values always give the same
     * string. The UUID's high 64 bits are the ANDROID_ID hash, widened from int. Its low 64 bits
     * hold the device ID hash in the upper half and the SIM serial hash in the lower half.
     */
    public static String getPhoneID() {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice, tmSerial, androidId;
        // The "" prefix turns a null result into the text "null", so the hashCode calls below
        // never fail.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + Settings.Secure.getString(ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // tmSerial.hashCode() is masked to its 32 bits, so it does not sign-extend over the device
        // hash.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
        String deviceId = deviceUuid.toString();
        return deviceId;
    }


}
