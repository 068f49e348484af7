/*
 * Runs a login flow that starts from a redirect URL. It takes the code out of the URL and posts it
 * as JSON, with a bearer token, to Api.digicelLoginUrl. On success it saves the returned id in
 * preferences, refreshes the user token and then the user record. Registered listeners get
 * onComplete only when the refreshed user has a non-null digicelId. Request, parse and user
 * failures call onError.
 */
package com.bellavex.model.digicel

import com.bellavex.AppInstance
import com.bellavex.model.api.Api
import com.bellavex.model.database.DatabaseManagerFactory
import com.bellavex.model.user.ReportingManager
import com.bellavex.model.user.ShuffleUser
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import logging.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

object DigicelUserRepo {

    /**
     * The copy-on-write list lets onError and onComplete walk a snapshot while listeners are added
     * or removed, since those calls come from OkHttp callback threads.
     */
    private val digicelListeners = CopyOnWriteArrayList<DigicelListener>()

    fun isRedirect(url: String?): Boolean {
        val digicelId = getDigicelId(url)
        return digicelId != null
    }

    internal fun onError() {
        for (listener in digicelListeners) listener.onError()
    }

    private fun onComplete() {
        for (listener in digicelListeners) listener.onComplete()
    }

    fun addDigicelListeners(listener: DigicelListener) {
        // A listener added twice is kept once, so it hears each event only once.
        if (digicelListeners.contains(listener)) return
        digicelListeners.add(listener)
    }

    fun removeDigicelListeners(listener: DigicelListener) {
        digicelListeners.remove(listener)
    }

    private fun post(url: String?, data: JSONObject?) {
        // Here, and when there is no authorization token, the method returns without telling
        // listeners anything.
        if (url == null || data == null){
            return
        }

        val body = data.toString().toRequestBody(ReportingManager.JSON)
        val authorizationToken = Api.authorizationToken ?: return
        val request = Request.Builder()
            .url(url)
            .addHeader("Authorization", "Bearer $authorizationToken")
            .addHeader("Content-Type", "application/json")
            .post(body)
            .build()
        sendRequest(request)
    }

    private fun sendRequest(request: Request) {
        val client = OkHttpClient()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.e(this, "Digicel login Failure()")
                Logger.e(this, "Exception ${e.message}")
                e.printStackTrace()
                onError()
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    if (response.isSuccessful) {
                        // A missing body becomes "". JSONObject rejects it, so the catch below
                        // reports onError.
                        val responseData = response.body?.string() ?: ""
                        Logger.d(this, responseData)
                        val jsonObject = JSONObject(responseData)
                        // Expects {"data":{"id":...}}. A missing key throws JSONException, which
                        // the outer catch turns into onError.
                        val digicelUdid = jsonObject.getJSONObject("data")
                            .getString("id")
                        AppInstance.instance?.preferences
                            ?.edit()
                            ?.putString("DIGICEL_REAL_UDID", digicelUdid)
                            ?.apply()
                        // An empty second value in the result means no user token. That path ends
                        // in onError through handleGetUserResponse(null).
                        Api.refreshUserToken(digicelUdid) { result ->
                            if ((result?.second as CharSequence).isEmpty()) {
                                Logger.i(this, "AFB:- User token is empty")
                                handleGetUserResponse(null)
                            } else {
                                Logger.i(this, "AFB:- User token is not empty updating user details")
                                DatabaseManagerFactory.getDatabase().refreshUserFromAPI { user ->
                                    handleGetUserResponse(user)
                                }
                            }
                        }
                    } else {
                        Logger.e(this, "response: $response")
                        onError()
                    }
                } catch (e: Exception) {
                    Logger.e(this, "Exception: ${e.message}")
                    onError()
                }
            }
        })
    }

    /**
     * Completion needs both a user and that user's digicelId. Anything less is reported as an
     * error.
     */
    private fun handleGetUserResponse(shuffleUser: ShuffleUser?) {
        if (shuffleUser == null) {
            onError()
            return
        }
        val digicelId = shuffleUser.digicelId
        if (digicelId == null) {
            onError()
            return
        }
        onComplete()
    }

    fun login(redirectUrl: String?) {
        // If the URL carries no code, nothing is sent and no listener is notified.
        val digicelId = getDigicelId(redirectUrl) ?: return
        val `object` = JSONObject()
        try {
            `object`.put("code", digicelId)
            post(Api.digicelLoginUrl, `object`)
        } catch (e: Exception) {
            Logger.e(this, "Exception: ${e.message}")
            e.printStackTrace()
            onError()
        }
    }

    /**
     * For "…?code=abc&authorizationToken=t", splitting on "code=" leaves
     * "abc&authorizationToken=t" and the second split gives "abc". With no "code=", get(1) throws
     * and the method returns null. With no "&authorizationToken", the whole rest of the URL is
     * returned.
     */
    private fun getDigicelId(redirectUrl: String?): String? {
        return try {
            val digicelId = redirectUrl?.split("code=")
            digicelId?.get(1)?.split("&authorizationToken")?.get(0)
        } catch (e: Exception) {
            null
        }
    }

    interface DigicelListener {
        fun onError()
        fun onComplete()
    }
}
