/*
 * Wraps the RevenueCat purchases SDK as one shared, process-wide object for subscription state and
 * purchases. init reads the API key and trial flag from the key-value store, configures the SDK,
 * then links the signed-in user and loads offerings and customer info through getInfo. The loaded
 * offerings and customer info are kept in fields that purchase checks, package lookups and
 * entitlement checks read later. Most public calls return early while the manager is disabled or
 * before isInitialised is set, so init must finish before purchases work.
 */
package com.bellavex.model.revenuecat

import android.app.Activity
import android.content.Context
import androidx.lifecycle.w_2
import app.auth.AuthManager
import app.logging.AppLogger
import app.startup.KeyValueStore
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.series.SeriesItem
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.restorePurchasesWith
import com.revenuecat.purchases.interfaces.LogInCallback
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.models.StoreTransaction
import com.renvolia.framework.firebaseauth.firebase.AFBFirebase

object RevenueCatManager {

    /**
     * Last offerings loaded by getInfo; stays null until that request succeeds, and getPackages
     * returns empty lists until then.
     */
    internal var offerings: Offerings? = null
    /**
     * Set back to false at the start of each getInfo and set to true only once both offerings and
     * customer info have arrived; purchase and getCurrentSubscriptions do nothing while it is
     * false.
     */
    internal var isInitialised = false

    var enabled = false
    var hasTrials = false
    var customerInfo = w_2<CustomerInfo>()
    /**
     * True when the customer has at least one active entitlement of any kind, not a specific one;
     * set after customer info loads and after a successful purchase.
     */
    var isPremium = w_2<Boolean>(false)

    /**
     * Carries the text that purchase passes to its callback; a null error means success or a
     * cancelled purchase.
     */
    class RevenueCatError(var message: String?)

    fun init(context: Context, store: KeyValueStore?, onComplete: (PurchasesError?) -> Unit) {
        AppLogger.instance.debug("RevenueCatManager init()")
        // Enabled only when the store exists and has a "revenuecat" apiKey entry; every other
        // method checks this flag.
        enabled = store != null &&
                store.matches("revenuecat", "apiKey")
        if (enabled) {
            val apiKey = store?.getValue("revenuecat", "apiKey") ?: ""
            if (store != null && store.matches("revenuecat", "hasTrials")) {
                // toBoolean ignores case, so "TRUE" gives true, while "yes" or a missing value
                // gives false.
                hasTrials = store.getValue("revenuecat", "hasTrials")?.toBoolean() == true
            }
            Purchases.debugLogsEnabled = false
            Purchases.configure(PurchasesConfiguration.Builder(context, apiKey).build())
            // The completion passed to login ignores any error it receives, and a second getInfo
            // then reports to the caller of init.
            login {
                getInfo(onComplete)
            }
        } else {
            AppLogger.instance.debug("No Revenue cat api key set on config")
            // Without an API key, init still completes with no error, so startup can continue with
            // purchases disabled.
            onComplete(null)
        }
    }

    fun login(onComplete: (PurchasesError?) -> Unit) {
        if (!enabled) {
            onComplete(PurchasesError(PurchasesErrorCode.ConfigurationError, "Revenucat not enabled"))
            return
        }
        val user = AuthManager.getCurrentUser()
        // With no signed-in user, or a user with an empty uid, the SDK is not logged in and info
        // loads for its current user.
        user?.let { currentUser ->
            if (currentUser.uid.isNullOrEmpty()) {
                getInfo(onComplete)
                return
            }
            Purchases.sharedInstance.logIn(currentUser.uid, object : LogInCallback {
                override fun onError(error: PurchasesError) {
                    AppLogger.instance.debug("Revenue cat user login error: ${error.message}")
                    // A failed logIn is only logged and falls through to loading info, so login
                    // still completes through getInfo.
                    getInfo(onComplete)
                }

                override fun onReceived(customerInfo: CustomerInfo, isNewUser: Boolean) {
                    AppLogger.instance.debug("Revenue cat user logged in")
                    // Email and display name are sent only after logIn succeeds, so they attach to
                    // the identified customer.
                    Purchases.sharedInstance.setEmail(currentUser.email)
                    Purchases.sharedInstance.setDisplayName(currentUser.name)
                    getInfo(onComplete)
                }
            })
        } ?: getInfo(onComplete)
    }

    fun logout() {
        if (!enabled && !isInitialised) {
            return
        }
        Purchases.sharedInstance.logOut(object : ReceiveCustomerInfoCallback {
            override fun onError(error: PurchasesError) {
                AppLogger.instance.debug("Revenue cat log out error: ${error.message}")
                getInfo { }
            }

            override fun onReceived(c: CustomerInfo) {
                AppLogger.instance.debug("Revenue cat logged out")
                getInfo { }
            }
        })
    }

    // Completes once both the offerings and the customer info have been loaded
    fun getInfo(onComplete: (PurchasesError?) -> Unit) {
        // While disabled this returns without calling onComplete.
        if (!enabled) {
            return
        }
        isInitialised = false
        // Clearing the cached info makes the offerings callback wait for the customer info request
        // started below.
        customerInfo.value = null
        Purchases.sharedInstance.getOfferingsWith({
            AppLogger.instance.error(it.message)
            onComplete(it)
        }) {
            AppLogger.instance.debug(it.toString())
            offerings = it
            // The two requests run at the same time, and whichever finishes second sees the
            // other's result and signals completion. If offerings arrive first, this check fails
            // and the customer info callback completes instead.
            if (customerInfo.d() != null) {
                isInitialised = true
                onComplete(null)
            }
        }
        Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {
            override fun onError(error: PurchasesError) {
                AppLogger.instance.error(error.message)
                onComplete(error)
            }

            override fun onReceived(c: CustomerInfo) {
                AppLogger.instance.debug(c.toString())
                customerInfo.l(c)
                // Any active entitlement counts as premium, so a single purchased series sets this
                // to true.
                isPremium.l(c.entitlements.active.isNotEmpty())
                if (offerings != null) {
                    isInitialised = true
                    onComplete(null)
                }
            }
        })
    }

    fun restorePurchases(onComplete: (PurchasesError?) -> Unit) {
        Purchases.sharedInstance.restorePurchasesWith(onError = {
            onComplete(PurchasesError(PurchasesErrorCode.CustomerInfoError, "Could not restore purchase"))
        }, onSuccess = RevenueCatManagerRestorePurchasesClosure2(onComplete))
        Purchases.sharedInstance.restorePurchasesWith(
            onSuccess = RevenueCatManagerRestorePurchasesClosure3(onComplete)
        )
    }

    fun isPurchased(seriesItem: SeriesItem?): Boolean =
        isPurchased(seriesItem?.entitlement?.externalId)

    fun isPurchased(entitlementId: String?): Boolean =
        customerInfo.d()?.entitlements?.get(entitlementId ?: "")?.isActive == true

    fun getCurrentSubscriptions(
        onComplete: (PurchasesError?) -> Unit
    ) {
        // Before getInfo has finished, this returns without calling onComplete.
        if (!isInitialised) {
            return
        }
        Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {
            override fun onError(error: PurchasesError) {
                AppLogger.instance.error(error.message)
                onComplete(error)
            }

            override fun onReceived(c: CustomerInfo) {
                AppLogger.instance.debug(c.toString())
                // Only the customer info is refreshed here; isPremium keeps its earlier value.
                customerInfo.l(c)
                onComplete(null)
            }
        })
    }

    fun getPackages(seriesItem: SeriesItem?, type: PackageType? = null): List<Package> {
        return getPackages(seriesItem?.offerId, type)
    }

    fun getPackages(offerId: String?, type: PackageType? = null): List<Package> {
        // A new list is built on each call. If offerings are not loaded or the offer ID is
        // unknown, it stays empty.
        val packages = mutableListOf<Package>()
        offerings
            ?.all
            ?.get(offerId)
            ?.availablePackages?.forEach {
                // A null type keeps every package. For example, an offering with monthly and
                // annual packages and type ANNUAL yields only the annual one.
                if (type == null || it.packageType == type) {
                    packages.add(it)
                }
            }
        return packages
    }

    fun purchase(
        activity: Activity,
        p: Package?,
        series: SeriesItem?,
        onComplete: (RevenueCatError?) -> Unit
    ) {
        // A null series makes this a no-op, and the callback never runs.
        series?.let {
            purchase(activity, p, it.entitlement?.externalId, onComplete)
        }
    }

    fun isPurchased(podcastItem: PodcastItem?): Boolean =
        isPurchased(podcastItem?.entitlement?.externalId)

    fun purchase(
        activity: Activity,
        p: Package?,
        entitlementId: String?,
        onComplete: (RevenueCatError?) -> Unit
    ) {
        // Checks run in this order: initialised (silent return), entitlement ID, verified email,
        // then a selected package. Only the last three report an error.
        if (!isInitialised) {
            return
        }
        if (entitlementId == null) {
            AppLogger.instance.error("RevenueCatManager", "No entitlement id on series when purchasing")
            onComplete(RevenueCatError("There was a problem with this purchase"))
            return
        }
        val user = AFBFirebase.getInstance().getCurrentUser()
        // A signed-in user with an unverified email is refused and sent home. When no user is
        // found, this check does not apply.
        if (user != null && !user.isEmailVerified) {
            AppLogger.instance.error("RevenueCatManager", "User has not verified their account for when purchasing")
            onComplete(RevenueCatError("Please verify your email before making a purchase"))
            AuthManager.getInstance().navigateToHome()
            return
        }
        if (p != null) {
            Purchases.sharedInstance.purchasePackage(activity, p, object : PurchaseCallback {

                override fun onCompleted(
                    storeTransaction: StoreTransaction,
                    customerInfo_: CustomerInfo
                ) {
                    val entitlement = customerInfo_.entitlements.get(entitlementId)
                    // Success requires the specific entitlement being bought to be active, not
                    // just any entitlement, and only then are the cached info and isPremium
                    // updated.
                    if (entitlement?.isActive == true) {
                        AppLogger.instance.debug("Purchase Successful")
                        customerInfo.l(customerInfo_)
                        isPremium.l(customerInfo_.entitlements.active.isNotEmpty())
                        onComplete(null)
                    } else {
                        AppLogger.instance.error("RevenueCatManager", "Entitlement is not active after purchase")
                        onComplete(RevenueCatError("There was a problem with this purchase"))
                    }
                }

                override fun onError(error: PurchasesError, userCancelled: Boolean) {
                    AppLogger.instance.error(error.message)
                    if (userCancelled) {
                        // A cancelled purchase is reported with a null error, the same as a
                        // success, so the caller sees no error message.
                        onComplete(null)
                    } else {
                        onComplete(RevenueCatError("There was a problem with this purchase"))
                    }
                }
            })
        } else {
            AppLogger.instance.error("RevenueCatManager", "No package was selected on purchase")
            onComplete(RevenueCatError("Please select a package you wish to purchase"))
        }
    }

}
