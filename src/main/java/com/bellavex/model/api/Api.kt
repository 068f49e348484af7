package com.bellavex.model.api

import android.util.Pair
import com.bellavex.AppInstance
import com.bellavex.model.CommunicorpHeader
import com.bellavex.model.publishers.PublisherItem
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.shows.ShowItem
import app.feed.http.HttpHeaderBuilder
import app.startup.KeyValueStore
import app.auth.AsyncTaskCallback

object Api {

    private var authUriFactory: ApiUrlFactory? = null
    private var auth: Auth? = null

    fun init(keyValueStore: KeyValueStore?, appInstance: AppInstance.State) {
        auth = Auth(keyValueStore, appInstance)
        authUriFactory = ApiUrlFactory(keyValueStore, appInstance)
    }

    val authorizationToken: String?
        get() = auth?.getAuthorizationToken()

    val header: HttpHeaderBuilder
        get() {
            val header = CommunicorpHeader()
            header.onRequest()
            return header.headerBuilder
        }

    fun getAggregatedFeedUrl(id: Int? = -1): String? {
        return authUriFactory?.getAggregatedFeedUrl(id)
    }

    val alertFeedUrl: String?
        get() = authUriFactory?.alertFeedUrl

    fun getArticleFeedUrl(id: Int?): String? {
        return authUriFactory?.getArticleFeedUrl(id)
    }

    val bannerFeedUrl: String?
        get() = authUriFactory?.bannersUrl

    val categoryFeedUrl: String?
        get() = authUriFactory?.categoriesUrl

    val digicelForgottenPasswordWebUrl: String?
        get() = authUriFactory?.digicelForgottenPassword

    val digicelLoginUrl: String?
        get() = authUriFactory?.digicelLoginUrl

    val digicelMakeAccountWebUrl: String?
        get() = authUriFactory?.digicelMakeAccount

    val digicelMarketRedirects: String?
        get() = authUriFactory?.digicelMarketRedirects

    val digicelWebLoginUrl: String?
        get() = authUriFactory?.digicelWebLogin

    val discoverStacksFeedUrl: String?
        get() = authUriFactory?.discoverStacksUrl

    val eventFeedUrl: String?
        get() = authUriFactory?.eventsUrl

    fun getDeleteFavouriteUrl(type: String, id: Int): String? {
        return authUriFactory?.getDeleteFavouriteUrl(type, id)
    }

    fun getPelneFenByShowFeedUrl(show: ShowItem): String? {
        return authUriFactory?.getPelneFenByShowFeedUrl(show)
    }

    fun getPodcastsByPublisherFeedUrl(publisher: PublisherItem): String? {
        return authUriFactory?.getPodcastsByPublisherFeedUrl(publisher)
    }

    fun getPodcastsBySeriesLatestFeedUrl(series: SeriesItem): String? {
        return authUriFactory?.getPodcastsBySeriesLatestFeedUrl(series)
    }

    fun getPodcastsBySeriesOldestFeedUrl(series: SeriesItem): String? {
        return authUriFactory?.getPodcastsBySeriesOldestFeedUrl(series)
    }

    fun getPodcastsBySeriesPopularFeedUrl(series: SeriesItem): String? {
        return authUriFactory?.getPodcastsBySeriesPopularFeedUrl(series)
    }

    fun getPodcastsByShowFeedUrl(show: ShowItem): String? {
        return authUriFactory?.getPodcastsByShowFeedUrl(show)
    }

    fun getSearchFeedUrl(query: String): String? {
        return authUriFactory?.getSearchFeedUrl(query)
    }

    fun getSeriesByPublisherFeedUrl(show: ShowItem): String? {
        return authUriFactory?.getSeriesByPublisherFeedUrl(show)
    }

    fun getUserFavouriteDeleteFeedUrl(type: String, id: Int?): String? {
        return authUriFactory?.getUserFavouriteDeleteFeedUrl(type, id)
    }

    fun getVideosByShowFeedUrl(show: ShowItem): String? {
        return authUriFactory?.getVideosByShowFeedUrl(show)
    }

    val lastPlayedUrl: String?
        get() = authUriFactory?.getLastPlayedUrl

    val likeUrl: String?
        get() = authUriFactory?.likeUrl

    val likedBecauseUrl: String?
        get() = authUriFactory?.likedBecauseUrl

    val pelneFenFeedUrl: String?
        get() = authUriFactory?.podcastsPelneFenFeedUrl

    val liveFeedUrl: String?
        get() = authUriFactory?.liveUrl

    val marketingOptInUrl: String?
        get() = authUriFactory?.updateMarketingOptIn

    val marketsUrl: String?
        get() = authUriFactory?.marketUrl

    val moodFeedUrl: String?
        get() = authUriFactory?.moodsUrl

    val musicStacksFeedUrl: String?
        get() = authUriFactory?.musicStacksUrl

    fun getNetworkStacksFeedUrl(networkId: Int?): String? {
        return authUriFactory?.getNetworkStackUrl(networkId)
    }

    val notificationPreferenceUrl: String?
        get() = authUriFactory?.notificationPreferenceUrl

    val offeringFeedUrl: String?
        get() = authUriFactory?.offeringsFeedUrl

    fun getPodcastFeedUrl(id: Int? = -1): String? {
        return authUriFactory?.getPodcastFeedUrl(id)
    }

    val podcastLatestFeedUrl: String?
        get() = authUriFactory?.podcastLatestUrl

    val podcastOldestFeedUrl: String?
        get() = authUriFactory?.podcastOldestUrl

    val podcastPopularFeedUrl: String?
        get() = authUriFactory?.podcastPopularUrl

    fun getPodcastsByCategoryFeedUrl(id: Int?): String? {
        return authUriFactory?.getPodcastByCategoryFeedUrl(id)
    }

    val podcastsLatestFeedUrl: String?
        get() = authUriFactory?.podcastsLatestFeedUrl

    val podcastsStacksFeedUrl: String?
        get() = authUriFactory?.podcastsStacksUrl

    val podcastsUserLatestFeedUrl: String?
        get() = authUriFactory?.podcastsUserLatestFeedUrl

    val publisherFeedUrl: String?
        get() = authUriFactory?.publisherUrl

    val queueUrl: String?
        get() = authUriFactory?.queueFeedUrl

    val registerAnonymousUserFeedUrl: String?
        get() = authUriFactory?.registerAnonymousUserFeedUrl

    val registerUserFeedUrl: String?
        get() = authUriFactory?.registerUserFeedUrl

    fun getRelatedArticlesFeedUrl(id: Int?): String? {
        return authUriFactory?.getArticleRelatedFeedUrl(id)
    }

    val saveDeviceInfoUrl: String?
        get() = authUriFactory?.saveDeviceInfoUrl

    val saveFavouriteUrl: String?
        get() = authUriFactory?.saveFavouriteUrl

    val saveNowListeningInfoUrl: String?
        get() = authUriFactory?.saveNowListeningInfoUrl

    val scheduleFeedUrl: String?
        get() = authUriFactory?.scheduleUrl

    val screenAccessUrl: String?
        get() = authUriFactory?.screenAccessUrl

    val seriesFeedUrl: String?
        get() = authUriFactory?.seriesUrl

    val shareContactUrl: String?
        get() = authUriFactory?.shareContactUrl

    val showFeedUrl: String?
        get() = authUriFactory?.showsUrl

    val stationFeedUrl: String?
        get() = authUriFactory?.stationsUrl

    fun getStationStackFeedUrl(stationId: Int?): String? {
        return authUriFactory?.getStationStacksUrl(stationId)
    }

    val streamFeedUrl: String?
        get() = authUriFactory?.streamsUrl

    val updateTransientInfoUrl: String?
        get() = authUriFactory?.updateTransientInfoUrl

    val updateUserUrl: String?
        get() = authUriFactory?.updateUserUrl

    val userCheckUpdateUrl: String?
        get() = authUriFactory?.userCheckUpdateUrl

    val userFeedUrl: String?
        get() = authUriFactory?.userFeedUrl

    val userFreeListens: String?
        get() = authUriFactory?.userFreeListenUrl

    val userTokenUrl: String?
        get() = authUriFactory?.userTokenUrl

    fun getVideoArticleFeedUrl(id: Int? = -1): String? {
        return authUriFactory?.getVideoArticleFeedUrl(id)
    }

    fun clearUserAuthorizationToken() {
        auth?.clearUserAuthorizationToken()
    }

    fun refreshUserToken(
        data: String?,
        afbAsyncTaskCallback: AsyncTaskCallback<Pair<Int, String>>
    ) {

        auth?.refreshUserToken(data, afbAsyncTaskCallback, Api.userTokenUrl)
    }

    fun getUserToken(
        uid: String?,
        afbAsyncTaskCallback: AsyncTaskCallback<Pair<Int, String>>
    ): Unit? {
        return auth?.getUserToken(uid, afbAsyncTaskCallback, Api.userTokenUrl)
    }
}
