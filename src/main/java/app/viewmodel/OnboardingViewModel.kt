package app.viewmodel

import androidx.lifecycle.w_2
import app.auth.AuthManager
import app.base.BaseViewModel
import com.renvolia.framework.core.Core
import com.renvolia.framework.player.Player

/**
 * The onboarding screens: the pages, and leaving onboarding for home, market or station choice.
 */
class OnboardingViewModel : BaseViewModel<BaseViewModel.ViewModelListener<OnboardingViewModel>>() {

    /** The onboarding screen, which navigates for this view model (the pages only listen). */
    var viewListener: ViewListener? = null
        private set

    fun setViewListener(viewListener: ViewListener) {
        this.viewListener = viewListener
        listener = viewListener
    }

    /** True while a sign-in started from onboarding is running (shows the progress bar). */
    val loading = w_2(false)
    val ready: w_2<Boolean> get() = loading

    var core: Core? = null
    var player: Player? = null
    lateinit var afbAuth: AuthManager

    fun init(core: Core, player: Player, auth: AuthManager) {
        this.core = core
        this.player = player
        this.afbAuth = auth
        listener?.bindViewModel(this)
    }

    /** A page's start: binds this view model to the page's layout. */
    fun start() {
        listener?.bindViewModel(this)
    }

    interface ViewListener : BaseViewModel.ViewModelListener<OnboardingViewModel> {
        fun openHome()
        fun openChooseMarket()
        fun openChooseSpinStation()
        fun showError(e: Exception)

        fun onFinishOnboarding() = openHome()
        fun onCloseOnboarding() = openHome()
        fun onFinished() = openHome()
        fun onError(e: Exception) = showError(e)
    }
}
