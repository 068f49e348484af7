package measurement

/** Whether OMSDK's audio tracking is set up, whether the app is in the foreground, and who hears of changes to that. */
class AudioState private constructor() {

    var initialized = false
    var foreground = false
        set(value) {
            val changed = field != value
            field = value
            if (changed && initialized) callback?.invoke(value)
        }

    /** Told when the app goes to the foreground (true) or the background (false). */
    var callback: ((Boolean) -> Unit)? = null

    companion object {
        @JvmStatic
        val instance = AudioState()
    }
}
