/*
 * Binds an onboarding screen's close icon, two action buttons and action container to three
 * Boolean LiveData of a StationViewModel. backVisible picks which button shows, hasSelection
 * enables and restyles the get-started button, and loading shows or hides the action container. A
 * change in any of them, or a new model, sets a bit in dirtyFlags, and executeBindings takes those
 * bits under the lock and updates only the affected views. All three clickable views route through
 * handleClick, and both buttons submit AuthManager's current user.
 */
package app.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.nornevan.c98fm.R
import com.renvolia.framework.mvvvm.view.AimButton
import app.auth.AuthManager
import utils.DrawableUtils
import stationmodel.StationViewModel
import logging.Logger
import adapters.BindingAdapters
import listeners.ClickListener

/**
 * Nine slots from mapBindings. The RecyclerView in slot 8 and the LinearLayout in slot 1 go to the
 * base class; slots 2 to 5 are the views kept here.
 */
class OnboardingBinding2 private constructor(
        bb: DataBindingComponent?,
        view: View,
        bindings: Array<Any?>
) : RecyclerLayoutBinding(bb, view, bindings[8] as RecyclerView, bindings[1] as LinearLayout), ClickListener.ClickHandler {

    /**
     * viewsWithIds fills slots 6 to 8 from the views with those layout ids.
     */
    constructor(bb: DataBindingComponent?, root: View) :
            this(bb, root, ViewDataBinding.mapBindings(bb, root, 9, null, viewsWithIds))

    /**
     * Bits are 0x1 backVisible, 0x2 hasSelection, 0x4 loading, 0x8 model and 0x10 full rebind.
     * They are read and reset under synchronized(this).
     */
    private var dirtyFlags = -1L
    private val closeIcon: ImageView
    private val getStartedButton: AimButton
    private val nextButton: AimButton
    private val actionContainer: FrameLayout
    private val nextCallback: ClickListener
    private val saveCallback: ClickListener
    private val closeCallback: ClickListener

    init {
        (bindings[0] as LinearLayout).setTag(null)
        closeIcon = bindings[2] as ImageView
        closeIcon.setTag(null)
        getStartedButton = bindings[3] as AimButton
        getStartedButton.setTag(null)
        nextButton = bindings[4] as AimButton
        nextButton.setTag(null)
        actionContainer = bindings[5] as FrameLayout
        actionContainer.setTag(null)
        rootLayout.setTag(null)
        view.setTag(R.id.dataBinding, this)
        // Source ids: 2 for getStartedButton, 3 for nextButton and 1 for closeIcon, as wired in
        // executeBindings.
        nextCallback = ClickListener(this, 2)
        saveCallback = ClickListener(this, 3)
        closeCallback = ClickListener(this, 1)
        invalidateAll()
    }

    /**
     * Stores the model in mViewModel and marks 0x8 so all three LiveData are read again, then
     * notifies id 51 and requests a rebind.
     */
    override fun setViewModel(x: StationViewModel?) {
        mViewModel = x
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x8L
        }
        notifyPropertyChanged(51)
        requestRebind()
    }

    override fun executeBindings() {
        // Kept in a var because the branches below OR extra bits into this local copy; the field
        // itself has already been cleared.
        var dirtyFlags = synchronized(this) {
            val flags = this.dirtyFlags
            this.dirtyFlags = 0L
            flags
        }
        val mVar0 = mViewModel
        var doneNextText: String?
        var getStartedVisibility: Int
        var getStartedBackground: Drawable?
        var actionVisibility: Int
        var getStartedEnabled: Boolean
        var nextVisibility: Int

        if ((dirtyFlags and 0x1FL) != 0L) {
            // Mask 0x19 is backVisible, model or full rebind. Example: backVisible true gives the
            // text R.string.done, nextButton VISIBLE (0) and getStartedButton GONE (8). False or
            // null gives R.string.next, with the two visibilities swapped.
            if ((dirtyFlags and 0x19L) != 0L) {
                val vmProfileCompleted: MutableLiveData<Boolean>? = if (mVar0 != null) mVar0.backVisible else null
                // Observes the current model's backVisible in slot 0; with no model, the slot is
                // cleared.
                updateLiveDataRegistration(0, vmProfileCompleted)
                val profileCompleted = ViewDataBinding.safeUnbox(vmProfileCompleted?.value)
                if (profileCompleted) {
                    dirtyFlags = dirtyFlags or 0x100L or 0x400L or 0x1000L
                } else {
                    dirtyFlags = dirtyFlags or 0x80L or 0x200L or 0x800L
                }
                doneNextText = nextButton.resources.getString(if (profileCompleted) R.string.done else R.string.next)
                nextVisibility = if (profileCompleted) 0 else 8
                getStartedVisibility = if (profileCompleted) 8 else 0
            } else {
                doneNextText = null
                nextVisibility = 0
                getStartedVisibility = 0
            }
            // hasSelection true gives an enabled button with the button_white background. False or
            // null gives a disabled button with button_grey_ripple_selector.
            if ((dirtyFlags and 0x1AL) != 0L) {
                val vmGetStartedEnabled: MutableLiveData<Boolean>? = if (mVar0 != null) mVar0.hasSelection else null
                updateLiveDataRegistration(1, vmGetStartedEnabled)
                getStartedEnabled = ViewDataBinding.safeUnbox(vmGetStartedEnabled?.value)
                dirtyFlags = dirtyFlags or (if (getStartedEnabled) 0x4000L else 0x2000L)
                getStartedBackground = DrawableUtils.getDrawable(
                        getStartedButton.context,
                        if (getStartedEnabled) R.drawable.button_white else R.drawable.button_grey_ripple_selector
                )
            } else {
                getStartedEnabled = false
                getStartedBackground = null
            }
            // loading true shows the action container (0); false or null hides it (8).
            if ((dirtyFlags and 0x1CL) != 0L) {
                val vmShowActions: MutableLiveData<Boolean>? = if (mVar0 != null) mVar0.loading else null
                updateLiveDataRegistration(2, vmShowActions)
                val state = ViewDataBinding.safeUnbox(vmShowActions?.value)
                dirtyFlags = dirtyFlags or (if (state) 0x40L else 0x20L)
                actionVisibility = if (!state) 8 else 0
            } else {
                actionVisibility = 0
            }
        } else {
            getStartedVisibility = 0
            doneNextText = null
            nextVisibility = 0
            actionVisibility = 0
            getStartedBackground = null
            getStartedEnabled = false
        }
        // Click listeners are set only on a full rebind, as they never change. getStartedButton
        // gets id 2 and nextButton id 3.
        if ((dirtyFlags and 0x10L) != 0L) {
            closeIcon.setOnClickListener(closeCallback)

            getStartedButton.setOnClickListener(nextCallback)

            nextButton.setOnClickListener(saveCallback)
        }
        if ((dirtyFlags and 0x1AL) != 0L) {
            getStartedButton.background = getStartedBackground
            getStartedButton.isEnabled = getStartedEnabled
        }
        if ((dirtyFlags and 0x19L) != 0L) {
            getStartedButton.setVisibility(getStartedVisibility)

            BindingAdapters.setText(nextButton, doneNextText)
            nextButton.setVisibility(nextVisibility)
            // rootLayout from the base class follows nextButton's visibility, so both show only
            // when backVisible is true.
            rootLayout.setVisibility(nextVisibility)
        }
        if ((dirtyFlags and 0x1CL) != 0L) {
            actionContainer.visibility = actionVisibility
        }
    }

    /**
     * Replaces the bits with 0x10, which every mask above includes, so the next pass reads all
     * three LiveData and sets the click listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x10L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Slots 0, 1 and 2 are backVisible, hasSelection and loading. Each handler sets its bit (0x1,
     * 0x2 or 0x4) only for field id 0 and reports whether it did.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        @Suppress("UNCHECKED_CAST")
        when (localFieldId) {
            0 -> {
                return onChangeVmProfileCompleted(
                        obj as MutableLiveData<Boolean>?,
                        fieldId
                )
            }
            1 -> {
                return onChangeVmGetStartedEnabled(
                        obj as MutableLiveData<Boolean>?,
                        fieldId
                )
            }
            2 -> {
                return onChangeVmShowActions(
                        obj as MutableLiveData<Boolean>?,
                        fieldId
                )
            }
            else -> return false
        }
    }

    private fun onChangeVmProfileCompleted(
            vmProfileCompleted: MutableLiveData<Boolean>?,
            FieldId: Int
    ): Boolean {
        when (FieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeVmGetStartedEnabled(
            vmGetStartedEnabled: MutableLiveData<Boolean>?,
            FieldId: Int
    ): Boolean {
        when (FieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x2L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeVmShowActions(
            vmShowActions: MutableLiveData<Boolean>?,
            FieldId: Int
    ): Boolean {
        when (FieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    /**
     * Without a model, nothing happens. Id 1 logs and calls the navigator's close when a navigator
     * is set. Ids 2 and 3 both log and pass AuthManager's current afbUser to submitUser, so the
     * two buttons submit in the same way.
     */
    override fun handleClick(sourceId: Int) {

        val mVmAnonymousInViewModelNavigator = mViewModel

        when (sourceId) {
            1 -> {
                if (mVmAnonymousInViewModelNavigator != null) {
                    Logger.log(mVmAnonymousInViewModelNavigator, "close()")

                    val listener = mVmAnonymousInViewModelNavigator.navigator
                    listener?.close()
                }
            }
            2 -> {
                if (mVmAnonymousInViewModelNavigator != null) {
                    Logger.log(mVmAnonymousInViewModelNavigator, "getStarted()")
                    Logger.log(mVmAnonymousInViewModelNavigator, "getStartedEnabled: " + mVmAnonymousInViewModelNavigator.hasSelection)

                    val auth = AuthManager.getInstance().afbUser
                    mVmAnonymousInViewModelNavigator.submitUser(auth)
                }
            }
            3 -> {
                if (mVmAnonymousInViewModelNavigator != null) {
                    Logger.log(mVmAnonymousInViewModelNavigator, "save()")

                    val auth = AuthManager.getInstance().afbUser
                    mVmAnonymousInViewModelNavigator.submitUser(auth)
                }
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * Layout ids of views with no bindings of their own, mapped to slots 6, 7 and 8. Slot 8,
         * recItems, is the RecyclerView given to the base class.
         */
        private val viewsWithIds = SparseIntArray().apply {
            put(R.id.lytCoordinator, 6)
            put(R.id.lytAppBar, 7)
            put(R.id.recItems, 8)
        }
    }

    /**
     * Only id 51 is accepted and routed to setViewModel; other ids return false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as StationViewModel?)
            return true
        }
        return false
    }
}
