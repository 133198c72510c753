/*
 * Runs recording through the synth screen's rec button with real audio, once without and once with
 * the recording add-on package installed. With the add-on, the test names the take, plays a pad
 * note, stops, and reads the WAV from the public Music folder. enterName always acts on the newest
 * dialog, so each call must follow the step that opened the name prompt.
 */
package dalvatra.qiboard.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dalvatra.qiboard.AppTest;
import dalvatra.qiboard.Device;
import dalvatra.qiboard.R;
import dalvatra.qiboard.activities.SynthActivity;
import dalvatra.qiboard.globals.G;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class RecordingTest extends AppTest {

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void enterName(String name) {
        // Looks up the newest dialog for each action, fills its input and presses OK.
        dialog().getInputEditText().setText(name);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void withoutTheAddOnRecordingOffersToBuyIt() {
        SynthActivity a = open(SynthActivity.class);
        a.findViewById(R.id.rec_button).performClick();
        assertTrue(dialogTexts().contains(a.getString(R.string.rec_buy_title)));
        // Without the add-on, recording stays off.
        assertFalse(G.recording);
    }

    @Test
    public void withTheAddOnANamedRecordingLandsInMusic() throws Exception {
        SynthActivity a = open(SynthActivity.class);
        PackageInfo addOn = new PackageInfo();
        addOn.packageName = "dalvatra.qibrdrec";
        // Makes the package manager report the add-on as installed.
        shadowOf(a.getPackageManager()).installPackage(addOn);
        // The add-on is looked for on each resume; the temporary file's folder is the first
        // test's in this JVM
        new File(RecordUtility.TEMPPATH).mkdirs();
        // A pause and resume makes the screen look for the add-on again.
        controller(a).pause().resume();
        Device.run(300);

        a.findViewById(R.id.rec_button).performClick();
        // The rec button sets recording before any name is entered.
        assertTrue(G.recording);
        enterName("bad name");
        assertTrue(dialogTexts().contains(a.getString(R.string.rec_error_chars)));
        // Neutral on the error returns to the name prompt.
        dialog().getActionButton(DialogAction.NEUTRAL).performClick();
        enterName("take1");
        View pad = a.findViewById(R.id.touch_pad);
        touch(pad, MotionEvent.ACTION_DOWN, pad.getWidth() / 2f, pad.getHeight() / 2f);
        Device.run(1000);
        touch(pad, MotionEvent.ACTION_UP, pad.getWidth() / 2f, pad.getHeight() / 2f);
        Device.run(200);
        a.findViewById(R.id.rec_button).performClick();
        assertFalse(G.recording);
        // Waits out the stop delay so the take is moved before it is read.
        Device.run(RecordUtility.STOP_DELAY_MILLIS);

        File wav = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "qibrd_take1.wav");
        byte[] data = Files.readAllBytes(wav.toPath());
        // A WAV file begins with the RIFF tag.
        assertEquals("RIFF", new String(data, 0, 4, "US-ASCII"));
        int nonZero = 0;
        // Skips the 44-byte canonical WAV header; over 10000 non-zero bytes show that the note was
        // captured rather than silence.
        for (int i = 44; i < data.length; i++) if (data[i] != 0) nonZero++;
        assertTrue(nonZero > 10000);
        // The temporary take file is gone after the move.
        assertFalse(new File(RecordUtility.FILEPATH).exists());
    }
}
