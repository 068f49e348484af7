/*
 * Button that picks its typeface from a tag given in XML. Construction reads the tag from the
 * first entry of AttrIds.attrsSecond and falls back to the raw android:tag value. It then resolves
 * the tag through FontCache.
 */
package com.renvolia.framework.mvvvm.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.renvolia.framework.mvvvm.AttrIds
import fonts.FontCache

@SuppressLint("AppCompatCustomView")
open class AimButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) :
    AppCompatButton(context, attrs) {

    /**
     * Applies the cached typeface named by the tag, or by the string resource the tag refers to.
     *
     * @param tag
     */
    private fun setTypefaceFromAttr(tag: String?) {
        try {
            tag?.let {

                // Every @ is removed. If a string resource has the resulting name, its text is the
                // FontCache key; otherwise the name itself is the key. For tag @headline with a
                // headline string whose value is sans_bold, the key is sans_bold.
                val pref = it.replace("@", "")
                val localePromptId = this.context.getResources().getIdentifier(
                    pref,
                    "string",
                    this.context.packageName
                )
                if (localePromptId == 0) {
                    val font = FontCache.typefaces[pref]
                    this.setTypeface(font)
                } else {
                    val font =
                        FontCache.typefaces[this.context.getString(localePromptId)]
                    this.setTypeface(font)
                }
            }
        } catch (e: Resources.NotFoundException) {
            // A missing resource is only logged, and the typeface stays unchanged.
            e.printStackTrace()
        }
    }

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            AttrIds.attrsSecond,
            0, 0
        )
        var tag = typedArray.getString(0) ?: attrs.getAttributeValue(
            "http://schemas.android.com/apk/res/android",
            "tag"
        )
        typedArray.recycle()
        setTypefaceFromAttr(tag)
    }

}
