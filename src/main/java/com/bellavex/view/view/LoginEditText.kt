/*
 * An edit text that sets its typeface from a font name found in the layout attributes. It reads
 * the first styled attribute, falls back to the android tag attribute, and looks the name up in
 * TypefaceCache.fonts.
 */
package com.bellavex.view.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.renvolia.framework.mvvvm.AttrIds

import typeface.TypefaceCache

class LoginEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {

    init {



        val typedArray = context.obtainStyledAttributes(attrs, AttrIds.attrsThird, 0, 0)
        var fontName: String? = typedArray.getString(0)
        typedArray.recycle()

        // The tag attribute is only used when the styled attribute is absent.
        if (fontName == null) {
            fontName = attrs.getAttributeValue(
                "http://schemas.android.com/apk/res/android",
                "tag"
            )
        }
        if (fontName != null) {
            try {
                // The name may be written as a string resource reference; when a string resource
                // with that name exists, its text is the cache key, otherwise the name itself is.
                var font = fontName.replace("@", "")

                val stringId: Int =
                    context.resources.getIdentifier(font, "string", context.packageName)
                if (stringId == 0) {
                    setTypeface(TypefaceCache.fonts[font])
                } else {
                    setTypeface(TypefaceCache.fonts[context.getString(stringId)])
                }
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }
        }









    }
}
