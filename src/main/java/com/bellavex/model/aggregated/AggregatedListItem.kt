/*
 * Holds one section of the aggregated response as Gson fills it: an optional title plus nullable
 * lists of articles, shows, series, banners, videos and podcasts, each null when its key is
 * missing.
 */
package com.bellavex.model.aggregated

import com.bellavex.model.articles.ArticleItem
import com.bellavex.model.banners.BannerItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.shows.ShowItem

import java.io.Serializable

class AggregatedListItem: Serializable {
    var title: String? = null
    var articles: ArrayList<ArticleItem>? = null
    var shows: ArrayList<ShowItem>? = null
    var series: ArrayList<SeriesItem>? = null
    var banners: ArrayList<BannerItem>? = null
    var videos: ArrayList<ArticleItem>? = null
    var podcasts: ArrayList<PodcastItem>? = null

    /**
     * Shows and series are left out of this text.
     */
    override fun toString(): String {
        return "AggregatedListItem(title=$title, articles=$articles, banners=$banners, videos=$videos, podcasts=$podcasts)"
    }

}
