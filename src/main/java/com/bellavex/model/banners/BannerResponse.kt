/*
 * Gson wrapper whose banner list sits under the data key.
 */
package com.bellavex.model.banners

import java.util.ArrayList

class BannerResponse {
    var data: ArrayList<BannerItem>? = null
}
