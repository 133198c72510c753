/*
 * Caches the latest accelerometer reading per axis in static fields and exposes each axis scaled
 * to the range 0..1. init must run before setActive, because setActive uses the SensorManager that
 * init stores. setActive(true) registers the listener, and until then the cached zeros read as
 * 0.5. While inactive, each getter returns defValue instead.
 */
package dalvatra.qiboard.controllers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import dalvatra.qiboard.globals.C;

/**
 * This class manages the use of the android accelerometer sensor.
 *
 */
public class Accelerometer {

    private static SensorManager sensorManager;

    static boolean active = true;
    public static float defValue = .5f;
    static private float currentX = 0.0f, currentY = 0.0f, currentZ = 0.0f;

    static SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent e) {
            // Readings that arrive while inactive are dropped, so the cache keeps the last values
            // from the active period.
            if(active){
                currentX = e.values[0];
                currentY = e.values[1];
                currentZ = e.values[2];
            }
        }
    };

    public static void init(Context context){
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Maps a reading linearly from [-max, max] onto [0, 1] and clamps anything outside. With max
     * M, a reading of 0 gives 0.5 and M/2 gives 0.75.
     */
    static float convertAccelerometerValue(float value){
        float ret;
        float maxAccelerometer = C.ACCELEROMETER_MAX;
        //we assume max sensibility plus-minus 12

        if(value>maxAccelerometer) return 1;
        if(value<-maxAccelerometer) return 0;

        ret = (value+maxAccelerometer)/(maxAccelerometer*2);
        return ret;
    }

    public static double getX(){
        return active ? convertAccelerometerValue(currentX) : defValue;
    }

    public static double getY(){
        return active ? convertAccelerometerValue(currentY) : defValue;
    }

    public static double getZ(){
        return active ? convertAccelerometerValue(currentZ) : defValue;
    }

    public static void setActive(boolean act){
        // Unregistering first means repeated calls never register the listener twice.
        sensorManager.unregisterListener(sensorEventListener);
        active = act;
        if(active){
            sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), C.ACCELEROMETER_INTERVAL);
        }
    }
}
