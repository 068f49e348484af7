/*
 * One observer class serves three fragment types. It branches on the index given at construction
 * and casts the fragment to the matching type, so pairing an index with the wrong fragment throws
 * ClassCastException on the first change. In every branch a null value ends the call without
 * effect. For index 0 it hands the new podcast list, the title item and an optional paging button
 * to the fragment's feed adapter.
 */
package app.pelnefen

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.nornevan.c98fm.R
import com.bellavex.model.misc.ButtonItem
import com.bellavex.model.podcasts.PodcastItem
import io.didomi.sdk.d5_2
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.v6_2
import io.didomi.sdk.view.mobile.DidomiToggle
import io.didomi.sdk.z7_2

// whenIndex 0: listen-back podcast list, 1: purpose toggle state, otherwise: vendor toggle state
class FragmentObserver(private val whenIndex: Int, private val fragment: Fragment) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (whenIndex) {
            0 -> {
                fragment as PelneFenFragment

                @Suppress("UNCHECKED_CAST")
                val list = t as List<PodcastItem>? ?: return
                // The "more episodes" button is added only while the feed reports another page.
                // Its label falls back to an empty string when the fragment has no context.
                val bi: ButtonItem? = if (fragment.viewModel.podcastsFeed.hasNextPage()) ButtonItem(
                    fragment.context?.getString(R.string.misc_more_episodes) ?: "", 0
                ) else null
                fragment.feedAdapter?.addAndSubmitList(
                    list, fragment.titleItem, bi
                )
            }
            1 -> {
                fragment as d5_2

                val list = t as DidomiToggle.b_2? ?: return

                // Each of these lookups must be non-null, or the update below is skipped.
                val purpose = fragment.f3().v.value ?: return

                val category = fragment.g3() as PurposeCategory

                val state = fragment.f3().y2(category)
                fragment.P0?.x(purpose.id, list, state, false)

                fragment.i3()
            }
            else -> {
                fragment as z7_2

                // Shadows the parameter with its cast value. Each check below returns before any
                // update if it fails.
                val t = t as DidomiToggle.b_2? ?: return

                if (fragment.f3().l) return

                val y = fragment.f3().p.value ?: return

                if (!fragment.f3().T1(y)) return
                fragment.f3().O0(y, t)

                // The safe cast skips the refresh when the list has no adapter or one of another
                // type.
                val recyclerView = fragment.N0
                (recyclerView?.adapter as? v6_2)?.u(y)
            }
        }
    }
}
