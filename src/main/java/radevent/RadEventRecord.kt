package radevent

/**
 * One podcast ad tracking (RAD) event from the episode's tracking JSON: when it happens in the episode (in
 * seconds), its type, where it comes from (metadata) and its own values (payload).
 */
data class RadEventRecord(
    val time: Double,
    val eventType: String,
    val metadata: Map<String, String>?,
    val payload: Map<String, Any>?
)
