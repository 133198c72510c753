package dalvatra.qiboard.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.csounds.CsoundObj;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Base of the activities that play Csound: owns the CsoundObj, writes a sound's csd text to a
 * file Csound can compile, and stops the engine when the activity is destroyed.
 */
public class BaseCsoundActivity extends Activity {

  protected CsoundObj csoundObj;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    csoundObj = new CsoundObj();
  }

  /**
   * Always the same file in the cache dir: CsoundObj.startCsound compiles it at once, so the next
   * sound can overwrite it.
   */
  protected File createTempFile(String csd) {
    File f = new File(getCacheDir(), "temp.csd");
    // Writing UTF-8 explicitly keeps the bytes independent of the platform default charset. The
    // writer is closed before returning, so the text is on disk when Csound reads it.
    try (Writer writer = new OutputStreamWriter(new FileOutputStream(f), "UTF-8")) {
      writer.write(csd);
    } catch (IOException e) {
      // A write failure is only logged; the file is returned either way, so Csound compiles
      // whatever temp.csd then holds.
      Log.e("BaseCsoundActivity", "Cannot write " + f, e);
    }
    return f;
  }

  @Override
  protected void onDestroy() {
    csoundObj.stop();
    super.onDestroy();
  }
}
