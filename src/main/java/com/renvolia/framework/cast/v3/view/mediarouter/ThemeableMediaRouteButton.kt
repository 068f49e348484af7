package com.renvolia.framework.cast.v3.view.mediarouter

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.mediarouter.app.MediaRouteButton

/**
 * A media route (cast) button whose remote indicator the app can theme with its own drawable
 */
open class ThemeableMediaRouteButton : MediaRouteButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** The indicator set by the app, kept so it can be applied again */
    var remoteIndicator: Drawable? = null
        private set

    override fun setRemoteIndicatorDrawable(drawable: Drawable?) {
        remoteIndicator = drawable
        super.setRemoteIndicatorDrawable(drawable)
    }
}
