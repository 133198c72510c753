package dalvatra.qiboard;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.os.BatteryManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowSensor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

/**
 * What a phone gives the app and Robolectric doesn't: a battery status, an accelerometer, and an
 * ear on the audio device. run() lets the main looper and the real-time Csound thread go on
 * together.
 */
public class Device {

    /**
     * Totals since the last prepare(), over every AudioTrack write; lastEncoding is the format of
     * the latest write.
     */
    public static long bytesWritten;
    public static long nonSilentBytes;
    public static int lastEncoding;

    public static void prepare() {
        Context context = RuntimeEnvironment.getApplication();
        // Sticky, so a receiver registered later still reads 80 of 100.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        bytesWritten = 0;
        nonSilentBytes = 0;
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            bytesWritten += data.length;
            nonSilentBytes += nonSilent(data, format);
            lastEncoding = format.getEncoding();
        });
    }

    /**
     * Counts bytes of samples away from silence, in the same unit as bytesWritten: unsigned 8-bit
     * beyond 1 from 128, 16-bit beyond 16, anything else read as float beyond 0.0005. A trailing
     * partial sample is ignored.
     */
    static long nonSilent(byte[] data, AudioFormat format) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
        long n = 0;
        switch (format.getEncoding()) {
            case AudioFormat.ENCODING_PCM_8BIT:
                while (b.hasRemaining()) if (Math.abs((b.get() & 0xff) - 128) > 1) n++;
                return n;
            case AudioFormat.ENCODING_PCM_16BIT:
                while (b.remaining() >= 2) if (Math.abs(b.getShort()) > 16) n += 2;
                return n;
            default:
                while (b.remaining() >= 4) if (Math.abs(b.getFloat()) > 0.0005f) n += 4;
                return n;
        }
    }

    /** Lets about ms milliseconds pass, on the main looper and in real time. */
    public static void run(long ms) {
        // Steps of 50 ms, so ms rounds up to a multiple of 50 (120 runs 150) and 0 runs nothing.
        // Each step also sleeps, so the real-time audio thread keeps pace.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs for ms milliseconds and returns how many non-silent audio bytes were written meanwhile. */
    public static long heard(long ms) {
        long before = nonSilentBytes;
        run(ms);
        return nonSilentBytes - before;
    }
}
