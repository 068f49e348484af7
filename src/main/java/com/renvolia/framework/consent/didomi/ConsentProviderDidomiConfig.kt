package com.renvolia.framework.consent.didomi

import android.app.Application
import lifecycle.ActivityProvider

/**
 * How the consent provider sets up Didomi: the activity to show the consent notice on, the application to
 * initialise the SDK with, and the SDK's initialisation parameters.
 */
class ConsentProviderDidomiConfig @JvmOverloads constructor(
    val activityProvider: ActivityProvider?,
    val applicationProvider: () -> Application?,
    val apiKey: String,
    val languageCode: String? = null,
    val localConfigurationPath: String? = null,
    val remoteConfigurationUrl: String? = null,
    val providerId: String? = null,
    val disableRemoteConfig: Boolean = false,
    val noticeId: String? = null,
    val tvNoticeId: String? = null
) {
    companion object {
        /** No activity and no application: the SDK is not initialised until a real config is set. */
        @JvmField
        val DEFAULT = ConsentProviderDidomiConfig(null, { null }, "")
    }
}
