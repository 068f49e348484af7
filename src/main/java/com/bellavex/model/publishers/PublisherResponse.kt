/*
 * The Gson target for the feed JSON, with the publisher array under data.
 */
package com.bellavex.model.publishers

import java.util.ArrayList

class PublisherResponse {
    var data: ArrayList<PublisherItem>? = null
}
