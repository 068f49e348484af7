/*
 * Builds share messages for app content from text templates and opens the system share sheet. The
 * config store holds one template per content kind under the "text" section, so init must run
 * before any share call does anything. Each content overload fills its template's placeholders
 * with the item's title, series, date, show, app name or URL, then passes the message and tracking
 * fields to the core share. The core share attaches content title, type and id to a broadcast for
 * ShareReceiver, which the share sheet fires once the user picks a target app.
 */
package com.bellavex.model.share

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import com.bellavex.model.articles.ArticleItem
import com.bellavex.model.podcasts.PodcastItem
import com.bellavex.model.publishers.PublisherItem
import com.bellavex.model.schedules.ScheduleRepo
import com.bellavex.model.series.SeriesItem
import com.bellavex.model.series.SeriesRepo
import com.bellavex.model.streams.StreamItem
import com.bellavex.model.strings.StringRepo
import app.startup.KeyValueStore
import logging.log

object ShareManager {

    /**
     * Holds the share templates; every content overload reads it, and while it is null those
     * overloads do nothing.
     */
    var config: KeyValueStore? = null

    // Replaces each placeholder in turn, ignoring case.
    private fun replace(text: String, vararg pairs: Pair<String, String>) = pairs.fold(initial = text) { original, pair -> original.replace(pair.first, pair.second, true) }

    /**
     * Until this runs, config is null and no template-based share produces a message.
     */
    fun init(config: KeyValueStore?) {
        log("init()")
        this.config = config
    }

    /**
     * Core share that every other overload calls; it does nothing when the app instance or its
     * context is not available.
     */
    fun share(title: String?, message: String?, url: String?, contentTitle: String?, contentType: String?, contentId: Int?) {
        log("share($title, $message, $url)")
        AppInstance.instance?.context?.let { context ->
            val receiver = Intent(context, ShareReceiver::class.java).apply {
                // These extras reach ShareReceiver after a target is picked. The PendingIntent
                // below always uses request code 0 with FLAG_CANCEL_CURRENT, so a pending earlier
                // share is cancelled and only the latest extras are delivered.
                putExtra("CONTENT_TITLE", contentTitle)
                putExtra("CONTENT_TYPE", contentType)
                putExtra("CONTENT_ID", contentId)
            }
            // Mutable so the chooser can add the chosen component to the broadcast.
            val pi = PendingIntent.getBroadcast(context,
                0,
                receiver,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_CANCEL_CURRENT.or(PendingIntent.FLAG_MUTABLE) else PendingIntent.FLAG_CANCEL_CURRENT)
            val intent = Intent(Intent.ACTION_SEND).apply {
                this.type = "text/plain"
                // Trims leading and trailing characters up to the space character, including
                // control characters; a null message stays null.
                this.putExtra(Intent.EXTRA_TEXT, message?.trim { it <= ' ' })
                this.putExtra(Intent.EXTRA_TITLE, title)
            }
            // Passing the intent sender makes the system send the broadcast, with the chosen
            // component added, once the user selects a target.
            val shareIntent = Intent.createChooser(intent, StringRepo.get(R.string.misc_share_dialog_title), pi.intentSender).apply {
                // A new task is needed because the context used here need not be an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(shareIntent)
        }
    }

    fun share() {
        log("share()")
        AppInstance.instance?.context?.let { context ->
            config?.getValue("text", "shareApp")?.let { shareText ->
                val shareUrl = "https://play.google.com/store/apps/details?id=${context.packageName}"
                val message = replace(shareText,
                    "#APP#" to StringRepo.get(R.string.app_name),
                    "#URL#" to shareUrl)
                // App shares are tracked with type "App" and id 0.
                share(StringRepo.get(R.string.app_name), message, shareUrl, "App", "App", 0)
            }
        }
    }

    fun share(articleItem: ArticleItem) {
        log("share($articleItem)")
        // Missing fields become empty strings, so their placeholders are removed instead of
        // printing "null".
        val articleTitle = articleItem.title ?: ""
        val articleShareUrl = articleItem.url ?: ""
        config?.getValue("text", "shareArticle")?.let { shareText ->
            val message = replace(shareText,
                "#TITLE#" to articleTitle,
                "#APP#" to StringRepo.get(R.string.app_name),
                "#URL#" to articleShareUrl)
            share(StringRepo.get(R.string.app_name), message, articleShareUrl, articleTitle, "Article", articleItem.id ?: 0)
        }
    }

    fun share(podcastItem: PodcastItem) {
        log("share($podcastItem)")
        val podcastTitle = podcastItem.theTitle ?: ""
        val podcastShareUrl = podcastItem.shareUrl ?: ""
        // Podcast items use the episode template; all other items use the date-based template
        // instead.
        if (podcastItem.isPodcast) {
            val series = SeriesRepo.getSeries(podcastItem.seriesId)
            // A series titled "Morning" gives " by Morning", so a template can place #SERIES#
            // straight after the title; an unknown series gives an empty string.
            val podcastSeries = series?.title?.let { " by $it" } ?: ""
            config?.getValue("text", "sharePodcastEpisode")?.let { shareText ->
                val message = replace(shareText,
                    "#TITLE#" to podcastTitle,
                    "#SERIES#" to podcastSeries,
                    "#APP#" to StringRepo.get(R.string.app_name),
                    "#URL#" to podcastShareUrl)
                share(StringRepo.get(R.string.app_name), message, podcastShareUrl, podcastTitle, podcastItem.contentType, podcastItem.id ?: 0)
            }
        } else {
            val date = podcastItem.date ?: ""
            config?.getValue("text", "sharePelneFen")?.let { shareText ->
                val message = replace(shareText,
                    "#DATE#" to date,
                    "#APP#" to StringRepo.get(R.string.app_name),
                    "#URL#" to podcastShareUrl)
                share(StringRepo.get(R.string.app_name), message, podcastShareUrl, podcastTitle, podcastItem.contentType, podcastItem.id ?: 0)
            }
        }
    }

    fun share(seriesItem: SeriesItem) {
        log("share($seriesItem)")
        val title = seriesItem.title ?: ""
        val shareUrl = seriesItem.shareUrl ?: ""
        config?.getValue("text", "sharePodcastSeries")?.let { shareText ->
            val message = replace(shareText,
                "#SERIES#" to title,
                "#APP#" to StringRepo.get(R.string.app_name),
                "#URL#" to shareUrl)
            share(StringRepo.get(R.string.app_name), message, shareUrl, title, "Series", seriesItem.id ?: 0)
        }
    }

    fun share(streamItem: StreamItem) {
        log("share($streamItem)")
        // The title is the show currently on air from the schedule, not a field of the stream
        // item.
        val title = ScheduleRepo.getOnairShowName() ?: ""
        val shareUrl = streamItem.shareUrl ?: ""
        config?.getValue("text", "shareStream")?.let { shareText ->
            val message = replace(shareText,
                "#SHOW#" to title,
                "#APP#" to StringRepo.get(R.string.app_name),
                "#URL#" to shareUrl)
            share(StringRepo.get(R.string.app_name), message, shareUrl, title, "Live Stream", streamItem.id)
        }
    }

    fun share(publisherItem: PublisherItem) {
        config?.getValue("text", "shareNetwork")?.let { shareText ->
            val message = replace(shareText,
                "#PUBLISHER#" to (publisherItem.title ?: ""),
                "#APP#" to StringRepo.get(R.string.app_name))
            // No URL placeholder is filled, and null content fields mean the receiver records an
            // empty title and type.
            share(StringRepo.get(R.string.app_name), message, null, null, null, null)
        }
    }

}
