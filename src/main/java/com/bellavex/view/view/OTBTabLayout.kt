/*
 * A TabLayout that lets tabs shrink below their default minimum width and applies a cached font to
 * every TextView inside. The font name is read once from the first styled attribute. It is applied
 * in init and again on every measure, so tab views added later also get it.
 */
package com.bellavex.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.tabs.TabLayout

import styleable.Styleables
import typeface.TypefaceCache

class OTBTabLayout(context: Context, attrs: AttributeSet) : TabLayout(context, attrs){

    var fontName: String? = null

    init {

    var typedArray = context.obtainStyledAttributes(attrs, Styleables.otbTabLayout, 0, 0)
        // Passing null removes the ripple drawn on tab touches.
        setTabRippleColor(null)

        fontName = typedArray.getString(0)

        typedArray.recycle()

        if (fontName != null) {

            applyFont(this, fontName!!)
        }



    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The first child is treated as the strip holding the tab views; zeroing each tab's
        // minimumWidth lets tabs size to their content before the measure below.
        val mTabStrip: ViewGroup = this.getChildAt(0) as ViewGroup
        val tabCount = mTabStrip.childCount
        if(tabCount != 0) {
            for (i in 0 until tabCount) {
                mTabStrip.getChildAt(i).minimumWidth = 0
            }
        }

        if (fontName != null) {
            // Runs before super.onMeasure so any typeface change is included in this measure pass.
            applyFont(this, fontName!!)
        }





        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


    private fun applyFont(viewTree: ViewGroup, font: String) {
        // Walks the tree depth-first, last child first, and recurses into nested ViewGroups.
        for (i in viewTree.childCount - 1 downTo 0) {
            val child = viewTree.getChildAt(i)
            if (child is TextView) {
                // Set the font if it is a TextView.
                val textView = child as? TextView
                if (textView != null) {
                    // The "@" is stripped, then the name is resolved like a string resource: if
                    // one exists, its text is the cache key, otherwise the name itself is.
                    var fontName = font.replace("@", "")
                    val stringId =
                        resources.getIdentifier(fontName, "string", textView.context.packageName)
                    if (stringId == 0) {
                        val font = TypefaceCache.fonts[fontName]
                        // Sets the typeface only when the cache has one and it is not already the
                        // same object, which avoids repeating work on every measure.
                        if (font != null && textView.getTypeface() !== font) {
                            textView.setTypeface(font)
                        }
                    } else {
                        val font = TypefaceCache.fonts[resources.getString(stringId)]
                        if (font != null && textView.getTypeface() !== font) {
                            textView.setTypeface(font)
                        }
                    }
                }
            } else if (child is ViewGroup) {
                // Recursively attempt another ViewGroup.
                applyFont(child, font)
            }
        }
    }


}
