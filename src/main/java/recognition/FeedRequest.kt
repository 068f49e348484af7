package recognition

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.obleno.interactivead.detection.DetectorAlgorithm
import java.lang.ref.WeakReference

/**
 * The speech detection's algorithm: listens through the platform's speech recognizer, in [language], for at most
 * [listeningTimeMillis], and reports what it heard (or the recognizer's error code) to its [listener].
 * Call it on the main thread.
 */
class FeedRequest(
    private val context: Context?,
    private val language: String,
    private val listeningTimeMillis: Long
) : DetectorAlgorithm, RecognitionListener {

    @set:JvmName("assignListener")
    var listener: WeakReference<DetectorAlgorithm.DetectorAlgorithmListener>? = null

    private var recognizer: SpeechRecognizer? = null
    private val handler = Handler(Looper.getMainLooper())
    // At the end of the listening time the recognizer stops listening and reports what it heard
    private val stopRunnable = Runnable { recognizer?.stopListening() }

    override fun setListener(listener: WeakReference<DetectorAlgorithm.DetectorAlgorithmListener>) {
        this.listener = listener
    }

    override fun start() {
        if (listen()) {
            if (listeningTimeMillis > 0) handler.postDelayed(stopRunnable, listeningTimeMillis)
            listener?.get()?.onDetectorStarted(this)
        }
    }

    override fun stop() {
        handler.removeCallbacks(stopRunnable)
        recognizer?.let {
            it.stopListening()
            it.destroy()
        }
        recognizer = null
        listener?.get()?.onDetectorStopped(this)
        listener?.get()?.onDetectorDone(this)
    }

    override fun pause() {
        recognizer?.cancel()
        listener?.get()?.onDetectorPaused(this)
    }

    override fun resume() {
        if (listen()) listener?.get()?.onDetectorResumed(this)
    }

    private fun listen(): Boolean {
        val context = context
        if (context == null || !SpeechRecognizer.isRecognitionAvailable(context)) {
            listener?.get()?.onSpeechError(this, SpeechRecognizer.ERROR_CLIENT)
            return false
        }
        val speechRecognizer = recognizer ?: SpeechRecognizer.createSpeechRecognizer(context).also {
            it.setRecognitionListener(this)
            recognizer = it
        }
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, language)
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.packageName)
        }
        speechRecognizer.startListening(intent)
        return true
    }

    override fun onResults(results: Bundle?) {
        val hypotheses = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) ?: arrayListOf()
        listener?.get()?.onDetectorEvent(this, hypotheses)
    }

    override fun onError(error: Int) {
        listener?.get()?.onSpeechError(this, error)
    }

    override fun onPartialResults(partialResults: Bundle?) = Unit

    override fun onReadyForSpeech(params: Bundle?) = Unit

    override fun onBeginningOfSpeech() = Unit

    override fun onRmsChanged(rmsdB: Float) = Unit

    override fun onBufferReceived(buffer: ByteArray?) = Unit

    override fun onEndOfSpeech() = Unit

    override fun onEvent(eventType: Int, params: Bundle?) = Unit
}
