/*
 * A clickable, underlined span that opens the URL paired with its key through an ACTION_VIEW
 * intent.
 */
package com.renvolia.framework.mvvvm.view

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import logging.Logger

class LinkClickableSpan(
    private val urls: List<String>,
    private val keys: List<String>,
    private val key: String
) :
    ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
    }

    override fun onClick(view: View) {
        try {
            // The URL comes from the key's first position in keys; a key not in the list gives -1,
            // and the resulting out-of-range error, like a missing activity, is caught and logged.
            val index = keys.indexOf(key)
            view.context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(urls[index]))
            )
        } catch (e: Exception) {
            Logger.error(this, e)
        }
    }
}
