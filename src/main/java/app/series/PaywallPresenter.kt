/*
 * Gates access to content and playback for the current session user, asking the view to act
 * whenever access is refused. Every check returns true when access is blocked. Before returning
 * true, a check asks the view to show the restricted-content screen or the subscription dialog, or
 * to launch an activity. Each check reads the session user and casts it to ShuffleUser. Under the
 * "digicel" app id, isAccessBlocked, isPlaybackBlocked and checkSeriesAccess return the negated
 * result of validateDigicelAccount. That method uses the opposite convention: true means the
 * account is valid.
 */
package app.series

import android.content.Intent
import com.bellavex.AppInstance
import com.bellavex.model.freelisten.FreeListenRepo
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.revenuecat.RevenueCatManager
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.series.SeriesRepo
import com.bellavex.model.user.ShuffleUser
import com.bellavex.view.activity.digicelrestrictcontent.DigicelRestrictContentActivity
import com.bellavex.view.activity.digicelweb.DigicelWebActivity
import app.base.BaseViewModel
import logging.Logger
import session.SessionManager

/**
 * Subclasses supply a view of type PaywallView, so the checks can reach the dialog, restriction
 * and launch callbacks through `view`.
 */
abstract class PaywallPresenter<V : PaywallPresenter.PaywallView<*>> : BaseViewModel<V>() {

    /**
     * These are the callbacks the checks use to show why access was refused; each check calls at
     * most one of them.
     */
    interface PaywallView<T : BaseViewModel<*>> : ViewModelListener<T> {
        fun showSubscriptionDialog(series: SeriesItem?)
        fun openRestrictedContent()
        fun launchActivity(intent: Intent?)
    }

    /**
     * Returns the same result as isPlaybackBlocked: under the "digicel" app id only account
     * validation counts and the guest check is never reached; otherwise only guests are blocked.
     */
    fun isAccessBlocked() : Boolean {
        // The session user must be a ShuffleUser; the `as` cast throws ClassCastException for any
        // other type.
        val shuffleUser = SessionManager.getCurrent().getUser() as ShuffleUser

        // Validate the Digicel account if appId is 'digicel'
        AppInstance.instance?.let {
            // `let` is inline, so this `return` exits isAccessBlocked itself, not only the lambda.
            if(it.appId == "digicel"){ return !validateDigicelAccount(shuffleUser) }
        }

        // If user is guest, restrict access
        if (shuffleUser.isGuest()) {
            view?.openRestrictedContent()
            return true
        }

        return false
    }

    /**
     * Checks run in this order: trailer, then paywall, then guest with explicit content. A null
     * podcast fails every test and returns false. Example: a paywalled, unpurchased podcast with
     * hasTrials true but canPlay() false shows the dialog for its series and returns true.
     */
    fun checkPodcastAccess(podcast: PodcastItem?) : Boolean {

        // If podcast is a trailer, always allow access
        if(podcast?.isTrailer == true){
            return false
        }

        if(podcast?.paywall == true && !RevenueCatManager.isPurchased(podcast)) {

            // If user has trials, see if they can play
            if(RevenueCatManager.hasTrials && FreeListenRepo.canPlay()) {
                return false
            }

            // Reaching this line means podcast?.paywall was true, so podcast is non-null here. The
            // series lookup may still yield null, which is passed to the dialog as is.
            val series = SeriesRepo.getSeries(podcast.seriesId)

            view?.showSubscriptionDialog(series)
            return true
        }

        val shuffleUser = SessionManager.getCurrent().getUser() as ShuffleUser
        // If user is guest, restrict access
        if(shuffleUser.isGuest()
            && podcast?.isExplicit == true
        ) {

            // A guest asking for explicit content under the "digicel" app id skips this block and
            // falls through to false.
            val appId = AppInstance.instance?.appId
            // Special case for Digicel users
            if (appId != "digicel") {
                view?.openRestrictedContent()
                return true
            }
        }
        return false
    }

    // Check if playback is blocked
    fun isPlaybackBlocked(): Boolean {
        val shuffleUser = SessionManager.getCurrent().getUser() as ShuffleUser

        // Validate the Digicel account if appId is 'digicel'
        AppInstance.instance?.let {
            if(it.appId == "digicel"){ return !validateDigicelAccount(shuffleUser) }
        }

        // If user is guest, restrict access
        if(shuffleUser.isGuest()) {
            view?.openRestrictedContent()
            return true
        }

        return false
    }

    /**
     * The guest test comes before the paywall test, so a guest gets the restricted-content screen
     * rather than the subscription dialog.
     */
    fun checkSeriesAccess(series: SeriesItem?) : Boolean {

        val shuffleUser = SessionManager.getCurrent().getUser() as ShuffleUser

        // Validate the Digicel account if appId is 'digicel'
        AppInstance.instance?.let {
            if(it.appId == "digicel"){ return !validateDigicelAccount(shuffleUser) }
        }

        // If user is guest, restrict access
        if(shuffleUser.isGuest()) {
            view?.openRestrictedContent()
            return true
        } else if(
            series?.paywall == true
            && !RevenueCatManager.isPurchased(series)
        ) {
            view?.showSubscriptionDialog(series)
            return true
        }

        return false
    }

    /**
     * Unlike the other checks, this never validates the account. Under the "digicel" app id every
     * user passes. If AppInstance.instance is null, appId is null, which is not "digicel", so
     * guests are still blocked.
     */
    fun checkGuestAccess(): Boolean {
        val shuffleUser = SessionManager.getCurrent().getUser() as ShuffleUser
        if(shuffleUser.isGuest()
            && AppInstance.instance?.appId != "digicel"
        ) {
            view?.openRestrictedContent()
            return true
        }
        return false
    }

    /**
     * Returns true only when no failing condition matches. The first failing condition picks one
     * intent. With no digicelId, the intent opens the web login activity. An identity type other
     * than exactly "DIGICEL" (ignoreCase is false) sends extra 1 to the restriction activity. An
     * explicit false hasValidPlan sends extra 0.
     */
    fun validateDigicelAccount(user: ShuffleUser) : Boolean {
        Logger.d(this, "checkValidDigicelAccount()")
        Logger.d(this, "user: $user")

        var intent : Intent? = null

        if(user.digicelId == null) {
            Logger.d(this, "user.digicelId == null")
            // User must first login
            intent = Intent(AppInstance.instance?.context,  DigicelWebActivity::class.java )
            // NEW_TASK lets the intent be started from a context that is not an Activity, such as
            // the one held by AppInstance.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } else if(!user.digicelIdentityType.equals("DIGICEL", false)) {
            Logger.d(this, "user.digicelIdentityType == DIGICEL")


            intent = Intent(AppInstance.instance?.context,  DigicelRestrictContentActivity::class.java )
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("digicel_error_type_extra", 1)
        } else if(user.hasValidPlan == false) {
            Logger.d(this, "user.hasValidPlan == false")

            intent = Intent(AppInstance.instance?.context,  DigicelRestrictContentActivity::class.java )
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("digicel_error_type_extra", 0)
        }

            // If digicel account is not valid, we need to restrict access
        if(intent != null) {
            // The method returns false whether or not a view is attached to launch the intent.
            view?.launchActivity(intent)
            return false
        }

        return true
    }
}
