/*
 * Plain fragment with the same host-forwarding helpers as the bottom-sheet base. It shows the
 * subscription dialog for a non-null series, starts an activity and asks the host to open
 * restricted content. Each helper needs a BaseActivity host and otherwise does nothing.
 */
package ui.podcast

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.bellavex.model.series.SeriesItem
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.fragment.home.podcasts.subscription.PodcastSubscriptionDialogFragment

open class PodcastSubscriptionFragment : Fragment() {

    fun showSubscriptionDialog(series: SeriesItem) {
        (activity as? BaseActivity)?.let { host ->
            val dialogFragment = PodcastSubscriptionDialogFragment()
            val args = Bundle().apply {
                putSerializable("intent_series", series)
                putSerializable("intent_podcast", null)
            }
            dialogFragment.setArguments(args)
            // The dialog's class name is used as its fragment manager tag.
            dialogFragment.show(host.supportFragmentManager, dialogFragment.javaClass.simpleName)
        }
    }

    fun launchActivity(intent: Intent) {
        (activity as? BaseActivity)?.let { host ->
            host.startActivity(intent)
        }
    }

    /**
     * Forwards to the host's openRestrictedContent, the same call that
     * BaseFragment.openRestrictedContent makes.
     */
    fun refreshHost() {
        (activity as? BaseActivity)?.let { host ->
            host.openRestrictedContent()
        }
    }

}
