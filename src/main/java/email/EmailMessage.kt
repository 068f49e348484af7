package email

import android.net.Uri

/**
 * A debug report to send by e-mail: to whom, the user's message, the app and device information, and the
 * log files. There is no [content] without a recipient.
 */
class EmailMessage(
    recipients: Array<out String>?,
    message: String?,
    info: String,
    attachments: ArrayList<Uri>?
) {
    /** What the e-mail intent carries. */
    class Content(
        val recipients: Array<out String>,
        val subject: String?,
        val text: String?,
        val attachments: ArrayList<Uri>?,
        val chooserTitle: String?
    )

    val content: Content? = recipients?.takeIf { it.isNotEmpty() }?.let {
        Content(
            recipients = it,
            subject = info.lineSequence().firstOrNull { line -> line.isNotBlank() },
            text = listOfNotNull(message?.takeIf { m -> m.isNotBlank() }, info).joinToString("\n\n"),
            attachments = attachments?.takeIf { a -> a.isNotEmpty() },
            chooserTitle = null
        )
    }
}
