/*
 * Bottom-sheet base fragment that passes three UI actions to its host activity: opening the
 * podcast subscription dialog for a series, starting an activity and opening restricted content.
 * Each action needs the host to be a BaseActivity and silently does nothing when the fragment is
 * detached or hosted elsewhere.
 */
package ui.podcast

import android.content.Intent
import android.os.Bundle

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.bellavex.model.series.SeriesItem
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.fragment.home.podcasts.subscription.PodcastSubscriptionDialogFragment

open class BaseFragment : BottomSheetDialogFragment() {

    open fun showSubscriptionDialog(series: SeriesItem?) {
        (activity as? BaseActivity)?.let { host ->
            val dialogFragment = PodcastSubscriptionDialogFragment()
            // The dialog reads its input from these two keys; the podcast key is always null here,
            // so only the series, which may itself be null, is passed on.
            val args = Bundle().apply {
                putSerializable("intent_series", series)
                putSerializable("intent_podcast", null)
            }
            dialogFragment.setArguments(args)
            dialogFragment.show(host.supportFragmentManager, dialogFragment.javaClass.simpleName)
        }
    }

    fun launchActivity(intent: Intent?) {
        // A null intent returns before the host is looked up.
        if (intent == null) return
        (activity as? BaseActivity)?.let { host ->
            host.startActivity(intent)
        }
    }

    fun openRestrictedContent() {
        (activity as? BaseActivity)?.let { host ->
            host.openRestrictedContent()
        }
    }

}
