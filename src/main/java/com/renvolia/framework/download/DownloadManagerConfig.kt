package com.renvolia.framework.download

import bn.ImageRequestOptions
import com.renvolia.framework.base.download.AIMDownloadManagerConfig
import com.renvolia.framework.download.android.DownloadProviderAndroid
import com.renvolia.framework.lifecycle.AppLifecycleManager
import zm.DownloadManagerRef

/**
 * How the download manager works: where downloads are stored, whether requests run side by side or one after
 * the other, who fetches the files, and whether the service runs in the foreground.
 */
data class DownloadManagerConfig(
    val storageType: AIMDownloadManagerConfig.StorageType = AIMDownloadManagerConfig.StorageType.PRIVATE,
    val executionMethodType: AIMDownloadManagerConfig.ExecutionMethodType =
        AIMDownloadManagerConfig.ExecutionMethodType.PARALLEL,
    val lifecycleManager: AppLifecycleManager? = null,
    val downloadProvider: DownloadProviderAndroid? = null,
    val contextUtils: Any? = null,
    val autoRetryFailedDownloads: Boolean = false,
    val foregroundService: Boolean = false,
    val imageOptions: ImageRequestOptions? = null,
    val delegate: Delegate? = null
) : AIMDownloadManagerConfig {
    val executionMethod: AIMDownloadManagerConfig.ExecutionMethodType get() = executionMethodType

    /** The app's hooks into the manager. */
    interface Delegate {
        /** Called with the manager before each download starts. */
        fun attach(manager: DownloadManagerRef<*>)

        /** Whether downloads must run in a foreground service. */
        fun useForegroundService(): Boolean
    }

    companion object {
        @JvmField
        val DEFAULT = DownloadManagerConfig()
    }
}

/** The manager's configuration under its short name. */
typealias DownloadConfig = DownloadManagerConfig
