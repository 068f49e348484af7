/*
 * Serializable holder for the data SearchFeed reads; a null or empty list adds no section there.
 */
package com.bellavex.model.search

import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.streams.StreamItem
import java.io.Serializable

class SearchListItem : Serializable {
    var podcast: ArrayList<PodcastItem>? = null

    var series: ArrayList<SeriesItem>? = null

    var stream: ArrayList<StreamItem>? = null
}
