/*
 * Drives the launch screen. It waits for the user to answer the location permission request, then
 * runs app startup, then consent, and finally picks where the user goes next. A location
 * permission event calls checkLaunch, which starts StartupHelper once core and player are set. The
 * startup callback stores the status, marks startupDone and then either refreshes the user from
 * the API or calls initConsent. initConsent initialises the Didomi SDK when ConsentManager is not
 * yet initialised and registers consentListener, whose events call launchNext. launchNext acts
 * only when locationReady and startupDone are true and onboarding has not opened; it then chooses
 * carrier sign-in, onboarding, login or home and tells the attached LaunchView.
 */
package auth

import android.content.SharedPreferences
import android.net.Uri

import androidx.core.content.edit

import cn.AppEventListener
import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import com.bellavex.model.analytics.BellaVexAnalytics
import com.bellavex.model.database.CallbackDispatcher
import com.bellavex.model.database.DatabaseManagerFactory
import com.bellavex.model.deeplink.DeepLinkManager
import com.bellavex.model.location.BellavexLocationManager
import com.bellavex.model.serendipity.SerendipityManager
import com.bellavex.model.startup.StartupHelper
import com.bellavex.model.strings.StringRepo
import com.bellavex.model.user.ShuffleUser
import com.bellavex.model.user.User
import com.renvolia.framework.analytics.Analytics
import com.renvolia.framework.base.consent.AIMConsentEvent
import com.renvolia.framework.base.location.AIMLocationEvent
import com.renvolia.framework.core.Core
import com.renvolia.framework.firebaseauth.firebase.AFBFirebase
import com.renvolia.framework.location.LocationManager
import com.renvolia.framework.player.Player

import app.auth.AsyncTaskCallback
import app.auth.AuthManager

import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.events.ShowNoticeEvent

import java.lang.ref.WeakReference

import consent.ConsentManager
import app.base.BaseViewModel
import logging.Logger
import um.ConsentListener
import app.auth.model2.User2
import app.dispatch.StateListener
import app.auth.UserRefreshCallback
import app.callbacks.DispatchingCallback
import io.branch.referral.Branch

/**
 * Acts as the BaseViewModel for a LaunchView and as an AppEventListener. Every call into the
 * screen goes through view?, so nothing is shown when no view is attached.
 */
class LaunchPresenter : BaseViewModel<LaunchPresenter.LaunchView>(), AppEventListener {

    internal val database = CallbackDispatcher(this, 2)

    // flag to check if location permission has been granted/denied
    var locationReady = false
    //flag to check if startup has completed
    var startupDone = false
    //save the startup status
    var startupStatus: StartupHelper.StartupCallback.Status? = null
    //Save authenticated user
    var currentUser: User2? = null
    /**
     * Must be assigned before startup completes. Both successful startup branches read it, and
     * reading an unset lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var afbAuth: AuthManager
    /**
     * core and player must both be non-null before checkLaunch will start startup. Until then a
     * location event only sets locationReady.
     */
    var core: Core? = null
    var player: Player? = null
    /**
     * Set only when launchNext opens onboarding. Once it is true, every later launchNext call does
     * nothing.
     */
    var onboardingLaunched = false
    /**
     * Passed to startup. When it is null, startup only logs and does not set startupDone, so
     * launchNext stays blocked.
     */
    var appInstance: AppInstance.State? = null
    var preferences: SharedPreferences? = null

    /**
     * Read once when the presenter is built, and false when AppInstance.instance is null. It
     * switches on the carrier branches in launchNext, onLoginSignUpComplete and startup.
     */
    val carrierFlow = AppInstance.instance?.appId == "digicel"


    /**
     * Handed to AuthManager login in the carrier sign-up path. It is held through a WeakReference,
     * so it does not keep the callback from being garbage collected.
     */
    var viewRef: WeakReference<AsyncTaskCallback<AuthManager.LoginResult>>? = null


    /**
     * Only the two permission outcomes move the launch on. UPDATED and REQUEST_FAILED are just
     * logged, and other event types are ignored.
     */
    override fun locationEventReceived(event: AIMLocationEvent) {
        Logger.debug(this, "locationEventReceived(${event.type.name})")
        when (event.type) {
            AIMLocationEvent.LocationEventType.UPDATED -> Logger.debug(this, "Location: ${event.location}")
            AIMLocationEvent.LocationEventType.REQUEST_FAILED -> Logger.debug(this, "Request Failed")
            AIMLocationEvent.LocationEventType.PERMISSION_GRANTED -> {
                Logger.debug(this, "Permission Granted")
                // The presenter stops listening once permission is decided, so later location
                // events no longer reach it or restart startup through it.
                LocationManager.listeners.remove(this)
                LocationManager.listeners.apply {
                    // The contains check keeps BellavexLocationManager from being added twice if a
                    // grant arrives again.
                    if (!contains(BellavexLocationManager)) add(BellavexLocationManager)
                }
                locationReady = true
                checkLaunch()
            }
            // Denial still lets the launch continue; only the location manager registration is
            // skipped.
            AIMLocationEvent.LocationEventType.PERMISSION_DENIED -> {
                Logger.debug(this, "Permission Denied")
                LocationManager.listeners.remove(this)
                locationReady = true
                checkLaunch()
            }
            else -> {
            }
        }
    }

    /**
     * Copies the mutable fields into locals so the null checks smart-cast. appInstance and
     * preferences may still be null and are handled inside startup.
     */
    private fun checkLaunch() {
        val c = core
        val p = player
        if(c != null && p != null)
            startup(p, c, appInstance, preferences)
    }

    /**
     * With a pending deep link this logs two events: APP_LAUNCH with SOURCE set to Push, and
     * APP_LAUNCH_FROM_PUSH carrying the link URI. Without a link it logs only APP_LAUNCH with
     * SOURCE set to Launch.
     */
    override fun logAppLaunch() {
        val a = Analytics
        a.logEvent(
            a.createEvent(BellaVexAnalytics.Event.APP_LAUNCH, null).also {
                it.putPlaceHolderValue(
                    BellaVexAnalytics.PlaceHolder.SOURCE,
                    if (DeepLinkManager.hasLink()) {
                        "Push"
                    } else {
                        "Launch"
                    }
                )
            }
        )

        if (DeepLinkManager.hasLink()) {
            a.logEvent(
                a.createEvent(BellaVexAnalytics.Event.APP_LAUNCH_FROM_PUSH, null).also {
                    it.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.PUSH_LINK, "${DeepLinkManager.uri}")
                }
            )
        }
    }


    /**
     * Callbacks the presenter calls on the attached screen. onStartupError receives both startup
     * failures and login or sign-up failures.
     */
    interface LaunchView : BaseViewModel.ViewModelListener<LaunchPresenter> {
        fun launchCarrierLogin()
        fun showLogin()
        fun openHome()
        fun launchOnboarding()
        fun finish()
        fun showProgress()
        fun onStartupError(e: java.lang.Exception)


    }


    init {
        Uri.parse("otb://")
        Uri.parse("otb://feed")
        Uri.parse("otb://feed/4")
        Uri.parse("otb://radio")
        Uri.parse("otb://video")
        Uri.parse("otb://video/4")
        Uri.parse("otb://podcast")
        Uri.parse("otb://event")
        Uri.parse("otb://podcast/14")
        Uri.parse("otb://show/27")
        Uri.parse("otb://podcast/14/496")
        Uri.parse("otb://article/1017067")
    }


    fun handleBranchDeepLink(doDeepLink: String?) {
        Logger.debug(this, "getBranchDeepLink(${doDeepLink})")

        doDeepLink?.let {
            Logger.debug(
                this@LaunchPresenter,
                "deepLink: ${StringRepo.get(R.string.deep_link_branch_scheme)}://$it"
            )
            DeepLinkManager.uri = Uri.parse(
                StringRepo.get(R.string.deep_link_branch_scheme).plus("://").plus(it)
            )
            DeepLinkManager.parseLink()
        }


    }

    // Branch session callback: opens the deep link path that the referring link carries
    val branchCallback = Branch.BranchReferralInitListener { referringParams, error ->
        if (error != null) Logger.debug(this, "Branch init error: ${error.message}")
        else handleBranchDeepLink(referringParams?.optString("\$deeplink_path")?.takeIf { it.isNotEmpty() })
    }

    /**
     * Only a non-null user whose provider is firebase takes the guest path; any other provider
     * goes to login. In the carrier flow, a stored settings_market_selected value registers the
     * presenter's currentUser as an anonymous user with that market id, and without a stored
     * market onboarding opens instead. Outside the carrier flow currentUser is saved and login is
     * shown.
     */
    fun onLoginSignUpComplete(loggedInUser: User2?, loginOrSignUp: AFBFirebase.AFBFirebaseLoginSignUpResponse.LoginOrSignUp) {
        Logger.debug(this, "handleLoginSignUpComplete()")
        loggedInUser?.let {
            if (loggedInUser.provider == "firebase") {
                Logger.debug(this, "handleGuestSignUpComplete()")

                if (carrierFlow) {
                    Logger.debug(this, "registerGuestUserWithAPI()")
                    if (AppInstance.instance?.preferences?.contains("settings_market_selected") == true) {
                        // The cast requires currentUser to be a ShuffleUser or it throws. The -1
                        // default is not reached, because contains was checked just before.
                        User.registerAnonymousUser(
                            currentUser as ShuffleUser,
                            DispatchingCallback(this, 1),
                            AppInstance.instance?.preferences?.getInt("settings_market_selected", -1)
                        )
                    } else {
                        Logger.debug(this, "launchOnboarding()")
                        view?.launchOnboarding()
                    }
                } else {
                    AuthManager.saveUser(currentUser)
                    view?.showLogin()
                }
            } else {
                view?.showLogin()
            }
        }
    }

    // the API's answer to registering the anonymous carrier user: carries on on the main thread
    fun handleShuffleGuestRegistrationResponse(success: Boolean) {
        PairCallback(success, this).onResult(null)
    }

    /**
     * A null error is replaced with a generic exception, so the view always receives a non-null
     * one.
     */
    fun handleLoginSignUpException(error: Exception?) {
        Logger.error(this, "Login/sign up failed: ${error?.message}")
        view?.onStartupError(error ?: Exception("Login/sign up failed"))
    }

    // true when the signed-in Firebase user is anonymous and not a carrier user
    fun hasFirebaseUser(): Boolean {
        // Returns false when nobody is signed in, or when currentUser's provider is the carrier
        // provider string. The provider checked is currentUser's, not the signed-in user's;
        // otherwise the answer is u1() on the signed-in user.
        val u = AFBFirebase.getInstance().getCurrentUser() ?: return false
        return if (currentUser?.provider == "digicel")
            false
        else
            u.u1()

    }


    /**
     * When consent is already INITIALISED the launch continues at once. Otherwise the SDK is set
     * up, and the outcome is broadcast later through ConsentManager.notifyInit.
     */
    fun initConsent() {
        Logger.debug(this, "initConsent()")
        Logger.debug(this, "${ConsentManager.initState.name}")
        if (ConsentManager.initState == AIMConsentEvent.ConsentInitState.INITIALISED) {
            launchNext()
        } else {
            Logger.debug(this, "Initialise the Didomi SDK...")
            try {
                Logger.info(ConsentManager, "initialising Didomi SDK...")
                // The SDK is initialised only when the application provider returns a non-null
                // object. That object is passed to initialize and also supplies the isTV flag
                // given as the last parameter.
                ConsentManager.config.applicationProvider.invoke().apply {
                    if (this != null)
                        Didomi.getInstance()
                            .initialize(
                                this,
                                DidomiInitializeParameters(
                                    ConsentManager.config.apiKey,
                                    ConsentManager.config.localConfigurationPath,
                                    ConsentManager.config.remoteConfigurationUrl,
                                    ConsentManager.config.providerId,
                                    ConsentManager.config.disableRemoteConfig,
                                    ConsentManager.config.languageCode,
                                    ConsentManager.config.noticeId,
                                    ConsentManager.config.tvNoticeId,
                                    resources.getBoolean(R.bool.isTV)
                                )
                            )
                }
                // onError and onReady both store the new state in ConsentManager.initState before
                // broadcasting it, so a later initConsent call sees ERROR or INITIALISED.
                Didomi.getInstance().onError { // ERROR occurred
                    Logger.error(
                        ConsentManager,
                        "error while initializing Didomi Consent SDK"
                    )
                    ConsentManager.initState = AIMConsentEvent.ConsentInitState.ERROR
                    ConsentManager.notifyInit(ConsentManager.initState)
                }
                Didomi.getInstance().onReady { // READY to be displayed
                    Logger.info(ConsentManager, "Didomi Consent SDK is ready to be displayed")
                    ConsentManager.initState = AIMConsentEvent.ConsentInitState.INITIALISED
                    ConsentManager.notifyInit(ConsentManager.initState)
                }
            } catch (e: Exception) {
                // Any exception thrown during setup, including one from the provider, marks
                // consent as ERROR and broadcasts it the same way onError does.
                Logger.error(ConsentManager, e, "Error while initializing the Didomi SDK")
                ConsentManager.initState = AIMConsentEvent.ConsentInitState.ERROR
                ConsentManager.notifyInit(ConsentManager.initState)
            }
            // The contains check registers consentListener only once, even when initConsent runs
            // several times.
            val l = consentListener
            ConsentManager.listeners.apply { if (!contains(l)) add(l) }
        }
    }


    /**
     * Several paths call this method, and it proceeds only when location and startup are both done
     * and onboarding has not opened. Only the onboarding branch sets a guard, so a repeated call
     * can run another branch again.
     */
    fun launchNext() {
        Logger.debug(this, "launchNext()")
        if (locationReady && startupDone && !onboardingLaunched) {

            // The carrier path is taken only when AuthManager has no signed-in uid. With a linked
            // firebase provider the existing user is treated as logged in. Otherwise currentUser
            // is marked firebase and handed to AuthManager login together with viewRef.
            if (carrierFlow && AuthManager.getCurrentUser()?.uid == null) {
                Logger.debug(this, "Start Acmetel Flow")
                Logger.debug(this, "loginAnonymously()")
                if (AuthManager.isProviderLinked("firebase")) {
                    Logger.debug(this,"AFB:- login anonymously")
                    currentUser = currentUser ?: AuthManager.getCurrentUser()
                    onLoginSignUpComplete(
                        currentUser,
                        AFBFirebase.AFBFirebaseLoginSignUpResponse.LoginOrSignUp.LOGGED_IN
                    )
                } else {
                    Logger.debug(this, "AFB:- begin anonymous user sign up")

                    currentUser = AuthManager.getCurrentUser()
                    currentUser?.provider = "firebase"
                    AuthManager.getInstance().login(currentUser, viewRef)
                }
            } else {

                // True only when AppInstance and its preferences both exist and OnboardingShown is
                // true or absent, since the default is true. With no AppInstance it is false.
                var hasSeenOnboarding = (AppInstance.instance != null &&
                        AppInstance.instance?.preferences != null &&
                        AppInstance.instance?.preferences?.getBoolean(
                            "OnboardingShown",
                            true
                        ) ?: true)

                // Branch order matters. This check comes before every sign-in state, and
                // hasFirebaseUser is tested for the carrier case before the general case.
                if (hasSeenOnboarding) {
                    Logger.debug(this, "Start Onboarding Activity")
                    onboardingLaunched = true
                    Logger.debug(this, "launchOnboarding()")
                    view?.launchOnboarding()
                } else if (carrierFlow&&hasFirebaseUser()) {
                    Logger.debug(this, "Anonymous acmetel launching login")
                    Logger.debug(this, "launchAcmetelLogin()")
                    view?.launchCarrierLogin()
                } else if (hasFirebaseUser()) {
                    Logger.debug(this, "Anonmyous soundwave launching soundwave login")
                    launchHome()
                } else if (afbAuth.requiresReauth()) {
                    if (startupStatus == StartupHelper.StartupCallback.Status.ALREADY_INITIALISED) {
                        launchHome()
                    } else
                        startLoginProcess(afbAuth)
                } else if (afbAuth.isAuthenticated()) {
                    Logger.debug(this, "Start Home Activity")
                    launchHome()
                } else {
                    startLoginProcess(afbAuth)
                }
            }
        }
    }

    /**
     * Calls navigateToHome on the given AuthManager, then closes the launch screen through finish.
     */
    fun startLoginProcess(afbAuth: AuthManager) {
        Logger.debug(this, "startLoginProcess()")
        afbAuth.navigateToHome()
        Logger.debug(this, "finish()")
        view?.finish()
    }

    fun launchHome() {
        Logger.debug(this, "launchHome()")
        view?.openHome()
    }


    /**
     * Beyond a log line, nothing happens when appInstance is null. The parameters shadow the
     * fields of the same names, so the launch counter writes to the preferences passed in.
     */
    fun startup(player: Player, core: Core, appInstance: AppInstance.State?, preferences: SharedPreferences?) {
        appInstance?.let {
            it.startupHelper.startup(object : StartupHelper.StartupCallback {
                override fun onCompleteWithStatus(status: StartupHelper.StartupCallback.Status?) {
                    // Stored before branching, so launchNext can single out ALREADY_INITIALISED
                    // when re-authentication is required.
                    startupStatus = status
                    when (status) {
                        StartupHelper.StartupCallback.Status.ALREADY_INITIALISED -> {
                            Logger.info(this, "App was already initialised")
                            // fails fast when the auth manager has not been set
                            afbAuth
                            startupDone = true

                            // An app that was already initialised skips the user refresh and goes
                            // straight to consent.
                            initConsent()


                        }
                        StartupHelper.StartupCallback.Status.STATUS_INITIALISED -> {
                            Logger.info(this, "App initialisation successful")

                            // Reading afbAuth here throws if it was never set, before any launch
                            // counting happens.
                            val auth = afbAuth

                            preferences?.contains("PreferencesShown")

                            //save number of app launches
                            if (preferences != null) {
                                // A missing counter reads as 0, so the first launch stores 1 and a
                                // stored 4 becomes 5. The edit extension applies the change
                                // asynchronously by default.
                                val launches = preferences.getLong("app_launches", 0L) + 1L
                                preferences.edit { putLong("app_launches", launches) }
                            }

                            startupDone = true
                            // Users who are signed in, need re-authentication, or are in the
                            // carrier flow first refresh from the API through UserRefreshCallback,
                            // and consent is not started on this branch here. Everyone else goes
                            // straight to consent.
                            if ((auth.isAuthenticated() || auth.requiresReauth()) || carrierFlow)
                                DatabaseManagerFactory.getDatabase().refreshUserFromAPI(UserRefreshCallback(this@LaunchPresenter, 0))
                            else
                                initConsent()
                        }
                        else -> {
                            // Any other status, null included, is reported to the view as a
                            // startup error, and the launch stops here.
                            Logger.error(this, "There was a problem initialising the app")
                            this@LaunchPresenter.view?.onStartupError(Exception("There was a problem initialising the app"))
                        }
                    }
                }
            }, core, player, it)
        } ?: Logger.debug(this, "Startup failed app instance == null")
    }

    /**
     * Reacts to ConsentManager events. INIT decides whether to show the consent UI, and both
     * completion events record the outcome with SerendipityManager before continuing the launch.
     */
    val consentListener = object : ConsentListener(){
        override fun consentEventReceived(event: AIMConsentEvent) {
            when (event.type) {
                AIMConsentEvent.ConsentEvent.UNKNOWN -> {
                    Logger.debug(this, "consentEventListener: UNKNOWN")

                }
                AIMConsentEvent.ConsentEvent.INIT -> {
                    Logger.debug(this, "consentEventListener: INIT")
                    Logger.debug(this@LaunchPresenter, "checkConsent()")
                    Logger.debug(this@LaunchPresenter, "Didomi.getInstance().isInitialized(): ${Didomi.getInstance().isInitialized()}")
                    try {
                        Logger.debug(this@LaunchPresenter, "shouldConsentBeCollected(): ${ConsentManager.isConsentRequired()}")
                        // The consent string is read only when consent is INITIALISED; otherwise
                        // an empty string is logged.
                        Logger.debug(
                            this@LaunchPresenter,
                            "getConsentString(): ${if (ConsentManager.initState == AIMConsentEvent.ConsentInitState.INITIALISED) Didomi.getInstance().userStatus.consentString
                            else ""}"
                        )
                        // When consent is not required, the user is treated as having granted it.
                        if (ConsentManager.isConsentRequired()) {
                            ConsentManager.showConsentUi()
                        } else {
                            Logger.debug(this@LaunchPresenter, "Didomi consent already granted. Skipping...")
                            SerendipityManager.consentGranted(true)
                            launchNext()
                        }
                    } catch (e: Exception) {
                        // A failure while checking consent still continues the launch, so a
                        // consent error here does not stop it.
                        Logger.warn(this@LaunchPresenter, "Exception: ${e.message}")
                        launchNext()
                    }
                }
                AIMConsentEvent.ConsentEvent.CONSENT_COMPLETE -> {
                    Logger.debug(this, "consentEventListener: CONSENT_COMPLETE")
                    SerendipityManager.consentGranted(true)
                    launchNext()
                }
                // A blocked consent still continues the launch; only the value passed to
                // SerendipityManager differs.
                AIMConsentEvent.ConsentEvent.CONSENT_COMPLETE_BLOCK -> {
                    Logger.debug(this, "consentEventListener: CONSENT_COMPLETE_BLOCK")
                    SerendipityManager.consentGranted(false)
                    launchNext()
                }
                else -> {
                }
            }
        }

    }


    init {
        // Didomi notice listener that tracks the user's choice; it is not registered with the SDK
        val didomiEventListener = object : EventListener() {
            // Set true by agreeing on the notice or agreeing to all, and false by showing the
            // notice or disagreeing to all. Vendor and purpose choices leave it unchanged, and the
            // flag is only ever logged.
            var consentGranted = false

            override fun consentChanged(event: ConsentChangedEvent) {
                Logger.debug(this, "consentChanged($event)")
            }

            override fun hideNotice(event: HideNoticeEvent) {
                Logger.debug(this, "hideNotice($event)")
                Logger.debug(this, "consentGranted: $consentGranted")
                // Hiding the notice continues the launch whatever consentGranted holds.
                launchNext()
            }

            override fun noticeClickAgree(event: NoticeClickAgreeEvent) {
                Logger.debug(this, "noticeClickAgree($event)")
                consentGranted = true
            }

            override fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent) {
                Logger.debug(this, "noticeClickMoreInfo($event)")
            }

            override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {
                Logger.debug(this, "preferencesClickAgreeToAll($event)")
                consentGranted = true
            }

            override fun preferencesClickAgreeToAllVendors(event: PreferencesClickAgreeToAllVendorsEvent) {
                Logger.debug(this, "preferencesClickAgreeToAllVendors($event)")
            }

            override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {
                Logger.debug(this, "preferencesClickDisagreeToAll($event)")
                consentGranted = false
            }

            override fun preferencesClickDisagreeToAllVendors(event: PreferencesClickDisagreeToAllVendorsEvent) {
                Logger.debug(this, "preferencesClickDisagreeToAllVendors($event)")
            }

            override fun preferencesClickPurposeAgree(event: PreferencesClickPurposeAgreeEvent) {
                val purposeId = event.purposeId
                Logger.debug(this, "preferencesClickPurposeAgree($event)")
                Logger.debug(this, "vendorId: $purposeId")
            }

            override fun preferencesClickPurposeDisagree(event: PreferencesClickPurposeDisagreeEvent) {
                val purposeId = event.purposeId
                Logger.debug(this, "preferencesClickPurposeDisagree($event)")
                Logger.debug(this, "vendorId: $purposeId")
            }

            override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {
                Logger.debug(this, "preferencesClickSaveChoices($event)")
            }

            override fun preferencesClickVendorAgree(event: PreferencesClickVendorAgreeEvent) {
                val vendorId = event.vendorId
                Logger.debug(this, "preferencesClickVendorAgree($event)")
                Logger.debug(this, "vendorId: $vendorId")
            }

            override fun preferencesClickVendorDisagree(event: PreferencesClickVendorDisagreeEvent) {
                val vendorId = event.vendorId
                Logger.debug(this, "preferencesClickVendorDisagree($event)")
                Logger.debug(this, "vendorId: $vendorId")
            }

            override fun preferencesClickVendorSaveChoices(event: PreferencesClickVendorSaveChoicesEvent) {
                Logger.debug(this, "preferencesClickVendorSaveChoices($event)")
            }

            override fun preferencesClickViewVendors(event: PreferencesClickViewVendorsEvent) {
                Logger.debug(this, "preferencesClickViewVendors($event)")
            }

            override fun showNotice(event: ShowNoticeEvent) {
                Logger.debug(this, "showNotice($event)")
                // A new notice resets the flag, so only a choice made after it shows counts.
                consentGranted = false
            }
        }
    }


    /**
     * Built with this presenter during construction, after the init blocks and consentListener
     * above it.
     */
    val stateListener = StateListener(this)

}
