package app.request

import app.graph.GraphResult
import com.facebook.GraphRequest
import kotlin.jvm.internal.e_2
import org.json.JSONException

class LikeRequestCallback(val items: ArrayList<LikeItem>) : GraphRequest.b_2 {

    override fun b(response: GraphResult) {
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
