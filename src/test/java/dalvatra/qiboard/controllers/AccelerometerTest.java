/*
 * Feeds accelerometer events through Robolectric's shadow sensor manager and checks how
 * Accelerometer maps them while on and while off. Each reading v becomes (v + 12) / 24, clamped to
 * 0..1, so 6 gives 0.75 and 20 gives 1.0.
 */
package dalvatra.qiboard.controllers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import dalvatra.qiboard.CsoundTestRunner;
import dalvatra.qiboard.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;

/** Sensor readings of -12..12 become 0..1 for the sound; off, the sound gets its default. */
@RunWith(CsoundTestRunner.class)
public class AccelerometerTest {

    SensorManager sensors;

    @Before
    public void init() {
        Device.prepare();
        Context c = RuntimeEnvironment.getApplication();
        sensors = (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
        Accelerometer.init(c);
        // A default of 0.3 differs from every mapped value the test expects, so the off case can
        // be told apart.
        Accelerometer.defValue = 0.3f;
    }

    void tilt(float x, float y, float z) {
        // Delivers one event to the listeners registered on this manager, which is the only way it
        // reaches Accelerometer.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{x, y, z}).build());
    }

    @Test
    public void readingsMapOntoZeroToOneClampedAndOffGivesTheDefault() {
        Accelerometer.setActive(true);
        tilt(6, -6, 0);
        assertEquals(0.75, Accelerometer.getX(), 1e-6);
        assertEquals(0.25, Accelerometer.getY(), 1e-6);
        assertEquals(0.5, Accelerometer.getZ(), 1e-6);
        tilt(-12, 20, -30);
        assertEquals(0.0, Accelerometer.getX(), 1e-6);
        assertEquals(1.0, Accelerometer.getY(), 1e-6);
        assertEquals(0.0, Accelerometer.getZ(), 1e-6);

        Accelerometer.setActive(false);
        // Sent while off and ignored: once on again, the readings are still those of tilt(-12, 20,
        // -30) above, not 1.0 on every axis.
        tilt(12, 12, 12);
        assertEquals(0.3, Accelerometer.getX(), 1e-6);
        assertEquals(0.3, Accelerometer.getZ(), 1e-6);
        Accelerometer.setActive(true);
        assertEquals(0.0, Accelerometer.getX(), 1e-6);
        assertEquals(1.0, Accelerometer.getY(), 1e-6);
    }
}
