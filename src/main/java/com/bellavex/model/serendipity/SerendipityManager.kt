package com.bellavex.model.serendipity

import android.content.Context
import app.auth.AuthManager
import com.bellavex.model.analytics.BellaVexAnalytics
import com.bellavex.model.user.ShuffleUser
import com.norrilor.serendipity.api.Serendipity
import com.norrilor.serendipity.api.consumption.Consumption
import com.norrilor.serendipity.api.initialise.ClientConfiguration
import com.renvolia.framework.base.analytics.AIMAnalyticEvent
import com.nornevan.c98fm.R
import logging.Logger
import org.json.JSONObject
import java.util.Date

/**
 * The app's side of the Serendipity SDK: starts it with the client credentials from the app's resources, and hands it
 * the user's consent, push token, profile and what the user listens to.
 */
object SerendipityManager {

    private var serendipity: Serendipity? = null

    fun init(context: Context) {
        val clientId = context.getString(R.string.serendipity_client_id)
        val clientSecret = context.getString(R.string.serendipity_client_secret)
        val clientApi = context.getString(R.string.serendipity_client_api)
        if (clientId.isEmpty() || clientSecret.isEmpty() || clientApi.isEmpty()) {
            Logger.i(this, "init(): no serendipity credentials in the app's resources")
            return
        }
        val appContext = context.applicationContext
        Serendipity.with(appContext, ClientConfiguration(clientId, clientSecret, clientApi))
        serendipity = Serendipity(appContext)
    }

    fun consentGranted(granted: Boolean) {
        serendipity?.consentsGranted(granted)
    }

    fun newToken(token: String?) {
        serendipity?.onNewToken(token)
    }

    /**
     * Sends the signed-in user's profile as the SDK's user metadata
     */
    fun updateUserAnalytics() {
        val sdk = serendipity ?: return
        val user = AuthManager.getCurrentUser() as? ShuffleUser ?: return
        val metadata = JSONObject()
        if (!user.isGuest()) {
            user.getGender()?.let { metadata.put("gender", it) }
            user.getDob()?.let { metadata.put("dob", it) }
            user.getPostcode()?.let { metadata.put("postcode", it) }
        }
        user.marketId?.let { metadata.put("market_id", it) }
        sdk.updateMetadata(metadata)
    }

    /**
     * Reports the start and end of listening to the SDK as consumptions; other events are not its concern
     */
    fun pushEvent(
        eventType: AIMAnalyticEvent.EventNameProvider,
        values: HashMap<AIMAnalyticEvent.PlaceHolderNameProvider, String>,
        mappedParams: HashMap<String, String>
    ) {
        val sdk = serendipity ?: return
        val action = when (eventType) {
            BellaVexAnalytics.Event.BELLAVEX_PODCAST_START,
            BellaVexAnalytics.Event.BELLAVEX_PODCAST_RESUME,
            BellaVexAnalytics.Event.PELNEFEN_START,
            BellaVexAnalytics.Event.PELNEFEN_RESUME,
            BellaVexAnalytics.Event.LIVE_VIDEO_START -> Consumption.Action.PLAY

            BellaVexAnalytics.Event.BELLAVEX_PODCAST_STOP,
            BellaVexAnalytics.Event.BELLAVEX_PODCAST_PAUSE,
            BellaVexAnalytics.Event.PELNEFEN_STOP,
            BellaVexAnalytics.Event.PELNEFEN_PAUSE,
            BellaVexAnalytics.Event.LIVE_VIDEO_STOP -> Consumption.Action.STOP

            else -> return
        }
        val assetId = values[BellaVexAnalytics.PlaceHolder.CONTENT_ID] ?: return
        val duration = values[BellaVexAnalytics.PlaceHolder.PODCAST_TOTAL_DURATION]?.toLongOrNull() ?: 0L
        val consumption = Consumption(
            assetId,
            action,
            Consumption.Delivery.STREAMED,
            Date(),
            0L,
            duration,
            JSONObject(mappedParams as Map<*, *>)
        )
        sdk.notifyConsumption(consumption, null)
    }
}
