package app.framework.init

import android.content.Context
import app.store.PreferenceStore
import com.norrilor.serendipity.internal.servicelayer.retrofit.request.RequestServiceLayer
import info.DeviceInfo
import logging.Logger
import network.ServiceProvider
import java.io.IOException

/** Sends the device's push (cloud messaging) token to the framework's server. */
class CloudTokenSender(private val context: Context, val kind: Int, private val store: PreferenceStore) : Runnable {

    override fun run() {
        val token = store.securePrefs.getString("CLOUD_MESSAGING_TOKEN", null)
        if (token.isNullOrBlank()) return
        val framework = store.frameworkData ?: return
        val request = RequestServiceLayer(
            framework.clientId, framework.frameworkId, DeviceInfo.getSdkVersion(context),
            DeviceInfo.getAppVersion(context), store.configVersion, store.configRevision, context.packageName
        )
        request.setCloud_token(token)
        try {
            val response = ServiceProvider.getInstance(store).service
                .post2ServiceLayer(framework.authenticationToken, request, "core", "cloud_token")
                .execute()
            if (!response.isSuccessful) Logger.w(this, "cloud token not taken: ${response.code()}")
        } catch (e: IOException) {
            Logger.e(this, e, "cloud token not sent")
        }
    }
}
