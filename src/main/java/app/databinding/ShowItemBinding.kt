/*
 * Binds a show tile to a ShowDetailModel: the tile's image is loaded from the model's title
 * LiveData, and a tap on the tile goes to the model's listener. A change to that LiveData or to
 * the model sets bits in dirtyFlags. executeBindings then reloads the image and, on a full rebind,
 * attaches the click listener.
 */
package app.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.nornevan.c98fm.R
import app.queue.ShowDetailModel
import app.binding.loadCover
import logging.Logger
import listeners.ClickListener

/**
 * Two slots: 0 is the root FrameLayout and 1 is the image handed to the base class.
 */
class ShowItemBinding private constructor(
        bb: DataBindingComponent?,
        view: View,
        bindings: Array<Any?>
) : ImageOnlyBinding(bb, view, bindings[1] as ImageView), ClickListener.ClickHandler {

    constructor(bb: DataBindingComponent?, root: View) :
            this(bb, root, ViewDataBinding.mapBindings(bb, root, 2, null, null))

    /**
     * Bits are 0x1 title LiveData, 0x2 model and 0x4 full rebind; they are set and cleared under
     * synchronized(this).
     */
    private var dirtyFlags = -1L
    private val root: FrameLayout
    private val itemClickCallback: ClickListener

    init {
        imageView.setTag(null)
        root = bindings[0] as FrameLayout
        root.setTag(null)
        view.setTag(R.id.dataBinding, this)
        itemClickCallback = ClickListener(this, 1)
        invalidateAll()
    }

    override fun setViewModel(w1: ShowDetailModel?) {
        viewModel = w1
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2L
        }
        notifyPropertyChanged(51)
        requestRebind()
    }

    override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = this.dirtyFlags
            this.dirtyFlags = 0L
            flags
        }

        val ViewModel = viewModel
        var DrawableUrl: String? = null

        // Mask 0x7 covers every bit, so any change re-observes the model's title in slot 0. Its
        // value goes to loadCover, or null when there is no model or no value.
        if ((dirtyFlags and 0x7L) != 0L) {
            val viewModelImageUrl: MutableLiveData<String>? = if (ViewModel != null) ViewModel.title else null
            updateLiveDataRegistration(0, viewModelImageUrl)
            if (viewModelImageUrl != null) {
                DrawableUrl = viewModelImageUrl.value
            }
        }

        if ((dirtyFlags and 0x7L) != 0L) {

            imageView.loadCover(DrawableUrl)
        }
        // The click listener is set only on a full rebind.
        if ((dirtyFlags and 0x4L) != 0L) {

            root.setOnClickListener(itemClickCallback)
        }
    }

    /**
     * Replaces the bits with 0x4, which both blocks above test, so the next pass loads the image
     * and attaches the listener.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                return onChangeViewModelImageUrl(
                        obj as MutableLiveData<String>?,
                        fieldId
                )
            }
            else -> return false
        }
    }

    /**
     * Marks 0x1 only for field id 0 and returns whether it did; any other id is ignored.
     */
    private fun onChangeViewModelImageUrl(
            ImageUrl: MutableLiveData<String>?,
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

    /**
     * With a model, the click is logged; if the model also has a listener, its show value goes to
     * showShow. Without a model, the tap does nothing.
     */
    override fun handleClick(sourceId: Int) {

        val ViewListenerOnClickVMAnonymousInViewModelListener = viewModel

        if (ViewListenerOnClickVMAnonymousInViewModelListener != null) {
            Logger.log(ViewListenerOnClickVMAnonymousInViewModelListener, "onClick()")

            val listener = ViewListenerOnClickVMAnonymousInViewModelListener.listener

            if (listener != null) {

                val userData = ViewListenerOnClickVMAnonymousInViewModelListener.show
                listener.showShow(userData)
            }
        }
    }

    /**
     * Only id 51 goes to setViewModel; other ids return false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as ShowDetailModel?)
            return true
        }
        return false
    }
}
