/*
 * Listens for trigger keywords in two places at once: an on-device recognizer and a paired watch.
 * It reports at most one result per detection to the listener. Phone results arrive through the
 * DetectorAlgorithm.Listener callbacks and set partialOutcome. Watch results arrive as Wearable
 * messages and set finalOutcome. The init block derives the language, the listening time and the
 * keyword table. start, pause, resume and stop each forward a message to the watch and a call to
 * the recognizer. evaluateOutcome combines the two outcomes, and resultReported makes every later
 * report return early.
 */
package com.obleno.obfuscated.speech2

import android.speech.SpeechRecognizer

import com.ad.core.AdSDK
import com.ad.core.utils.common.ParcelableUtils
import com.ad.core.utils.common.extension.toMillisecondsTimestamp
import com.ad.core.utils.common.extension.toSecondsTimestamp
import com.ad.core.utils.common.extension.clampedBetween
import com.obleno.common.log.LogType
import com.obleno.interactivead.InteractivityManager
import com.obleno.interactivead.detection.DetectorAlgorithm
import com.obleno.interactivead.helper.messages.WearableMessageSpeechFromWatch
import com.obleno.interactivead.helper.messages.WearableMessageSpeechToWatch
import com.obleno.interactivead.internal.model.DetectionResult
import com.obleno.interactivead.internal.model.DetectorParams
import com.obleno.interactivead.internal.model.MethodTypeData
import com.obleno.interactivead.internal.model.SpeechParams
import com.obleno.obfuscated.detection.BaseDetector
import com.google.android.gms.wearable.MessageEvent

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import logging.Logger

import recognition.FeedRequest

import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Wearable

/** Detects spoken trigger keywords, on the device and on a connected watch.  */
class SpeechDetector(override val methodTypeData: MethodTypeData) : BaseDetector(), DetectorAlgorithm.Listener {
    /**
     * Keyword lists by id: id 0 holds triggerKeyword and the other ids come from multipleKeywords.
     * The id of the matching list is passed to the listener, and insertion order decides which id
     * wins when two lists share a phrase.
     */
    private val keywordsById = mutableMapOf<Int, List<String>>()
    /**
     * Outcome of the on-device recognizer, set by onSpeechResults and onError.
     */
    private var partialOutcome: Outcome = Outcome.NOT_FINISHED
    /**
     * Outcome reported by the watch, set in resultListener.
     */
    private var finalOutcome: Outcome = Outcome.NOT_FINISHED
    private var recognizer: FeedRequest? = null
    /**
     * Set by the first report of any kind; reportError, reportNotDetected and the match branch all
     * return without reporting once it is true.
     */
    private var resultReported: Boolean = false
    private var language: String = "en-US"
    private var silenceStartSeconds: Double? = null
    /**
     * Assigned once in init, clamped to between 0 and one hour, and shared by the local recognizer
     * and the start message to the watch.
     */
    private var listeningTimeMillis: Long
    /**
     * Only set when variableListening is on; otherwise it stays null and start sends -1 to the
     * watch.
     */
    private var silenceDuration: Long? = null
    private var variableListening = false

    private val detectorName: String = "SpeechDetector"
    private val resultListener = object : MessageClient.OnMessageReceivedListener {
        override fun onMessageReceived(messageEvent: MessageEvent) {
            val messageSpeechFromWatch = ParcelableUtils.unmarshall(
                messageEvent.data,
                WearableMessageSpeechFromWatch.CREATOR
            )
            // Messages meant for other detectors on the same message client are ignored.
            if (messageSpeechFromWatch.detectorName != detectorName) return
            when (messageEvent.path) {
                "/did-detect" -> {
                    // Watch hypotheses are matched as the final side and tagged with the internal
                    // time label.
                    matchKeywords(messageSpeechFromWatch.speechStringList, false, Pair(INTERNAL_TIME_LABEL_TO_LOG, "1"))
                }
                "/on-error" -> {
                    // Same split as onError: no-match and timeout mean silence and wait for the
                    // phone side, while any other code fails at once.
                    if (listOf(
                            SpeechRecognizer.ERROR_NO_MATCH,
                            SpeechRecognizer.ERROR_SPEECH_TIMEOUT
                        ).contains(messageSpeechFromWatch.errorMessage)
                    ) {
                        finalOutcome = Outcome.NO_SPEECH
                        evaluateOutcome()
                    } else {
                        finalOutcome = Outcome.ERROR
                        // Ends detection immediately with the internal time label; reportError
                        // classifies the code again and yields ERROR here.
                        reportError(messageSpeechFromWatch.errorMessage, Pair(INTERNAL_TIME_LABEL_TO_LOG, "1"))
                    }
                }
            }
        }
    }

    init {
        // Feed request is started with configuration that consists of maximum allowable time the
        // microphone can be open and length we accept to half closed (silence) mic.
        val speechParams = (methodTypeData.params as? SpeechParams)
        // Prefers silenceStartPosition and falls back to initialInactivityTimeInMillis when the
        // params are DetectorParams; both are converted to seconds.
        silenceStartSeconds = speechParams?.silenceStartPosition?.toSecondsTimestamp()
            ?: (methodTypeData.params as? DetectorParams)?.initialInactivityTimeInMillis?.toSecondsTimestamp()
        // Normalizes the locale separator, for example "fr_CA" becomes "fr-CA"; a missing language
        // gives en-US.
        language = speechParams?.language?.replace("_", "-") ?: "en-US"

        // A negative extendable time means the full hour default, and a missing one means no
        // extension.
        val extendableTimeInMillis = speechParams?.extendableTimeInMillis?.let { if (it < 0) DEFAULT_LISTENING_TIME_MS else it } ?: 0

        variableListening = speechParams?.variableListening?: false

        // With variable listening, the base is maxMicOpen converted to milliseconds and
        // silenceDuration is kept for the watch. Otherwise the base is silenceDuration itself, or
        // the hour default.
        val extraListeningTime = if (variableListening) {
            maxMicOpen = InteractivityManager.configInteractiveAd.maxMicOpen
            InteractivityManager.configInteractiveAd.maxMicOpen.toMillisecondsTimestamp().apply{
                silenceDuration = speechParams?.silenceDuration
            }
        } else {
            (speechParams?.silenceDuration ?: DEFAULT_LISTENING_TIME_MS)
        }

        // Example: silenceDuration 5000 and extendable 2000 give 7000 ms, while extendable -1
        // gives 3600000 + 5000, clamped to 3600000.
        listeningTimeMillis = (extraListeningTime + extendableTimeInMillis).clampedBetween(0L, DEFAULT_LISTENING_TIME_MS)
        recognizer = FeedRequest(AdSDK.applicationContext, language, listeningTimeMillis)
        // A weak reference, so the recognizer does not keep this detector alive; its callbacks
        // land in the DetectorAlgorithm.Listener overrides below.
        recognizer?.listener = WeakReference(this)

        speechParams?.triggerKeyword?.let { keywordsById.put(0, it) }

        // Entries are put after triggerKeyword, so a multipleKeywords entry with id 0 replaces the
        // triggerKeyword list.
        speechParams?.multipleKeywords?.forEach {
            keywordsById.put(it.id, it.triggerKeyword)
        }
    }

    override fun getConfidence(): Double {
        // Confidence of the detector is not available for the present.
        return 0.0
    }

    override fun onInitialized(detectorAlgorithm: DetectorAlgorithm) {
        listener?.get()?.onInitialized(this)
    }

    override fun onAttached(detectorAlgorithm: DetectorAlgorithm) {
        // Watch results can only arrive once resultListener is registered on the message client;
        // start registers it as well.
        AdSDK.applicationContext?.let {
            Wearable.getMessageClient(it).addListener(resultListener)
        }
        initializeDetection()
    }

    override fun onCompleted(detectorAlgorithm: DetectorAlgorithm) {
        listener?.get()?.onCompleted(this)
    }

    override fun onAborted(detectorAlgorithm: DetectorAlgorithm) {
        listener?.get()?.onAborted(this)
    }

    override fun getSilenceStartSeconds(): Double? = silenceStartSeconds

    override fun onError(detectorAlgorithm: DetectorAlgorithm, error: Any) {
        // A non-Int error becomes -1, which reportError words as "Unknown error".
        val errorCode = (error as? Int) ?: -1 // default code -1 represent error code undefined.
        if (listOf(SpeechRecognizer.ERROR_NO_MATCH, SpeechRecognizer.ERROR_SPEECH_TIMEOUT).contains(errorCode)) {
            // No match and speech timeout count as no speech rather than as a failure.
            partialOutcome = Outcome.NO_SPEECH
            evaluateOutcome()
        } else {
            partialOutcome = Outcome.ERROR
            // Any other code ends detection immediately without waiting for the watch.
            reportError(errorCode)
        }
    }

    override fun onStopped(detectorAlgorithm: DetectorAlgorithm) {
        listener?.get()?.onStopped(this)
    }

    override fun onSpeechResults(detectorAlgorithm: DetectorAlgorithm, hypotheses: List<String>) {
        // Phone hypotheses are the partial side and carry no time label.
        matchKeywords(hypotheses, true)
    }

    override fun pause() {
        // The watch message is sent on a background coroutine and the recognizer is driven on the
        // main thread; the two launches are not ordered relative to each other.
        GlobalScope.launch {
            watchMessageSender?.sendMessage("/pause-detector", null, WearableMessageSpeechToWatch(detectorName))
        }
        CoroutineScope(Dispatchers.Main).launch {
            recognizer?.pause()
        }
    }

    override fun resume() {
        GlobalScope.launch {
            watchMessageSender?.sendMessage("/resume-detector", null, WearableMessageSpeechToWatch(detectorName))
        }
        CoroutineScope(Dispatchers.Main).launch {
            recognizer?.resume()
        }
    }

    override fun start() {
        AdSDK.applicationContext?.let {
            Wearable.getMessageClient(it).addListener(resultListener)
        }
        GlobalScope.launch {
            // Nullable and boolean settings travel as longs: a missing silence duration as -1 and
            // the two flags as 1 or 0.
            watchMessageSender?.sendMessage("/start-detector", null, WearableMessageSpeechToWatch(detectorName, language,
                listeningTimeMillis, silenceDuration ?: -1L, if (variableListening) 1L else 0L, if (InteractivityManager.configInteractiveAd.ignoreSilenceDuration) 1L else 0L))
        }
        CoroutineScope(Dispatchers.Main).launch {
            recognizer?.start()
        }
    }

    override fun stop() {
        GlobalScope.launch {
            watchMessageSender?.sendMessage("/stop-detector", null, WearableMessageSpeechToWatch(detectorName))
        }

        CoroutineScope(Dispatchers.Main).launch {
          recognizer?.stop()
        }
    }

    private fun reportError(error: Int, timeToReport: Pair<String, String>? = null) {
        if (resultReported) return
        resultReported = true
        // Evaluate whether shall finish detection
        val result =
                if (listOf(SpeechRecognizer.ERROR_NO_MATCH, SpeechRecognizer.ERROR_SPEECH_TIMEOUT).contains(error)) {
                    DetectionResult.NO_SPEECH
                } else {
                    DetectionResult.ERROR
                }

        val extraKeys = timeToReport?.let { mutableMapOf<String, String>().apply {
            put(timeToReport.first, timeToReport.second) } }
        var errorMessage = "SpeechRecognizer error number ${error}"
        if (error == -1) {
            errorMessage = "Unknown error"
        }

        // The listener gets the error first, then the result, and only then does detection finish.
        listener?.get()?.onError(this, Error(errorMessage))
        listener?.get()?.onResult(this, result,  extraKeys, null)
        finishDetection()
    }

    // this method matches the text which is passed to keywords and returns for step completion callback
    private fun matchKeywords(hypotheses: List<String>?, isPartialEvaluation: Boolean, timeToReport: Pair<String, String>? = null) {
        Logger.log(LogType.DEBUG, "SpeechDetector", "keywords ${keywordsById}")
        if (hypotheses != null) {
            // Matching is whole-phrase, case-insensitive equality, so "YES" matches keyword "yes"
            // but "yes please" does not. Hypotheses are tried in order, then keyword lists in map
            // order, and the first hit wins.
            for (hypotheses in hypotheses) {
                for (keywordsByUid in keywordsById.entries) {
                    for (keyword in keywordsByUid.value) {
                        if (hypotheses.equals(keyword, true)) {
                            if (isPartialEvaluation) {
                                partialOutcome = Outcome.POSITIVE_OUTCOME
                            } else {
                                finalOutcome = Outcome.POSITIVE_OUTCOME
                            }
                            var uid = keywordsByUid.key
                            // The outcome is recorded even when a result was already reported, but
                            // nothing further is sent.
                            if (!resultReported) {
                                resultReported = true
                                // Vibration stays on unless the params are SpeechParams with
                                // vibrate set to false.
                                if ((methodTypeData.params as? SpeechParams)?.vibrate ?: true) {
                                    BaseDetector.Haptics.vibrate()
                                }
                                listener?.get()?.onKeywordDetected(this, uid)
                                val extraDataToSend = mutableMapOf<String, String>().apply {
                                    put(EXTERNAL_TRIGGER_KEYWORD, keyword)
                                    timeToReport?.let { put(it.first, it.second) }
                                }
                                listener?.get()?.onResult(this, DetectionResult.DETECTED, extraDataToSend, uid)
                                finishDetection()
                            }
                            // Returning here skips the not-detected path, even when nothing was
                            // reported.
                            return
                        }
                    }
                }
            }
        }

        // Not detected
        if (isPartialEvaluation) {
            // Null or unmatched hypotheses count as a negative outcome for this side.
            partialOutcome = Outcome.NEGATIVE_OUTCOME
        } else {
            finalOutcome = Outcome.NEGATIVE_OUTCOME
        }
        evaluateOutcome()
    }

    private fun reportNotDetected(timeToReport: Pair<String, String>?) {
        if (resultReported) return
        resultReported = true
        // The listener gets onDetectionStarted before the NOT_DETECTED result.
        listener?.get()?.onDetectionStarted(this)
        val extraKeys = timeToReport?.let { mutableMapOf<String, String>().apply {
            put(timeToReport.first, timeToReport.second) } }
        listener?.get()?.onResult(this, DetectionResult.NOT_DETECTED, extraKeys, null)
        finishDetection()
    }

    // Based on the outcome of the speech detector the result will be reported. Below condition is to assure that result can be reported only once.
    private fun evaluateOutcome() {
        // With a non-empty listeners collection, both sides must have finished before a
        // not-detected or no-speech report. For example, phone NEGATIVE_OUTCOME with the watch
        // still NOT_FINISHED reports nothing and waits for the watch message. Pairs involving
        // POSITIVE_OUTCOME or ERROR match no branch, because those paths report on their own.
        if ((listeners?.size ?: 0) > 0) {
            if (partialOutcome == Outcome.NEGATIVE_OUTCOME && finalOutcome == Outcome.NEGATIVE_OUTCOME) { // means that speech detector is having negative outcome
                reportNotDetected(null)
            }
            if (partialOutcome == Outcome.NEGATIVE_OUTCOME && finalOutcome == Outcome.NO_SPEECH) { // means that speech detector is having negative outcome
                reportNotDetected(null)
            }
            if (partialOutcome == Outcome.NO_SPEECH && finalOutcome == Outcome.NEGATIVE_OUTCOME) { // means that speech detector is having negative outcome
                // Only this mixed case, where the phone heard nothing and the watch heard no
                // keyword, carries the internal time label.
                reportNotDetected(Pair(INTERNAL_TIME_LABEL_TO_LOG, "1"))
            }
            if (partialOutcome == Outcome.NO_SPEECH && finalOutcome == Outcome.NO_SPEECH && !resultReported) {
                // Both sides silent are reported as a speech timeout, which reportError maps to
                // NO_SPEECH.
                reportError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT)
                reportError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT, Pair(INTERNAL_TIME_LABEL_TO_LOG, "1"))
                resultReported = true
            }
        } else {
            // Without listeners, the phone outcome decides alone and the watch outcome is not
            // consulted.
            if (partialOutcome == Outcome.NEGATIVE_OUTCOME) { // means that speech detector is having negative outcome
                reportNotDetected(null)
            }
            if (partialOutcome == Outcome.NO_SPEECH && !resultReported) {
                reportError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT)
                resultReported = true
            }
        }
    }

    /**
     * Per-side result of one detection; both sides start as NOT_FINISHED.
     */
    enum class Outcome {
        NOT_FINISHED,
        // Something positive raised.
        POSITIVE_OUTCOME,

        // Did not detect keyword or phrase.
        NEGATIVE_OUTCOME,

        // Actually the same as NEGATIVE_OUTCOME, but it outcome from SpeechError which we should
        // normally ignore.
        NO_SPEECH,

        // All other errors.
        ERROR,
    }

    private companion object {
        /**
         * One hour in milliseconds, used as the upper bound of listening time and as the value
         * substituted for a negative extendable time.
         */
        const val DEFAULT_LISTENING_TIME_MS = 3600000L
        const val INTERNAL_TIME_LABEL_TO_LOG = "aw_0_awz.wsdk"
        const val EXTERNAL_TRIGGER_KEYWORD = "aw_0_awz.triggerKeyword"
    }
}
