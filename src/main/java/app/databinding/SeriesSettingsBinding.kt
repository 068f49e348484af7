/*
 * Binds the settings screen for one series: a title, a notification switch, an auto-download
 * switch, a close button and an unfollow row, all driven by a NotificationDetailViewModel.
 * executeBindings pushes three LiveData fields into the views. User actions come back through
 * onClick and onSwitchChanged, dispatched on the source ids fixed in init, and through two inverse
 * listeners that write switch state back into the view model. The BINDING_run constants serve two
 * separate numberings: LiveData slots in executeBindings and onFieldChange, and listener source
 * ids in onClick and onSwitchChanged, so slot 1 and the close button's id 1 never meet. The dirty
 * bits are 0x1 seriesItem, 0x2 autoDownloadEnabled, 0x4 notificationEnabled, 0x8 setViewModel and
 * 0x10 invalidateAll.
 */
package app.databinding

import adapters.BindingAdapters
import androidx.databinding.adapters.CompoundButtonBindingAdapter as CompoundButtonAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import app.auth.AuthManager
import com.nornevan.c98fm.R
import com.bellavex.model.notification.NotificationManager
import com.bellavex.model.series.SeriesRepo
import com.bellavex.model.user.ReportingManager
import com.bellavex.model.user.ShuffleUser
import com.bellavex.model.user.User
import com.renvolia.framework.mvvvm.view.AimTextView
import listeners.CheckedListener
import listeners.ClickListener
import logging.Logger
import app.notification.NotificationDetailViewModel
import seriessettings.UnfollowCallback

class SeriesSettingsBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<out Any?>
) : ViewModelBinding3(bindingComponent, view), ClickListener.ClickHandler, CheckedListener.CheckHandler {

    /**
     * Seven indexes are mapped. ID_INDEXES places the toolbar at 6, and indexes 0 to 5 are the
     * views cast in init.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(
            bindingComponent,
            view,
            /* count */ 7,
            /* includes */ null,
            ID_INDEXES
        )
    )

    /**
     * These inverse listeners are kept as fields so executeBindings attaches the same instances
     * each time it installs listeners.
     */
    val firstSwitchListener = FirstSwitchListener()

    val secondSwitchListener = SecondSwitchListener()

    /**
     * Starts at -1, but the invalidateAll call in init replaces it with 0x10 before any pass runs.
     */
    var dirtyFlags: Long = -1L

    val closeButton: ImageView

    val titleText: AimTextView

    val notificationSwitch: SwitchCompat

    val autoDownloadSwitch: SwitchCompat

    val unfollowLayout: RelativeLayout

    val closeListener: ClickListener

    val unfollowListener: ClickListener

    val notificationListener: CheckedListener

    val autoDownloadListener: CheckedListener

    init {
        // The toolbar is mapped but not bound
        os[6] as LinearLayout
        (os[0] as LinearLayout).setTag(null)
        closeButton = os[1] as ImageView
        closeButton.setTag(null)
        titleText = os[2] as AimTextView
        titleText.setTag(null)
        notificationSwitch = os[3] as SwitchCompat
        notificationSwitch.setTag(null)
        autoDownloadSwitch = os[4] as SwitchCompat
        autoDownloadSwitch.setTag(null)
        unfollowLayout = os[5] as RelativeLayout
        unfollowLayout.setTag(null)
        view.setTag(R.id.dataBinding, this)
        // Close and unfollow share the ClickListener type and are told apart only by these ids.
        // The two switches likewise share CheckedListener, with ids 2 and 3.
        closeListener = ClickListener(this, BINDING_run1)
        unfollowListener = ClickListener(this, BINDING_run4)
        notificationListener = CheckedListener(this, BINDING_run2)
        autoDownloadListener = CheckedListener(this, BINDING_run3)
        invalidateAll()
    }

    /**
     * Bit 0x8 matches all three field masks, so the next pass re-reads and re-registers
     * seriesItem, autoDownloadEnabled and notificationEnabled from the new model.
     */
    override fun setViewModel(viewModel: NotificationDetailViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x8L
        }
        notifyPropertyChanged(51)
        requestRebind()
    }

    /**
     * Source ids other than 1 and 4 are ignored.
     */
    override fun onClick(sourceId: Int) {
        when (sourceId) {
            BINDING_run1 -> {
                val currentViewModel = viewModel
                if (currentViewModel != null) {
                    val listener = currentViewModel.listener
                    if (listener != null) {
                        listener.close()
                    }
                }
            }
            // Unfollowing happens only when seriesItem holds a value. The current user must then
            // be a ShuffleUser, because a null user or another type makes the cast throw. The
            // screen is closed through the listener even when there was no series item.
            BINDING_run4 -> {
                val currentViewModel = viewModel
                if (currentViewModel != null) {
                    val seriesItemValue = currentViewModel.seriesItem.value
                    if (seriesItemValue != null) {
                        val user = User
                        val authManager = AuthManager.getInstance()
                        val authCurrentUser = authManager.currentUser
                        user.unfollowUserSeries(
                            authCurrentUser as ShuffleUser,
                            seriesItemValue,
                            UnfollowCallback()
                        )
                        // The stored notification preference for this series is removed in the
                        // same click, after unfollowUserSeries returns.
                        NotificationManager.removePreference(seriesItemValue)
                        val repo = SeriesRepo
                        // Re-emit the list so its observers refresh
                        val seriesItems = repo.seriesItems.value
                        // Setting an empty list and then the saved list gives observers two
                        // emissions that end on the same list, so they refresh although the
                        // contents are unchanged. LiveData.setValue requires the main thread,
                        // which is where click callbacks run.
                        repo.seriesItems.value = ArrayList()
                        repo.seriesItems.value = seriesItems
                    }
                    val listener = currentViewModel.listener
                    if (listener != null) {
                        listener.close()
                    }
                }
            }
        }
    }

    override fun onSwitchChanged(
        sourceId: Int,
        isChecked: Boolean
    ) {
        // Both branches need a view model. Id 2 is the notification switch and id 3 the
        // auto-download switch; other ids do nothing.
        when (sourceId) {
            BINDING_run2 -> {
                val currentViewModel = viewModel
                if (currentViewModel != null) {
                    Logger.debug(currentViewModel, "onNewsAndUpdates($isChecked)")
                    val prefs = currentViewModel.prefs
                    val seriesItem = currentViewModel.seriesItem
                    if (prefs != null) {
                        val editor = prefs.edit()
                        val seriesItemValue = seriesItem.value
                        // The key is the prefix joined with the series id, so id 42 gives
                        // SettingsNotificationSeries42. With no series item, the joined text ends
                        // in the word null.
                        editor.putBoolean("SettingsNotificationSeries" + seriesItemValue?.id, isChecked)
                        editor.commit()
                    }
                    val reportedItem = seriesItem.value
                    if (reportedItem != null) {
                        // Reporting needs a series item but not prefs, so with null prefs the
                        // change is still reported.
                        ReportingManager.reportNotificationPreference(reportedItem, isChecked)
                    }
                }
            }
            BINDING_run3 -> {
                val currentViewModel = viewModel
                if (currentViewModel != null) {
                    Logger.debug(currentViewModel, "onNewsAndUpdates($isChecked)")
                    val prefs = currentViewModel.prefs
                    if (prefs != null) {
                        val editor = prefs.edit()
                        val seriesItemValue = currentViewModel.seriesItem.value
                        // Auto-download uses its own key prefix and is only saved; no report is
                        // sent for it.
                        editor.putBoolean("SettingsAutoDownloadSeries" + seriesItemValue?.id, isChecked)
                        editor.commit()
                    }
                }
            }
        }
    }

    override fun executeBindings() {
        var flags = 0L
        synchronized(this) {
            flags = dirtyFlags
            dirtyFlags = 0L
        }
        val viewModel = this.viewModel
        var viewModelTitleGetValue: String? = null
        var viewModelNotificationEnabledGetValue = false
        var viewModelAutoDownloadEnabledGetValue = false

        // 0x1F covers all five bits. Each inner mask is a field bit plus 0x18 for setViewModel and
        // invalidateAll. For example, an autoDownloadEnabled emission sets 0x2, so only the 0x1A
        // branch runs and only the auto-download switch is updated.
        if (flags.and(0x1FL) != 0L) {
            if (flags.and(0x19L) != 0L) {
                val seriesItem = viewModel?.seriesItem
                updateLiveDataRegistration(BINDING_run0, seriesItem)
                // The title comes from the seriesItem value. A null view model, LiveData or item
                // leaves it null, and setText below then receives null.
                val viewModelSeriesItemGetValue = seriesItem?.value
                if (viewModelSeriesItemGetValue != null) {
                    viewModelTitleGetValue = viewModelSeriesItemGetValue.title
                }
            }
            if (flags.and(0x1AL) != 0L) {
                val autoDownloadEnabled = viewModel?.autoDownloadEnabled
                updateLiveDataRegistration(BINDING_run1, autoDownloadEnabled)
                // safeUnbox turns any missing value into false, so the switch shows off until the
                // LiveData holds true.
                viewModelAutoDownloadEnabledGetValue =
                    ViewDataBinding.safeUnbox(autoDownloadEnabled?.value)
            }
            if (flags.and(0x1CL) != 0L) {
                val notificationEnabled = viewModel?.notificationEnabled
                updateLiveDataRegistration(BINDING_run2, notificationEnabled)
                viewModelNotificationEnabledGetValue =
                    ViewDataBinding.safeUnbox(notificationEnabled?.value)
            }
        }

        // Listeners are attached only in the invalidate pass, and before the setChecked calls
        // below. So a setChecked that changes a switch also runs that switch's CheckedListener and
        // inverse listener.
        if (flags.and(0x10L) != 0L) {
            this.closeButton.setOnClickListener(this.closeListener)
            CompoundButtonAdapter.setListeners(
                this.notificationSwitch,
                this.notificationListener,
                this.firstSwitchListener
            )
            CompoundButtonAdapter.setListeners(
                this.autoDownloadSwitch,
                this.autoDownloadListener,
                this.secondSwitchListener
            )
            this.unfollowLayout.setOnClickListener(this.unfollowListener)
        }

        // Bit 0x1 alone refreshes the title here without touching either switch.
        if (flags.and(0x19L) != 0L) {
            BindingAdapters.setText(this.titleText, viewModelTitleGetValue)
        }

        if (flags.and(0x1CL) != 0L) {
            // The library's setChecked skips a switch that already shows the value. That stops the
            // cycle in which an inverse listener writes the LiveData, the emission sets its bit,
            // and this pass pushes the same value back.
            CompoundButtonAdapter.setChecked(
                this.notificationSwitch,
                viewModelNotificationEnabledGetValue
            )
        }

        if (flags.and(0x1AL) != 0L) {
            CompoundButtonAdapter.setChecked(
                this.autoDownloadSwitch,
                viewModelAutoDownloadEnabledGetValue
            )
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x10L
        }
        requestRebind()
    }

    /**
     * BINDING_run0 to run2 here are the registration slots used in executeBindings. An unhandled
     * slot, or any fieldId other than 0, returns false and sets no bit.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            BINDING_run0 -> {
                return onChangeViewModelSeriesItem(`object` as MutableLiveData<*>?, fieldId)
            }
            BINDING_run1 -> {
                return onChangeViewModelAutoDownloadEnabled(`object` as MutableLiveData<*>?, fieldId)
            }
            BINDING_run2 -> {
                return onChangeViewModelNotificationEnabled(`object` as MutableLiveData<*>?, fieldId)
            }
        }
        return false
    }

    private fun onChangeViewModelSeriesItem(
        localViewModelSeriesItem: MutableLiveData<*>?,
        fieldId: Int
    ): Boolean {
        return when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x1L
                }
                true
            }
            else -> false
        }
    }

    private fun onChangeViewModelAutoDownloadEnabled(
        localViewModelAutoDownloadEnabled: MutableLiveData<*>?,
        fieldId: Int
    ): Boolean {
        return when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x2L
                }
                true
            }
            else -> false
        }
    }

    private fun onChangeViewModelNotificationEnabled(
        localViewModelNotificationEnabled: MutableLiveData<*>?,
        fieldId: Int
    ): Boolean {
        return when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x4L
                }
                true
            }
            else -> false
        }
    }

    // Writes the notification switch state back to the view model
    inner class FirstSwitchListener : InverseBindingListener {
        /**
         * Does nothing when there is no view model or no notificationEnabled LiveData, so the
         * switch and the LiveData can then differ.
         */
        override fun onChange() {
            val checked = notificationSwitch.isChecked
            val currentViewModel = viewModel
            if (currentViewModel != null) {
                val notificationEnabled = currentViewModel.notificationEnabled
                if (notificationEnabled != null) {
                    notificationEnabled.value = checked
                }
            }
        }
    }

    // Writes the auto-download switch state back to the view model
    inner class SecondSwitchListener : InverseBindingListener {
        /**
         * Mirrors FirstSwitchListener for the auto-download switch and its LiveData, with the same
         * null checks.
         */
        override fun onChange() {
            val checked = autoDownloadSwitch.isChecked
            val currentViewModel = viewModel
            if (currentViewModel != null) {
                val autoDownloadEnabled = currentViewModel.autoDownloadEnabled
                if (autoDownloadEnabled != null) {
                    autoDownloadEnabled.value = checked
                }
            }
        }
    }

    /**
     * ID_INDEXES is filled in the companion's init block, so the toolbar id already maps to index
     * 6 when the secondary constructor passes the table to mapBindings.
     */
    companion object {
        @JvmField
        val ID_INDEXES = SparseIntArray()

        private const val BINDING_run0 = 0
        private const val BINDING_run1 = 1
        private const val BINDING_run2 = 2
        private const val BINDING_run3 = 3
        private const val BINDING_run4 = 4

        init {
            ID_INDEXES.put(R.id.tlbMain, 6)
        }
    }

    /**
     * Only variable id 51 goes to setViewModel; any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as NotificationDetailViewModel?)
            return true
        }
        return false
    }
}
