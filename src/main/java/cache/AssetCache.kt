package cache

import android.content.Context
import android.net.Uri
import com.ad.core.AdSDK
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.Executors

/**
 * The ad creatives' disk cache: creatives are downloaded ahead of playback into it, and the
 * players read them from it. Listeners hear when an asset is in the cache or failed to get there.
 */
object AssetCache {

    /** Told what happens to the assets it asked for. */
    interface Listener {
        fun onAssetCached(url: String)
        fun onAssetDownloadFailed(url: String, error: Error)
        fun onAssetEvicted(url: String)
    }

    private const val MAX_CACHE_BYTES = 100L * 1024 * 1024

    private var databaseProvider: StandaloneDatabaseProvider? = null
    private var cache: SimpleCache? = null
    private var downloadManager: DownloadManager? = null

    /** The listeners waiting on each asset (by its address). */
    private val cacheMap = HashMap<String, MutableList<WeakReference<Listener>>>()

    private fun context(): Context =
        AdSDK.applicationContext ?: throw IllegalStateException("The ad SDK has not been initialised")

    @Synchronized
    private fun database(): StandaloneDatabaseProvider =
        databaseProvider ?: StandaloneDatabaseProvider(context()).also { databaseProvider = it }

    @Synchronized
    fun getCache(): Cache =
        cache ?: SimpleCache(
            File(context().cacheDir, "ad_assets"),
            LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES),
            database()
        ).also { cache = it }

    @Synchronized
    fun getCacheMap(): MutableMap<String, MutableList<WeakReference<Listener>>> = cacheMap

    /** The downloader, while assets are being fetched. */
    fun getCurrentDownload(): DownloadManager? = downloadManager

    /** Downloads the asset at [url] into the cache; [listener] hears when it is there. */
    @Synchronized
    fun prefetch(url: String, listener: Listener) {
        cacheMap.getOrPut(url) { mutableListOf() }.add(WeakReference(listener))
        val manager = downloadManager ?: DownloadManager(
            context(),
            database(),
            getCache(),
            DefaultHttpDataSource.Factory(),
            Executors.newSingleThreadExecutor()
        ).also { manager ->
            manager.addListener(object : DownloadManager.Listener {
                override fun onDownloadChanged(manager: DownloadManager, download: Download, finalException: Exception?) {
                    val id = download.request.id
                    when (download.state) {
                        Download.STATE_COMPLETED -> onAssetCached(id)
                        Download.STATE_FAILED -> onAssetFailed(id, Error(finalException?.message ?: "Download failed", finalException))
                    }
                }

                override fun onDownloadRemoved(manager: DownloadManager, download: Download) {
                    onAssetEvicted(download.request.id)
                }
            })
            downloadManager = manager
        }
        manager.addDownload(DownloadRequest.Builder(url, Uri.parse(url)).build())
        manager.resumeDownloads()
    }

    /** The asset [url] is in the cache: tells whoever waits on it. */
    fun onAssetCached(url: String) {
        listenersOf(url).forEach { it.onAssetCached(url) }
    }

    private fun onAssetFailed(url: String, error: Error) {
        listenersOf(url).forEach { it.onAssetDownloadFailed(url, error) }
    }

    private fun onAssetEvicted(url: String) {
        listenersOf(url).forEach { it.onAssetEvicted(url) }
    }

    @Synchronized
    private fun listenersOf(url: String): List<Listener> =
        cacheMap[url]?.mapNotNull { it.get() } ?: emptyList()
}
