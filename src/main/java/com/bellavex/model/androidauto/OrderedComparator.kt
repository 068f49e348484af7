package com.bellavex.model.androidauto

import com.bellavex.model.streams.StreamItem
import io.didomi.sdk.m1_2
import java.io.Serializable

/**
 * Comparator used in two places, chosen by [mode].
 *
 * @param source  the comparison function (mode 0) or the map of translations to sort by
 * @param mode    0 = compare with the given function, otherwise compare by translated text
 */
class OrderedComparator(source: Serializable, @JvmField val mode: Int) : Comparator<Any> {
    @JvmField
    val source: Any = source

    @Suppress("UNCHECKED_CAST")
    override fun compare(item1: Any, item2: Any): Int = when (mode) {
        // In mode 0, source must be the pair comparison function, or the cast throws
        // ClassCastException.
        0 -> AndroidAutoRepo.compareWithFunction(
            source as (Pair<Int, StreamItem>, Pair<Int, StreamItem>) -> Int, item1, item2
        )
        else -> {
            val map = source as Map<*, *>
            val first = item1 as m1_2
            val second = item2 as m1_2
            // Items missing from the map compare as empty text, so they sort before every
            // translated item.
            val d1 = map[first] as String? ?: ""
            val d2 = map[second] as String? ?: ""
            d1.compareTo(d2)
        }
    }
}
