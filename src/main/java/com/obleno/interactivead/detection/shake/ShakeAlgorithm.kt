package com.obleno.interactivead.detection.shake

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.obleno.interactivead.detection.DetectorAlgorithm
import java.lang.ref.WeakReference
import kotlin.math.sqrt

/** Tells a shake of the phone from its accelerometer, as [settings] say. */
class ShakeAlgorithm(
    private val settings: ShakeDetectorSettings,
    context: Context?
) : DetectorAlgorithm, SensorEventListener {

    private val sensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    private var listener: WeakReference<DetectorAlgorithm.DetectorAlgorithmListener>? = null
    private var shakeCount = 0
    private var lastShakeMillis = 0L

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
        shakeCount = 0
        val accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (accelerometer == null) {
            listener?.get()?.onDetectorMessage(this, "No accelerometer on this device")
            return false
        }
        sensorManager?.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME)
        return true
    }

    override fun onSensorChanged(event: SensorEvent?) {
        val values = event?.values ?: return
        val gX = values[0] / SensorManager.GRAVITY_EARTH
        val gY = values[1] / SensorManager.GRAVITY_EARTH
        val gZ = values[2] / SensorManager.GRAVITY_EARTH
        if (sqrt(gX * gX + gY * gY + gZ * gZ) <= settings.thresholdGravity) return

        val now = System.currentTimeMillis()
        if (lastShakeMillis + settings.minIntervalMillis > now) return
        if (lastShakeMillis + settings.resetWindowMillis < now) shakeCount = 0
        lastShakeMillis = now
        shakeCount++
        if (shakeCount >= settings.minShakeCount) {
            shakeCount = 0
            listener?.get()?.onDetectorEvent(this, listOf("shake"))
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
