package base

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bellavex.model.series.SeriesItem
import com.bellavex.view.activity.base.BaseActivity
import com.bellavex.view.fragment.home.podcasts.subscription.PodcastSubscriptionDialogFragment

/**
 * Base of the detail pages shown over the home screen; carries out what their paywall asks for
 * (the subscription dialog, the restricted content screen, another screen).
 */
open class BaseDetailFragment : Fragment() {

    open fun showSubscriptionDialog(series: SeriesItem?) {
        val host = activity as? BaseActivity ?: return
        val dialogFragment = PodcastSubscriptionDialogFragment()
        dialogFragment.arguments = Bundle().apply {
            putSerializable("intent_series", series)
            putSerializable("intent_podcast", null)
        }
        dialogFragment.show(host.supportFragmentManager, dialogFragment.tag)
    }

    open fun openRestrictedContent() {
        (activity as? BaseActivity)?.openRestrictedContent()
    }

    open fun launchActivity(intent: Intent?) {
        if (intent != null) activity?.startActivity(intent)
    }
}
