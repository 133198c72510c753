package dalvatra.qiboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dalvatra.qiboard.configurations.Preferences;
import dalvatra.qiboard.globals.C;
import dalvatra.qiboard.globals.Conveniences;
import dalvatra.qiboard.globals.G;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the tests that open the app's screens: each test starts on a prepared device, as on a
 * fresh start of the app, and every screen it opened is closed afterwards, which stops Csound.
 */
@RunWith(CsoundTestRunner.class)
public abstract class AppTest {

    /**
     * Every controller started by open(), so closeScreens can take each one down even when a test
     * fails halfway.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void freshStart() {
        Device.prepare();
        // Statics that a new process starts with and G.init leaves alone; the settings screen
        // sets the Conveniences ones
        G.currentTutorialStep = 0;
        G.recording = false;
        Conveniences.currentOutputEffects = 1.0;
        Conveniences.noteNames = C.NOTE_NAMES_MIXED;
        Conveniences.allowSpringControllers = true;
        Conveniences.allowSprings = true;
        Conveniences.drawTextShadow = true;
        Conveniences.particleSystem = false;
        Conveniences.multiTouchTail = true;
        Conveniences.friction = C.ANIMATION_FRICTION_SLOW_SLIDERS_MID;
        Conveniences.autorandom_period = C.RANDOM_AUTO_TIME_FAST;
        // The rating is taken as asked, so that no rating dialog pops up at random on a pause
        Preferences.init(RuntimeEnvironment.getApplication());
        Preferences.putPref(Preferences.MyPref.rateus_asked, true);
    }

    @After
    public void closeScreens() {
        // Screens are taken down in lifecycle order. A screen the test already destroyed throws;
        // that is skipped, so the rest still close and stop Csound.
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
    }

    protected <T extends Activity> T open(Class<T> activity) {
        return open(activity, null);
    }

    protected <T extends Activity> T open(Class<T> activity, Intent intent) {
        // A previous open() leaves frames paused, so they are let run again while this window
        // starts and lays out.
        ShadowChoreographer.setPaused(false);
        ActivityController<T> c = Robolectric.buildActivity(activity, intent).create().start().resume().visible();
        // The new window is laid out at the next frame
        Device.run(50);
        c.windowFocusChanged(true);
        // From now on frames follow the clock that Device.run moves, as on a device, and never
        // move it themselves (the controls' springs would run ahead endlessly)
        ShadowChoreographer.setPaused(true);
        opened.add(c);
        Device.run(300);
        return c.get();
    }

    /**
     * The controller of a screen this test opened, to drive its lifecycle by hand; null for any
     * other screen.
     */
    protected <T extends Activity> ActivityController<T> controller(T activity) {
        for (ActivityController<?> c : opened) if (c.get() == activity) return (ActivityController<T>) c;
        return null;
    }

    /**
     * Index of the first sound with that name; a missing name fails the test rather than giving
     * -1.
     */
    protected static int soundNamed(String name) {
        for (int i = 0; i < G.soundInfos.size(); i++) if (G.soundInfos.get(i).name.equals(name)) return i;
        throw new AssertionError("no sound " + name);
    }

    /** Chooses a sound the way the sound list hands it back. */
    protected static void chooseSound(Activity a, int sound) {
        a.findViewById(R.id.cardview_select_sound).performClick();
        // The list screen is never opened: its choice is set directly, and the result is delivered
        // for the very request the click started.
        Intent list = shadowOf(a).getNextStartedActivityForResult().intent;
        G.nextSoundInfoNum = sound;
        shadowOf(a).receiveResult(list, Activity.RESULT_OK, null);
        Device.run(300);
    }

    protected static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Two fingers, ids 0 and 1, at x0,y0 and x1,y1; action carries finger 1's index. */
    protected static void twoFingers(View v, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        p[0].id = 0;
        p[1].id = 1;
        c[0].x = x0;
        c[0].y = y0;
        c[1].x = x1;
        c[1].y = y1;
        // The pointer index goes in the action bits, e.g. ACTION_POINTER_DOWN 5 | 1 << 8 = 261
        // names finger 1 as the one going down.
        MotionEvent e = MotionEvent.obtain(0, 0, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The texts of every dialog on screen, joined. */
    protected static String dialogTexts() {
        StringBuilder b = new StringBuilder();
        // Robolectric keeps every dialog shown so far, dismissed ones too, so only those still
        // showing are read.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) texts(d.getWindow().getDecorView(), b);
        }
        return b.toString();
    }

    /**
     * Depth first, one line per TextView, hidden views included.
     */
    protected static void texts(View v, StringBuilder b) {
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
        }
    }
}
