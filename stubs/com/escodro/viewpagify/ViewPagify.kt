// Stand-in for com.escodro.viewpagify.ViewPagify (not served): a view pager whose pages show side by side.
package com.escodro.viewpagify

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

open class ViewPagify @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /** The pager that shows the pages (this view itself). */
    val viewPager: ViewPager
        get() = this

    fun setCurrentItemPosition(position: Int) {
        setCurrentItem(position, true)
    }
}
