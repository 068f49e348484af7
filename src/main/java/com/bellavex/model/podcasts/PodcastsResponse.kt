/*
 * Holds one parsed page: its podcast items, paging links and metadata.
 */
package com.bellavex.model.podcasts

import com.bellavex.model.misc.Links
import com.bellavex.model.misc.Meta
import java.util.ArrayList

class PodcastsResponse {
    var data: ArrayList<PodcastItem>? = null
    var links: Links? = null
    var meta: Meta? = null
}
