package artwork

import androidx.lifecycle.w_2
import app.base.BaseViewModel

/**
 * A piece of artwork with its title and subtitle, and an overlay icon of the given type
 * (none when null). Taps go to the [Callback].
 */
class ArtworkViewModel : BaseViewModel<ArtworkViewModel.Callback>() {

    @JvmField
    val overlayType = w_2<Int>()

    @JvmField
    val title = w_2<String>()

    @JvmField
    val subtitle = w_2<String>()

    interface Callback : BaseViewModel.ViewModelListener<ArtworkViewModel> {
        fun onItemClick()
    }
}
