package speech

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.util.Locale
import java.util.UUID

/**
 * Speaks a message with the platform's text-to-speech (used on the car head unit)
 */
object TextToSpeechHelper {

    interface SpeechListener {
        fun onStart(utteranceId: String)
        fun onDone(utteranceId: String)
        fun onError(utteranceId: String)
    }

    private var tts: TextToSpeech? = null

    /**
     * Speaks [message] in [locale]; the engine is started on first use and shut down once the message is spoken
     */
    fun speak(context: Context, locale: Locale, message: String, listener: SpeechListener?) {
        val utteranceId = UUID.randomUUID().toString()
        var engine: TextToSpeech? = null
        engine = TextToSpeech(context.applicationContext) { status ->
            val ready = engine ?: return@TextToSpeech
            if (status != TextToSpeech.SUCCESS) {
                listener?.onError(utteranceId)
                ready.shutdown()
                return@TextToSpeech
            }
            ready.language = locale
            ready.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(id: String) {
                    listener?.onStart(id)
                }

                override fun onDone(id: String) {
                    listener?.onDone(id)
                    ready.shutdown()
                }

                @Deprecated("Deprecated in Java")
                override fun onError(id: String) {
                    listener?.onError(id)
                    ready.shutdown()
                }
            })
            if (ready.speak(message, TextToSpeech.QUEUE_FLUSH, null, utteranceId) != TextToSpeech.SUCCESS) {
                listener?.onError(utteranceId)
                ready.shutdown()
            }
        }
        tts = engine
    }
}
