package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.w_2
import app.base.BaseViewModel
import com.bellavex.model.schedules.ScheduleItem
import handler.ScheduleClickHandler

/**
 * One day of the schedule: its shows, and a click on a show passed on to the screen
 */
class ScheduleDayViewModel : BaseViewModel<ScheduleDayViewModel.ScheduleDayListener>(), ScheduleClickHandler {

    interface ScheduleDayListener {
        fun bindViewModel(viewModel: ViewModel)

        fun onScheduleSelected(schedule: ScheduleItem)
    }

    /** The day's shows */
    @JvmField
    val selectedSchedule = w_2<ArrayList<ScheduleItem>?>()

    override fun onScheduleSelected(item: ScheduleItem) {
        listener?.onScheduleSelected(item)
    }
}
