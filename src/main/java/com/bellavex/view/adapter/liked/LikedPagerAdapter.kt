/*
 * Runs a three-page pager for liked episodes, stations and listen-back items. Each position is
 * looked up as a LikedType by its value, and that type picks both the page title and a new
 * fragment.
 */
package com.bellavex.view.adapter.liked

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.g0_2
import com.nornevan.c98fm.R
import com.bellavex.view.fragment.home.liked.episodes.LikedEpisodesFragment
import com.bellavex.view.fragment.home.liked.pelnefen.LikedPelneFenFragment
import com.bellavex.view.fragment.home.liked.stations.LikedStationsFragment

class LikedPagerAdapter(context: Context, manager: FragmentManager): g0_2(manager) {

    private val titles = arrayOf(
        LikedType.EPISODES to context.getString(R.string.liked_title_episodes),
        LikedType.STATIONS to context.getString(R.string.liked_title_stations),
        LikedType.LISTEN_BACK to context.getString(R.string.liked_title_listen_back)
    ).toMap()

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[LikedType.map[position]]
    }

    override fun getItem(position: Int): Fragment {
        return when(LikedType.map[position]) {
            LikedType.EPISODES -> LikedEpisodesFragment()
            LikedType.STATIONS -> LikedStationsFragment()
            LikedType.LISTEN_BACK -> LikedPelneFenFragment()
            // Positions with no matching type, such as 3, get a null title above and an empty
            // plain Fragment here.
            null -> Fragment()
        }
    }

    override fun getCount(): Int = LikedType.values().size

    enum class LikedType(val value: Int) {
        EPISODES(0),
        STATIONS(1),
        LISTEN_BACK(2);

        companion object {
            /**
             * The map is keyed by each constant's value, so page order follows these numbers, not
             * declaration order.
             */
            val map = values().associateBy { it.value }
        }
    }
}
