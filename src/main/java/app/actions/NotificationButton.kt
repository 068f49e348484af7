package app.actions

import app.media2.Entry

/**
 * A media notification button: its icon ([kind], a drawable id), its talkback name and the service action
 * (".action.PAUSE" ...) it sends.
 */
class NotificationButton(
    private val icon: Int,
    private val title: String,
    private val actionName: String
) : Entry {
    override fun getAction(): String = actionName
    override fun getKind(): Int = icon
    override fun getName(): String = title
}
