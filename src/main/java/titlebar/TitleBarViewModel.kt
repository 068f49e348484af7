package titlebar

import androidx.lifecycle.w_2
import app.base.BaseViewModel

/**
 * A screen's title bar: a title, a subtitle and a close button
 */
open class TitleBarViewModel<V : TitleBarViewModel.Actions> : BaseViewModel<V>() {

    interface Actions {
        fun close()
    }

    @JvmField
    val title = w_2<String>()

    @JvmField
    val subtitle = w_2<String>()
}
