/*
 * Binds a category-choice screen, where a view model's selection-visible, has-selection,
 * all-selected and loading values drive button visibility, text, background and enabled state.
 * Four click handlers close the screen, select or deselect every category, or save the chosen
 * categories for the signed-in user. Field-change callbacks and setViewModel set bits in
 * dirtyFlags under the object lock. executeBindings then swaps the mask to zero and updates only
 * the views whose masks hit it. The secondary constructor maps the eleven layout views once and
 * hands that same array to both the superclass and the init block.
 */
package app.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.w_2
import androidx.recyclerview.widget.RecyclerView
import com.nornevan.c98fm.R
import com.bellavex.model.categories.CategoryRepo
import com.renvolia.framework.mvvvm.view.AimButton
import com.renvolia.framework.mvvvm.view.AimTextView
import category.CategoriesViewModel
import app.auth.AuthManager
import utils.DrawableUtils
import adapters.BindingAdapters
import listeners.ClickListener
import logging.Logger

class InterestsBinding private constructor(bindingComponent: DataBindingComponent?, view: View, objs: Array<Any?>) : FragmentListBinding(bindingComponent, view, objs[7] as FrameLayout, objs[10] as RecyclerView, objs[1] as LinearLayout, objs[4] as AimTextView), ClickListener.ClickHandler {
    /**
     * mapBindings fills an eleven-slot array, with views listed in sViewsWithIds placed at the
     * slots given there, so the superclass and init both index into one array.
     */
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, null, sViewsWithIds))
    val backButton: ImageView
    val selectAllRow: RelativeLayout
    val getStartedButton: AimButton
    val saveButton: AimButton
    /**
     * Bit 0x1 means selectionVisible changed, 0x2 hasSelection, 0x4 allSelected, 0x8 loading, 0x10
     * a new view model, and 0x20 a full invalidation.
     */
    var dirtyFlags: Long = -1L
    val saveListener: ClickListener
    val closeListener: ClickListener
    val selectListener: ClickListener
    val getStartedListener: ClickListener

    init {
        frameContainer.tag = null
        (objs[0] as LinearLayout)!!.tag = null
        backButton = objs[2] as ImageView
        backButton!!.tag = null
        selectAllRow = objs[3] as RelativeLayout
        selectAllRow!!.tag = null
        getStartedButton = objs[5] as AimButton
        getStartedButton!!.tag = null
        saveButton = objs[6] as AimButton
        saveButton!!.tag = null
        headerLayout.tag = null
        titleText.tag = null
        view.setTag(R.id.dataBinding, this)
        // Listener ids 1 to 4 are the values element_click switches on: 4 saves, 2 selects, 3 gets
        // started and 1 closes.
        saveListener = ClickListener(this, 4)
        selectListener = ClickListener(this, 2)
        getStartedListener = ClickListener(this, 3)
        closeListener = ClickListener(this, 1)
        invalidateAll()
    }

    override fun setViewModel(viewModel: CategoriesViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            // 0x10 lies in every update mask, so a new view model refreshes all four observed
            // values.
            dirtyFlags = dirtyFlags or 0x10L
        }
        notifyPropertyChanged(51)
        requestRebind()
    }

    private fun close(position: Int) {
        viewModel?.let {
            Logger.debug(it, "close()")
            (it.listener as CategoriesViewModel.CategoriesView?)?.let { categoriesView -> categoriesView.close() }
        }
    }
    private fun select(position: Int) {
        viewModel?.let {
            Logger.debug(it, "select()")
            // This is a toggle: a true allSelected clears every category and sets both flags
            // false, while null or false selects every category and sets both true.
            val allSelected = it.allSelected
            val allSelectedValue = allSelected.value
            val allSelectCurrentlySelected = allSelectedValue == true
            val hasSelection = it.hasSelection
            if (allSelectCurrentlySelected) {
                CategoryRepo.deselectAll()
                hasSelection.setValue(false)
                allSelected.setValue(false)
            } else {
                CategoryRepo.selectAll()
                hasSelection.setValue(true)
                allSelected.setValue(true)
            }
        }
    }
    private fun getStarted(position: Int) {
        viewModel?.let {
            Logger.debug(it, "getStarted()")
            val getStartedEnabled = it.hasSelection
            Logger.debug(it, "getStartedEnabled: " + getStartedEnabled)
            // Both getStarted and save pass the current auth user to updateCategories; getStarted
            // only logs the selection object first.
            val user = AuthManager.getInstance().afbUser
            it.updateCategories(user)
        }
    }
    private fun save(position: Int) {
        viewModel?.let {
            Logger.debug(it, "save()")
            val user = AuthManager.getInstance().afbUser
            it.updateCategories(user)
        }
    }
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val viewModel = this.viewModel
        var getStartedButtonBackground: Drawable? = null
        var getStartedButtonEnabled = false
        var loadingViewsVisibility = 0
        var selectionViewsVisibility = 0
        var getStartedButtonVisibility = 0
        var selectionButtonText: String? = null
        var titleTextJava: String? = null

        // 0x3f covers the six input bits; a pass with none set leaves every view as it was.
        if ((dirtyFlags and 0x3fL) != 0L) {
            if ((dirtyFlags and 0x31L) != 0L) {
                // Registered at slot 0, which onFieldChange sends to onChangeSelectionVisible.
                updateLiveDataRegistration(0, viewModel?.selectionVisible)

                val selectionVisible = ViewDataBinding.safeUnbox(viewModel?.selectionVisible?.value)
                if ((dirtyFlags and 0x31L) != 0L) {
                    if (selectionVisible) {
                        dirtyFlags = dirtyFlags or 0x800L or 0x8000L or 0x20000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x400L or 0x4000L or 0x10000L
                    }
                }
                // Selection mode shows the save button and header and hides get-started (0 is
                // View.VISIBLE, 8 is View.GONE); the save text is done in that mode and start
                // listening otherwise.
                selectionViewsVisibility = if (selectionVisible) 0 else 8
                getStartedButtonVisibility = if (selectionVisible) 8 else 0
                if (selectionVisible) {
                    selectionButtonText = saveButton.resources.getString(R.string.done)
                } else {
                    selectionButtonText = saveButton.resources.getString(R.string.interests_start_listening)
                }
            }

            if ((dirtyFlags and 0x32L) != 0L) {
                updateLiveDataRegistration(1, viewModel?.hasSelection)

                // safeUnbox maps null to false, so with no view model the get-started button stays
                // disabled with the grey background.
                getStartedButtonEnabled = ViewDataBinding.safeUnbox(viewModel?.hasSelection?.value)
                if ((dirtyFlags and 0x32L) != 0L) {
                    if (getStartedButtonEnabled) {
                        dirtyFlags = dirtyFlags or 0x2000L
                    } else {
                        dirtyFlags = dirtyFlags or 0x1000L
                    }
                }
                // An enabled button gets the white background; a disabled one gets the grey ripple
                // selector.
                if (getStartedButtonEnabled) {
                    getStartedButtonBackground = DrawableUtils.getDrawable(getStartedButton.getContext(), R.drawable.button_white)
                } else {
                    getStartedButtonBackground = DrawableUtils.getDrawable(getStartedButton.getContext(), R.drawable.button_grey_ripple_selector)
                }
            }

            if ((dirtyFlags and 0x34L) != 0L) {
                updateLiveDataRegistration(2, viewModel?.allSelected)

                val selectButtonTextState = ViewDataBinding.safeUnbox(viewModel?.allSelected?.value)
                if ((dirtyFlags and 0x34L) != 0L) {
                    if (selectButtonTextState) {
                        dirtyFlags = dirtyFlags or 0x200L
                    } else {
                        dirtyFlags = dirtyFlags or 0x100L
                    }
                }
                // The title shows deselect-all while everything is selected and select-all
                // otherwise, naming the action select() takes next.
                if (selectButtonTextState) {
                    titleTextJava = titleText.resources.getString(R.string.choose_categories_deselect_all)
                } else {
                    titleTextJava = titleText.resources.getString(R.string.select_all)
                }
            }

            if ((dirtyFlags and 0x38L) != 0L) {
                updateLiveDataRegistration(3, viewModel?.loading)

                // Example: with the mask at 0x8 and loading true, visibility is 0, and only the
                // frameContainer update runs because 0x8 lies outside 0x31, 0x32 and 0x34.
                val showLoading = ViewDataBinding.safeUnbox(viewModel?.loading?.value)
                if ((dirtyFlags and 0x38L) != 0L) {
                    if (showLoading) {
                        dirtyFlags = dirtyFlags or 0x80L
                    } else {
                        dirtyFlags = dirtyFlags or 0x40L
                    }
                }
                loadingViewsVisibility = if (showLoading) 0 else 8
            }
        }

        if ((dirtyFlags and 0x38L) != 0L) {
            frameContainer.visibility = loadingViewsVisibility
        }
        // Only a full invalidation (0x20) attaches the four listeners; a new view model does not,
        // because the handlers read viewModel when clicked.
        if ((dirtyFlags and 0x20L) != 0L) {
            backButton.setOnClickListener(closeListener)
            selectAllRow.setOnClickListener(selectListener)
            getStartedButton.setOnClickListener(getStartedListener)
            saveButton.setOnClickListener(saveListener)
        }
        // Background and enabled state come from the same hasSelection value, so they change
        // together.
        if ((dirtyFlags and 0x32L) != 0L) {
            getStartedButton.background = getStartedButtonBackground
            getStartedButton.setEnabled(getStartedButtonEnabled)
        }
        if ((dirtyFlags and 0x31L) != 0L) {
            getStartedButton.visibility = getStartedButtonVisibility
            BindingAdapters.setText(saveButton, selectionButtonText)
            saveButton.visibility = selectionViewsVisibility
            headerLayout.visibility = selectionViewsVisibility
        }
        if ((dirtyFlags and 0x34L) != 0L) {
            BindingAdapters.setText(titleText, titleTextJava)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }
    override fun invalidateAll() {
        synchronized(this) {
            // Assignment drops pending bits; 0x20 lies in every update mask, so the first pass
            // after construction fills every view and attaches the listeners.
            dirtyFlags = 0x20L
        }
        requestRebind()
    }
    // Only a value change (fieldId 0) marks the bit of the changed LiveData dirty
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Slots 0 to 3 match the updateLiveDataRegistration indices in executeBindings; other
        // slots return false.
        when (localFieldId) {
            0 -> {
                return onChangeSelectionVisible(`object` as w_2<*>?, fieldId)
            }
            1 -> {
                return onChangeHasSelection(`object` as w_2<*>?, fieldId)
            }
            2 -> {
                return onChangeAllSelected(`object` as w_2<*>?, fieldId)
            }
            3 -> {
                return onChangeLoading(`object` as w_2<*>?, fieldId)
            }
        }
        return false
    }

    private fun onChangeSelectionVisible(liveData: w_2<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeHasSelection(liveData: w_2<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeAllSelected(liveData: w_2<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeLoading(liveData: w_2<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x8L
                }
                return true
            }
        }
        return false
    }

    // Dispatches by the id each listener was created with
    override fun element_click(i: Int) {
        // An id matching none of the four cases does nothing.
        when (i) {
            1 -> close(i)
            2 -> select(i)
            3 -> getStarted(i)
            4 -> save(i)
        }
    }
    companion object {
        /**
         * Maps three layout ids to fixed slots 8, 9 and 10 of the mapBindings array; the
         * RecyclerView at slot 10 is passed to the superclass.
         */
        val sViewsWithIds: SparseIntArray
        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.lytCoordinator, 8)
            sViewsWithIds.put(R.id.lytAppBar, 9)
            sViewsWithIds.put(R.id.recItems, 10)
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only this variable id is accepted; any other returns false.
        if (variableId == 51) {
            setViewModel(variable as CategoriesViewModel?)
            return true
        }
        return false
    }
}
