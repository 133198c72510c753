/*
 * Reads the output sample rate and frames-per-buffer that the platform AudioManager reports for
 * the device. One method only formats the two values into a status line. The other scales them by
 * two stored preferences and writes them into global fields of G. Each value is parsed separately,
 * and any failure is swallowed, so the status line shows 0 and the globals keep whatever they held
 * before.
 */
package dalvatra.qiboard.audio;

import android.content.Context;
import android.media.AudioManager;

import dalvatra.qiboard.configurations.Preferences;
import dalvatra.qiboard.globals.G;

public class AudioConfiguration {

    public static String deviceAudioConfiguration(Context ctx) {
        String conf = "";
        int sampleRate = 0;
        int bufferSize = 0;
        AudioManager am;

        am = (AudioManager) ctx
                .getSystemService(Context.AUDIO_SERVICE);

        try {
            String s = am
                    .getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            sampleRate = Integer.parseInt(s);
        } catch (Exception e) {
        }

        try {
            String s1 = am
                    .getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
            bufferSize = Integer.parseInt(s1);
        } catch (Exception e) {
        }
        // With 48000 Hz and 192 frames, this yields "Audio S/R: 48000 Buf: 192".
        conf += "Audio S/R: " + Integer.toString(sampleRate) + " Buf: " + Integer.toString(bufferSize);
        return conf;
    }

    public static void discoverDeviceAudioConfiguration(Context ctx) {
        int multiplier = Preferences.getPrefInteger(Preferences.MyPref.deviceBufferMultiplier);
        boolean halfsamplerate = Preferences.getPrefBoolean(Preferences.MyPref.halfSampleRate);
        // With halfSampleRate on, 48000 Hz is stored as 24000, and the buffer is multiplied by
        // deviceBufferMultiplier (default 2), so 240 frames become 480.
        int divisor = halfsamplerate ? 2 : 1;
        AudioManager am;
        am = (AudioManager) ctx
                .getSystemService(Context.AUDIO_SERVICE);

        try {
            String s = am
                    .getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            G.deviceSampleRate = Integer.parseInt(s) / divisor;
        } catch (Exception e) {
        }

        try {
            String s1 = am
                    .getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
            G.deviceBufferSize = Integer.parseInt(s1) * multiplier;
        } catch (Exception e) {
        }
        // This copy happens even when the buffer read failed, so the software buffer then mirrors
        // the earlier device value.
        G.softwareBufferSize = G.deviceBufferSize;
    }
}
