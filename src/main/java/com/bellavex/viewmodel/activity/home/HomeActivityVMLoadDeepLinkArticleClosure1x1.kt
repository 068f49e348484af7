/*
 * Starts the article feed in the given scope and reads its result channel one result at a time.
 * When a load succeeds with an ArticleItem, the view model's view opens that article's URL. An
 * error result is logged as an error, and any other result is logged as a warning.
 */
package com.bellavex.viewmodel.activity.home

import com.bellavex.model.articles.ArticleFeed
import com.bellavex.model.articles.ArticleItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import logging.Logger

internal class HomeActivityVMLoadDeepLinkArticleClosure1x1(
    private val articleFeed: ArticleFeed,
    private val vm: HomeActivityVM
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        articleFeed.startFeedAsync(scope)
            .consumeEach { result ->
                when {
                    result.success == true -> {
                        Logger.d(scope, "Deep Link Article feed loaded successfully")
                        Logger.d(scope, "Deep Link Article: ${result.data}")
                        // If the data is null, nothing opens. If the data is non-null but not an
                        // ArticleItem, this cast throws.
                        val item = result.data as ArticleItem?
                        if (item != null) {
                            val view = vm.view as HomeActivityVM.HomeView?
                            view?.openUrl(item.url)
                        }
                    }
                    result.error != null -> Logger.e(
                        result.error,
                        result.error,
                        "Problem loading Deep Link Podcast feed"
                    )
                    else -> Logger.w(scope, "Problem loading Deep Link Podcast feed")
                }
            }
    }
}
