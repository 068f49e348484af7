/*
 * Binds an onboarding screen in which a view model's ready value controls a progress bar, and the
 * button click ends onboarding in a way chosen by the running app id. setViewModel and the ready
 * callback mark bits in dirtyFlags under the object lock. executeBindings takes and clears the
 * mask, refreshes the progress bar, and attaches the click listener on a full invalidation. The
 * secondary constructor maps seven views once, so the superclass and init read the same array.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.w_2
import com.nornevan.c98fm.R
import com.escodro.viewpagify.ViewPagify
import com.bellavex.AppInstance
import com.renvolia.framework.mvvvm.view.AimButton
import androidx.viewpager.widget.ViewPager
import app.viewmodel.OnboardingViewModel
import listeners.ClickListener

class OnboardingBinding private constructor(bindingComponent: DataBindingComponent?, view: View, objs: Array<Any?>) : ViewPagerBinding(bindingComponent, view, objs[1] as AimButton, objs[6] as ViewPagify, objs[3] as ViewPager), ClickListener.ClickHandler {
    constructor(bindingComponent: DataBindingComponent?, view: View) : this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, sIdToViewMap))

    val rootLayout: FrameLayout
    val progressBar: ProgressBar
    val clickListener: ClickListener

    /**
     * Bit 0x1 means ready changed, 0x2 a new view model, and 0x4 a full invalidation; the -1 start
     * value is replaced by invalidateAll in init.
     */
    var dirtyFlags: Long = -1L
    init {
        // The button's tag is set to the semi-bold font string, while the other mapped views have
        // their tags cleared.
        button.tag = button.resources.getString(R.string.font_semi_bold)
        rootLayout = objs[0] as FrameLayout
        rootLayout.tag = null
        progressBar = objs[2] as ProgressBar
        progressBar.tag = null
        view.setTag(R.id.dataBinding, this)
        clickListener = ClickListener(this, 1)
        invalidateAll()
    }
    override fun setViewModel(viewModel: OnboardingViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2L
        }
        notifyPropertyChanged(51)
        requestRebind()
    }

    override fun onClick(position: Int) {
        mViewModel?.let {
            // For every app id but one, the OnboardingShown preference is written false with
            // commit, which writes synchronously before the branches below run.
            if (AppInstance.instance?.appId != "digicel") {
                AppInstance.instance?.preferences?.edit()?.putBoolean("OnboardingShown", false)?.commit()
            }
            // One app id finishes onboarding through the view listener and another closes it;
            // every other id navigates home through afbAuth, and a null view model does nothing.
            if(AppInstance.instance?.appId == "spin") {
                it.viewListener?.onFinishOnboarding()
                return
            }
            if(AppInstance.instance?.appId == "digicel"){
                it!!.viewListener?.onCloseOnboarding()
                return
            }
            it.afbAuth.navigateToHome()
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val viewModel = this.mViewModel
        var progressBarVisibility = 0

        // 0x7 covers all three input bits, so any change re-reads ready.
        if ((dirtyFlags and 0x7L) != 0L) {
            if ((dirtyFlags and 0x7L) != 0L) {
                updateLiveDataRegistration(0, viewModel?.ready)

                // A null or missing ready counts as false and gives visibility 4, which is
                // View.INVISIBLE; unlike GONE, this keeps the bar's space in the layout.
                val showProgress = ViewDataBinding.safeUnbox(viewModel?.ready?.value)
                if ((dirtyFlags and 0x7L) != 0L) {
                    if (showProgress) {
                        dirtyFlags = dirtyFlags or 0x10L
                    } else {
                        dirtyFlags = dirtyFlags or 0x8L
                    }
                }
                progressBarVisibility = if (showProgress) 0 else 4
            }
        }

        // Only 0x4, set by invalidateAll, attaches the listener.
        if ((dirtyFlags and 0x4L) != 0L) {
            button.setOnClickListener(clickListener)
        }
        if ((dirtyFlags and 0x7L) != 0L) {
            progressBar!!.visibility = progressBarVisibility
        }
    }
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }
    override fun invalidateAll() {
        synchronized(this) {
            // Assignment drops pending bits; 0x4 lies inside the 0x7 mask, so the first pass also
            // sets the progress bar.
            dirtyFlags = 0x4L
        }
        requestRebind()
    }
    // Only a value change (fieldId 0) marks the bit of the changed LiveData dirty
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Slot 0 is the ready registration; other slots return false.
        when (localFieldId) {
            0 -> {
                return onChangeReady(`object` as w_2<*>?, fieldId)
            }
        }
        return false
    }
    private fun onChangeReady(liveData: w_2<*>?, fieldId: Int): Boolean {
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

    override fun element_click(i: Int) {
        onClick(i)
    }
    companion object {
        val sIdToViewMap: SparseIntArray
        init {
            sIdToViewMap = SparseIntArray()
            // Maps layout ids to fixed slots 3 to 6; the superclass receives the views at slots 1,
            // 6 and 3.
            sIdToViewMap.put(R.id.pgrOnboardingText, 3)
            sIdToViewMap.put(R.id.lytScrollIndicatorContainer, 4)
            sIdToViewMap.put(R.id.lytScrollIndicator, 5)
            sIdToViewMap.put(R.id.pgrOnboarding, 6)
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as OnboardingViewModel?)
            return true
        }
        return false
    }
}
