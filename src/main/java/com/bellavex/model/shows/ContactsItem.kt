/*
 * Holds a show's optional contact details, one nullable string per channel, and is serialisable so
 * it can travel with its show.
 */
package com.bellavex.model.shows

import java.io.Serializable

class ContactsItem() : Serializable {

    /**
     * The six constants line up one to one with the six fields below, though nothing in this class
     * links them.
     */
    enum class Type {
        TEXT,
        EMAIL,
        TWITTER,
        FACEBOOK,
        WHATSAPP,
        TELEPHONE
    }
    var text: String? = null
    var email: String? = null
    var twitter: String? = null
    var facebook: String? = null
    var whatsapp: String? = null
    var telephone: String? = null

    override fun toString() =
        "ContactsItem(text=$text, email=$email, twitter=$twitter, facebook=$facebook, whatsapp=$whatsapp, telephone=$telephone)"

}
