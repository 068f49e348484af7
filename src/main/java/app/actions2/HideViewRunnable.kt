/*
 * Groups many small posted actions into one Runnable. The constructor stores a target object and
 * an integer kind, and run() casts the target to the type that kind expects and performs one
 * action on it. The actions include revealing a view, sliding a button up, refreshing a
 * live-schedule subtitle and reposting itself, placing a vertical seek bar's thumb and fill, and
 * moving focus. The creator must pair each kind with a target of the matching type.
 */
package app.actions2

import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast

import androidx.cardview.widget.CardView

import app.animation.ButtonAnimationListener
import app.dispatch.Dispatcher
import app.items.viewmodel.ProgressItemViewModel
import app.player.PlaybackNotifier
import com.nornevan.c98fm.R
import com.bellavex.model.schedules.ScheduleRepo
import com.bellavex.view.activity.digicelrestrictcontent.DigicelRestrictContentActivity
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.firebase.messaging.y_2
import com.lukelorusso.verticalseekbar.VerticalSeekBar
import com.renvolia.framework.mvvvm.view.AimButton

import io.didomi.sdk.q3_2
import io.didomi.sdk.t9_2
import io.didomi.sdk.vendors.ctv.TVPreferencesDialogActivity

import playback.CastPlayer

import java.util.Collections

/**
 * Runs one of several posted actions on [target]; [kind] selects which one.
 */
class HideViewRunnable(val target: Any, val kind: Int) : Runnable {

	/**
	 * Each branch casts target with as, so a target of the wrong type for its kind throws
	 * ClassCastException before any work is done.
	 */
	override fun run() {
		var halfThumbHeight = 0
		val fallbackText: String? = null
		when (kind) {
			0 -> {
				val c = target as androidx.mediarouter.media.a_2.c_2
				c.n = -1
			}
			1 -> {
				// Never completes normally.
				val runnable = target as Dispatcher
				Collections.emptyList<Any>()
				throw NullPointerException()
			}
			2 -> {
				val dialog = target as View
				dialog.clearAnimation()
				dialog.visibility = View.VISIBLE
			}
			3 -> {
				val activity = target as DigicelRestrictContentActivity
				Toast.makeText(activity, "You do not have a valid plan. Please try upgrading.", Toast.LENGTH_LONG).show()
			}
			4 -> {
				val aimButton = target as AimButton
				// Starts one button height below its place and moves to zero offset over 500 ms,
				// and fillAfter keeps the end position.
				val slideUp = TranslateAnimation(0f, 0f, aimButton.height.toFloat(), 0f)
				slideUp.duration = 500
				slideUp.fillAfter = true
				slideUp.setAnimationListener(ButtonAnimationListener(aimButton))
				aimButton.startAnimation(slideUp)
			}
			5 -> {
				val manager = target as ProgressItemViewModel
				// If the item or its id is null, the method returns here, before reposting, so the
				// periodic refresh stops; a null station only skips the text update.
				val live = ScheduleRepo.getStationOn(manager.item?.id ?: return)
				if (live != null) {
					val mutableLiveData = manager.subtitleText
					val show = live.getShow()
					mutableLiveData.setValue("Live: " + (show?.title ?: fallbackText))
					manager.dateText.setValue(live.startTime + " - " + live.endTime)
				}
				// Reschedules itself every 10 seconds.
				val mHandler = manager.handler
				val showing = manager.progressTask
				// Removing pending posts of progressTask first keeps repeated runs from stacking
				// more than one queued copy.
				mHandler.removeCallbacks(showing)
				mHandler.postDelayed(showing, 10000)
			}
			6 -> {
				val event = target as PlaybackNotifier.Callback
				val mediaPlayer = event.owner
				// Runs only when a listener is set and either of the two lowest bits of
				// pendingFlags is set.
				if (mediaPlayer.listener != null && mediaPlayer.pendingFlags and 3 != 0) {
					mediaPlayer.dispatch()
				}
			}
			7 -> {
				val manager = target as com.google.android.exoplayer2.source.n_2
				manager.z()
			}
			8 -> {
				val responder = target as com.google.android.exoplayer2.source.hls.m_2
				responder.C = true
				responder.C()
			}
			9 -> {
				val url = target as com.google.android.exoplayer2.source.rtsp.f_2
				com.google.android.exoplayer2.source.rtsp.f_2.a(url)
			}
			10 -> {
				val task = target as SsMediaSource
				// Starts loading the manifest again (private to the served class).
				SsMediaSource::class.java.getDeclaredMethod("startLoadingManifest").also { it.isAccessible = true }.invoke(task)
			}
			11 -> {
				// Writes the queued items, each followed by the separator, back to the preferences.
				val status = target as y_2
				// Locks the queue d while it is read, so the saved string comes from one
				// consistent pass over it; commit writes synchronously.
				synchronized(status.d) {
					val editor = status.a.edit()
					val key = status.b
					val sb = StringBuilder()
					for (part in status.d) {
						sb.append(part).append(status.c)
					}
					editor.putString(key, sb.toString()).commit()
				}
			}
			12 -> {
				val bar = target as VerticalSeekBar
				val barCardViewLayoutParams =
					bar.findViewById<CardView>(R.id.barCardView)!!.layoutParams as FrameLayout.LayoutParams
				val barMaxHeight =
					bar.height - barCardViewLayoutParams.topMargin - barCardViewLayoutParams.bottomMargin
				// The bar is inverted and uses integer math. With height 200 and margins 10 and
				// 10, barMaxHeight is 180, and progress 25 of maxValue 100 gives yPos 180 -
				// 4500/100 = 135. The fill below is shifted down by the background height times
				// the unfilled share, for example 180 * 75 / 100 = 135.
				val yPos = (barMaxHeight - bar.progress * barMaxHeight / bar.maxValue)
				val thumb = bar.findViewById<FrameLayout>(R.id.thumb)!!
				val thumbLayoutParams =
					bar.findViewById<FrameLayout>(R.id.thumb)!!.layoutParams as FrameLayout.LayoutParams
				thumbLayoutParams.topMargin = yPos
				if (bar.showThumb) halfThumbHeight =
					bar.findViewById<FrameLayout>(R.id.thumb)!!.measuredHeight / 2
				// When the top margin exceeds half the thumb, the thumb moves down by the
				// difference: margin 10 and thumb height 16 give 135 + (10 - 8) = 137. With no
				// thumb shown, the whole margin is added.
				if (barCardViewLayoutParams.topMargin > halfThumbHeight) thumbLayoutParams.topMargin += barCardViewLayoutParams.topMargin - halfThumbHeight
				thumb.layoutParams = thumbLayoutParams
				(bar.findViewById<View>(R.id.barProgress)!!).translationY =
					((bar.findViewById<View>(R.id.barBackground)!!.height
							* (bar.maxValue - bar.progress) / bar.maxValue).toFloat())
				bar.invalidate()
			}
			13 -> {
				val callback = target as () -> Unit
				callback()
			}
			14 -> {
				val player = target as CastPlayer
				val remoteMediaClient = player.remoteMediaClient
				if (remoteMediaClient != null) {
					com.google.android.gms.common.internal.m_2.f("Must be called from the main thread.")
					remoteMediaClient.requestStatus()
				}
			}
			15 -> {
				val fragment = target as t9_2
				val databindingRecycleview = fragment.K0
				databindingRecycleview.scrollToPosition(fragment.e3().A)
			}
			16 -> {
				val activity = target as TVPreferencesDialogActivity
				// Acts on the last fragment in the manager's list. A q3_2 gets t(); any other
				// fragment has its root view set to take focus before its descendants and then
				// asked for focus.
				val topFragment = activity.supportFragmentManager.fragments.lastOrNull()
				if (topFragment != null) {
					if (topFragment is q3_2) {
						topFragment.t()
					} else {
						val childFragmentContent = topFragment.view as ViewGroup
						childFragmentContent.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
						childFragmentContent.requestFocus()
					}
				}
			}
			else -> {
				// Any kind outside 0 to 16 lands here and focuses the target as a Button.
				val button = target as Button
				button.requestFocus()
			}
		}
	}
}
