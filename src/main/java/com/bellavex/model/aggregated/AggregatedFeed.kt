/*
 * Turns an aggregated feed's JSON body into one flat list of display items. The Feed framework
 * calls onParseData with each provider result; it parses the stream with Gson into an
 * AggregatedResponse. createAggregatedList then walks each section and emits titles, articles,
 * banners, grouped videos and podcasts with see-more buttons. The last built list is kept in
 * aggregatedList and handed back in the handler result, so a null parse returns it again.
 */
package com.bellavex.model.aggregated

import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult

import com.nornevan.c98fm.R
import com.bellavex.model.BaseItem
import com.bellavex.model.PostProcessingEnabler
import com.bellavex.model.articles.ArticleListItem
import com.bellavex.model.misc.ButtonItem
import com.bellavex.model.misc.TitleItem
import com.bellavex.model.strings.StringRepo
import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed

import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Modifier

class AggregatedFeed(feedConfig: FeedConfig, onRequest: () -> Unit) :
    Feed<List<BaseItem>>(feedConfig, onRequest) {

    /**
     * Survives between refreshes and stays empty until a response parses to non-null.
     */
    var aggregatedList: MutableList<BaseItem> = mutableListOf()

    /**
     * Within a section the order is articles, banners, videos, podcasts; for example a section
     * titled News with 3 articles, 1 banner and 25 videos yields a News TitleItem, the 3 articles,
     * the banner, a second News TitleItem, one ArticleListItem holding the first 20 videos, and a
     * button.
     */
    private fun createAggregatedList(listItems: ArrayList<AggregatedListItem>?): MutableList<BaseItem> {
        val list = mutableListOf<BaseItem>()

        if (listItems != null) {
            for (listItem in listItems) {

                val articles = listItem.articles
                // A title is added here only when the section has at least one article; banners
                // never get a title of their own.
                if (articles != null && articles.isNotEmpty()) {
                    listItem.title?.also {
                        list.add(TitleItem(it))
                    }
                    for (article in articles) {
                        list.add(article)
                    }
                }

                val bannerList = listItem.banners
                if (bannerList != null) {
                    for (banner in bannerList) {
                        list.add(banner)
                    }
                }

                listItem.videos?.apply {
                    if (isNotEmpty()) {
                        listItem.title?.also {
                            list.add(TitleItem(it))
                        }
                        ArticleListItem().apply {
                            // Videos are nested in a single ArticleListItem, capped at 20, instead
                            // of being added as separate rows.
                            this.list.addAll(listItem.videos.orEmpty().take(20))
                        }.also {
                            list.add(it)
                        }
                        list.add(
                            ButtonItem(
                                StringRepo[R.string.feed_see_more],
                                2,
                                listItem.title ?: ""
                            )
                        )
                    }
                }

                listItem.podcasts?.apply {
                    if (isNotEmpty()) {
                        listItem.title?.also {
                            list.add(TitleItem(it))
                        }
                        // Only the first five podcasts are shown inline before the button.
                        list.addAll(take(5))
                        list.add(
                            ButtonItem(
                                StringRepo[R.string.feed_see_more],
                                0,
                                listItem.title ?: ""
                            )
                        )
                    }
                }
            }
        }
        return list
    }


    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: FeedHandlerResult<List<BaseItem>>
    ): FeedHandlerResult<List<BaseItem>> {
        // PostProcessingEnabler is registered as a type adapter factory, and fields marked
        // transient are skipped during parsing.
        val response = BufferedReader(InputStreamReader(providerResult.inputStream)).let { reader ->
            GsonBuilder()
                .registerTypeAdapterFactory(PostProcessingEnabler())
                .excludeFieldsWithModifiers(Modifier.TRANSIENT)
                .create()
                .fromJson(reader, AggregatedResponse::class.java)
        }
        // Gson returns null for an empty body, in which case the earlier list is returned
        // unchanged.
        if(response != null) {
            aggregatedList = createAggregatedList(response.data)
        }
        handlerResult.data = aggregatedList
        return handlerResult
    }

}
