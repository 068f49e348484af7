/*
 * Binds one list row to an ArticleDetailModel, copying seven LiveData fields of the model into
 * text, image and visibility settings on the row's views. Changes arrive through setViewModel,
 * invalidateAll or onFieldChange. Each of these ORs a bit into mDirtyFlags while holding the lock
 * on this binding. executeBindings then takes the flags and clears them in one step, and refreshes
 * only the views whose mask matches. A tap on the root layout reaches onClick through a
 * ClickListener with id 1, which asks the model's view to show the model's article.
 */
package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import adapters.BindingAdapters
import utils.ContextUtils
import listeners.ClickListener
import logging.Logger
import app.queue.ArticleDetailModel
import com.nornevan.c98fm.R
import com.renvolia.framework.mvvvm.view.AimTextView

/**
 * The bindings array indexes fix which view is which: 0 is the root layout, 1 and 2 are image
 * views, 3 to 5 are text views handed to the parent, and 6 and 7 are text views kept here.
 */
class ArticleItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : PlayerBarBinding(
    bindingComponent,
    root,
    bindings[2] as ImageView,
    bindings[1] as ImageView,
    bindings[3] as AimTextView,
    bindings[5] as AimTextView,
    bindings[4] as AimTextView
), ClickListener.Listener {

    /**
     * mapBindings collects 8 views from root into the array that the private constructor indexes;
     * no table of id-only views is passed, so every view is found by its index.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 8, null, null)
    )

    /**
     * Starts at -1 with all bits set, but invalidateAll in init replaces it with 0x100 before any
     * pass runs. Bits 0x1 to 0x40 are the seven LiveData fields, 0x80 is the model itself and
     * 0x100 is a full rebind.
     */
    var mDirtyFlags: Long = -1

    val rootLayout: RelativeLayout
    val titleView: AimTextView
    val timeView: AimTextView

    val clickListener: ClickListener

    /**
     * The listed views have their tags cleared, then the binding stores itself on root under
     * R.id.dataBinding. invalidateAll has to come last because it schedules the first
     * executeBindings, which reads every field set above.
     */
    init {
        thumbnail.tag = null
        playIcon.tag = null
        rootLayout = bindings[0] as RelativeLayout
        rootLayout.tag = null
        titleView = bindings[6] as AimTextView
        titleView.tag = null
        timeView = bindings[7] as AimTextView
        timeView.tag = null
        titleText.tag = null
        durationText.tag = null
        subtitleText.tag = null
        root.setTag(R.id.dataBinding, this)
        // Id 1 is the value onClick receives; only the root layout gets this listener, and only on
        // a pass with the 0x100 bit.
        clickListener = ClickListener(this, 1)
        invalidateAll()
    }

    /**
     * The id is not checked because only one listener feeds this method; with no model, or a model
     * whose view is null, the tap does nothing.
     */
    override fun onClick(id: Int) {
        val model = mViewModel
        if (model != null) {
            Logger.log(model, "onClick()")
            val view = model.view
            if (view != null) {
                view.showArticle(model.article)
            }
        }
    }

    /**
     * Bit 0x80 is part of every field mask (0x181 through 0x1c0), so a new model makes the next
     * pass read and re-register all seven fields; the click listener is not reattached, since that
     * needs 0x100.
     */
    override fun setViewModel(vm: ArticleDetailModel?) {
        this.mViewModel = vm
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        notifyPropertyChanged(51)
        super.requestRebind()
    }

    /**
     * Any nonzero bit means executeBindings still has views to update.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Assigns instead of ORing, because 0x100 alone is in every mask and so already forces every
     * view to refresh.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L
        }
        requestRebind()
    }

    /**
     * localFieldId matches the id given to updateLiveDataRegistration in executeBindings; for
     * example, shareUrl is registered as 0 and maps to bit 0x1. An unknown id returns false and
     * changes no flags.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModelShareUrl(`object` as LiveData<String>?, fieldId)

            1 -> return onChangeViewModelDescription(`object` as LiveData<String>?, fieldId)

            2 -> return onChangeViewModelLoading(`object` as LiveData<Boolean>?, fieldId)

            3 -> return onChangeViewModelSubtitle(`object` as LiveData<String>?, fieldId)

            4 -> return onChangeViewModelCategory(`object` as LiveData<String>?, fieldId)

            5 -> return onChangeViewModelImageUrl(`object` as LiveData<String>?, fieldId)

            6 -> return onChangeViewModelTitle(`object` as LiveData<String>?, fieldId)

            else -> return false
        }
    }

    /**
     * This handler and the six below differ only in their bit: field n sets 1 shl n, so title,
     * registered as 6, sets 0x40. Only fieldId 0 marks the field dirty, and true reports the
     * change as handled.
     */
    private fun onChangeViewModelShareUrl(viewModelShareUrl: LiveData<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelDescription(viewModelDescription: LiveData<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelLoading(viewModelLoading: LiveData<Boolean>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelSubtitle(viewModelSubtitle: LiveData<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelCategory(viewModelCategory: LiveData<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelImageUrl(viewModelImageUrl: LiveData<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelTitle(viewModelTitle: LiveData<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
            }
            return true
        }
        return false
    }

    /**
     * Copying and zeroing the flags in one synchronized block means a change that lands during the
     * pass sets a fresh bit for the next pass instead of being wiped.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = this.mViewModel
        var viewModelShareUrlGetValue: String? = null
        var viewModelDescriptionGetValue: String? = null
        var viewModelSubtitleGetValue: String? = null
        var viewModelCategoryGetValue: String? = null
        var viewModelImageUrlGetValue: String? = null
        var viewModelTitleGetValue: String? = null
        var viewModelLoadingViewGONEViewVISIBLE = 0
        var viewModelLoadingViewVISIBLEViewGONE = 0

        // Each low bit marks one view-model field; 0x80 the view model itself, 0x100 a full rebind
        if (dirtyFlags and 0x1ffL != 0L) {

            // Each mask is the field's own bit plus 0x80 and 0x100; for example, 0x181 = 0x1 |
            // 0x80 | 0x100. So a field is re-read when it changed, when the model changed or when
            // everything was invalidated. updateLiveDataRegistration moves the observer to the
            // current LiveData, and a null model yields null values.
            if (dirtyFlags and 0x181L != 0L) {
                val viewModelShareUrl = viewModel?.shareUrl
                updateLiveDataRegistration(0, viewModelShareUrl)

                viewModelShareUrlGetValue = viewModelShareUrl?.value
            }
            if (dirtyFlags and 0x182L != 0L) {
                val viewModelDescription = viewModel?.description
                updateLiveDataRegistration(1, viewModelDescription)

                viewModelDescriptionGetValue = viewModelDescription?.value
            }
            if (dirtyFlags and 0x184L != 0L) {
                val viewModelLoading = viewModel?.loading
                updateLiveDataRegistration(2, viewModelLoading)

                // safeUnbox turns a null Boolean into false, so a missing model or an unset value
                // counts as not loading.
                val viewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoading?.value)
                if (dirtyFlags and 0x184L != 0L) {
                    dirtyFlags = if (viewModelLoadingGetValue) {
                        dirtyFlags or 0x400L or 0x1000L
                    } else {
                        dirtyFlags or 0x200L or 0x800L
                    }
                }

                // Trace: loading true makes titleView GONE and timeView VISIBLE; loading false
                // gives the reverse, so the two views are never visible at the same time.
                viewModelLoadingViewGONEViewVISIBLE = if (viewModelLoadingGetValue) View.GONE else View.VISIBLE
                viewModelLoadingViewVISIBLEViewGONE = if (!viewModelLoadingGetValue) View.GONE else View.VISIBLE
            }
            if (dirtyFlags and 0x188L != 0L) {
                val viewModelSubtitle = viewModel?.subtitle
                updateLiveDataRegistration(3, viewModelSubtitle)

                viewModelSubtitleGetValue = viewModelSubtitle?.value
            }
            if (dirtyFlags and 0x190L != 0L) {
                val viewModelCategory = viewModel?.category
                updateLiveDataRegistration(4, viewModelCategory)

                viewModelCategoryGetValue = viewModelCategory?.value
            }
            if (dirtyFlags and 0x1a0L != 0L) {
                val viewModelImageUrl = viewModel?.imageUrl
                updateLiveDataRegistration(5, viewModelImageUrl)

                viewModelImageUrlGetValue = viewModelImageUrl?.value
            }
            if (dirtyFlags and 0x1c0L != 0L) {
                val viewModelTitle = viewModel?.title
                updateLiveDataRegistration(6, viewModelTitle)

                viewModelTitleGetValue = viewModelTitle?.value
            }
        }
        // The views are written after the read block using the same masks, so a value read above
        // reaches its view only when its bit was set.
        if (dirtyFlags and 0x1a0L != 0L) {
            ContextUtils.loadImage(thumbnail, viewModelImageUrlGetValue)
        }
        if (dirtyFlags and 0x190L != 0L) {
            ContextUtils.loadImage(playIcon, viewModelCategoryGetValue)
        }
        // Only a full rebind attaches the click listener.
        if (dirtyFlags and 0x100L != 0L) {
            rootLayout.setOnClickListener(clickListener)
        }
        if (dirtyFlags and 0x182L != 0L) {
            BindingAdapters.setText(titleView, viewModelDescriptionGetValue)
        }
        if (dirtyFlags and 0x184L != 0L) {
            titleView.visibility = viewModelLoadingViewGONEViewVISIBLE
            timeView.visibility = viewModelLoadingViewVISIBLEViewGONE
        }
        if (dirtyFlags and 0x188L != 0L) {
            BindingAdapters.setText(titleText, viewModelSubtitleGetValue)
        }
        if (dirtyFlags and 0x181L != 0L) {
            BindingAdapters.setText(durationText, viewModelShareUrlGetValue)
        }
        if (dirtyFlags and 0x1c0L != 0L) {
            BindingAdapters.setText(subtitleText, viewModelTitleGetValue)
        }
    }

    /**
     * Only variable id 51 is accepted and routed to setViewModel; any other id returns false, so
     * the caller knows nothing was set.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as ArticleDetailModel?)
            return true
        }
        return false
    }
}
