/*
 * Gson-mapped event with its text, media, sponsor, author, sale and venue fields. Field names in
 * the JSON come from the FieldName annotations. The date and month texts are not read from the
 * JSON; they are computed from happeningAt each time they are read. EventRepo uses the month text
 * to group events under headings.
 */
package com.bellavex.model.events

import com.bellavex.model.BaseItem
import com.bellavex.model.DateTimeManager
import com.bellavex.model.misc.Author
import com.bellavex.model.misc.Media
import com.bellavex.model.misc.Sponsor
import com.google.gson.annotations.SerializedName as FieldName
import java.io.Serializable

class EventItem : BaseItem, Serializable {
    /**
     * Returns the text "null" when id is null.
     */
    override fun getId(): String {
        return id.toString()
    }

    @JvmField
    var id: Int? = null
    var title: String? = null
    var excerpt: String? = null
    var content: String? = null

    @FieldName("published_at")
    var publishedAt: String? = null
    var media: Media? = null
    var sponsor: Sponsor? = null
    var author: Author? = null

    @FieldName("show_id")
    var showId: Int? = 0

    @FieldName("category_ids")
    var categoryIds: List<Int>? = null

    @FieldName("share_url")
    var shareUrl: String? = null

    @FieldName("sale_status")
    var saleStatus: String? = null

    @FieldName("sale_unavailable_after")
    var saleUnavailableAfter: String? = null

    @FieldName("ticket_url")
    var ticketUrl: String? = null

    @FieldName("venue_location")
    var venueLocation: String? = null

    @FieldName("happening_at")
    var happeningAt: String? = null

    /**
     * The getter always formats happeningAt and ignores the stored field, giving an empty string
     * when happeningAt is null.
     */
    var happeningAtDate: String? = null
        get() = if (happeningAt != null) DateTimeManager.getDateText(
            happeningAt!!
        ) else ""
        set(value) { field = value }
    var happeningAtMonth: String? = null
        get() = if (happeningAt != null) DateTimeManager.getMonthText(
            happeningAt!!
        ) else ""
        set(value) { field = value }

    /**
     * Only the id and title are printed, which keeps the list log in EventFeed short.
     */
    override fun toString(): String {
        return "EventItem(id=$id, title=$title)"
    }
}
