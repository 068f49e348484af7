package s5

/**
 * Options of an image load, read by the transcoders, by name
 */
class TranscodeOptions {
    private val values = HashMap<String, Any?>()

    operator fun get(name: String): Any? = values[name]

    operator fun set(name: String, value: Any?) {
        values[name] = value
    }
}
