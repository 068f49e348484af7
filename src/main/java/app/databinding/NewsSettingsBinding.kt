/*
 * Binds a news-and-updates settings screen: a close button and a switch mirror the ListModel held
 * in data, and the RecyclerView mapped at index 4 goes to the superclass. The switch works in both
 * directions. executeBindings pushes the newsEnabled LiveData into the switch. A toggle runs
 * onSwitchChanged, which saves and reports the choice, and NewsSwitchListener, which writes the
 * new value back into newsEnabled. The dirty bits are 1 for a newsEnabled emission, 2 for setList
 * and 4 for invalidateAll.
 */
package app.databinding

import androidx.databinding.adapters.CompoundButtonBindingAdapter as CompoundButtonAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.nornevan.c98fm.R
import com.bellavex.model.user.ReportingManager
import listeners.CheckedListener
import listeners.ClickListener
import logging.Logger
import notificationsvm.ListModel

class NewsSettingsBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<out Any?>
) : RecyclerBinding3(
    bindingComponent,
    view,
    os[4] as RecyclerView
), CheckedListener.CheckHandler, ClickListener.ClickHandler {

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(
            bindingComponent,
            view,
            5,
            null,
            ID_INDEXES
        )
    )

    companion object {
        // Maps layout ids to indexes of the array mapBindings returns, so the toolbar lands at 3
        // and the RecyclerView at 4 for the casts below.
        @JvmField
        val ID_INDEXES: SparseIntArray = SparseIntArray().apply { put(R.id.tlbMain, 3); put(R.id.recItems, 4) }
    }

    val checkedListener = NewsSwitchListener()
    var dirtyFlags: Long = -1L
    val closeButton: ImageView
    val newsSwitch: SwitchCompat
    val switchListener: CheckedListener
    val closeListener: ClickListener

    init {
        // The toolbar is mapped but not bound
        os[3] as LinearLayout
        (os[0] as LinearLayout).tag = null
        os[1].let {
            this.closeButton = it as ImageView
            this.closeButton.tag = null
        }
        os[2].let {
            this.newsSwitch = it as SwitchCompat
            this.newsSwitch.tag = null
        }
        view.setTag(R.id.dataBinding, this)
        // Ids 2 and 1 are the source ids these listeners carry. Neither onClick nor
        // onSwitchChanged compares them, since each handler has a single view here.
        this.switchListener =
            CheckedListener(this, 2)
        this.closeListener =
            ClickListener(this, 1)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun setList(viewModel: ListModel?) {
        this.data = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2L
        }
        // The same id 51 is the only one setVariable accepts and forwards here.
        notifyPropertyChanged(51)
        requestRebind()
    }

    /**
     * Only slot 0, the newsEnabled registration made in executeBindings, maps to a dirty bit, and
     * only for fieldId 0.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        return onChangeData(`object` as MutableLiveData<*>?, fieldId)
    }

    private fun onChangeData(callbackArg: MutableLiveData<*>?, fieldId: Int): Boolean {
        if(fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    override fun onClick(sourceId: Int) {
        val viewModel = this.data
        if (viewModel != null) {
            Logger.debug(viewModel, "close()")
            viewModel.listener?.close()
        }
    }

    /**
     * Needs data to be set. Without prefs the choice is not saved but is still reported. commit
     * writes synchronously, so the preference is stored before the report call runs.
     */
    override fun onSwitchChanged(sourceId: Int, isChecked: Boolean) {
        val viewModel = this.data
        if (viewModel != null) {
            Logger.debug(viewModel, "onNewsAndUpdates($isChecked)")
            val prefs = viewModel.prefs
            if (prefs != null) {
                val edit = prefs.edit()
                edit.putBoolean("SettingsNewsAndUpdates", isChecked)
                edit.commit()
            }
            ReportingManager.reportNotificationPreference("newsandupdates", 1, isChecked)
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        var viewModelNewsEnabledGetValue = false
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val viewModel = this.data
        val flags = dirtyFlags and 7L
        if (flags != 0L) {
            val viewModelNewsEnabled = viewModel?.newsEnabled
            updateLiveDataRegistration(0, viewModelNewsEnabled)
            // safeUnbox turns a null view model, a null LiveData or a null value into false, so
            // the switch then shows off.
            viewModelNewsEnabledGetValue = ViewDataBinding.safeUnbox(viewModelNewsEnabled?.value)
        }
        // Listeners are installed only in the invalidate pass, and before setChecked in that same
        // pass. So a setChecked that changes the switch also runs onSwitchChanged and
        // NewsSwitchListener.
        if (dirtyFlags and 4L != 0L) {
            this.closeButton.setOnClickListener(this.closeListener)
            CompoundButtonAdapter.setListeners(
                this.newsSwitch,
                this.switchListener,
                this.checkedListener
            )
        }
        if (flags != 0L) {
            // The library's setChecked leaves the switch alone when it already shows the value.
            // That ends the cycle in which NewsSwitchListener writes newsEnabled, the emission
            // sets bit 1, and this pass pushes the same value back.
            CompoundButtonAdapter.setChecked(
                this.newsSwitch,
                viewModelNewsEnabledGetValue
            )
        }
    }

    // Writes the news switch state back to the view model
    inner class NewsSwitchListener : InverseBindingListener {
        /**
         * Skips the write when data or its newsEnabled LiveData is null, so the new state then
         * exists only on the view.
         */
        override fun onChange() {
            val checked = newsSwitch.isChecked
            val currentViewModel = data
            if (currentViewModel != null) {
                val newsEnabled = currentViewModel.newsEnabled
                if (newsEnabled != null) {
                    newsEnabled.value = checked
                }
            }
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setList(variable as ListModel?)
            return true
        }
        return false
    }
}
