package com.obleno.interactivead.detection.taptap

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.obleno.interactivead.detection.DetectorAlgorithm
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * Tells two taps on the phone's body from its accelerometer: two sharp jolts (a jump in acceleration of at
 * least [JOLT_THRESHOLD] m/s²) between [MIN_GAP_MILLIS] and [MAX_GAP_MILLIS] apart.
 */
class TapTapAlgorithm(context: Context?) : DetectorAlgorithm, SensorEventListener {

    private val sensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    private var listener: WeakReference<DetectorAlgorithm.DetectorAlgorithmListener>? = null
    private var lastValues: FloatArray? = null
    private var lastTapMillis = 0L

    override fun setListener(listener: WeakReference<DetectorAlgorithm.DetectorAlgorithmListener>) {
        this.listener = listener
    }

    override fun start() {
        if (register()) listener?.get()?.onDetectorStarted(this)
    }

    override fun stop() {
        sensorManager?.unregisterListener(this)
        listener?.get()?.onDetectorStopped(this)
        listener?.get()?.onDetectorDone(this)
    }

    override fun pause() {
        sensorManager?.unregisterListener(this)
        listener?.get()?.onDetectorPaused(this)
    }

    override fun resume() {
        if (register()) listener?.get()?.onDetectorResumed(this)
    }

    private fun register(): Boolean {
        lastValues = null
        lastTapMillis = 0L
        val accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (accelerometer == null) {
            listener?.get()?.onDetectorMessage(this, "No accelerometer on this device")
            return false
        }
        sensorManager?.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_FASTEST)
        return true
    }

    override fun onSensorChanged(event: SensorEvent?) {
        val values = event?.values ?: return
        val previous = lastValues
        lastValues = values.copyOf()
        if (previous == null) return
        val jolt = abs(values[0] - previous[0]) + abs(values[1] - previous[1]) + abs(values[2] - previous[2])
        if (jolt < JOLT_THRESHOLD) return

        val now = System.currentTimeMillis()
        val gap = now - lastTapMillis
        when {
            gap < MIN_GAP_MILLIS -> return // the same tap still shaking the phone
            gap <= MAX_GAP_MILLIS -> {
                lastTapMillis = 0L
                listener?.get()?.onDetectorEvent(this, listOf("taptap"))
            }
            else -> lastTapMillis = now
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    private companion object {
        const val JOLT_THRESHOLD = 6f
        const val MIN_GAP_MILLIS = 80L
        const val MAX_GAP_MILLIS = 500L
    }
}
