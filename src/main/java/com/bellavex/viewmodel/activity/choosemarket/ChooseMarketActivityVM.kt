/*
 * Keeps the chosen market and the user for an anonymous sign-up. registerAnonymousUser starts
 * registration with a RegisterCallback. That chain ends either in resetOnboardingState or in a
 * failure report to the attached view. feedLoadCallback feeds a login result back into this class.
 */
package com.bellavex.viewmodel.activity.choosemarket

import androidx.lifecycle.MutableLiveData

import app.auth.AsyncTaskCallback
import app.auth.AuthManager.LoginResult
import app.auth.model2.User2

import com.bellavex.AppInstance
import com.bellavex.model.market.MarketItem
import com.bellavex.model.user.ShuffleUser
import com.bellavex.model.user.User

import app.base.BaseViewModel

import java.lang.ref.WeakReference

class ChooseMarketActivityVM : BaseViewModel<ChooseMarketActivityVM.ChooseMarketView>() {
    var user: User2? = null
    var market: MarketItem? = null
    var registerCallback: WeakReference<AsyncTaskCallback<LoginResult>>? = null
    var marketItems: MutableLiveData<List<MarketItem>> = MutableLiveData()

    interface ChooseMarketView: BaseViewModel.ViewModelListener<ChooseMarketActivityVM> {
        fun showError(exception: Exception)
        fun showLoading()
        fun onRegistrationFailed()
        fun onOnboardingDone()
        fun onRetry()
    }

    // <editor-fold desc = "Helpers">
    fun registerAnonymousUser() {
        // Does nothing unless a market with a non-null name is set. In that case user must be a
        // ShuffleUser, or the cast throws.
        market?.run {
            if (this.name != null) {
                User.registerAnonymousUser(
                    this@ChooseMarketActivityVM.user as ShuffleUser,
                    RegisterCallback(this@ChooseMarketActivityVM, 0),
                    this@ChooseMarketActivityVM.market?.id
                )
            }
        }
    }


    /**
     * Kind 0 makes DispatchCallback read its result as a LoginResult for this view model.
     */
    val feedLoadCallback = DispatchCallback(this, 0)

    fun resetOnboardingState() {
        AppInstance.instance?.preferences?.run {
            // commit writes synchronously, so the flag is stored before the view is notified.
            // Without preferences, the view is still notified.
            edit().putBoolean("OnboardingShown", false).commit()
        }
        view?.onOnboardingDone()
    }
    // </editor-fold>
}
