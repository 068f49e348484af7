package podcast.detail

import com.bellavex.model.banners.BannerRepo
import com.bellavex.model.freelisten.FreeListenRepo
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.model.stations.StationRepo
import com.renvolia.framework.player.Player
import home.HomePresenter

/**
 * The podcasts tab: a pager of podcast lists under the tab's header, whose feed presenter the
 * header's layout shows.
 */
class HomePagerItemViewModel : HomePresenter<HomePagerItemViewModel.PodcastsListener>() {

    /** The podcasts tab; once the view model is ready it sets up its cast button. */
    interface PodcastsListener : HomePresenter.HomeView<HomePagerItemViewModel> {
        fun setupRemoteButton()

        override fun onViewReady() {
            setupRemoteButton()
        }
    }

    /** Binds the tab's title, the player and the repositories to the header's feed presenter. */
    fun init(
        title: String,
        player: Player,
        stations: StationRepo?,
        freeListens: FreeListenRepo?,
        banners: BannerRepo?,
        revenueCat: RevenueCatManager?
    ) = bindData(title, player, stations, freeListens, banners, revenueCat)
}
