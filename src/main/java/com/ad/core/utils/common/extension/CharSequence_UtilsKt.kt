/*
 * Returns true for null text, empty text, or text made only of whitespace.
 */
package com.ad.core.utils.common.extension

import androidx.annotation.Keep

@Keep
fun CharSequence?.isEmptyOrBlank(): Boolean {
    return this == null || this.isEmpty() || isBlank()
}
