/*
 * Api is a process-wide facade that hands every URL request to an ApiUrlFactory and every token
 * operation to an Auth object, both built by init from the same key-value store and app state.
 * Both delegates are nullable and reached only through safe calls. So until init has run, every
 * URL getter returns null and the token methods do nothing. Calling init again replaces both
 * delegates. The header property works apart from them and builds a fresh CommunicorpHeader on
 * each read.
 */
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

    /**
     * Stays null until init runs, and every URL member reads it with a safe call, so each of those
     * members returns null before init.
     */
    private var authUriFactory: ApiUrlFactory? = null
    /**
     * Set in the same init call as authUriFactory, so the token members and the URL members start
     * working together.
     */
    private var auth: Auth? = null

    /**
     * Must run before any other member returns a non-null result. The nullable store is passed on
     * unchanged to both constructors.
     */
    fun init(keyValueStore: KeyValueStore?, appInstance: AppInstance.State) {
        auth = Auth(keyValueStore, appInstance)
        authUriFactory = ApiUrlFactory(keyValueStore, appInstance)
    }

    /**
     * Null both before init and whenever Auth itself yields no token.
     */
    val authorizationToken: String?
        get() = auth?.authorizationToken

    /**
     * Each read builds a new header object, so two reads give two separate builders rather than a
     * shared one.
     */
    val header: HttpHeaderBuilder
        get() {
            val header = CommunicorpHeader()
            // onRequest runs before headerBuilder is read, so the returned builder reflects
            // whatever onRequest sets up for this request.
            header.onRequest()
            return header.headerBuilder
        }

    /**
     * Calling with no argument sends -1 to the factory. An explicit null is forwarded as null, so
     * the factory can receive either value.
     */
    fun getAggregatedFeedUrl(id: Int? = -1): String? {
        return authUriFactory?.getAggregatedFeedUrl(id)
    }

    /**
     * Argument-free URLs are properties that call the factory again on every read. Nothing is
     * cached here, so a replaced factory takes effect at once.
     */
    val alertFeedUrl: String?
        get() = authUriFactory?.getAlertFeedUrl()

    fun getArticleFeedUrl(id: Int?): String? {
        return authUriFactory?.getArticleFeedUrl(id)
    }

    val bannerFeedUrl: String?
        get() = authUriFactory?.getBannersUrl()

    val categoryFeedUrl: String?
        get() = authUriFactory?.getCategoriesUrl()

    val digicelForgottenPasswordWebUrl: String?
        get() = authUriFactory?.getDigicelForgottenPassword()

    val digicelLoginUrl: String?
        get() = authUriFactory?.getDigicelLoginUrl()

    val digicelMakeAccountWebUrl: String?
        get() = authUriFactory?.getDigicelMakeAccount()

    val digicelMarketRedirects: String?
        get() = authUriFactory?.getDigicelMarketRedirects()

    val digicelWebLoginUrl: String?
        get() = authUriFactory?.getDigicelWebLogin()

    val discoverStacksFeedUrl: String?
        get() = authUriFactory?.getDiscoverStacksUrl()

    val eventFeedUrl: String?
        get() = authUriFactory?.getEventsUrl()

    /**
     * Takes a non-null id, while getUserFavouriteDeleteFeedUrl below accepts a nullable one. Both
     * pass their arguments through unchanged.
     */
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

    /**
     * Accepts a ShowItem and forwards it to the factory's getSeriesByPublisherFeedUrl as is.
     */
    fun getSeriesByPublisherFeedUrl(show: ShowItem): String? {
        return authUriFactory?.getSeriesByPublisherFeedUrl(show)
    }

    fun getUserFavouriteDeleteFeedUrl(type: String, id: Int?): String? {
        return authUriFactory?.getUserFavouriteDeleteFeedUrl(type, id)
    }

    fun getVideosByShowFeedUrl(show: ShowItem): String? {
        return authUriFactory?.getVideosByShowFeedUrl(show)
    }

    /**
     * Forwards to the factory method literally named getGetLastPlayedUrl.
     */
    val lastPlayedUrl: String?
        get() = authUriFactory?.getGetLastPlayedUrl()

    val likeUrl: String?
        get() = authUriFactory?.getLikeUrl()

    val likedBecauseUrl: String?
        get() = authUriFactory?.getLikedBecauseUrl()

    val pelneFenFeedUrl: String?
        get() = authUriFactory?.getPodcastsPelneFenFeedUrl()

    val liveFeedUrl: String?
        get() = authUriFactory?.getLiveUrl()

    val marketingOptInUrl: String?
        get() = authUriFactory?.getUpdateMarketingOptIn()

    val marketsUrl: String?
        get() = authUriFactory?.getMarketUrl()

    val moodFeedUrl: String?
        get() = authUriFactory?.getMoodsUrl()

    val musicStacksFeedUrl: String?
        get() = authUriFactory?.getMusicStacksUrl()

    fun getNetworkStacksFeedUrl(networkId: Int?): String? {
        return authUriFactory?.getNetworkStackUrl(networkId)
    }

    val notificationPreferenceUrl: String?
        get() = authUriFactory?.getNotificationPreferenceUrl()

    val offeringFeedUrl: String?
        get() = authUriFactory?.getOfferingsFeedUrl()

    /**
     * Uses the same -1 default as getAggregatedFeedUrl, with null likewise passed through.
     */
    fun getPodcastFeedUrl(id: Int? = -1): String? {
        return authUriFactory?.getPodcastFeedUrl(id)
    }

    val podcastLatestFeedUrl: String?
        get() = authUriFactory?.getPodcastLatestUrl()

    val podcastOldestFeedUrl: String?
        get() = authUriFactory?.getPodcastOldestUrl()

    val podcastPopularFeedUrl: String?
        get() = authUriFactory?.getPodcastPopularUrl()

    fun getPodcastsByCategoryFeedUrl(id: Int?): String? {
        return authUriFactory?.getPodcastByCategoryFeedUrl(id)
    }

    val podcastsLatestFeedUrl: String?
        get() = authUriFactory?.getPodcastsLatestFeedUrl()

    val podcastsStacksFeedUrl: String?
        get() = authUriFactory?.getPodcastsStacksUrl()

    val podcastsUserLatestFeedUrl: String?
        get() = authUriFactory?.getPodcastsUserLatestFeedUrl()

    val publisherFeedUrl: String?
        get() = authUriFactory?.getPublisherUrl()

    val queueUrl: String?
        get() = authUriFactory?.getQueueFeedUrl()

    val registerAnonymousUserFeedUrl: String?
        get() = authUriFactory?.getRegisterAnonymousUserFeedUrl()

    val registerUserFeedUrl: String?
        get() = authUriFactory?.getRegisterUserFeedUrl()

    fun getRelatedArticlesFeedUrl(id: Int?): String? {
        return authUriFactory?.getArticleRelatedFeedUrl(id)
    }

    val saveDeviceInfoUrl: String?
        get() = authUriFactory?.getSaveDeviceInfoUrl()

    val saveFavouriteUrl: String?
        get() = authUriFactory?.getSaveFavouriteUrl()

    val saveNowListeningInfoUrl: String?
        get() = authUriFactory?.getSaveNowListeningInfoUrl()

    val scheduleFeedUrl: String?
        get() = authUriFactory?.getScheduleUrl()

    val screenAccessUrl: String?
        get() = authUriFactory?.getScreenAccessUrl()

    val seriesFeedUrl: String?
        get() = authUriFactory?.getSeriesUrl()

    val shareContactUrl: String?
        get() = authUriFactory?.getShareContactUrl()

    val showFeedUrl: String?
        get() = authUriFactory?.getShowsUrl()

    val stationFeedUrl: String?
        get() = authUriFactory?.getStationsUrl()

    fun getStationStackFeedUrl(stationId: Int?): String? {
        return authUriFactory?.getStationStacksUrl(stationId)
    }

    val streamFeedUrl: String?
        get() = authUriFactory?.getStreamsUrl()

    val updateTransientInfoUrl: String?
        get() = authUriFactory?.getUpdateTransientInfoUrl()

    val updateUserUrl: String?
        get() = authUriFactory?.getUpdateUserUrl()

    val userCheckUpdateUrl: String?
        get() = authUriFactory?.getUserCheckUpdateUrl()

    val userFeedUrl: String?
        get() = authUriFactory?.getUserFeedUrl()

    val userFreeListens: String?
        get() = authUriFactory?.getUserFreeListenUrl()

    val userTokenUrl: String?
        get() = authUriFactory?.getUserTokenUrl()

    /**
     * Also defaults to -1 when no id is given.
     */
    fun getVideoArticleFeedUrl(id: Int? = -1): String? {
        return authUriFactory?.getVideoArticleFeedUrl(id)
    }

    /**
     * Has no effect before init, because auth is still null.
     */
    fun clearUserAuthorizationToken() {
        auth?.clearUserAuthorizationToken()
    }

    fun refreshUserToken(
        data: String?,
        afbAsyncTaskCallback: AsyncTaskCallback<Pair<Int?, String?>>
    ) {

        // The token endpoint is read from userTokenUrl at call time, so it comes from the factory
        // installed by the latest init. Both delegates are set together, so the URL is not null
        // here whenever auth exists.
        auth?.refreshUserToken(data, afbAsyncTaskCallback, Api.userTokenUrl)
    }

    fun getUserToken(
        uid: String?,
        afbAsyncTaskCallback: AsyncTaskCallback<Pair<Int?, String?>>
    ): Unit? {
        // Returns null when init has not run and the callback will never be invoked. Otherwise it
        // returns Unit, which lets a caller tell whether the request was handed to Auth.
        return auth?.getUserToken(uid, afbAsyncTaskCallback, Api.userTokenUrl)
    }
}
