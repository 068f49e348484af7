/*
 * Hands push messages to the Swrve SDK's Firebase service unchanged and, on token refresh, also
 * reports the new token through ReportingManager.
 */
package com.bellavex.service

import com.bellavex.model.user.ReportingManager
import com.google.firebase.messaging.RemoteMessage
import com.swrve.sdk.SwrveFirebaseMessagingService

import logging.Logger

class BellaVexSwrveFirebaseMessagingService : SwrveFirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
    }

    /**
     * The base class handles the new token first, and then the token is reported.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.logInfo(this, "onNewToken()")
        Logger.logInfo(this, "token: <redacted>")
        ReportingManager.reportDeviceInfo(token)
    }
}
