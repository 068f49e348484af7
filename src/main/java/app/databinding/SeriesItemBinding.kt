/*
 * Binds a series list row to a SeriesPlayerModel: the title LiveData fills the title view, and the
 * subtitle LiveData's value is passed to ContextUtils.loadImage for the icon. Changes in those two
 * LiveData set bits 0 and 1 of mDirtyFlags, setViewModel sets bit 2, and invalidateAll sets bit 3.
 * executeBindings swaps out the flags under the lock and rewrites only the views whose masks
 * match. A click on the root row calls the player's onItemClick with the model's series.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import adapters.BindingAdapters
import app.queue.SeriesPlayerModel
import utils.ContextUtils
import com.nornevan.c98fm.R
import com.renvolia.framework.mvvvm.view.AimTextView
import listeners.ClickListener

/**
 * mapBindings returns four entries: the root at 0, icon at 1, title at 2, and the view with id
 * txtDateDuration at 3 through VIEW_ID_MAP, which this class never binds.
 */
class SeriesItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : ImageTitleBinding(
    bindingComponent,
    view,
    os[1] as ImageView,
    os[2] as AimTextView
), ClickListener.ClickHandler {

    private val rootLayout: LinearLayout = os[0] as LinearLayout

    // Bit 0: subtitle, bit 1: title, bit 2: view model, bit 3: full rebind.
    private var mDirtyFlags: Long = -1L

    val viewModel: SeriesPlayerModel? get() = mViewModel

    /**
     * Bit 2 is part of both value masks 0xd and 0xe, so a new model refreshes the icon and title
     * and re-registers both LiveData slots.
     */
    override fun setViewModel(viewModel: SeriesPlayerModel?) {
            mViewModel = viewModel

            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
            }
            notifyPropertyChanged(51)

            requestRebind()
        }

    /**
     * Declared above init so it exists before invalidateAll schedules the first pass that attaches
     * it.
     */
    private val mClickListener: ClickListener = ClickListener(this, 1)

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 4, null, VIEW_ID_MAP)
    )

    init {

        this.icon.setTag(null)
        this.title.setTag(null)
        this.rootLayout.setTag(null)

        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Sets bit 3 alone. Both value masks and the listener mask include it, so the next pass
     * refreshes the icon, the title and the click listener.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8L
        }
        requestRebind()
    }

    /**
     * Slot 0 is subtitle and slot 1 is title, matching the numbers executeBindings registers them
     * under; unknown slots return false.
     */
    override fun onFieldChange(localFieldId: Int, o: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelSubtitle(o as MutableLiveData<String>?, fieldId)
            1 -> return onChangeViewModelTitle(o as MutableLiveData<String>?, fieldId)
        }
        return false
    }

    private fun onChangeViewModelTitle(
        ViewModelTitle: MutableLiveData<String>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelSubtitle(
        ViewModelSubtitle: MutableLiveData<String>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0L
        var viewModelSubtitleGet_d: String? = null
        var viewModelTitleGet_d: String? = null

        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = viewModel
        if (dirtyFlags and 0xfL != 0L) {

            // 0xd is subtitle (bit 0), view model (bit 2) and full rebind (bit 3). A null model or
            // LiveData leaves the value null, and that null still goes to loadImage below.
            if (dirtyFlags and 0xdL != 0L) {
                var viewModelSubtitle: MutableLiveData<String>? = null
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.subtitle
                }
                updateLiveDataRegistration(0, viewModelSubtitle)

                if (viewModelSubtitle != null) {
                    viewModelSubtitleGet_d = viewModelSubtitle.value
                }
            }
            // 0xe is title (bit 1) plus the view-model and full-rebind bits, so a subtitle change
            // alone leaves the title text untouched.
            if (dirtyFlags and 0xeL != 0L) {
                var viewModelTitle: MutableLiveData<String>? = null
                if (viewModel != null) {
                    viewModelTitle = viewModel.title
                }
                updateLiveDataRegistration(1, viewModelTitle)

                if (viewModelTitle != null) {
                    viewModelTitleGet_d = viewModelTitle.value
                }
            }
        }
        if (dirtyFlags and 0xdL != 0L) {
            ContextUtils.loadImage(this.icon, viewModelSubtitleGet_d)
        }
        if (dirtyFlags and 0x8L != 0L) {
            this.rootLayout.setOnClickListener(mClickListener)
        }
        if (dirtyFlags and 0xeL != 0L) {
            BindingAdapters.setText(this.title, viewModelTitleGet_d)
        }
    }
    /**
     * The click id is ignored because only one listener exists. Nothing happens if viewModel or
     * its player is null.
     */
    override fun onClick(i: Int) {
        viewModel?.run { player?.onItemClick(series) }
    }
    /**
     * Maps the txtDateDuration id to array index 3, so mapBindings can place a view that is found
     * by id rather than by a binding tag.
     */
    companion object {
        private val VIEW_ID_MAP = SparseIntArray()

        init {
            VIEW_ID_MAP.put(R.id.txtDateDuration, 3)
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }
}
