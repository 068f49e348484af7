/*
 * Receives speech recognizer callbacks for a DetectorSession and forwards errors and filtered
 * final results to the session's weakly held listener. Only onError and onResults do any work.
 * onResults pairs each recognized phrase with its confidence score, logs those pairs, and drops
 * low-confidence phrases before forwarding the rest in their original order.
 */
package com.obleno.obfuscated.speech

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import com.obleno.common.log.LogType
import detector.DetectorSession
import logging.Logger

class SpeechResultsListener(private val owner: DetectorSession) : RecognitionListener {
    object SpeechPairFormatter : Function1<Pair<String, Number>, CharSequence> {
        override fun invoke(pair: Pair<String, Number>): CharSequence = StringBuilder().apply {
            append('\'')
            append(pair.first)
            append("': ")
            // Example: the pair of yes and 0.876 prints 'yes': 87%, because toInt truncates rather
            // than rounds.
            append((pair.second.toFloat() * 100).toInt())
            append('%')
        }.toString()
    }
    override fun onReadyForSpeech(p0: Bundle?) {
    }

    override fun onRmsChanged(p0: Float) {
    }

    override fun onBufferReceived(p0: ByteArray?) {
    }

    override fun onPartialResults(p0: Bundle?) {
    }

    override fun onEvent(p0: Int, p1: Bundle?) {
    }

    override fun onBeginningOfSpeech() {
    }

    override fun onEndOfSpeech() {
    }

    override fun onError(p0: Int) {
        owner.listenerRef?.get()?.onSpeechError(owner, p0)
    }

    override fun onResults(bundle: Bundle?) {
        val parsedResult = arrayListOf<String>()
        val scores = arrayListOf<Float>()
        bundle?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.toList()
                ?.let { parsedResult.addAll(it) }
        bundle?.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES)?.toList()
                ?.let { scores.addAll(it) }
        Logger.log(
                LogType.d,
                "SpeechAlgorithm",
                "onResults ${parsedResult.zip(scores).joinToString(transform = SpeechPairFormatter)}"
        )
        // Keep results that are confident enough or that come without a confidence score
        val filteredResult = parsedResult.filterIndexed { i, _ ->
            val score = scores.getOrElse(i) { 0.0f }
            // Example: with scores 0.9 and 0.45, the first phrase is kept and the second dropped;
            // a phrase beyond the end of the score array counts as 0.0 and is kept.
            score >= 0.6f || score == 0.0f
        }.toList()
        owner.listenerRef?.get()?.onSpeechResults(owner, filteredResult)
    }
}
