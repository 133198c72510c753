/*
 * Runs the app's main screen under Robolectric with native graphics, so the saved screenshot holds
 * drawn pixels, and reports how many bytes Csound's output wrote to the AudioTrack.
 */
package dalvatra.qiboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import dalvatra.qiboard.activities.SynthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start on this machine (see README): opens SynthActivity as a device would, lets it
 * play for three seconds, writes the screen to target/screen.png and tells what it heard.
 */
@RunWith(CsoundTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // This runs before the activity is built, so the battery broadcast, the accelerometer and
        // the audio counter are there from the start.
        Device.prepare();
        ActivityController<SynthActivity> controller = Robolectric.buildActivity(SynthActivity.class)
                .create().start().resume().visible().windowFocusChanged(true);
        // This is 60 steps of 50 ms, each idling the main looper and then sleeping, so Csound
        // plays in real time meanwhile.
        Device.run(3000);

        View root = controller.get().getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory, and the target folder must exist or the
        // stream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String patch = ((TextView) controller.get().findViewById(R.id.text_patch_name)).getText().toString();
        System.out.println("Patch: " + patch);
        System.out.println("Audio bytes written to the AudioTrack: " + Device.bytesWritten
                + ", non-silent: " + Device.nonSilentBytes);
        controller.pause().stop().destroy();
    }
}
