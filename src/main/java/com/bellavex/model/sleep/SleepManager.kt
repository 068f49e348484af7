/*
 * Runs one sleep timer that stops the Player after a chosen delay, with five w_2 flags, one per
 * option. Each public sleep function toggles: when its own flag's d() is true it calls stopTimer,
 * otherwise it passes true through l to its own flag and false to the other four, then calls
 * startTimer with a fixed delay, or with getEndTime for end of show. startTimer sends an analytics
 * event about what is playing, then replaces any pending onTimerTask on the shared handler, so at
 * most one is ever pending. When the delay elapses, onTimerTask stops the player and passes false
 * to all five flags.
 */
package com.bellavex.model.sleep

import android.os.Handler
import androidx.lifecycle.w_2
import com.bellavex.model.analytics.BellaVexAnalytics
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.schedules.ScheduleRepo
import com.bellavex.model.shows.ShowRepo
import com.bellavex.model.streams.StreamItem
import com.renvolia.framework.analytics.Analytics
import com.renvolia.framework.player.Player
import logging.Logger

object SleepManager {

    /**
     * The no-argument Handler binds to the looper of the thread that first touches SleepManager,
     * which must have one; onTimerTask runs on that thread.
     */
    val handler: Handler

    /**
     * A flag whose d() is true makes the next call of its sleep function cancel the timer instead
     * of restarting it.
     */
    val sleep1: w_2<Boolean>
    val sleep2: w_2<Boolean>
    val sleep3: w_2<Boolean>
    val sleep4: w_2<Boolean>
    val sleepEnd: w_2<Boolean>

    /**
     * Returns milliseconds for postDelayed: a podcast gives its duration minus the player
     * position, anything else the live programme's remaining seconds times 1000, so 600 s left
     * gives 600000.
     */
    private fun getEndTime(): Long {
        val currentService = Player.currentService
        if (currentService is PodcastItem) {
            val duration = currentService.theDuration
            if (duration != null) {
                // remaining time of the current podcast
                return duration.toLong() - Player.getCurrentPosition()
            }
        } else {
            val liveProgramme = ScheduleRepo.getOnNow()
            if (liveProgramme != null) {
                return liveProgramme.getSecondsUntilEnd() * 1000L
            }
        }
        // Reached for a podcast without duration or when no programme is on now: 3600000 ms, the
        // same 60 minutes as sleep4.
        return 3600000
    }

    ///////////
    // SETUP //
    ///////////

    init {

        handler = Handler()

        sleep1 = w_2()
        sleep2 = w_2()
        sleep3 = w_2()
        sleep4 = w_2()
        sleepEnd = w_2()

    }

    //////////
    // TIME //
    //////////

    private val onTimerTask = Runnable {

        Logger.log(this, "onTimerTask()")

        Logger.log(this, "Stopping player...")

        // 1. stop player
        Player.stop()

        // 2. set button states
        sleep1.l(false)
        sleep2.l(false)
        sleep3.l(false)
        sleep4.l(false)
        sleepEnd.l(false)

    }

    private fun startTimer(delay: Long, timerDuration: String) {

        Logger.log(this, "startTimerTask()")
        // Integer division truncates, so a delay of 899999 ms logs 14mins.
        Logger.log(this, "delay: ${delay/60000}mins")

        val analyticsEvent = Analytics.createEvent(BellaVexAnalytics.Event.SLEEP_TIMER_ACTIVATED, null)
        analyticsEvent.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.AUDIO_PLAYING, BellaVexAnalytics.isPlaying())
        analyticsEvent.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.ONAIR_SHOW_NAME, ScheduleRepo.getOnairShowName())
        analyticsEvent.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.PRESENTERS, ScheduleRepo.getOnairShowPresenters())
        analyticsEvent.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.TIMER_DURATION, timerDuration)

        // A service that is neither a PodcastItem nor a StreamItem leaves the content title, type
        // and show placeholders unset.
        when (val currentService = Player.currentService) {
            is PodcastItem -> {
                analyticsEvent.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.CONTENT_TITLE, currentService.theTitle ?: "")
                analyticsEvent.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.CONTENT_TYPE, currentService.contentType)
                analyticsEvent.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.SHOW, ShowRepo.getShow(currentService.showId)?.title ?: "")
            }
            is StreamItem -> {
                analyticsEvent.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.CONTENT_TITLE, currentService.theTitle ?: "")
                analyticsEvent.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.CONTENT_TYPE, "Live Stream")
                analyticsEvent.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.SHOW, "")
            }
        }

        Analytics.sendEvent(analyticsEvent)

        // remove current time task and start a new one
        handler.removeCallbacks(onTimerTask)
        // Removing first means that switching from 15 to 30 minutes ten minutes in stops playback
        // 30 minutes after the switch, not at the 15-minute mark.
        handler.postDelayed(onTimerTask, delay)

    }

    /**
     * Cancels the pending stop but leaves playback running, passing false to all five flags.
     */
    private fun stopTimer() {

        Logger.log(this, "stopTimer()")

        // stop timer
        handler.removeCallbacks(onTimerTask)

        // revert button states
        sleep1.l(false)
        sleep2.l(false)
        sleep3.l(false)
        sleep4.l(false)
        sleepEnd.l(false)

    }

    fun sleep1() {
        // The comparison with true treats a null d() like false, so the call starts the timer.
        if (sleep1.d() == true) {
            // stop timer
            stopTimer()
        } else {
            // start timer
            sleep1.l(true)
            sleep2.l(false)
            sleep3.l(false)
            sleep4.l(false)
            sleepEnd.l(false)
            // 15 minutes
            startTimer(900000, "T15")
        }
    }

    fun sleep2() {
        if (sleep2.d() == true) {
            // stop timer
            stopTimer()
        } else {
            // start timer
            sleep1.l(false)
            sleep2.l(true)
            sleep3.l(false)
            sleep4.l(false)
            sleepEnd.l(false)
            // 30 minutes
            startTimer(1800000, "T30")
        }
    }

    fun sleep3() {
        if (sleep3.d() == true) {
            // stop timer
            stopTimer()
        } else {
            // start timer
            sleep1.l(false)
            sleep2.l(false)
            sleep3.l(true)
            sleep4.l(false)
            sleepEnd.l(false)
            // 45 minutes
            startTimer(2700000, "T45")
        }
    }

    fun sleep4() {
        if (sleep4.d() == true) {
            // stop timer
            stopTimer()
        } else {
            // start timer
            sleep1.l(false)
            sleep2.l(false)
            sleep3.l(false)
            sleep4.l(true)
            sleepEnd.l(false)
            // 60 minutes
            startTimer(3600000, "T60")
        }
    }

    /**
     * getEndTime is read once when the timer starts, so a later seek or schedule change does not
     * move the stop.
     */
    fun sleepEnd() {
        if (sleepEnd.d() == true) {
            // stop timer
            stopTimer()
        } else {
            // start timer
            sleep1.l(false)
            sleep2.l(false)
            sleep3.l(false)
            sleep4.l(false)
            sleepEnd.l(true)
            // end of show
            startTimer(getEndTime(), "EOS")
        }
    }

}
