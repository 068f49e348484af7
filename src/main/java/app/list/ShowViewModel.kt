package app.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.base.BaseViewModel
import com.bellavex.model.live.LiveItem
import com.bellavex.model.live.LiveRepo
import com.bellavex.model.schedules.ScheduleItem
import com.bellavex.model.schedules.ScheduleRepo
import com.bellavex.model.shows.ShowItem
import com.bellavex.model.shows.ShowRepo

/**
 * The listen screen: the show on now and the one on next (from the schedule), and the live video if there is one
 */
class ShowViewModel : BaseViewModel<ShowViewModel.Listener>() {

    interface Listener {
        /** Opens the live video */
        fun onWatch(item: LiveItem)
    }

    /** The schedule entry on now, updated with each schedule load */
    @JvmField
    val currentSchedule: LiveData<ScheduleItem?> = MediatorLiveData<ScheduleItem?>().apply {
        addSource(ScheduleRepo.schedules) { value = ScheduleRepo.getOnNow() }
    }

    @JvmField
    val nextSchedule: LiveData<ScheduleItem?> = MediatorLiveData<ScheduleItem?>().apply {
        addSource(ScheduleRepo.schedules) { value = ScheduleRepo.getOnNext() }
    }

    @JvmField
    val currentShow: LiveData<ShowItem?> = MediatorLiveData<ShowItem?>().apply {
        addSource(currentSchedule) { schedule -> value = ShowRepo.getShow(schedule?.showId) }
    }

    @JvmField
    val nextShow: LiveData<ShowItem?> = MediatorLiveData<ShowItem?>().apply {
        addSource(nextSchedule) { schedule -> value = ShowRepo.getShow(schedule?.showId) }
    }

    @JvmField
    val currentLive: LiveData<LiveItem> = LiveRepo.liveItem

    /** The list under the shows */
    @JvmField
    var linearList: LinearListViewModel? = null
}
