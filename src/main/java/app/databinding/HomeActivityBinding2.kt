/*
 * Binds the home screen layout to a HomeActivityVM: it wires one playbar include and five tab
 * includes, shows or hides the GDPR divider, dims tabs while tabs are disabled, and turns clicks
 * on the two GDPR buttons into a preference write or listener calls. Each change ORs a bit into
 * mDirtyFlags and requests a rebind; executeBindings later snapshots and clears those bits and
 * updates only the views whose bits are set. The gdprVisible and tabsEnabled LiveData are
 * registered during executeBindings, and their changes return through onFieldChange. So a view
 * model must be set and one binding pass run before LiveData changes can reach the views. Included
 * bindings are invalidated, given the lifecycle owner and rebound together with this one.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.queue.PlaybarVM
import com.nornevan.c98fm.R
import com.bellavex.viewmodel.activity.home.HomeActivityVM
import com.bellavex.viewmodel.view.TabVM
import com.renvolia.framework.mvvvm.view.AimButton
import listeners.ClickListener
import logging.Logger

/**
 * Receives the array filled by mapBindings and casts fixed slots to the superclass views; slots 1,
 * 3, 4 and 5 are taken in init instead. A view of another type at any of these slots makes
 * construction throw ClassCastException.
 */
class HomeActivityBinding2 private constructor(
    component: DataBindingComponent?, view: View,
    os: Array<Any?>
) :
    HomeActivityBinding(
        component,
        view,
        os[16] as ImageView?,
        os[12] as FrameLayout?,
        os[14] as LinearLayout?,
        os[15] as LinearLayout?,
        os[0] as RelativeLayout?,
        os[2] as LinearLayout?,
        os[6] as PlaybarBinding?,
        os[7] as TabBinding?,
        os[8] as TabBinding?,
        os[9] as TabBinding?,
        os[10] as TabBinding?,
        os[11] as TabBinding?,
        os[17] as TextView?
    ),
    ClickListener.ClickHandler {

    /**
     * Pending-update bits: 0x10 gdprVisible changed, 0x80 tabsEnabled changed, 0x100 view model
     * replaced, 0x200 full invalidation; 0x1 to 0x40 record changes reported for included
     * bindings. It starts at -1, but init's invalidateAll overwrites it with 0x200. Every access
     * is inside synchronized(this).
     */
    var mDirtyFlags: Long = -1

    val btnHideGdpr: AimButton
    val btnPrivacy: AimButton
    val viewGdprDivider: View
    val mCallback1: ClickListener
    val mCallback2: ClickListener

    /**
     * mapBindings walks the root and fills an 18-slot array using the companion's include table
     * and id table, which the private constructor then unpacks.
     */
    constructor(
        bindingComponent: DataBindingComponent?,
        root: View
    ) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds))

    /**
     * Registers each included binding as a child so its pending state is tracked with this one,
     * and stores this binding on the root under R.id.dataBinding. invalidateAll comes last, after
     * both callbacks exist, because the 0x200 pass it schedules attaches them to the buttons.
     */
    init {
        this.headerLayout.tag = null
        this.toolbarLayout.tag = null
        (os[1] as LinearLayout).tag = null
        this.btnHideGdpr = os[3] as AimButton
        this.btnHideGdpr.tag = null
        this.btnPrivacy = os[4] as AimButton
        this.btnPrivacy.tag = null
        this.viewGdprDivider = os[5] as View
        this.viewGdprDivider.tag = null
        setContainedBinding(this.drawerItem)
        setContainedBinding(this.tabHome)
        setContainedBinding(this.tabSchedule)
        setContainedBinding(this.tabShows)
        setContainedBinding(this.tabChat)
        setContainedBinding(this.tabMore)
        view.setTag(R.id.dataBinding, this)
        // Ids 1 and 2 are what onClick receives to tell the hide-GDPR button from the privacy
        // button.
        mCallback1 = ClickListener(this, 1)
        mCallback2 = ClickListener(this, 2)
        invalidateAll()
    }

    /**
     * Own flags are checked under the lock; the included bindings are then asked one by one
     * outside it, and the first pending one returns true.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (drawerItem.hasPendingBindings()) {
            return true
        }
        if (tabHome.hasPendingBindings()) {
            return true
        }
        if (tabSchedule.hasPendingBindings()) {
            return true
        }
        if (tabShows.hasPendingBindings()) {
            return true
        }
        if (tabChat.hasPendingBindings()) {
            return true
        }
        return if (tabMore.hasPendingBindings()) {
            true
        } else false

    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, dropping earlier bits, because 0x200 alone makes
            // executeBindings recompute every view-model value and reattach the click listeners.
            mDirtyFlags = 0x200L
        }
        drawerItem.invalidateAll()
        tabHome.invalidateAll()
        tabSchedule.invalidateAll()
        tabShows.invalidateAll()
        tabChat.invalidateAll()
        tabMore.invalidateAll()
        requestRebind()
    }

    // Sets the dirty bit of the observed field that reported a change.
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // localFieldId is the slot given to updateLiveDataRegistration; this class registers only
        // slots 4 (gdprVisible) and 7 (tabsEnabled), giving bits 0x10 and 0x80. True means a
        // rebind is needed; a fieldId other than 0 or an unknown slot returns false and leaves the
        // flags alone.
        when (localFieldId) {
            0 -> {
                `object` as TabBinding?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags =
                                mDirtyFlags or 1L
                    }
                    return true
                }
                return false
            }
            1 -> {
                `object` as TabBinding?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags =
                                mDirtyFlags or 2L
                    }
                    return true
                }
                return false
            }
            2 -> {
                `object` as PlaybarBinding?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags =
                                mDirtyFlags or 4L
                    }
                    return true
                }
                return false
            }
            3 -> {
                `object` as TabBinding?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags =
                                mDirtyFlags or 8L
                    }
                    return true
                }
                return false
            }
            4 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags =
                                mDirtyFlags or 0x10L
                    }
                    return true
                }
                return false
            }
            5 -> {
                `object` as TabBinding?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags =
                                mDirtyFlags or 0x20L
                    }
                    return true
                }
                return false
            }
            6 -> {
                `object` as TabBinding?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags =
                                mDirtyFlags or 0x40L
                    }
                    return true
                }
                return false
            }
            7 -> {
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags =
                                mDirtyFlags or 0x80L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    /**
     * Passes the owner on so LiveData observed by the included bindings follows the same lifecycle
     * as this binding.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        drawerItem.setLifecycleOwner(lifecycleOwner)
        tabHome.setLifecycleOwner(lifecycleOwner)
        tabSchedule.setLifecycleOwner(lifecycleOwner)
        tabShows.setLifecycleOwner(lifecycleOwner)
        tabChat.setLifecycleOwner(lifecycleOwner)
        tabMore.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Bit 0x100 makes executeBindings reread tabs, playbar, GDPR visibility and tab enabling, but
     * it does not reattach click listeners, which needs 0x200.
     */
    override fun setViewModel(viewModel: HomeActivityVM?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags =
                    mDirtyFlags or 0x100L
        }
        notifyPropertyChanged(51)
        super.requestRebind()
    }


    override fun executeBindings() {
        var dirtyFlags = 0L
        // Copy and clear happen together under the lock, so a change reported while views are
        // being updated sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = this.mViewModel
        var tabsViewModelPlaybar: PlaybarVM? = null
        var tabHome: TabVM? = null
        var tabSchedule: TabVM? = null
        var tabShows: TabVM? = null
        var tabChat: TabVM? = null
        var tabMore: TabVM? = null
        var viewModelTabsEnabledGetValue = false
        var viewModelTabsEnabledFloat05Viewmo = 0f
        var viewModelTabsEnabledFloat03Viewmo = 0f
        var viewModelGdprVisibleViewModelGdpr = 0
        // 0x390 covers every bit that needs the view model read. Example: only gdprVisible
        // changed, so dirtyFlags is 0x10; ANDed with 0x300 it gives 0, so tabs are not reread;
        // ANDed with 0x310 it is nonzero, so only the divider visibility is recomputed and
        // applied.
        if (dirtyFlags and 0x390L != 0L) {
            if (dirtyFlags and 0x300L != 0L) {
                var tabs: List<TabVM>? = null
                if (viewModel != null) {
                    tabs = viewModel.tabs
                    tabsViewModelPlaybar = viewModel.playbar
                }
                // The list needs at least five entries, with index 0 home, 1 schedule, 2 shows, 3
                // chat and 4 more; a shorter list throws IndexOutOfBoundsException. A null view
                // model or list leaves every tab null, and those nulls are still pushed to the tab
                // bindings.
                if (tabs != null) {
                    tabSchedule = tabs[1]
                    tabShows = tabs[2]
                    tabHome = tabs[0]
                    tabChat = tabs[3]
                    tabMore = tabs[4]
                }
            }
            if (dirtyFlags and 0x310L != 0L) {
                val viewModelGdprVisible = viewModel?.gdprVisible
                // Moves the slot-4 observer onto the current LiveData, or removes it when there is
                // none, so later value changes come back as bit 0x10.
                updateLiveDataRegistration(4, viewModelGdprVisible)
                // safeUnbox reads a missing LiveData or a null value as false, so the divider
                // stays GONE until the value is true.
                val viewModelGdprVisibleGetValue = ViewDataBinding.safeUnbox(viewModelGdprVisible?.getValue())
                dirtyFlags = if (viewModelGdprVisibleGetValue) {
                    dirtyFlags or 0x2000L
                } else {
                    dirtyFlags or 0x1000L
                }
                viewModelGdprVisibleViewModelGdpr = if (viewModelGdprVisibleGetValue) View.VISIBLE else View.GONE
            }
            if (dirtyFlags and 0x380L != 0L) {
                val viewModelTabsEnabled = viewModel?.tabsEnabled
                updateLiveDataRegistration(7, viewModelTabsEnabled)
                // A missing value again reads as false. Example: false gives home progress 0.5 and
                // schedule, shows and more 0.3; true gives 1.0 to each of them.
                viewModelTabsEnabledGetValue = ViewDataBinding.safeUnbox(viewModelTabsEnabled?.getValue())
                dirtyFlags = if (viewModelTabsEnabledGetValue) {
                    dirtyFlags or 0x800L or 0x8000L
                } else {
                    dirtyFlags or 0x400L or 0x4000L
                }
                viewModelTabsEnabledFloat05Viewmo = if (viewModelTabsEnabledGetValue) 1.0f else 0.5f
                viewModelTabsEnabledFloat03Viewmo = if (viewModelTabsEnabledGetValue) 1.0f else 0.3f
            }
        }

        // Runs only after invalidateAll: attaches both click callbacks and sets the chat tab's
        // progress to 1, which the tabsEnabled block below never changes.
        if (dirtyFlags and 0x200L != 0L) {
            this.btnHideGdpr.setOnClickListener(mCallback1)
            this.btnPrivacy.setOnClickListener(mCallback2)
            this.tabChat.setProgress(1f)
        }
        if (dirtyFlags and 0x310L != 0L) {
            this.viewGdprDivider.visibility = viewModelGdprVisibleViewModelGdpr
        }
        // The local tab variables shadow the binding properties here: this. selects the included
        // binding, and the bare name is the TabVM read above.
        if (dirtyFlags and 0x300L != 0L) {
            this.drawerItem.setViewModel(tabsViewModelPlaybar)
            this.tabHome.setTab(tabHome)
            this.tabSchedule.setTab(tabSchedule)
            this.tabShows.setTab(tabShows)
            this.tabChat.setTab(tabChat)
            this.tabMore.setTab(tabMore)
        }
        if (dirtyFlags and 0x380L != 0L) {
            this.tabHome.setSelected(viewModelTabsEnabledGetValue)
            this.tabHome.setProgress(viewModelTabsEnabledFloat05Viewmo)
            this.tabSchedule.setSelected(viewModelTabsEnabledGetValue)
            this.tabSchedule.setProgress(viewModelTabsEnabledFloat03Viewmo)
            this.tabShows.setSelected(viewModelTabsEnabledGetValue)
            this.tabShows.setProgress(viewModelTabsEnabledFloat03Viewmo)
            this.tabChat.setSelected(viewModelTabsEnabledGetValue)
            this.tabMore.setSelected(viewModelTabsEnabledGetValue)
            this.tabMore.setProgress(viewModelTabsEnabledFloat03Viewmo)
        }
        // Included bindings run last, so they bind with the tab, progress and playbar values just
        // passed to them.
        executeBindingsOn(this.drawerItem)
        executeBindingsOn(this.tabHome)
        executeBindingsOn(this.tabSchedule)
        executeBindingsOn(this.tabShows)
        executeBindingsOn(this.tabChat)
        executeBindingsOn(this.tabMore)
    }


    /**
     * Both branches do nothing without a view model, and each listener call is skipped when the
     * view model has no listener.
     */
    override fun onClick(sourceId: Int) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                val viewModel = this.mViewModel
                if (viewModel != null) {
                    Logger.log(viewModel, "privacy()")
                    val listener = viewModel.listener
                    if (listener != null) {
                        listener.showSettings()
                    }
                }
            }
        } else {
            val viewModel = this.mViewModel
            if (viewModel != null) {
                Logger.log(viewModel, "hideGDPR()")
                // With preferences present, the flag is written synchronously through commit
                // before the dialog hides; with none, nothing is stored but the dialog still
                // hides.
                val preferences = viewModel.preferences
                if (preferences != null) {
                    val editor = preferences.edit()
                    editor.putBoolean("SettingsGDPRShown", true)
                    editor.commit()
                }
                val listener = viewModel.listener
                if (listener != null) {
                    listener.hideDialog()
                }
            }
        }
    }

    companion object {
        /**
         * The view at index 1 holds the playbar include, mapped to slot 6, and the view at index 2
         * holds five tab includes at slots 7 to 11, matching the constructor's casts.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts
        val sViewsWithIds: SparseIntArray

        init {
            sIncludes =
                ViewDataBinding.IncludedLayouts(18)

            sIncludes.setIncludes(
                1, arrayOf("playbar"),
                intArrayOf(6),
                intArrayOf(R.layout.playbar))
            sIncludes.setIncludes(
                2, arrayOf("tab", "tab", "tab", "tab", "tab"),
                intArrayOf(7, 8, 9, 10, 11),
                intArrayOf(
                    R.layout.tab,
                    R.layout.tab,
                    R.layout.tab,
                    R.layout.tab,
                    R.layout.tab
                ))
            // Maps ids of views that have no binding expressions to their slots in the 18-entry
            // array.
            sViewsWithIds =
                SparseIntArray()
            sViewsWithIds.put(R.id.lytContentFrame, 12);
            sViewsWithIds.put(R.id.txtSubUnsub, 13);
            sViewsWithIds.put(R.id.lytGdpr, 14);
            sViewsWithIds.put(R.id.lytNotification, 15);
            sViewsWithIds.put(R.id.imgNotification, 16);
            sViewsWithIds.put(R.id.txtNotification, 17);
        }
    }

    /**
     * Only id 51 is handled, and its value must be a HomeActivityVM or null or the cast throws;
     * other ids return false to report they were not handled.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as HomeActivityVM?)
            return true
        }
        return false
    }
}
