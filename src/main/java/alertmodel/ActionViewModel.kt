package alertmodel

import android.content.SharedPreferences
import androidx.lifecycle.w_2
import app.base.BaseViewModel
import com.bellavex.model.alert.AlertItem
import com.bellavex.model.alert.FreeListenAlertRepo

/**
 * An alert shown once in a dialog: its title, text and image, and its button, which closes it.
 */
class ActionViewModel : BaseViewModel<ActionViewModel.ActionView>() {

    val title = w_2<String>()
    val subtitle = w_2<String>()
    val imageUrl = w_2<String>()

    var alertItem: AlertItem? = null
        private set

    /**
     * Shows [alertItem], one of [repo]'s alerts, and notes in [preferences] that it has been shown,
     * so it isn't shown again.
     */
    @Suppress("UNUSED_PARAMETER")
    fun init(alertItem: AlertItem?, repo: FreeListenAlertRepo, preferences: SharedPreferences?) {
        val item = alertItem
        this.alertItem = item
        title.value = item?.title
        subtitle.value = item?.body
        imageUrl.value = item?.imageUrl
        if (item != null) {
            preferences?.edit()?.putBoolean("settings_alert_shown" + item.id, true)?.apply()
        }
    }

    /** The alert's button: done with the alert. */
    fun performAction() {
        listener?.onClose()
    }

    interface ActionView {
        fun bindViewModel(viewModel: ActionViewModel)
        fun onClose()
    }
}
