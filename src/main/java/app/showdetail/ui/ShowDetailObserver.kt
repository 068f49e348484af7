/*
 * Routes LiveData emissions to one of two handlers, chosen by the dispatch id given at
 * construction. Id 0 rebuilds the tab pager of a ShowDetailFragment, and any other id handles a
 * DidomiToggle event for a d5_2 target. The target is cast to the type the chosen handler expects,
 * so a target of the wrong type throws ClassCastException on the first emission.
 */
package app.showdetail.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bellavex.model.BaseItem
import com.bellavex.model.showdetail.ShowDetailRepo
import com.bellavex.view.adapter.radio.ShowDetailPagerAdapter
import io.didomi.sdk.d5_2
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.view.mobile.DidomiToggle

class ShowDetailObserver constructor(private val dispatchId: Int, private val target: Fragment) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(dispatchId) {
            0 -> {
                updateTabs(t as List<BaseItem>?, target = target as ShowDetailFragment)
            }
            else -> {
                onToggleChanged(target = target as d5_2, event = t as DidomiToggle.b_2?)
            }
        }
    }

    private fun updateTabs(items: List<BaseItem>?, target: ShowDetailFragment) {
        // A detached fragment has no context, so the emission is ignored.
        val context = target.context ?: return
        // Tabs come from the repository's current lists in a fixed order. For example, 3 podcasts,
        // no series and 5 pelneFen entries give [PODCAST.value, PELNEFEN.value].
        val tabs: ArrayList<Int> = ArrayList()
        val podcasts = ShowDetailRepo.podcasts.value as List<BaseItem>?
        if (!podcasts.isNullOrEmpty()) {
            tabs.add(ShowDetailPagerAdapter.ShowDetailTab.PODCAST.value)
        }
        val series = ShowDetailRepo.series.value as List<BaseItem>?
        if (!series.isNullOrEmpty()) {
            tabs.add(ShowDetailPagerAdapter.ShowDetailTab.SERIES.value)
        }
        val listenList = ShowDetailRepo.pelneFen.value as List<BaseItem>?
        if (!listenList.isNullOrEmpty()) {
            tabs.add(ShowDetailPagerAdapter.ShowDetailTab.PELNEFEN.value)
        }

        target.binding.viewPager.run {
            // A new adapter is built on each emission, so the pager shows the latest tab list.
            adapter = ShowDetailPagerAdapter(target.childFragmentManager, context, target.show?.id, tabs)
        }
        target.binding.run {
            tabLayout.setupWithViewPager(target.binding.viewPager)
            // Every rebuild returns the pager to the first tab.
            viewPager.currentItem = ShowDetailFragment.DEFAULT_POSITION
        }

    }

    private fun onToggleChanged(target: d5_2, event: DidomiToggle.b_2?) {
        val toggled = target.f3().v.value
        // Acts only when the current value exists, passes X2 and the event is non-null; otherwise
        // the event is dropped.
        if (toggled != null && target.f3().X2(toggled) && event != null) {
            val consentStatus = target.f3().y2(target.g3() as PurposeCategory)
            target.P0?.x(toggled.id, event, consentStatus, false)

            target.i3()
        }
    }
}
