/*
 * Configures a StackItem for layout BANNER_ROW with accesslevel all.
 */
package com.bellavex.model.stacks

class BannerStack : StackItem() {
    init {
        layout = "BANNER_ROW"
        accesslevel = "all"
    }
}
