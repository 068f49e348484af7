/*
 * A list item whose id is always the text of Int.MIN_VALUE.
 */
package com.bellavex.model.user

import com.bellavex.model.BaseItem

class FooterItem : BaseItem {

    override fun getId(): String? {
        return (Int.MIN_VALUE).toString()
    }
}
