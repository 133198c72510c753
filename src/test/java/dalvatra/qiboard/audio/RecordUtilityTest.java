/*
 * Tests RecordUtility apart from the synth screen. The Csound object is an anonymous subclass
 * whose sendScore only appends to scores, so each test can check the exact start and stop lines
 * for instrument 202. Dialogs appear on an OptionsActivity opened in init, and their error, retry
 * and cancel paths are driven through the newest MaterialDialog. After StopRecord the main looper
 * is advanced by STOP_DELAY_MILLIS before the temporary file and toast are checked.
 */
package dalvatra.qiboard.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.csounds.CsoundObj;

import dalvatra.qiboard.AppTest;
import dalvatra.qiboard.R;
import dalvatra.qiboard.activities.OptionsActivity;
import dalvatra.qiboard.globals.G;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A take's name is 1-20 letters or digits; a stopped take goes to Music under a free name. */
public class RecordUtilityTest extends AppTest {

    /**
     * Every score line sent to the Csound object, in order.
     */
    final List<String> scores = new ArrayList<>();
    /**
     * Counts runs of the callback given to validateAndStart; the tests expect one in all across
     * the bad-name, retry and cancel paths and none for good names.
     */
    int callbacks;
    Activity screen;

    @Before
    public void init() {
        G.init(RuntimeEnvironment.getApplication());
        screen = open(OptionsActivity.class);
        // With sendScore overridden, no score reaches a real Csound engine.
        RecordUtility.initRecord(screen, new CsoundObj() {
            @Override
            public synchronized void sendScore(String score) {
                scores.add(score);
            }
        });
    }

    static MaterialDialog latestDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aBadNameShowsItsErrorStartsNothingAndOkAsksAgain() {
        String chars = screen.getString(R.string.rec_error_chars);
        String length = screen.getString(R.string.rec_error_length);
        // An underscore and an empty name both break the character rule, and 21 characters break
        // the length rule, one past the 20 allowed.
        String[][] names = {{"take_1", chars}, {"", chars}, {"abcdefghij0123456789x", length}};
        for (String[] n : names) {
            RecordUtility.validateAndStart(n[0], () -> callbacks++);
            assertEquals(n[0], n[1], latestDialog().getContentView().getText().toString());
            latestDialog().dismiss();
        }
        // Only a stop line for 202 was sent and none of the bad names started it; in a Csound
        // score a negative instrument number ends a held instance, and a negative duration holds a
        // note until then.
        assertEquals(Arrays.asList("i-202.0 0 -2"), scores);

        RecordUtility.validateAndStart("take 1", () -> callbacks++);
        // Neutral on the error dialog shows the name prompt again.
        latestDialog().getActionButton(DialogAction.NEUTRAL).performClick();
        assertEquals(screen.getString(R.string.rec_content), latestDialog().getContentView().getText().toString());
        latestDialog().dismiss();

        // Marks a recording as running so the cancel below can be seen to clear it.
        G.recording = true;
        RecordUtility.validateAndStart("take 1", () -> callbacks++);
        latestDialog().cancel();
        // Runs pending main-looper work so the cancel handling has finished before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(G.recording);
        assertEquals(1, callbacks);
        // Cancelling sends no score.
        assertEquals(1, scores.size());
    }

    @Test
    public void aGoodNameStartsInstrument202AndStopMovesTheTakeToAFreeName() throws IOException {
        // take1 and take1_1 already exist, so the first take must land as take1_2.
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        new File(music, "qibrd_take1.wav").createNewFile();
        new File(music, "qibrd_take1_1.wav").createNewFile();

        // 20 characters is the longest accepted name, and it starts a take.
        RecordUtility.validateAndStart("abcdefghij0123456789", () -> callbacks++);
        take("take1", "first");
        take("take2", "second");
        // After the single leading stop also seen in the other test come one start per accepted
        // name and one stop per take.
        assertEquals(Arrays.asList("i-202.0 0 -2", "i202.0 0 -2", "i202.0 0 -2", "i-202.0 0 -2",
                "i202.0 0 -2", "i-202.0 0 -2"), scores);
        assertEquals("first", new String(Files.readAllBytes(new File(music, "qibrd_take1_2.wav").toPath())));
        assertEquals("second", new String(Files.readAllBytes(new File(music, "qibrd_take2.wav").toPath())));
        // Accepted names never run the callback.
        assertEquals(0, callbacks);

        // With no take to copy, the stop tells so instead of a location
        RecordUtility.StopRecord();
        // Waits out the stop delay before the toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RecordUtility.STOP_DELAY_MILLIS));
        assertFalse(ShadowToast.getTextOfLatestToast().contains("File location"));
    }

    /** Records a take of the given content under the given name and stops it. */
    static void take(String name, String content) throws IOException {
        // A null callback goes unused on the accepted-name path.
        RecordUtility.validateAndStart(name, null);
        // Writes the content where a take's audio is expected, creating the folder first.
        File temp = new File(RecordUtility.FILEPATH);
        temp.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(content.getBytes());
        }
        RecordUtility.StopRecord();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RecordUtility.STOP_DELAY_MILLIS));
        // The stop moved the file away from FILEPATH, and the toast gives its new location.
        assertFalse(temp.exists());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("File location"));
    }
}
