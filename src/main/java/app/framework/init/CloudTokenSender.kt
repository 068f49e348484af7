package app.framework.init

import android.content.Context
import api.CloudTokenCallback
import api.ConsumptionUploader
import app.store.PreferenceStore
import com.google.gson.Gson
import com.norrilor.serendipity.internal.servicelayer.retrofit.request.RequestServiceLayer
import info.DeviceInfo
import network.ServiceProvider

/**
 * Sends the cloud messaging (push) token kept in [store] to the SDK's service layer ("core/cloud_token"),
 * once the framework is registered; a failed send is recorded as an API error by [CloudTokenCallback].
 * [kind] 0 is the token the store holds (the only kind sent).
 */
class CloudTokenSender(
    private val context: Context,
    private val kind: Int,
    private val store: PreferenceStore
) : Runnable {

    override fun run() {
        val framework = store.frameworkData ?: return
        val token = store.securePrefs.getString("CLOUD_MESSAGING_TOKEN", null)
        if (token.isNullOrBlank()) return
        val request = RequestServiceLayer(
            framework.clientId,
            framework.frameworkId,
            DeviceInfo.getSdkVersion(context),
            DeviceInfo.getAppVersion(context),
            store.configVersion,
            store.configRevision,
            context.packageName
        )
        request.setCloud_token(token)
        ServiceProvider.getInstance(store).service
            .post2ServiceLayer(framework.authenticationToken, request, "core", "cloud_token")
            .enqueue(CloudTokenCallback(ConsumptionUploader(context, store), Gson()))
    }
}
