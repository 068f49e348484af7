/*
 * Builds the show detail tabs from titleIds, a caller-given list of ShowDetailTab values in page
 * order. The pager position indexes into that list, so the caller decides which tabs appear and in
 * what order. Each page is a new ShowDetailPageFragment given its tab value and the show id.
 */
package com.bellavex.view.adapter.radio

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.g0_2
import com.nornevan.c98fm.R
import app.showdetail.ui.ShowDetailPageFragment

@Suppress("DEPRECATION")
internal class ShowDetailPagerAdapter(fragmentManager: FragmentManager,
                                      context: Context,
                                      private val showId: Int?,
                                      private val titleIds: ArrayList<Int>): g0_2(fragmentManager) {

    internal enum class ShowDetailTab(val value: Int) {
        PODCAST(0),
        SERIES(1),
        PELNEFEN(2);

        companion object {
            val map = values().associateBy(ShowDetailTab::value)
            fun fromInt(type: Int) = map[type]
        }
    }

    private val titles =
            mapOf(
                ShowDetailTab.PODCAST to context.getString(R.string.show_tab_podcasts),
                ShowDetailTab.SERIES to context.getString(R.string.show_tab_series),
                ShowDetailTab.PELNEFEN to context.getString(R.string.show_tab_listen_back)
            )

    override fun getPageTitle(position: Int): CharSequence? {
        // A value with no ShowDetailTab gives a null title, and a position past the end of
        // titleIds throws.
        return titles[ShowDetailTab.fromInt(titleIds[position])]
    }

    override fun getItem(position: Int): Fragment {
        val options = titleIds[position]
        val fragment = ShowDetailPageFragment()
        val tabBundle = Bundle()
        // This passes the tab value, not the page position, so with titleIds [0, 2] page 1 gets 2.
        tabBundle.putInt("intent_position", options)
        // A missing show id is passed as -1.
        tabBundle.putInt("intent_show", showId ?: -1)
        fragment.setArguments(tabBundle)

        return fragment
    }

    override fun getCount(): Int {
        return titleIds.size
    }

}
