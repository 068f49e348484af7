/*
 * JSON envelope for the video list; VideosFeed reads only data and leaves meta and links unread.
 */
package com.bellavex.model.videos

import com.bellavex.model.articles.ArticleItem
import com.bellavex.model.misc.Links
import com.bellavex.model.misc.Meta
import java.util.ArrayList

@Suppress("UNUSED")
class VideosResponse {
    var data: ArrayList<ArticleItem>? = null
    var meta: Meta? = null
    var links: Links? = null
}
