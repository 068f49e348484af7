package com.bellavex.model.androidauto

import com.bellavex.model.streams.StreamItem

// Orders scored streams from the highest score to the lowest.
internal object AndroidAutoRepoSearchForStreamClosure2 : (Pair<Int, StreamItem>, Pair<Int, StreamItem>) -> Int {
    /**
     * Right minus left sorts descending: scores 3 and 7 give 4, so 7 comes first.
     */
    override fun invoke(left: Pair<Int, StreamItem>, right: Pair<Int, StreamItem>): Int =
        right.first - left.first
}
