/*
 * Holds a parsed podcast response: meta, links and one item.
 */
package com.bellavex.model.podcasts

import com.bellavex.model.misc.Links
import com.bellavex.model.misc.Meta

class PodcastResponse {

    var meta : Meta? = null
    var links : Links? = null

    var data : PodcastItem? = null
}
