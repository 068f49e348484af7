package banner

import com.bellavex.model.banners.BannerItem

/** Told when a banner is tapped. */
interface BannerListener {
    fun onBannerClick(banner: BannerItem)
}
