package detector

import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.obleno.interactivead.detection.DetectorAlgorithm
import com.obleno.obfuscated.speech.SpeechResultsListener
import java.lang.ref.WeakReference

/**
 * The speech detection algorithm: listens with the platform's speech recognizer and hands what it heard (or
 * its error) to the detector listening to it.
 */
open class DetectorSession(private val context: Context?) : DetectorAlgorithm {

    var listenerRef: WeakReference<DetectorAlgorithm.DetectorAlgorithmListener>? = null
        private set

    private var recognizer: SpeechRecognizer? = null

    private val recognizerIntent: Intent
        get() = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5)
        }

    override fun setListener(listener: WeakReference<DetectorAlgorithm.DetectorAlgorithmListener>) {
        listenerRef = listener
    }

    override fun start() {
        val ctx = context
        if (ctx == null || !SpeechRecognizer.isRecognitionAvailable(ctx)) {
            listenerRef?.get()?.onSpeechError(this, SpeechRecognizer.ERROR_CLIENT)
            return
        }
        recognizer?.destroy()
        recognizer = SpeechRecognizer.createSpeechRecognizer(ctx).also {
            it.setRecognitionListener(SpeechResultsListener(this))
            it.startListening(recognizerIntent)
        }
        listenerRef?.get()?.onDetectorStarted(this)
    }

    override fun stop() {
        recognizer?.let {
            it.stopListening()
            it.destroy()
        }
        recognizer = null
        listenerRef?.get()?.onDetectorStopped(this)
    }

    override fun pause() {
        recognizer?.cancel()
        listenerRef?.get()?.onDetectorPaused(this)
    }

    override fun resume() {
        recognizer?.startListening(recognizerIntent)
        listenerRef?.get()?.onDetectorResumed(this)
    }
}
