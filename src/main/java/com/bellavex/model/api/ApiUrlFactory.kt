/*
 * Builds request URLs for the app's web service by appending fixed paths and query strings to a
 * base URL read once from the config store. Construction reads baseUrl and a station-app value,
 * and the init block may replace that value with a stored preference, so both are settled before
 * any builder runs. Builders only read these fields and return a string, and many log a URL first.
 * They differ on a missing base URL: some return null, others still return a string, because
 * Kotlin writes a null in a string template as the text null. A few builders return fixed external
 * addresses instead.
 */
package com.bellavex.model.api

import app.startup.KeyValueStore
import com.bellavex.AppInstance
import com.bellavex.model.publishers.PublisherItem
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.shows.ShowItem
import logging.Logger
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale

/*
ApiUrlFactory: A class to configure web service client
URL before the call.
 */

class ApiUrlFactory(config: KeyValueStore?, appInstance: AppInstance.State) {
    /**
     * Null when no config store is passed. Every builder appends its path with no separator, so
     * the stored value must end with a slash; for example a base ending in /v1/ gives /v1/events
     * from getEventsUrl.
     */
    private val baseUrl: String? = config?.getValue("urls", "baseUrl")
    /**
     * Sent as station_app on banners, alerts, stacks, stations and free-play URLs. Falls back to
     * the empty string when the store is null or getValue yields null, so those URLs then end in
     * station_app= with no value.
     */
    private var stationApp: String? = config?.getValue("misc", "apiStationAppParam") ?: ""

    /**
     * Runs after both field initialisers, so every builder sees the final stationApp value.
     */
    init {
        // Only this exact config value triggers the override. The SpinAPIID preference then wins,
        // and with no stored preference the default keeps the value unchanged. Any other value,
        // including the empty fallback, is kept as read.
        if (stationApp == "spin-1038")
            stationApp = appInstance.preferences.getString("SpinAPIID", "spin-1038")
    }

    /**
     * Chooses the lang query parameter for the three fixed external pages from the device locale,
     * defaulting to English.
     */
    private fun getLanguageParam(): String {
        var langParam = "&lang=en"
        // Read on every call, so a locale change after construction affects later URLs.
        val language: String = Locale.getDefault().toString()
        // Matches a bare code or a code_region form: fr and fr_CA give &lang=fr, while a
        // three-letter code such as fra, or de_DE, keeps &lang=en. No locale string can pass both
        // checks.
        if (language == "fr" || language.startsWith("fr_")) {
            langParam = "&lang=fr"
        }
        if (language == "es" || language.startsWith("es_")) {
            langParam = "&lang=es"
        }
        // The result begins with an ampersand, so it is only valid appended to a URL that already
        // has a query string, as each of its callers does.
        return langParam
    }

    // Articles
    fun getArticleFeedUrl(id: Int? = -1): String? {
        return "${baseUrl}articles/$id"
    }

    fun getArticleRelatedFeedUrl(id: Int? = -1): String? {
        return "${baseUrl}articles/$id?expand=related_articles"
    }

    /**
     * Only -1, the default, drops the category filter. Any other value goes into category_id, so a
     * null id yields category_id=null.
     */
    fun getVideoArticleFeedUrl(id: Int? = -1): String? {
        return if (id == -1) {
            "${baseUrl}articles?type=video"
        } else {
            "${baseUrl}articles?type=video&category_id=$id"
        }
    }

    /**
     * Same -1 rule as the video feed: -1 gives the unfiltered feeds list, anything else is sent as
     * category_id.
     */
    fun getAggregatedFeedUrl(id: Int? = -1): String? {
        return if (id == -1) {
            "${baseUrl}feeds"
        } else {
            "${baseUrl}feeds?category_id=$id"
        }
    }

    fun getVideosByShowFeedUrl(show: ShowItem): String? {
        Logger.log(this, "Videos (By Show) feed URL: ${baseUrl}articles?type=video&show_id=${show.id}")
        return "${baseUrl}articles?type=video&show_id=${show.id}"
    }

    fun getEventsUrl(): String? {
        Logger.log(this, "Events URL: ${baseUrl}events")
        return "${baseUrl}events"
    }

    /**
     * Guarded on baseUrl, so this never returns a string starting with null, unlike the template
     * builders around it.
     */
    fun getShareContactUrl(): String? {
        if (baseUrl != null) {
            Logger.log(this, "Share/Contact URL: ${baseUrl}" + "analytics/events")
            val mainPart = "${baseUrl}analytics/events"
            return if (mainPart != null) mainPart else null
        } else {
            return null
        }
    }

    // Banners
    fun getBannersUrl(): String? {
        // stationApp is the value settled in init, so this carries the preference override when
        // one applied.
        Logger.log(this, "Banners URL: ${baseUrl}banners?station_app=$stationApp")
        return "${baseUrl}banners?station_app=$stationApp"
    }

    fun getBannersUrl(section: String): String? {
        Logger.log(this, "Banners URL: ${baseUrl}banners?stream_type=live&target_section=$section")
        return "${baseUrl}banners?target_section=$section"
    }

    // Categories
    fun getCategoriesUrl(): String? {
        Logger.log(this, "Categories URL: ${baseUrl}categories?main=1")
        return "${baseUrl}categories?main=1"
    }

    // Markets
    fun getMarketUrl(): String? {
        return "${baseUrl}markets"
    }

    // Moods
    fun getMoodsUrl(): String? {
        Logger.log(this, "Moods URL: ${baseUrl}moods")
        return "${baseUrl}moods"
    }

    // Podcasts
    fun getPelneFenByShowFeedUrl(show: ShowItem): String? {
        Logger.log(this, "Podcasts (By Show) feed URL: ${baseUrl}podcasts?sort=latest&type=listen_back&show_id=${show.id}&size=20")
        return "${baseUrl}podcasts?sort=latest&type=listen_back&show_id=${show.id}&size=20"
    }

    fun getNowPlayingStreamUrl(streamId: Int): String? {
        Logger.log(this, "Now Playing feed URL: ${baseUrl}streams/${streamId}")
        return "${baseUrl}streams/${streamId}"
    }

    /**
     * URLEncoder.encode with a charset name declares this exception for unknown names. The name
     * passed here is always UTF-8, and the exception passes straight to the caller.
     */
    @Throws(UnsupportedEncodingException::class)
    fun getNowPlayingImgeUrl(streamTitle: String): String? {
        // Splits on the exact sequence space-dash-space and drops trailing empty pieces. Artist -
        // Title gives two items, while Artist - alone gives one, because the empty title is
        // dropped.
        val items = streamTitle.split(" - ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Any other count returns null with no log: no separator gives one item, and A - B - C
        // gives three.
        if (items.size == 2) {
            // Both parts are form-encoded, so spaces become + and an ampersand in a title cannot
            // break the query.
            Logger.log(this, "Now Playing Image feed URL: ${baseUrl}album-art?artist=${URLEncoder.encode(items[0], "UTF-8")}&title=${URLEncoder.encode(items[1], "UTF-8")}&size=600")
            return "${baseUrl}album-art?artist=${URLEncoder.encode(items[0], "UTF-8")}&title=${URLEncoder.encode(items[1], "UTF-8")}&size=600"
        }
        return null
    }

    fun getPodcastsByPublisherFeedUrl(publisher: PublisherItem): String? {
        Logger.log(this, "Podcasts (By Publisher) feed URL: ${baseUrl}podcasts?sort=latest&type=podcast&publisher_id=${publisher.id}&size=20")
        return "${baseUrl}podcasts?sort=latest&type=podcast&publisher_id=${publisher.id}&size=20"
    }

    fun getPodcastsByShowFeedUrl(show: ShowItem): String? {
        Logger.log(this, "Podcasts (By Show) feed URL: ${baseUrl}podcasts?sort=latest&type=podcast&show_id=${show.id}&size=20")
        return "${baseUrl}podcasts?sort=latest&type=podcast&show_id=${show.id}&size=20"
    }

    /**
     * The three series builders share series_id and trailer=1. Latest and popular ask for 20
     * items, while the oldest variant sets no size.
     */
    fun getPodcastsBySeriesLatestFeedUrl(series: SeriesItem): String? {
        Logger.log(this, "Podcasts (By Series) Latest feed URL: ${baseUrl}podcasts?sort=latest&type=podcast&series_id=${series.id}&size=20&trailer=1")
        return "${baseUrl}podcasts?sort=latest&type=podcast&series_id=${series.id}&size=20&trailer=1"
    }

    fun getPodcastsBySeriesOldestFeedUrl(series: SeriesItem): String? {
        Logger.log(this, "Podcasts (By Series) Oldest feed URL: ${baseUrl}podcasts?sort=latest&type=podcast&series_id=${series.id}&trailer=1")
        return "${baseUrl}podcasts?sort=latest&type=podcast&series_id=${series.id}&trailer=1"
    }

    fun getPodcastsBySeriesPopularFeedUrl(series: SeriesItem): String? {
        Logger.log(this, "Podcasts (By Series) feed URL: ${baseUrl}podcasts?sort=popular&type=podcast&series_id=${series.id}&size=20&trailer=1")
        return "${baseUrl}podcasts?sort=popular&type=podcast&series_id=${series.id}&size=20&trailer=1"
    }

    fun getPodcastByCategoryFeedUrl(id: Int? = -1): String? {
        // The default -1 delegates to getPodcastLatestUrl, so it returns that method's URL and log
        // line. A null id takes the else branch and gives category_id=null.
        return if (id == -1) {
            getPodcastLatestUrl()
        } else {
            "${baseUrl}podcasts?category_id=$id&size=20&type=podcast"
        }
    }

    fun getPodcastEpisodeUrl(episodeId: Int): String? {
        Logger.log(this, "Podcast Episode feed URL: ${baseUrl}podcasts/$episodeId")
        // Logs even when baseUrl is null, but in that case returns null instead of a URL.
        return if (baseUrl != null) "${baseUrl}podcasts/$episodeId" else null
    }

    fun getPodcastsLatestFeedUrl(): String? {
        Logger.log(this, "Podcasts (Latest) feed URL: $baseUrl" + "podcasts?sort=latest&type=podcast&size=20")
        // let yields null when baseUrl is missing. The lambda ignores its argument and reads the
        // field again, which gives the same value because baseUrl is a val.
        return baseUrl?.let {
            "${baseUrl}podcasts?sort=latest&type=podcast&size=20"
        }
    }

    fun getPodcastsPelneFenFeedUrl(): String? {
        Logger.log(this, "Podcasts (Listen Back) feed URL: $baseUrl" + "podcasts?sort=latest&type=listen_back&size=20")
        return baseUrl?.let {
            "${baseUrl}podcasts?sort=latest&type=listen_back&size=20"
        }
    }

    /**
     * All three arguments are placed as given with no encoding; podcast, popular and 10 give
     * podcasts?type=podcast&sort=popular&size=10.
     */
    fun getPodcastsUrl(type: String, sort: String, maxPodcasts: Int): String? {
        Logger.log(this, "Podcast feed URL: " + baseUrl + "podcasts?type=" + type + "&sort=" + sort + "&size=" + maxPodcasts)
        return if (baseUrl != null) baseUrl + "podcasts?type=" + type + "&sort=" + sort + "&size=" + maxPodcasts else null
    }

    fun getPodcastsUserLatestFeedUrl(): String? {
        Logger.log(this, "Podcasts (User Latest) feed URL: $baseUrl" + "podcasts?sort=user_latest&type=podcast&size=20")
        return baseUrl?.let {
            "${baseUrl}podcasts?sort=user_latest&type=podcast&size=20"
        }
    }

    fun getPodcastFeedUrl(id: Int? = -1): String? {
        return "${baseUrl}podcasts/$id"
    }

    fun getPodcastOldestUrl(): String? {
        Logger.log(this, "Podcast Oldest URL: ${baseUrl}podcasts?sort=latest&size=20&type=podcast")
        return "${baseUrl}podcasts?sort=latest&size=20&type=podcast"
    }

    fun getPodcastLatestUrl(): String? {
        Logger.log(this, "Podcast Latest URL: ${baseUrl}podcasts?sort=latest&size=20&type=podcast")
        return "${baseUrl}podcasts?sort=latest&size=20&type=podcast"
    }

    fun getPodcastPopularUrl(): String? {
        Logger.log(this, "Podcast Popular URL: ${baseUrl}podcasts?sort=popular&size=20&type=podcast")
        return "${baseUrl}podcasts?sort=popular&size=20&type=podcast"
    }

    // Publishers
    fun getPublisherUrl(): String? {
        Logger.log(this, "Publisher feed URL: $baseUrl" + "publishers")
        return baseUrl?.let {
            "${baseUrl}publishers"
        }
    }

    // Recommendations
    fun getPodcastsRecommendationsUrl(): String? {
        Logger.log(this, "Recommendations URL: ${baseUrl}recommendations?type=series")
        return "${baseUrl}recommendations?type=series"
    }

    // Series
    fun getSeriesUrl(): String? {
        // Size 5000 asks for the whole series list in one request. The overload that takes a sort
        // sets no size.
        Logger.log(this, "Series URL: ${baseUrl}series?size=5000&sort=latest")
        return "${baseUrl}series?size=5000&sort=latest"
    }

    fun getSeriesUrl(sort: String): String? {
        Logger.log(this, "Series feed URL: ${baseUrl}series?sort=" + sort)
        return "${baseUrl}series?sort=$sort"
    }

    /**
     * Both filters come from the one ShowItem: publisherId for publisher_id and id for show_id.
     */
    fun getSeriesByPublisherFeedUrl(show: ShowItem): String? {
        Logger.log(this, "Series (By Show) feed URL: " + baseUrl + "series?publisher_id=" + show.publisherId + "&show_id=" + show.id + ")")
        // String concatenation with a null baseUrl also gives a string starting with null, as the
        // template builders do.
        return baseUrl + "series?publisher_id=" + show.publisherId + "&show_id=" + show.id
    }

    fun getSeriesPodcastsUrl(seriesId: Int, maxPodcasts: Int): String? {
        Logger.log(this, "Series Podcasts URL: " + baseUrl + "podcasts?series_id=" + seriesId + "&size=" + maxPodcasts + "&type=podcast")
        return baseUrl + "podcasts?series_id=" + seriesId + "&size=" + maxPodcasts + "&type=podcast"
    }

    fun getSearchScheduleUrl(stationId: Int): String? {
        // The returned URL holds the literal token #QUERY# in place of a search term. Nothing in
        // this class replaces it.
        val search = "#QUERY#"
        if (baseUrl != null) {
            Logger.log(this, "Search Schedule URL: " + baseUrl + "shows?search=" + search + "&station_id=" + stationId)
            return baseUrl + "shows?search=" + search + "&station_id=" + stationId
        }
        return null
    }

    fun getSearchShowPodcastsUrl(showId: Int): String? {
        val search = "#QUERY#"
        if (baseUrl != null) {
            Logger.log(this, "Search Show Podcasts URL: " + baseUrl + "podcasts?search=" + search + "&show_id=" + showId)
            return baseUrl + "podcasts?search=" + search + "&show_id=" + showId
        }
        return null
    }

    fun getShowPelneFenUrl(showId: Int, maxPodcasts: Int): String? {
        Logger.log(this, "Show Listen Back URL: " + baseUrl + "podcasts?show_id=" + showId + "&size=" + maxPodcasts + "&type=listen_back")
        return baseUrl + "podcasts?show_id=" + showId + "&size=" + maxPodcasts + "&type=listen_back"
    }

    fun getShowPodcastsUrl(showId: Int, maxPodcasts: Int): String? {
        Logger.log(this, "Show Podcasts URL: " + baseUrl + "podcasts?show_id=" + showId + "&size=" + maxPodcasts)
        return baseUrl + "podcasts?show_id=" + showId + "&size=" + maxPodcasts
    }

    fun getSearchFeedUrl(query: String): String? {
        // The query is inserted as given, so any encoding must happen before the call; a query
        // with an ampersand would add a parameter.
        val search = "search=" + query + "&search_types=series,podcast,stream"
        Logger.log(this, "Search feed URL: $baseUrl" + "search?$search")
        return "${baseUrl}search?$search"
    }

    // Notifications
    fun getAlertFeedUrl(): String? {
        Logger.log(this, "Alert feed URL: $baseUrl" + "alerts?type=free-plays&size=1000" + "&station_app=$stationApp")
        // Returns null without a base URL. size=1000 and the station_app value are fixed parts of
        // the alert query.
        return if (baseUrl != null) baseUrl + "alerts?type=free-plays&size=1000&station_app=$stationApp" else null
    }

    fun getDiscoverRecommendationsUrl(): String? {
        Logger.log(this, "Discover Recommendations URL: ${baseUrl}recommendations")
        return "${baseUrl}recommendations"
    }

    fun getPodcastsStacksUrl(): String? {
        Logger.log(this, "Podcast stacks URL: ${baseUrl}stacklists?screen=podcast&station_app=$stationApp")
        return "${baseUrl}stacklists?screen=podcast&station_app=$stationApp"
    }

    fun getMusicStacksUrl(): String? {
        Logger.log(this, "Music stacks URL: ${baseUrl}stacklist?screen=music&station_app=$stationApp")
        return "${baseUrl}stacklists?screen=music&station_app=$stationApp"
    }

    fun getNetworkStackUrl(networkId: Int?): String? {
        // Only a null networkId gives null. baseUrl is not checked here, so a missing base still
        // produces a string.
        if (networkId != null) {
            Logger.log(this, "Network stacks URL: ${baseUrl}stacklists?screen=network&network_id=$networkId")
            return baseUrl + "stacklists?screen=network&network_id=" + networkId
        } else {
            return null
        }
    }

    fun getStationStacksUrl(stationId: Int?): String? {
        // Needs both values; a missing base URL or station id gives null, and nothing is logged.
        if (baseUrl != null && stationId != null) {
            Logger.log(this, "Station stacks URL: " + baseUrl + "stacklists?screen=station&station_id=" + stationId + "&station_app=" + stationApp)
            return baseUrl + "stacklists?screen=station&station_id=" + stationId + "&station_app=" + stationApp
        }
        return null
    }

    fun getDiscoverStacksUrl(): String? {
        Logger.log(this, "Discover stacks URL: ${baseUrl}stacklists?screen=discover&station_app=$stationApp")
        return "${baseUrl}stacklists?screen=discover&station_app=$stationApp"
    }

    fun getSaveDeviceInfoUrl(): String? {
        if (baseUrl != null) {
            Logger.log(this, "Save Device Info URL: ${baseUrl}users/devices")
            return "${baseUrl}users/devices"
        } else {
            return null
        }
    }

    fun getNotificationPreferenceUrl(): String? {
        if (baseUrl != null) {
            Logger.log(this, "Notification Preference URL: ${baseUrl}users/me/notifications")
            return "${baseUrl}users/me/notifications"
        } else {
            return null
        }
    }

    /**
     * userId is placed as a path segment as given, with no encoding.
     */
    fun getGlobalNotificationPreferenceUrl(userId: String): String? {
        if (baseUrl != null) {
            Logger.log(this, "Global Notification Preference URL: ${baseUrl}users/$userId")
            return "${baseUrl}users/$userId"
        } else {
            return null
        }
    }

    // Schedule
    fun getScheduleUrl(): String? {
        Logger.log(this, "Schedule URL: ${baseUrl}schedules")
        return "${baseUrl}schedules"
    }

    // Stations
    fun getStationsUrl(): String? {
        Logger.log(this, "Stations URL: ${baseUrl}stations?station_app=$stationApp")
        return "${baseUrl}stations?station_app=$stationApp"
    }

    // Streams
    fun getStreamsUrl(): String? {
        Logger.log(this, "Streams URL: ${baseUrl}streams")
        return "${baseUrl}streams"
    }

    fun getLiveUrl(): String? {
        Logger.log(this, "Live URL: ${baseUrl}live")
        return "${baseUrl}live"
    }
    // Shows
    fun getShowsUrl(): String? {
        Logger.log(this, "Shows URL: ${baseUrl}shows?size=5000")
        return "${baseUrl}shows?size=5000"
    }

    // Users
    fun getUserFavouriteDeleteFeedUrl(type: String, id: Int?): String? {
        Logger.log(this, "Get user favourite delete feed URL: ${baseUrl}users/me/$type/favourites/$id")
        return if (baseUrl != null) baseUrl + "users/me/favourites/" + type + "/" + id else null
    }

    fun getRegisterAnonymousUserFeedUrl(): String? {
        Logger.log(this, "Register user feed URL: " + baseUrl + "users/store-anonymous")
        return if (baseUrl != null) baseUrl + "users/store-anonymous" else null
    }

    fun getRegisterUserFeedUrl(): String? {
        Logger.log(this, "Register user feed URL: $baseUrl" + "users")
        return if (baseUrl != null) baseUrl + "users" else null
    }

    fun getSaveFavouriteUrl(): String? {
        if (baseUrl != null) {
            Logger.log(this, "Save Favourite URL: ${baseUrl}users/me")
            return "${baseUrl}users/me"
        } else {
            return null
        }
    }

    /**
     * Same path shape as the nullable builder above, but id is a non-null Int and the method
     * returns null without a base URL.
     */
    fun getDeleteFavouriteUrl(type: String, id: Int): String? {
        if (baseUrl != null) {
            Logger.log(this, "Delete Favourite URL: $baseUrl" + "users/me/favourites/$type/$id")
            return baseUrl + "users/me/favourites/$type/" + id
        } else {
            return null
        }
    }

    fun getSaveNowListeningInfoUrl(): String? {
        if (baseUrl != null) {
            Logger.log(this, "Save Now Listening Info URL: ${baseUrl}users/me/now_listening")
            return "${baseUrl}users/me/now_listening"
        } else {
            return null
        }
    }

    fun getScreenAccessUrl(): String? {
        if (baseUrl != null) {
            Logger.log(this, "Screen Access URL: ${baseUrl}analytics/screens")
            return "${baseUrl}analytics/screens"
        } else {
            return null
        }
    }

    fun getUpdateMarketingOptIn(): String? {
        if (baseUrl != null) {
            Logger.log(this, "Save Favourite URL: ${baseUrl}users/me/newsletter")
            return "${baseUrl}users/me/newsletter"
        } else {
            return null
        }
    }

    fun getUpdateTransientInfoUrl(): String? {
        if (baseUrl != null) {
            Logger.log(this, "Update Transient Info URL: ${baseUrl}users/me/transient")
            return "${baseUrl}users/me/transient"
        } else {
            return null
        }
    }

    fun getLikeUrl(): String? {
        Logger.log(this, "Like URL: ${baseUrl}users/me/likes")
        return "${baseUrl}users/me/likes"
    }

    /**
     * The next four builders neither log nor check baseUrl.
     */
    fun getGetLastPlayedUrl(): String? {
        return "${baseUrl}users/me/last-played"
    }

    fun getQueueFeedUrl(): String? {
        return "${baseUrl}users/me/queue"
    }

    fun getLikedBecauseUrl(): String? {
        return "${baseUrl}users/me/because-liked"
    }

    fun getUserFreeListenUrl(): String? {
        // Adds station_app, so an empty stationApp leaves the parameter with no value.
        return "${baseUrl}users/me/freeplay?station_app=$stationApp"
    }

    fun getUserFeedUrl(): String? {
        Logger.log(this, "User feed URL: ${baseUrl}users/me")
        return if (baseUrl != null) "${baseUrl}users/me" else null
    }

    fun getDigicelForgottenPassword(): String? {
        // Fixed external page that ignores baseUrl and the config store. Only the appended
        // language varies; a default locale of es_MX appends &lang=es.
        return "https://id.carrier.example/forgotPassword.do?originalURI=https%3A%2F%2Fid.carrier.example%2Fmanagement%2Fidentity.do%3FgoogleTagManagerId%3DGTM-XXXXXXX&loginType=ANY" + getLanguageParam()
    }

    fun getDigicelWebLogin(): String? {
        // Fixed external authorization URL. The language parameter is appended after the encoded
        // scope, so it becomes a separate query parameter.
        return "https://id.carrier.example/networkAuthentication.do?response_type=code&client_id=CLIENT_ID&redirect_uri=https://api.app.example/auth/callback&scope=GET_FULL_ACCOUNT%2BGET_PLANS" + getLanguageParam()
    }

    fun getDigicelMakeAccount(): String? {
        // The nested address is already percent-encoded inside originalURI. Only the trailing
        // language parameter is added at run time.
        return "https://id.carrier.example/register.do?originalURI=https%3A%2F%2Fid.carrier.example%3A443%2Fpermissions.do%3Fresponse_type%3Dcode%26client_id%3DCLIENT_ID%26hide_registration_option%3Dfalse%26client_version%3D%26redirect_uri%3Dhttps%3A%2F%2Fapi.app.example%2Fauth%2Fcallback%26scope%3DGET_FULL_ACCOUNT%20GET_PLANS&clientId=CLIENT_ID" + getLanguageParam()
    }

    fun getUpdateUserUrl(): String? {
        Logger.log(this, "Update user feed URL: ${baseUrl}users/me")
        return if (baseUrl == null) null else "${baseUrl}users/me"
    }

    fun getUserTokenUrl(): String? {
        Logger.log(this, "User Token URL: ${baseUrl}users/token")
        return if (baseUrl == null) null else "${baseUrl}users/token"
    }

    /**
     * userId goes into the path unencoded, and the method returns null when baseUrl is missing.
     */
    fun getManageQueueUrl(userId: String): String? {
        if (baseUrl != null) {
            Logger.log(this, "Manage Queue URL: " + baseUrl + "users/" + userId + "/queue")
            return baseUrl + "users/" + userId + "/queue"
        } else {
            return null
        }
    }

    /**
     * Base-relative like the other API paths, so a null baseUrl gives a string starting with null.
     */
    fun getUserCheckUpdateUrl(): String? {
        return "${baseUrl}digicel/update-user"
    }

    fun getDigicelLoginUrl(): String? {
        return "${baseUrl}digicel/login"
    }

    fun getDigicelMarketRedirects(): String? {
        // Fixed address that ignores baseUrl and the config store, so the market redirect file is
        // fetched from the same place in every configuration.
        val call = "http://apps1.config-host.example/startup/market_upgrade.json"
        return call
    }

    fun getOfferingsFeedUrl(): String? {
        // Unlogged and unguarded, like the other short base-relative builders.
        return "${baseUrl}offers"
    }
}
