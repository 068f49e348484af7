package sleep

import androidx.lifecycle.w_2
import app.base.BaseViewModel

/**
 * The sleep timer's choices: one of five durations, the chosen one marked
 */
class SleepViewModel : BaseViewModel<SleepViewModel.Callback>() {

    /** Told when a duration is chosen */
    interface Callback {
        fun onSleepOptionSelected()
    }

    @JvmField
    val option1Selected = w_2<Boolean>(false)

    @JvmField
    val option2Selected = w_2<Boolean>(false)

    @JvmField
    val option3Selected = w_2<Boolean>(false)

    @JvmField
    val option4Selected = w_2<Boolean>(false)

    @JvmField
    val option5Selected = w_2<Boolean>(false)
}
