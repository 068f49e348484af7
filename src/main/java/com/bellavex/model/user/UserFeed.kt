/*
 * Parses a user JSON payload from the provider stream into a ShuffleUser, marks its sign-up as
 * complete and returns it in the handler result. The user is kept in a field across parses.
 */
package com.bellavex.model.user

import com.google.gson.GsonBuilder
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.FeedConfig
import com.renvolia.framework.feed.FeedHandlerResult
import com.renvolia.framework.feed.ProviderResult
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Modifier

class UserFeed(feedConfig: FeedConfig) : Feed<ShuffleUser>(feedConfig) {

    private var user: ShuffleUser? = null

    override fun onParseData(providerResult: ProviderResult, handlerResult: FeedHandlerResult<ShuffleUser>): FeedHandlerResult<ShuffleUser> {
        val reader = BufferedReader(InputStreamReader(providerResult.inputStream))

        // Gson reads only fields that carry Expose and are not transient, so all other ShuffleUser
        // fields keep their defaults.
        val gson = GsonBuilder().apply {
            excludeFieldsWithModifiers(Modifier.TRANSIENT)
            excludeFieldsWithoutExposeAnnotation()
        }.create()

        val response = gson.fromJson<UserResponse>(reader, UserResponse::class.java)
        if (response != null) {
            this.user = response.data
            user?.setSignUpComplete(true)
        }

        // A null response leaves user unchanged, so the last parsed user is returned again.
        handlerResult.data = user

        return handlerResult
    }
}
