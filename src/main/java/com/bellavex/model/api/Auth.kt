/*
 * Supplies the bearer value for API calls: a stored user token from the "settings_api" preferences
 * if it has not expired, otherwise the api key read from the key store at construction.
 * getUserToken hands back the stored token through the callback, or falls through to
 * refreshUserToken. refreshUserToken POSTs the id to the given path through a UserTokenFeed and,
 * when the response carries both a token and an expiry, saves them with setUserToken. Every read
 * and write of the token goes through apiSettings, which init assigns.
 */
package com.bellavex.model.api

import android.content.Context
import android.content.SharedPreferences
import android.util.Pair
import app.auth.AsyncTaskCallback
import com.bellavex.AppInstance
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.user.UserTokenFeed
import com.renvolia.framework.base.feed.HttpMethod
import com.renvolia.framework.base.feed.LoadingStrategy
import app.startup.KeyValueStore
import com.renvolia.framework.feed.FeedConfig
import app.feed.http.CachingHttpFeed
import app.feed.http.FeedRequest
import app.feed.http.HttpHeaderBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import logging.Logger


/*
    Class that handles api authorisation and auth header
 */
class Auth(authKeysDatabase: KeyValueStore?, appInstance: AppInstance.State) : CommunicorpHeader() {
    /**
     * Read once in init from the "misc" section of the key store; stays null when no store is
     * passed.
     */
    private var apiKey: String? = null
    private var apiSettings: SharedPreferences? = null

    //region control
    /*
        Clear the user auth token from stored shared preferences
     */
    fun clearUserAuthorizationToken() {
        // Returns without effect when no preferences are held; only the token string is removed,
        // so the expiry key stays behind.
        val appSettings = apiSettings ?: return
        val editor = appSettings.edit()
        editor.remove("SettingsUserAuthToken")
        // commit writes synchronously, so the removal is on disk before this method returns.
        editor.commit()
    }


    //endregion

    //region get & set
    val authorizationToken: String?
        get() = storedUserToken ?: apiKey

    /**
     * Token and expiry live under two separate preference keys that setUserToken writes together.
     */
    val storedUserToken: String?
        get() {
            val token = apiSettings?.getString("SettingsUserAuthToken", null)
            val tokenExp = apiSettings?.getLong("SettingsUserAuthTokenExp", -1) ?: -1
            // The expiry is compared in epoch milliseconds with a one-minute allowance: at now =
            // 1,000,000 the cutoff is 940,000, so an expiry of 950,000 still returns the token. A
            // missing expiry reads as -1, which counts as expired.
            if (tokenExp <= System.currentTimeMillis() - 1 * 60 * 1000) {
                Logger.log(this@Auth, "AFB:- Stored user token has expired")
                return null
            }
            return token
        }

    /*
        Fetch a new user token or return a stored user token if present
     */
    fun getUserToken(id: String?, onResult: AsyncTaskCallback<Pair<Int?, String?>>?, fastCarPath: String?) {
        val storedToken = storedUserToken
        // An empty stored token is handled like a missing one and triggers a network refresh.
        if (storedToken != null && storedToken.isNotEmpty()) {
            Logger.log(this@Auth, "AFB:- Stored user token retrieved")
            onResult?.onResult(Pair(200, storedToken))
            return
        }
        Logger.log(this@Auth, "AFB:- Could not retrieve stored value, requesting from API...")
        refreshUserToken(id, onResult, fastCarPath)
    }

    fun refreshUserToken(id: String?, onResult: AsyncTaskCallback<Pair<Int?, String?>>?, fastCarPath: String?) {
        // Without a path, the callback gets (null, null) at once and no request is made.
        if (fastCarPath == null || fastCarPath.isEmpty()) {
            onResult?.onResult(Pair(null, null))
            return
        }
        val headerBuilder = HttpHeaderBuilder(contentType = "application/json")
        // The refresh request authenticates with the api key, not with any earlier user token.
        if (apiKey != null) {
            headerBuilder.addHeader("Authorization", "Bearer $apiKey", true)
        }
        val body = "{\"id\": \"$id\"}"
        val request = FeedRequest(
            feedName = "UserTokenFeed",
            url = fastCarPath,
            method = HttpMethod.POST,
            headerBuilder = headerBuilder,
            postData = body
        )
        val feedConfig = FeedConfig(
            loadingStrategy = LoadingStrategy.NETWORK_ONLY, source = CachingHttpFeed(request)
        )
        val dataFeed = UserTokenFeed(feedConfig)

        // Runs on the main dispatcher, so the callback is invoked on the main thread; the new
        // scope is not tied to any lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            // The callback fires once for each result the feed emits.
            dataFeed.startFeedAsync(this).consumeEach { fetchResult ->
                var userToken: String? = null
                if (fetchResult.success == true) {
                    val data = fetchResult.data
                    userToken = data?.data?.token
                    val tokenExpiry = data?.getTokenExpiry()
                    // The token is saved only when an expiry is also present; otherwise it is
                    // still passed to the callback but not stored.
                    if (userToken != null && tokenExpiry != null) {
                        setUserToken(userToken, tokenExpiry)
                    }
                }
                // The status code is reported even on failure, with a null token.
                onResult?.onResult(Pair(fetchResult.statusCode, userToken))
            }
        }
    }

    /**
     * Overwrites both keys together; returns silently when no preferences are held.
     */
    fun setUserToken(token: String, tokenExpiry: Long) {
        val appSettings = apiSettings ?: return
        val editor = appSettings.edit()
        editor.putString("SettingsUserAuthToken", token)
        editor.putLong("SettingsUserAuthTokenExp", tokenExpiry)
        editor.commit()
    }
    //endregion

    //region init
    init {
        apiKey = authKeysDatabase?.getValue("misc", "apiKey")
        apiSettings = appInstance.context.getSharedPreferences("settings_api", Context.MODE_PRIVATE)
    }
    //endregion
}
