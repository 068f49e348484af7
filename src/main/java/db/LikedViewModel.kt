package db

import home.HomePresenter

/**
 * The liked tab: a pager of the liked stations, streams and podcasts under the tab's header, whose
 * feed presenter the header's layout shows. The data is bound with [bindData].
 */
class LikedViewModel : HomePresenter<LikedViewModel.LikedView>() {

    /** The liked tab; once the view model is ready it sets up its toolbar. */
    interface LikedView : HomePresenter.HomeView<LikedViewModel> {
        fun setupToolbar()

        override fun onViewReady() {
            setupToolbar()
        }
    }
}
