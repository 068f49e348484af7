package video

import androidx.lifecycle.ViewModel
import app.base.BaseViewModel
import app.queue.StationDetailModel
import com.renvolia.framework.player.Player

/**
 * The video tab: a title bar over a pager of video categories
 */
class VideoViewModel : BaseViewModel<VideoViewModel.VideoViewModelListener>() {

    interface VideoViewModelListener {
        fun bindViewModel(vm: ViewModel)

        /** The view model is set up; the screen finishes its views */
        fun onViewCreated()
    }

    /** The title bar */
    @JvmField
    val stationDetail = StationDetailModel()

    var player: Player? = null
        private set

    fun setup(title: String, player: Player, vararg unused: Any?) {
        this.player = player
        stationDetail.title.value = title
        listener?.onViewCreated()
    }
}
