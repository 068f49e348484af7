/*
 * Binds a CategoryModel to a category row: the image is loaded from the model's subtitle value,
 * the root background comes from its loading value, the title text comes from its title, and a tap
 * forwards the model's category to its listener. Setting the model, or a change in any observed
 * LiveData, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the lock and refreshes only the views they cover. It also registers the
 * three LiveData under ids 0 to 2, and the base class reports their changes back through
 * onFieldChange with the same ids.
 */
package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.binding.loadImage
import logging.Logger
import app.queue.CategoryModel
import adapters.BindingAdapters
import com.nornevan.c98fm.R
import com.renvolia.framework.mvvvm.view.AimTextView
import com.renvolia.framework.utils.extensions.parseColor
import listeners.ClickListener

/**
 * os holds the views returned by mapBindings in this order: the root layout at 0, the image at 1
 * and the title at 2. The image is handed to the superclass, which exposes it as imageView.
 */
class CategoryItemBinding private constructor(bindingComponent: DataBindingComponent?, root: View, os:
Array<Any>)
    : ThumbBinding(bindingComponent, root, os[1] as ImageView), ClickListener.ClickHandler {

    val rootLayout: RelativeLayout
    val titleView: AimTextView
    val clickListener: ClickListener
    /**
     * Bit 0x1 means the subtitle LiveData changed, 0x2 the loading LiveData changed, 0x4 the title
     * LiveData changed, 0x8 the model was replaced and 0x10 a full rebind. The starting -1 is
     * replaced by 0x10 when init calls invalidateAll.
     */
    var mDirtyFlags: Long = -1

    init {
        this.imageView.tag = null
        this.rootLayout = os[0] as RelativeLayout
        this.rootLayout.tag = null
        this.titleView = os[2] as AimTextView
        this.titleView.tag = null
        // Stores this binding on the root view under R.id.dataBinding, so code holding only the
        // view can get the binding back.
        root.setTag(R.id.dataBinding, this)
        // Source id 1 comes back to onClickCallback, which ignores it because this row has a
        // single click target.
        clickListener = ClickListener(this, 1)
        // Must come last, after every view field is assigned. It sets 0x10, so the first
        // executeBindings reads all three LiveData and attaches the click listener.
        invalidateAll()
    }

    constructor(bindingComponent: DataBindingComponent?, root: View)
            : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null)) {
    }

    /**
     * Bit 0x8 is part of the masks 0x19, 0x1a and 0x1c, so a new model makes the next pass re-read
     * and re-register all three LiveData. 51 is the same variable id that setVariable accepts.
     */
    override fun setViewModel(viewModel: CategoryModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(51)
        super.requestRebind()
    }

    /**
     * Does nothing while no model is set. If the model's listener is null, only the log line runs.
     */
    override fun onClickCallback(sourceId: Int) {
        val viewModel = this.mViewModel
        if (viewModel != null) {

            Logger.log(viewModel, "onClick()")

            viewModel.listener?.showCategory(viewModel.category)
        }
    }

    override fun executeBindings() {
        var subtitleLiveDataJavaLangStringLiveData: LiveData<String>? = null
        var ibackgroundColorLiveDataJavaLangStringLiveData: LiveData<String>? = null
        var titleLiveDataJavaLangStringLiveData: LiveData<String>? = null
        var subtitle: String? = null
        var backgroundColor: String? = null
        var title: String? = null
        val viewModel = this.mViewModel
        var dirtyFlags: Long = 0
        synchronized(this) {
            // Taking and clearing the bits together under the lock means a change that arrives
            // during this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // 0x1f covers every bit. Each inner mask adds 0x8 and 0x10 to one LiveData's own bit, for
        // example 0x19 = 0x10 | 0x8 | 0x1 for the subtitle.
        if (dirtyFlags and 0x1fL != 0L) {
            if (dirtyFlags and 0x19L != 0L) {
                if (viewModel != null) {
                    subtitleLiveDataJavaLangStringLiveData = viewModel.subtitle
                }
                // Called even with null, so the observer for id 0 is swapped or dropped whenever
                // the model changes or goes away.
                updateLiveDataRegistration(0, subtitleLiveDataJavaLangStringLiveData)
                if (subtitleLiveDataJavaLangStringLiveData != null) {
                    subtitle = subtitleLiveDataJavaLangStringLiveData.value
                }
            }
            if (dirtyFlags and 0x1aL != 0L) {
                if (viewModel != null) {
                    ibackgroundColorLiveDataJavaLangStringLiveData = viewModel.loading
                }
                updateLiveDataRegistration(1, ibackgroundColorLiveDataJavaLangStringLiveData)
                if (ibackgroundColorLiveDataJavaLangStringLiveData != null) {
                    backgroundColor = ibackgroundColorLiveDataJavaLangStringLiveData.value
                }
            }
            if (dirtyFlags and 0x1cL != 0L) {
                if (viewModel != null) {
                    titleLiveDataJavaLangStringLiveData = viewModel.title
                }
                updateLiveDataRegistration(2, titleLiveDataJavaLangStringLiveData)
                if (titleLiveDataJavaLangStringLiveData != null) {
                    title = titleLiveDataJavaLangStringLiveData.value
                }
            }
        }
        if (dirtyFlags and 0x19L != 0L) {
            imageView.loadImage(subtitle)
        }
        if (dirtyFlags and 0x1aL != 0L) {
            // A null value leaves the previous background color in place.
            if (backgroundColor != null) {
                rootLayout.setBackgroundColor(backgroundColor.parseColor())
            }
        }
        // Only bit 0x10 attaches the listener, so this happens on invalidateAll and not when the
        // model changes.
        if (dirtyFlags and 0x10L != 0L) {

            rootLayout.setOnClickListener(clickListener)
        }
        if (dirtyFlags and 0x1cL != 0L) {
            BindingAdapters.setText(titleView, title)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L
        }
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                // These ids match the updateLiveDataRegistration calls in executeBindings: 0 is
                // subtitle, 1 is loading and 2 is title.
                return onChangeSubtitle(obj as LiveData<String>?, fieldId)
            }
            1 -> {
                return onChangeImage(obj as LiveData<String>?, fieldId)
            }
            2 -> {
                return onChangeTitle(obj as LiveData<String>?, fieldId)
            }
        }
        return false
    }

    private fun onChangeSubtitle(Subtitle: LiveData<String>?, fieldId: Int): Boolean {
        // Only fieldId 0, a change of the whole value, sets the bit. Returning true lets the base
        // class schedule the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeImage(Image: LiveData<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeTitle(Title: LiveData<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    /**
     * Any other id returns false and leaves the model unchanged.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as CategoryModel?)
            return true
        }
        return false
    }
}
