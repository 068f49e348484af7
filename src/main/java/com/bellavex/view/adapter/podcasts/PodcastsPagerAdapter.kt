/*
 * Supplies a fragment pager with five podcast tabs, looked up by position through PodcastType.
 * Each position is mapped to a PodcastType by its value, and that type picks both the tab title
 * from string resources and a new fragment instance.
 */
package com.bellavex.view.adapter.podcasts

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.g0_2
import app.podcasts.categories.PodcastCategoriesFragment
import app.podcasts.myepisodes.PodcastMyEpisodesFragment
import app.ui.podcast.PodcastHomeFragment
import subscriptions.PodcastSubscriptionsFragment
import com.nornevan.c98fm.R
import com.bellavex.view.fragment.home.podcasts.publishers.PodcastPublishersFragment

class PodcastsPagerAdapter(
    context : Context,
    manager : FragmentManager
) : g0_2(manager) {

    /**
     * Titles are read from the Context once, at construction, so they follow the locale in effect
     * at that time.
     */
    private val titles = mapOf(
        PodcastType.HOME           to context.getString(R.string.podcasts_title_home),
        PodcastType.MY_EPISODES    to context.getString(R.string.podcasts_title_my_episodes),
        PodcastType.SUBSCRIPTIONS  to context.getString(R.string.podcasts_title_following),
        PodcastType.CATEGORIES     to context.getString(R.string.podcasts_title_categories),
        PodcastType.PUBLISHERS     to context.getString(R.string.podcasts_title_publishers)
    )

    override fun getPageTitle(position: Int) : CharSequence? {
        // A position with no matching PodcastType gives a null key, so the title is null.
        return titles[PodcastType.map[position]]
    }

    override fun getItem(position: Int) : Fragment {

        // Creates a new fragment on each call, and a position outside 0 to 4 gets an empty
        // Fragment.
        return when (PodcastType.map[position]) {
            PodcastType.HOME            -> PodcastHomeFragment()
            PodcastType.MY_EPISODES     -> PodcastMyEpisodesFragment()
            PodcastType.SUBSCRIPTIONS   -> PodcastSubscriptionsFragment()
            PodcastType.CATEGORIES      -> PodcastCategoriesFragment()
            PodcastType.PUBLISHERS      -> PodcastPublishersFragment()
            else                        -> Fragment()
        }
    }

    /**
     * Five pages, one for each PodcastType constant.
     */
    override fun getCount() = PodcastType.values().size

    enum class PodcastType(val value : Int) {

        HOME(0),
        MY_EPISODES(1),
        SUBSCRIPTIONS(2),
        CATEGORIES(3),
        PUBLISHERS(4);

        companion object {
            /**
             * Maps each value to its constant, and the values 0 to 4 also serve as page positions.
             */
            val map = values().associateBy(PodcastType::value)
        }
    }
}
