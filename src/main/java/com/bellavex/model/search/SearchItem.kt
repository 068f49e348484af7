/*
 * Plain holder for four nullable lists of podcasts, series, articles and shows, each null until
 * assigned.
 */
package com.bellavex.model.search

import com.bellavex.model.articles.ArticleItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.shows.ShowItem

class SearchItem {
    public var podcasts: ArrayList<PodcastItem>? = null
    public var series: ArrayList<SeriesItem>? = null
    public var articles: ArrayList<ArticleItem>? = null
    public var shows: ArrayList<ShowItem>? = null
}
