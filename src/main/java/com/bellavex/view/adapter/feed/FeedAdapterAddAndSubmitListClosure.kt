package com.bellavex.view.adapter.feed

import com.bellavex.model.BaseItem
import com.bellavex.model.banners.BannerItem
import com.bellavex.model.live.LiveItem
import com.bellavex.model.user.FooterItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the rows in a fixed order: banner, live item, header, feed cells, button, then footer.
 * The footer is always added, so the list is never empty.
 */
internal class FeedAdapterAddAndSubmitListClosure(
    private val topBanner: BannerItem?,
    private val topLiveItem: LiveItem?,
    private val header: BaseItem?,
    private val list: List<BaseItem>?,
    private val button: BaseItem?,
    private val feedAdapter: FeedAdapter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // add the first banner and live item (if required)
        val items = arrayListOf<BaseItem>()
        if (topBanner != null) items.add(topBanner)
        // The live item is shown only while live is true; null or false skips it.
        if (topLiveItem?.live == true) items.add(topLiveItem)

        // add feed section header
        if (header != null) items.add(header)

        // add new set of feed cells
        if (list != null) items.addAll(list)

        // add view all item
        if (button != null) items.add(button)

        // add empty footer
        items.add(FooterItem())

        // submit the list
        withContext(Dispatchers.Main) {
            // ListAdapter must be given the list on the main thread; the rows are built on
            // whatever dispatcher runs this closure.
            feedAdapter.submitList(items)
        }

    }
}
