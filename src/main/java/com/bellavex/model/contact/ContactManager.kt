/*
 * Turns a show's contact entry into an Android intent: SMS, email chooser, in-app browser,
 * WhatsApp share, or dialer. After each attempt it reports the contact type and the show id to
 * `ReportingManager`. A null or unlisted type does nothing.
 */
package com.bellavex.model.contact

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.nornevan.c98fm.R
import com.bellavex.model.shows.ContactsItem
import com.bellavex.model.shows.ShowItem
import com.bellavex.model.user.ReportingManager
import com.bellavex.view.activity.browser.BrowserActivity

object ContactManager {

    private const val WHATSAPP_APP_PACKAGE = "com.whatsapp"


    /**
     * If `activity` is null, the safe calls skip every launch. Outside WhatsApp, the contact is
     * still reported. A null `show.id` is reported as 0.
     */
    fun contact(activity: Activity?, show: ShowItem, type: ContactsItem.Type?, value: String?) {

        when (type) {

            ContactsItem.Type.TEXT -> {
                val sendTo = "sms"
                // `value` becomes the scheme-specific part of an `sms:` URI, so the messaging app
                // opens with that recipient.
                val intent = Intent(Intent.ACTION_VIEW, Uri.fromParts(sendTo, value, null))
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(value))
                try {
                    activity?.startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    // No messaging app available on this device.
                }
                // This report runs even when no messaging app was found, because that exception is
                // caught silently above.
                ReportingManager.reportContact(show.id?.toInt() ?: 0, "text")
            }

            ContactsItem.Type.EMAIL -> {
                val intent = Intent(Intent.ACTION_SEND).apply {
                    putExtra(Intent.EXTRA_SUBJECT, "")
                    putExtra(Intent.EXTRA_TEXT, "")
                    // `message/rfc822` narrows the chooser to apps that handle email, and the
                    // chooser lets the user pick one instead of using a default.
                    setType("message/rfc822")
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(value))
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                try {
                    activity?.startActivity(Intent.createChooser(intent, "Send Mail"))
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(activity, R.string.error_no_email_client, Toast.LENGTH_SHORT).show()
                }
                // This is reported whether or not an email client existed.
                ReportingManager.reportContact(show.id?.toInt() ?: 0, "email")
            }

            ContactsItem.Type.TWITTER -> {
                // Twitter links open in the app's own `BrowserActivity`, which reads the `title`
                // and `url` extras. No try/catch is needed because the target is this app's own
                // activity.
                val i = Intent(activity, BrowserActivity::class.java)
                i.putExtra("title", activity?.getString(R.string.contact_tweet))
                i.putExtra("url", value)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity?.startActivity(i)
                ReportingManager.reportContact(show.id?.toInt() ?: 0, "twitter")
            }

            ContactsItem.Type.FACEBOOK -> {
                // This follows the same in-app browser path as Twitter, with only the title string
                // changed.
                val i = Intent(activity, BrowserActivity::class.java)
                i.putExtra("title", activity?.getString(R.string.contact_facebook))
                i.putExtra("url", value)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity?.startActivity(i)
                ReportingManager.reportContact(show.id?.toInt() ?: 0, "facebook")
            }

            ContactsItem.Type.WHATSAPP -> {
                try {
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.putExtra(Intent.EXTRA_TEXT, value)
                    sendIntent.type = "text/plain"
                    // `setPackage` restricts the share to WhatsApp alone. If it isn't installed,
                    // `startActivity` throws and the toast below is shown.
                    sendIntent.setPackage(WHATSAPP_APP_PACKAGE)
                    sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity?.startActivity(sendIntent)
                    // Because this report sits inside the try, a failed WhatsApp launch is never
                    // reported.
                    ReportingManager.reportContact(show.id ?: 0, "whatsapp")
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, R.string.error_no_whatsapp_client, Toast.LENGTH_SHORT).show()
                }
            }

            ContactsItem.Type.TELEPHONE -> {
                val callIntent = Intent(Intent.ACTION_VIEW)
                // `ACTION_VIEW` on a `tel:` URI opens the dialer with the number filled in but
                // does not place the call.
                callIntent.data = Uri.parse("tel:${value}")
                callIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    activity?.startActivity(callIntent)
                } catch (ex: ActivityNotFoundException) {
                    // No phone app available on this device.
                }
                // The report runs even if no dialer app was found.
                ReportingManager.reportContact(show.id?.toInt() ?: 0, "whatsapp")
            }

            else -> {}

        }

    }


}
