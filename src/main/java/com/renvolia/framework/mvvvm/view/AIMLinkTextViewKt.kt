/*
 * Turns each key phrase found in linkText into an underlined clickable span that opens the URL
 * paired with that key, then shows the result in the view.
 */
@file:JvmName("AIMLinkTextViewKt")

package com.renvolia.framework.mvvvm.view

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod

fun AIMLinkTextView.linkifyText(urls: List<String>?, keys: List<String>?, linkText: String?) {

    // Keys pair with urls by position, so both lists must be non-empty and the same size;
    // otherwise the view's text is left unchanged.
    if (!urls.isNullOrEmpty() &&
        !keys.isNullOrEmpty() &&
        urls.size == keys.size &&
        linkText != null
    ) {
        val ss = SpannableString(linkText)
        keys.forEach { key ->
            val startIndexOfKey = linkText.indexOf(key)
            // Only the first occurrence of each key is linked, and a key that is absent from
            // linkText is skipped.
            if (startIndexOfKey >= 0)
                ss.setSpan(
                    LinkClickableSpan(urls, keys, key),
                    startIndexOfKey,
                    startIndexOfKey + key.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
        }
        // Spans receive taps only with LinkMovementMethod set.
        this.movementMethod = LinkMovementMethod.getInstance()
        this.text = ss
    }
}
