/*
 * Holds the current deep link for the app. init supplies the config, uri must be assigned, and
 * parseLink turns that URI into a DeepLink that hasLink and clearLink then test and reset. Links
 * on the configured index host are first rewritten into the app's own scheme, so getAction and
 * DeepLink read them the same way as native links.
 */
package com.bellavex.model.deeplink

import android.net.Uri
import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import logging.Logger
import app.startup.KeyValueStore

object DeepLinkManager {

    private const val URI_HOST_MUSIC = "music"
    private const val URI_HOST_PODCAST = "podcast"
    private const val URI_HOST_SHOW = "show"
    private const val URI_HOST_PODCASTS = "podcasts"
    private const val URI_HOST_DISCOVER = "discover"
    private const val URI_HOST_LIKED = "liked"
    private const val URI_HOST_ARTICLE = "article"
    private const val URI_HOST_STATIONS = "stations"
    private const val URI_HOST_WEB = "web"
    private const val URI_HOST_APP_LISTING = "applisting"
    private const val URI_HOST_PUBLISHER = "publisher"

    var deepLink: DeepLink? = null
    var uri: Uri? = null
    var config: KeyValueStore? = null

    fun init(config: KeyValueStore?) {
        Logger.d(this, "init()")
        this.config = config
    }

    fun hasLink(): Boolean = deepLink != null

    fun setLink(uri: Uri?) {
    }

    fun clearLink() {
        Logger.d(this, "clearLink()")
        deepLink = null
    }

    fun parseLink() {
        Logger.d(this, "parseLink()")
        // Without init or an assigned uri nothing is parsed, and any earlier deepLink stays in
        // place.
        if (config == null || uri == null) return

        var currentUri:Uri = uri!!
        if ((currentUri.host) == config!!.getValue("urls", "indexBaseUrl")) {
            currentUri = convertFBUriToOtbUri(currentUri)
        }
        deepLink = DeepLink(getAction(currentUri), currentUri)
    }

    /**
     * Rebuilds a link on the index base URL with the app's deep link scheme:
     * the first path segment becomes the authority, the remaining segments the path.
     */
    private fun convertFBUriToOtbUri(uri: Uri): Uri {

        var returnUri = uri

        val pathSegments = uri.pathSegments
        // A link with one segment or none is returned unchanged, since nothing would be left to
        // become the path.
        if (pathSegments.isNullOrEmpty() || pathSegments.size <= 1) return returnUri
        val subList = pathSegments.subList(1, pathSegments.size)
        val sb = StringBuilder()
        for (item in subList) sb.append(item).append("/")
        returnUri = Uri.Builder()
            .scheme(AppInstance.instance?.context?.getString(R.string.deep_link_scheme))
            .authority(pathSegments[0])
            .path(sb.toString())
            .query(uri.query)
            .build()

        return returnUri
    }

    private fun getAction(uri: Uri): DeepLinkActionType {

        // A "deeplink_path=" value wins over the real host: its first piece picks the action. For
        // example, "podcast" in "deeplink_path=podcast/7" selects SERIES.
        val host = if (uri.toString().contains("deeplink_path="))
            uri.toString().split("deeplink_path=").last().split("/").first()
        else uri.host

        return when (host) {
            URI_HOST_MUSIC -> DeepLinkActionType.MUSIC
            URI_HOST_PODCAST -> DeepLinkActionType.SERIES
            URI_HOST_SHOW -> DeepLinkActionType.SHOW
            URI_HOST_PODCASTS -> DeepLinkActionType.PODCASTS
            URI_HOST_DISCOVER -> DeepLinkActionType.DISCOVER
            URI_HOST_LIKED -> DeepLinkActionType.LIKED
            URI_HOST_ARTICLE -> DeepLinkActionType.ARTICLE
            URI_HOST_STATIONS -> DeepLinkActionType.STATIONS
            URI_HOST_WEB -> DeepLinkActionType.WEB
            URI_HOST_APP_LISTING -> DeepLinkActionType.APP_LISTING
            URI_HOST_PUBLISHER -> DeepLinkActionType.PUBLISHER
            else -> DeepLinkActionType.NONE
        }

    }

}
