/*
 * Groups small posted actions into one Runnable. The constructor stores a target and an integer
 * kind, and run() casts the target to the type that kind expects and calls one method on it, such
 * as finishing sign-up, refreshing now-playing state or enabling a toggle's animation.
 */
package app.actions2

import onboarding.SignUpViewModel
import functions.Predicate
import app.dispatch.Dispatcher
import app.queue.NowPlayingViewModel
import app.sync.BackgroundSyncHelper

import io.didomi.sdk.d5_2
import io.didomi.sdk.e7_2
import io.didomi.sdk.view.mobile.DidomiToggle

import java.util.Collections

/**
 * Runs one of several posted actions on [target]; [kind] selects which one.
 */
class MiscActionRunnable(val target: Any, val kind: Int) : Runnable {

	/**
	 * A target whose type does not match its kind throws ClassCastException at the cast.
	 */
	override fun run() {
		when (kind) {
			0 -> {
				val descriptor = target as androidx.mediarouter.media.i.f_2
				descriptor.b()
			}
			1 -> {
				// Never completes normally.
				val runnable = target as Dispatcher
				Collections.emptyList<Any>()
				throw NullPointerException()
			}
			2 -> {
				val signUpViewModel = target as SignUpViewModel
				signUpViewModel.onSignUpFinished()
			}
			3 -> {
				val nowPlayingViewModel = target as NowPlayingViewModel
				nowPlayingViewModel.refreshState()
			}
			4 -> {
				// A queued billing request, run once the connection is ready: no connection error.
				val consumer = target as Predicate<Any?>
				consumer.invoke(null)
			}
			5 -> {
				val d5 = target as d5_2
				d5.W2()
			}
			6 -> {
				val e7 = target as e7_2
				val textview = e7.K0
				// Each view is handled only when present, so either may be null without stopping
				// the other.
				if (textview != null) {
					BackgroundSyncHelper.startAnimation(textview, 50, 4, 4)
				}
				val valueimage = e7.L0
				if (valueimage != null) {
					BackgroundSyncHelper.refresh(valueimage)
				}
			}
			else -> {
				val toggle = target as DidomiToggle
				toggle.setAnimate(true)
			}
		}
	}
}
