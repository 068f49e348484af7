package header

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bellavex.model.banners.BannerRepo
import com.bellavex.model.freelisten.FreeListenRepo
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.model.stacks.StackDataItem
import com.bellavex.model.stations.StationRepo
import com.renvolia.framework.player.Player
import home.HomePresenter

/**
 * The music tab: the tab's header (its feed presenter) above the music stacks, which the tab's
 * list shows from [stack].
 */
class HeaderContent : HomePresenter<HeaderContent.Listener>() {

    /** The music tab; once the view model is ready it sets up its toolbar. */
    interface Listener : HomePresenter.HomeView<HeaderContent> {
        fun setupToolbar()

        override fun onViewReady() {
            setupToolbar()
        }
    }

    /** The stacks of the tab, as their feed loads them. */
    var stack: LiveData<out StackDataItem?> = MutableLiveData()

    /** Binds the tab's title, the player and the repositories to the header's feed presenter. */
    fun initialize(
        title: String,
        player: Player,
        stations: StationRepo?,
        freeListens: FreeListenRepo?,
        banners: BannerRepo?,
        revenueCat: RevenueCatManager?
    ) = bindData(title, player, stations, freeListens, banners, revenueCat)
}
