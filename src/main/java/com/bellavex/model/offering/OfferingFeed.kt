/*
 * Feed that parses the provider's response stream into an OfferingResponse and hands its data list
 * to the handler result. offeringList is a field that lasts across calls, so a failed parse leaves
 * the list from the last successful one.
 */
package com.bellavex.model.offering

import androidx.car.app.h_2
import app.logging.AppLogger
import com.google.gson.d_2
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import java.io.BufferedReader
import java.io.InputStreamReader

class OfferingFeed( feedConfig: FeedConfig, onRequest: () -> Unit ) : Feed<List<OfferingItem>>( feedConfig, onRequest )
{
    private var offeringList: List<OfferingItem>? = null

    override fun onParseData( providerResult: ProviderResult, handlerResult: FeedHandlerResult<List<OfferingItem>> ): FeedHandlerResult<List<OfferingItem>>
    {
        ( h_2.c( d_2(), intArrayOf( 128 ),
            BufferedReader( InputStreamReader( providerResult.inputStream ) ), OfferingResponse::class.java ) as OfferingResponse? )
            ?.also {
                offeringList = it.data
                AppLogger.instance.debug( "offeringList: $offeringList" )
            } ?: AppLogger.instance.error( "offeringResponse: null" )
        // Set even when parsing gave null, so the result carries the earlier list, or null if no
        // parse has succeeded yet.
        handlerResult.data = offeringList

        return handlerResult
    }
}
