package measurement

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings

/**
 * Keeps the device's media volume (0..1) for OMID start and volume events, following system changes.
 */
class OmsdkManager private constructor() {

    var deviceVolume: Float = 0f
        private set

    lateinit var volumeObserver: VolumeObserver
        private set

    fun activate(context: Context) {
        // registered again each time: the last session's shutdown unregisters it
        val observer = if (::volumeObserver.isInitialized) volumeObserver
        else VolumeObserver(context.applicationContext, Handler(Looper.getMainLooper()))
        context.contentResolver.unregisterContentObserver(observer)
        volumeObserver = observer
        deviceVolume = observer.currentVolume()
        context.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, observer)
    }

    inner class VolumeObserver(val context: Context, handler: Handler) : ContentObserver(handler) {

        fun currentVolume(): Float {
            val audio = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return 0f
            val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            return if (max <= 0) 0f else audio.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / max
        }

        override fun onChange(selfChange: Boolean) {
            deviceVolume = currentVolume()
        }
    }

    companion object {
        private val instance = OmsdkManager()

        @JvmStatic
        fun getInstance(): OmsdkManager = instance
    }
}
