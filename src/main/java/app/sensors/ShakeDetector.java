/*
 * Detects shakes from accelerometer events and reports a running shake count to registered
 * listeners. Each reading is converted from m/s² to g by dividing by 9.80665. Its magnitude must
 * exceed 2.7 g, well above the roughly 1 g a device at rest reports. Hits less than 250 ms apart
 * are ignored, and a gap of more than 700 ms restarts the count.
 */
package app.sensors;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.ArrayList;

public final class ShakeDetector implements SensorEventListener {
    public final float threshold = 2.7f;
    public final long minInterval = 250;
    public final long resetWindow = 700;
    public final ArrayList<ShakeListener> listeners = new ArrayList<>();
    public int shakeCount;
    public long lastShakeTime;

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {}

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // A null event or null values array gives zero on every axis, so the magnitude is 0 and
        // nothing is counted.
        float[] values = event != null ? event.values : null;
        float z;
        float x = values != null ? values[0] : 0.0f;
        float[] values2 = event != null ? event.values : null;
        float y = values2 != null ? values2[1] : 0.0f;
        float[] values3 = event != null ? event.values : null;
        z = values3 != null ? values3[2] : 0.0f;
        float gX = x / 9.80665f;
        float gY = y / 9.80665f;
        float gZ = z / 9.80665f;
        if (Math.sqrt((gZ * gZ) + ((gY * gY) + (gX * gX))) > threshold) {
            long now = System.currentTimeMillis();
            // Debounce: a hit within 250 ms of the last counted one is dropped without updating
            // lastShakeTime.
            if (lastShakeTime + minInterval > now) {
                return;
            }
            // Example: hits at 0, 300 and 1100 ms give counts 1, 2 and then 1 again, because the
            // 800 ms gap exceeds 700.
            if (lastShakeTime + resetWindow < now) {
                shakeCount = 0;
            }
            lastShakeTime = now;
            shakeCount++;
            for (ShakeListener listener : listeners) {
                listener.onShake(shakeCount);
            }
        }
    }

    public interface ShakeListener {

        void onShake(int count);
    }
}
