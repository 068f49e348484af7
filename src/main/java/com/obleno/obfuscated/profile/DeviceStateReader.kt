/*
 * Reads a snapshot of device state from Android system services (external storage directories,
 * battery, the Bluetooth adapter and bonded devices, audio outputs and routes, microphone access
 * and Wi-Fi) and packs each reading into a model object. Each public reader is an independent call
 * on the singleton. The only state they share is the constant profileIds list, which drives both
 * the Bluetooth connection check and the profile-proxy queries. Most readers accept a null Context
 * and catch exceptions, returning a fallback such as null, -1, "unknown" or false instead of
 * throwing. getBluetoothInfo calls getBondedDevicesInfo, which can block its thread while it waits
 * for profile proxies.
 */
package com.obleno.obfuscated.profile

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Context.AUDIO_SERVICE
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import com.ad.core.utils.common.PermissionUtils
import com.obleno.datacollector.internal.model.AudioDeviceModel
import com.obleno.datacollector.internal.model.BatteryModel
import com.obleno.datacollector.internal.model.BluetoothDeviceModel
import com.obleno.datacollector.internal.model.BluetoothModel
import com.obleno.datacollector.internal.model.CurrentRouteModel
import com.obleno.datacollector.internal.model.OutputModel
import com.obleno.datacollector.internal.model.WifiModel
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object DeviceStateReader {

    /**
     * getMicrophonePermission returns intValue rather than the enum, so callers see 0 to 3.
     */
    enum class PermissionStatus(val intValue: Int) {
        NOT_DETERMINED(0),
        RESTRICTED(1),
        DENIED(2),
        AUTHORIZED(3)
    }

    // Sensor type names, looked up by their Android sensor type ids
    enum class SensorType(val rawValue: String) {
        MICROPHONE("microphone"),
        ACCELEROMETER("accelerometer"),
        MAGNETIC_FIELD("magnetic_field"),
        ORIENTATION("orientation"),
        GYROSCOPE("gyroscope"),
        LIGHT("light"),
        PRESSURE("pressure"),
        TEMPERATURE("temperature"),
        PROXIMITY("proximity"),
        GRAVITY("gravity"),
        LINEAR_ACCELEROMETER("linear_accelerometer"),
        ROTATION_VECTOR("rotation_vector"),
        RELATIVE_HUMIDITY("relative_humidity"),
        AMBIENT_TEMPERATURE("ambient_temperature"),
        MAGNETIC_FIELD_UNCALIBRATED("magnetic_field_uncalibrated"),
        GAME_ROTATION_VECTOR("game_rotation_vector"),
        GYROSCOPE_UNCALIBRATED("gyroscope_uncalibrated"),
        SIGNIFICANT_MOTION("significant_motion"),
        STEP_DETECTOR("step_detector"),
        STEP_COUNTER("step_counter"),
        GEOMAGNETIC_ROTATION_VECTOR("geomagnetic_rotation_vector"),
        HEART_RATE("heart_rate"),
        TILT_DETECTOR("tilt_detector"),
        WAKE_GESTURE("wake_gesture"),
        GLANCE_GESTURE("glance_gesture"),
        PICK_UP_GESTURE("pick_up_gesture"),
        WRIST_TILT_GESTURE("wrist_tilt_gesture"),
        DEVICE_ORIENTATION("device_orientation"),
        POSE_6DOF("pose_6dof"),
        STATIONARY_DETECT("stationary_detect"),
        MOTION_DETECT("motion"),
        HEART_BEAT("heart_beat"),
        DYNAMIC_SENSOR_META("dynamic_sensor_meta"),
        LOW_LATENCY_OFFBODY_DETECT("low_latency_offbody"),
        ACCELEROMETER_UNCALIBRATED("accelerometer_uncalibrated"),
        INTERNAL_TEMPERATURE("internal_temperature"),
        SENSOR_SYNC("sensor_sync"),
        DOUBLE_TWIST("double_twist"),
        DOUBLE_TAP("double_tap");

        companion object {
            /**
             * Ids with no branch, such as 33, give null.
             */
            fun fromValue(value: Int): SensorType? = when (value) {
                -1000000 -> MICROPHONE
                1 -> ACCELEROMETER
                2 -> MAGNETIC_FIELD
                3 -> ORIENTATION
                4 -> GYROSCOPE
                5 -> LIGHT
                6 -> PRESSURE
                7 -> TEMPERATURE
                8 -> PROXIMITY
                9 -> GRAVITY
                10 -> LINEAR_ACCELEROMETER
                11 -> ROTATION_VECTOR
                12 -> RELATIVE_HUMIDITY
                13 -> AMBIENT_TEMPERATURE
                14 -> MAGNETIC_FIELD_UNCALIBRATED
                15 -> GAME_ROTATION_VECTOR
                16 -> GYROSCOPE_UNCALIBRATED
                17 -> SIGNIFICANT_MOTION
                18 -> STEP_DETECTOR
                19 -> STEP_COUNTER
                20 -> GEOMAGNETIC_ROTATION_VECTOR
                21 -> HEART_RATE
                22 -> TILT_DETECTOR
                23 -> WAKE_GESTURE
                24 -> GLANCE_GESTURE
                25 -> PICK_UP_GESTURE
                26 -> WRIST_TILT_GESTURE
                27 -> DEVICE_ORIENTATION
                28 -> POSE_6DOF
                29 -> STATIONARY_DETECT
                30 -> MOTION_DETECT
                31 -> HEART_BEAT
                32 -> DYNAMIC_SENSOR_META
                34 -> LOW_LATENCY_OFFBODY_DETECT
                35 -> ACCELEROMETER_UNCALIBRATED
                65536 -> INTERNAL_TEMPERATURE
                65537 -> SENSOR_SYNC
                65538 -> DOUBLE_TWIST
                65539 -> DOUBLE_TAP
                else -> null
            }
        }
    }

    /**
     * These five profiles are used three times: getBluetoothInfo checks whether any is connected,
     * getBondedDevicesInfo requests a proxy for each connected one, and the listener maps each id
     * back to a name.
     */
    val profileIds = listOf(
        BluetoothProfile.HEADSET,
        BluetoothProfile.A2DP,
        BluetoothProfile.GATT,
        BluetoothProfile.GATT_SERVER,
        BluetoothProfile.SAP
    )

    /**
     * Returns the absolute paths of the app's external files directories, leaving out those under
     * the emulated primary storage. A null Context or any exception gives null.
     */
    fun listExternalStoragePaths(context: Context?): List<String>? {
        return context?.run {
            try {
                // This return exits listExternalStoragePaths itself, not just the run block,
                // because the lambda is inlined.
                val dirs = getExternalFilesDirs(null) ?: return null
                // skip paths on the emulated primary storage
                val sanitized = dirs.filter {
                    // A directory on the emulated primary volume is dropped, so a device with only
                    // that volume yields an empty list rather than null. A null entry in the array
                    // makes absolutePath throw here, and the catch below turns that into a null
                    // result.
                    if (it.absolutePath.startsWith("/storage/emulated/0/")) {
                        false
                    } else { true }

                }
                return sanitized.map { it.absolutePath }
            } catch (e: Exception) {
            }
            // Reached only after an exception, because the try block either returns early or
            // returns the mapped list.
            null
        }
    }

    /**
     * Each helper re-reads the battery broadcast on its own, so the three values come from
     * separate reads.
     */
    fun getBatteryInfo(context: Context?): BatteryModel? {
        if (context == null) return null
        return BatteryModel(
            batteryLevel(context),
            batteryChargingStatus(context),
            isPluggedIn(context)
        )
    }

    /**
     * Returns the adapter state, name, whether any listed profile is connected, and the bonded
     * devices. A null Context, a missing BLUETOOTH permission, a missing adapter or any exception
     * all give the same "unknown" model.
     */
    fun getBluetoothInfo(context: Context?): BluetoothModel {
        // fail safe uncategorized bluetooth stats
        val unknownBluetoothModel = BluetoothModel("unknown", null, null, null)
        if (context != null) {
            if (PermissionUtils.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH
                ) == PackageManager.PERMISSION_GRANTED
            ) {

                return try {
                    // On a device without Bluetooth hardware there is no default adapter, and the
                    // elvis operator returns the fallback model.
                    val adapter = BluetoothAdapter.getDefaultAdapter()
                        ?: return unknownBluetoothModel

                    // This is true when at least one of the five profileIds reports
                    // STATE_CONNECTED.
                    val isConnected = profileIds.filter {
                        adapter.getProfileConnectionState(it) == BluetoothAdapter.STATE_CONNECTED
                    }.size > 0

                    // This call can block for up to two minutes while profile proxies connect. An
                    // empty list is stored as null, so the model never holds an empty bonded list.
                    val bonded = getBondedDevicesInfo(context, adapter).takeUnless { it.isEmpty() }

                    // The connection-state constants are matched as well as the power states. Any
                    // other value becomes "unknown".
                    val state = when (adapter.state) {
                        BluetoothAdapter.STATE_OFF -> "off"
                        BluetoothAdapter.STATE_ON -> "on"
                        BluetoothAdapter.STATE_TURNING_OFF -> "turning_off"
                        BluetoothAdapter.STATE_TURNING_ON -> "turning_on"
                        BluetoothAdapter.STATE_CONNECTING -> "connecting"
                        BluetoothAdapter.STATE_CONNECTED -> "connected"
                        BluetoothAdapter.STATE_DISCONNECTING -> "disconnecting"
                        BluetoothAdapter.STATE_DISCONNECTED -> "disconnected"
                        else -> "unknown"
                    }

                    val adapterName: String? = adapter.name

                    BluetoothModel(state, adapterName, isConnected, bonded)
                } catch (e: Exception) {
                    unknownBluetoothModel
                }
            } else {
                return unknownBluetoothModel
            }
        }
        return unknownBluetoothModel
    }

    /**
     * Gives null when the device reports no class. Named audio/video classes map to their constant
     * names, and every other class becomes its decimal code.
     */
    fun getBluetoothClassName(device: BluetoothDevice) : String? {
        return device.bluetoothClass?.let {
            when (it.deviceClass) {
                BluetoothClass.Device.AUDIO_VIDEO_UNCATEGORIZED -> "AUDIO_VIDEO_UNCATEGORIZED"
                BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET -> "AUDIO_VIDEO_WEARABLE_HEADSET"
                BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE -> "AUDIO_VIDEO_HANDSFREE"
                BluetoothClass.Device.AUDIO_VIDEO_MICROPHONE -> "AUDIO_VIDEO_MICROPHONE"
                BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER -> "AUDIO_VIDEO_LOUDSPEAKER"
                BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES -> "AUDIO_VIDEO_HEADPHONES"
                BluetoothClass.Device.AUDIO_VIDEO_PORTABLE_AUDIO -> "AUDIO_VIDEO_PORTABLE_AUDIO"
                BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO -> "AUDIO_VIDEO_CAR_AUDIO"
                BluetoothClass.Device.AUDIO_VIDEO_SET_TOP_BOX -> "AUDIO_VIDEO_SET_TOP_BOX"
                BluetoothClass.Device.AUDIO_VIDEO_HIFI_AUDIO -> "AUDIO_VIDEO_HIFI_AUDIO"
                BluetoothClass.Device.AUDIO_VIDEO_VCR -> "AUDIO_VIDEO_VCR"
                BluetoothClass.Device.AUDIO_VIDEO_VIDEO_CAMERA -> "AUDIO_VIDEO_VIDEO_CAMERA"
                BluetoothClass.Device.AUDIO_VIDEO_CAMCORDER -> "AUDIO_VIDEO_CAMCORDER"
                BluetoothClass.Device.AUDIO_VIDEO_VIDEO_MONITOR -> "AUDIO_VIDEO_VIDEO_MONITOR"
                BluetoothClass.Device.AUDIO_VIDEO_VIDEO_DISPLAY_AND_LOUDSPEAKER -> "AUDIO_VIDEO_VIDEO_DISPLAY_AND_LOUDSPEAKER"
                BluetoothClass.Device.AUDIO_VIDEO_VIDEO_CONFERENCING -> "AUDIO_VIDEO_VIDEO_CONFERENCING"
                BluetoothClass.Device.AUDIO_VIDEO_VIDEO_GAMING_TOY -> "AUDIO_VIDEO_VIDEO_GAMING_TOY"
                else -> it.deviceClass.toString()
            }
        }

    }

    /**
     * The volume ratio stays -1.0 when there is no Context, when an exception occurs or when the
     * maximum volume is 0. The headphone flag stays false in those cases.
     */
    fun getAudioOutputInfo(context: Context?): OutputModel {
        var volumeRatio = -1.0
        var usesHeadphones = false
        if (context != null) {
            try {
                val audioManager = context.getSystemService(AUDIO_SERVICE) as AudioManager
                // Only wired headphones, wired headsets and USB headsets count. Bluetooth outputs
                // do not set this flag.
                usesHeadphones = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any {
                    it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                            || it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                            || it.type == AudioDeviceInfo.TYPE_USB_HEADSET
                }
                val musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                // The check guards against dividing by zero. For example, a music volume of 7 with
                // a maximum of 15 gives 7 / 15 ≈ 0.467.
                if (maxVolume != 0) {
                    volumeRatio = musicVolume.toDouble() / maxVolume.toDouble()
                }
            } catch (e: Exception) {
            }
        }
        return OutputModel(volumeRatio, usesHeadphones)
    }

    /**
     * Lists the current input and output audio devices by product name and numeric type code. An
     * empty side becomes null, and null overall means both sides were empty or an exception
     * occurred.
     */
    fun getAudioRouteInfo(context: Context) : CurrentRouteModel? {
        return try {

            val audioManager = context.getSystemService(AUDIO_SERVICE) as AudioManager

            val audioInputs = mutableListOf<AudioDeviceModel>()
            audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS).forEach {
                val deviceName = it.productName.toString()
                // The type is stored as the decimal string of the AudioDeviceInfo constant, not as
                // a readable name.
                val deviceType = it.type.toString()
                val input = AudioDeviceModel(deviceName, deviceType, null)
                audioInputs.add(input)
            }

            val audioInputsSafe : MutableList<AudioDeviceModel>? = if (audioInputs.size == 0) {
                null
            } else {
                audioInputs
            }

            val audioOutputs = mutableListOf<AudioDeviceModel>()
            audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).forEach {
                val deviceName = it.productName.toString()
                val deviceType = it.type.toString()
                val input = AudioDeviceModel(deviceName, deviceType, null)
                audioOutputs.add(input)
            }

            val audioOutputsSafe : MutableList<AudioDeviceModel>? = if (audioOutputs.size == 0) {
                null
            } else {
                audioOutputs
            }

            if (audioInputsSafe != null || audioOutputsSafe != null) {
                // The constructor takes outputs first and inputs second, which is the reverse of
                // the order they are built in.
                CurrentRouteModel(audioOutputsSafe, audioInputsSafe)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Builds one model per bonded device, then marks which ones are connected and through which
     * profile. The profile fields are set on the same mutable model objects, so the returned copy
     * reflects them.
     */
    fun getBondedDevicesInfo(
        context: Context?,
        adapter: BluetoothAdapter
    ): List<BluetoothDeviceModel> {
        val bondedDevices = mutableListOf<BluetoothDeviceModel>()
        try {
            // An exception while reading bonded devices leaves whatever was added before it and
            // skips to the connection check.
            adapter.bondedDevices.forEach {
                // profile and connection state are filled in once the profile proxies connect
                val info = BluetoothDeviceModel(
                    it.name ?: "",
                    it.address ?: "",
                    null,
                    getBluetoothClassName(it),
                    false
                )
                bondedDevices.add(info)
            }
        } catch (e: Exception) {

        }

        // With no bonded devices, no proxies are requested and the method returns at once.
        if (bondedDevices.size > 0) {
            val connectedProfiles = profileIds.filter {
                adapter.getProfileConnectionState(it) == BluetoothAdapter.STATE_CONNECTED
            }
            // The latch counts one per connected profile. Each proxy callback, or each failed
            // proxy request, counts it down once. With zero connected profiles, await returns
            // immediately.
            val countDown = CountDownLatch(connectedProfiles.size)
            val serviceConnection = object : BluetoothProfile.ServiceListener {
                // For each bonded device, the first connected device whose address starts with the
                // bonded address marks it connected and records this profile's name. When several
                // profiles connect, the last callback to match a device decides its profile.
                override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
                    for (device in bondedDevices) {
                        for (connectedDevice in proxy.connectedDevices) {
                            if (connectedDevice.address.startsWith(device.address)) {
                                device.connected = true
                                profileIds.apply {
                                    device.profile = when (profile) {
                                        BluetoothProfile.HEADSET -> "HEADSET"
                                        BluetoothProfile.A2DP -> "A2DP"
                                        BluetoothProfile.GATT -> "GATT"
                                        BluetoothProfile.GATT_SERVER -> "GATT_SERVER"
                                        BluetoothProfile.SAP -> "SAP"
                                        else -> profile.toString()
                                    }
                                }
                                break
                            }
                        }
                    }
                    // The proxy is closed after use, and the latch is released only after the
                    // devices for this profile are updated.
                    adapter.closeProfileProxy(profile, proxy)
                    countDown.countDown()
                }

                override fun onServiceDisconnected(profile: Int) {
                }
            }

            connectedProfiles.forEach {
                // getProfileProxy returns false when the request cannot be made, so the latch is
                // counted down here instead of waiting for a callback that will not come.
                if (!adapter.getProfileProxy(context, serviceConnection, it)) {
                    countDown.countDown()
                }
            }
            // The call blocks the current thread until every profile has reported or two minutes
            // have passed. After a timeout the list is returned with whatever flags were set so
            // far.
            countDown.await(2, TimeUnit.MINUTES)
        }

        return bondedDevices.toList()
    }

    /**
     * Returns the PermissionStatus intValue. The result is NOT_DETERMINED for a null Context or
     * SDK above 30, DENIED without RECORD_AUDIO, AUTHORIZED when a short recording returns
     * samples, and RESTRICTED when the read returns nothing or anything throws.
     */
    fun getMicrophonePermission(context: Context?): Int {
        val sampleRate = 44100
        var permission = PermissionStatus.NOT_DETERMINED

        if (context != null && Build.VERSION.SDK_INT <= 30) {
            if (PermissionUtils.checkCallingOrSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED ) {
                val minBufferSize = AudioRecord.getMinBufferSize(
                    sampleRate,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT
                )
                // getMinBufferSize returns a negative error code on failure. Clamping it to 0
                // keeps the ShortArray constructor from throwing.
                val bufferBytes = ShortArray(minBufferSize.coerceAtLeast(0))
                var record:AudioRecord? = null

                try {
                    record = AudioRecord(
                        MediaRecorder.AudioSource.MIC,
                        sampleRate,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        minBufferSize
                    )

                    // Start recording and verify that the device is really allowing us to record audio.
                    record.startRecording()

                    // read actual mic data
                    val bytesRead = record.read(bufferBytes, 0, minBufferSize)
                    // A read of zero or a negative error code is treated as being unable to
                    // record, even though permission was granted.
                    if (bytesRead > 0) {
                        permission = PermissionStatus.AUTHORIZED
                    } else {
                        permission = PermissionStatus.RESTRICTED
                    }

                    // stop recording
                    record.stop()
                } catch (e: Exception) {
                    permission = PermissionStatus.RESTRICTED
                } finally {
                    // clean up mic
                    record?.release()
                }
            } else {
                // DENIED is set only when the permission check fails. Errors during recording give
                // RESTRICTED instead.
                permission = PermissionStatus.DENIED
            }
        }

        return permission.intValue
    }

    /**
     * Starts from a model marked not connected. State, connection flag and SSID are filled in only
     * while Wi-Fi is enabled, and any exception keeps whatever was set before it.
     */
    fun getWifiInfo(context: Context?) : WifiModel {
        val wifiInfoModel = WifiModel(false)
        if (context != null) {
            try {
                val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                if (wifiManager.isWifiEnabled) {
                    val wifiInfo = wifiManager.connectionInfo
                    // The supplicant state is turned into a NetworkInfo detailed state, and its
                    // enum name is stored.
                    wifiInfoModel.state = WifiInfo.getDetailedStateOf(wifiInfo.supplicantState).name
                    // A networkId of -1 means there is no configured network, so connected and the
                    // SSID are set only when the id is another value.
                    if (wifiInfo.networkId != -1) {
                        wifiInfoModel.connected = true
                        wifiInfoModel.ssid = wifiInfo.ssid

                    }
                }
            } catch (e: Exception) {

            }
        }

        return wifiInfoModel
    }

    // returns batteryLevelFraction: 0...1, or -1 when unknown
    private fun batteryLevel(context: Context): Double {
        // Passing a null receiver returns the sticky battery intent without registering anything.
        var batteryLevelFraction = -1.0
        var batteryLevel: Int

        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )?.let { intent ->
            try {
                batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val batteryLevelScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)

                // Both extras default to -1 when missing. A negative level or a non-positive scale
                // leaves the result at -1.0. For example, a level of 45 with a scale of 100 gives
                // 0.45.
                if (batteryLevel >= 0 && batteryLevelScale > 0) {
                    batteryLevelFraction = batteryLevel.toDouble() / batteryLevelScale
                }
            } catch (e: Exception) {

            }
        }
        return batteryLevelFraction
    }

    //batteryChargingStatus: (one of values describing charging status of the device)
    private fun batteryChargingStatus(context: Context): String {
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )?.let { intent ->
            try {
                // A missing EXTRA_PLUGGED gives -1, which maps to unknown. Any value that is not
                // AC, wireless or USB, including 0, maps to BATTERY_UNPLUGGED.
                return when (val batteryPlugStatus = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)) {
                    -1 -> "BATTERY_PLUGGED_UNKNOWN"
                    BatteryManager.BATTERY_PLUGGED_AC -> "BATTERY_PLUGGED_AC"
                    BatteryManager.BATTERY_PLUGGED_WIRELESS -> "BATTERY_PLUGGED_WIRELESS"
                    BatteryManager.BATTERY_PLUGGED_USB -> "BATTERY_PLUGGED_USB"
                    else -> {
                        "BATTERY_UNPLUGGED"
                    }
                }
            } catch (e: Exception) {}
        }
        // This is reached when there is no sticky intent or reading the extra throws.
        return "BATTERY_PLUGGED_UNKNOWN"
    }

    // determine if device is currently charging or full
    private fun isPluggedIn(context: Context): Boolean {
        val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        var plugged = false
        if (intent != null) {
            try {
                val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                // This reads the charging status, not the plug source. A full battery counts as
                // plugged in, and a discharging or unknown status gives false.
                plugged = status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL
            } catch (e: Exception) {}
        }
        return plugged
    }



}
