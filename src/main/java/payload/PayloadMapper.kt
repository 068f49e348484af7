package payload

import com.obleno.mercury.plugin.internal.db.MercuryEvent
import org.json.JSONArray
import org.json.JSONObject

/** The upload body of stored Mercury events: a JSON array of {uuid, name, payload, clientFields}. */
class PayloadMapper {

    fun toJson(events: List<MercuryEvent>): String {
        val array = JSONArray()
        for (event in events) {
            array.put(
                JSONObject()
                    .put("uuid", event.uuid)
                    .put("name", event.name)
                    .put("payload", JSONObject(String(event.payload)))
                    .put("clientFields", JSONObject(String(event.clientFields)))
            )
        }
        return array.toString()
    }
}
