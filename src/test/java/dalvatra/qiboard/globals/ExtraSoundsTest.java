/*
 * Checks that G.init gathers sounds from outside the app package: a debug csd in the app's
 * external files folder, and encrypted banks and sample files in a QiBoard folder on external
 * storage. The first test also takes a debug sound through
 * encryptAndSaveDebugSoundsInEncryptionDirectory and back, then damages the bank; the second
 * starts with no external files folder at all.
 */
package dalvatra.qiboard.globals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import dalvatra.qiboard.CsoundTestRunner;
import dalvatra.qiboard.R;
import dalvatra.qiboard.configurations.Preferences;
import dalvatra.qiboard.soundlist.SoundInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Scanner;

@RunWith(CsoundTestRunner.class)
public class ExtraSoundsTest {

    /**
     * Counts the sounds with this name, so a sound loaded twice shows up as 2.
     */
    static int named(String name) {
        int n = 0;
        for (SoundInfo si : G.soundInfos) if (name.equals(si.name)) n++;
        return n;
    }

    /**
     * Returns the first sound with this name, or null when none has it.
     */
    static SoundInfo sound(String name) {
        for (SoundInfo si : G.soundInfos) if (name.equals(si.name)) return si;
        return null;
    }

    @Test
    public void debugSoundsBanksAndSamplesFromStorageJoinTheSounds() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        Preferences.init(c);
        // The \A delimiter makes the scanner return the whole resource as one string.
        String piano = new Scanner(c.getResources().openRawResource(R.raw.def_beppi_piano), "UTF-8").useDelimiter("\\A").next();
        File debug = new File(c.getExternalFilesDir(null), "extra.csd");
        // Renaming the copy keeps it apart from the built-in Piano it is compared with later.
        Files.write(debug.toPath(), piano.replace("\"name\":\"Piano\"", "\"name\":\"Extra Piano\"").getBytes(StandardCharsets.UTF_8));
        File banks = new File(Environment.getExternalStorageDirectory(), "QiBoard");
        banks.mkdirs();
        Files.write(new File(banks, "kick.1").toPath(), new byte[]{1, 2, 3});

        G.init(c);
        assertEquals(1, named("Extra Piano"));
        // G.init copies the sample from the QiBoard folder into the app's external files folder.
        assertTrue(new File(c.getExternalFilesDir(null), "kick.1").exists());

        // The bank written from the debug sound loads back as the same sound
        G.encryptAndSaveDebugSoundsInEncryptionDirectory();
        // With the debug file gone, the second G.init can only find the sound in the bank.
        debug.delete();
        G.init(c);
        assertEquals(1, named("Extra Piano"));
        SoundInfo loaded = sound("Extra Piano");
        SoundInfo original = sound("Piano");
        assertEquals(original.description, loaded.description);
        assertEquals(original.gui_style, loaded.gui_style);
        assertEquals(original.controllers.size(), loaded.controllers.size());

        // A changed byte fails the record's MAC, and the bank is not loaded
        File bank = new File(banks, "extra.csd");
        List<String> lines = Files.readAllLines(bank.toPath());
        char[] first = lines.get(0).toCharArray();
        // Picks a letter other than the current one, so the first character always changes.
        first[0] = first[0] == 'A' ? 'B' : 'A';
        lines.set(0, new String(first));
        Files.write(bank.toPath(), lines);
        G.init(c);
        assertEquals(0, named("Extra Piano"));
    }

    @Test
    public void withoutExternalStorageTheAppStartsWithItsOwnSounds() {
        Context c = RuntimeEnvironment.getApplication();
        Preferences.init(c);
        G.init(new ContextWrapper(c) {
            @Override
            public File getExternalFilesDir(String type) {
                return null;
            }
        });
        // Only the built-in sound resources load when getExternalFilesDir returns null.
        assertEquals(C.soundResouces.length, G.soundInfos.size());
    }
}
