/*
 * Handles a Graph API reply: only when there is no error and the JSON field success is true does
 * it pass each item's key to e_2.F.
 */
package app.request

import com.facebook.GraphResponse
import com.facebook.GraphRequest
import kotlin.jvm.internal.e_2
import org.json.JSONException

class LikeRequestCallback(val items: ArrayList<LikeItem>) : GraphRequest.Callback {

    override fun onCompleted(response: GraphResponse) {
        // getBoolean throws JSONException when success is missing, and the empty catch swallows
        // it, leaving items untouched.
        try {
            if (response.error == null) {
                val success = response.jsonObject?.getBoolean("success")
                if (success != null && success) {
                    // Release every item once the request has succeeded
                    items.forEach { item ->
                        e_2.F(item.key)
                    }
                }
            }
        } catch (e: JSONException) {
        }
    }

}
