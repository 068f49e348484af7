/*
 * Binds a publisher tile. Four LiveData fields of a PublisherDetailModel drive the image, the
 * title text, the background colour and a loading frame, and a tap on the tile goes to the model's
 * listener. Each field has its own registration slot and dirty bit: subtitle 0x1, loading 0x2,
 * title 0x4 and imageUrl 0x8. Bit 0x10 marks setViewModel and 0x20 marks invalidateAll.
 * executeBindings re-reads a field only when its own bit or one of those two whole-binding bits is
 * set, so a single emission touches only its own view.
 */
package app.databinding

import adapters.BindingAdapters
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import app.binding.loadThumbnail
import app.queue.PublisherDetailModel
import com.nornevan.c98fm.R
import com.renvolia.framework.mvvvm.view.AimTextView
import com.renvolia.framework.utils.extensions.parseColor
import listeners.ClickListener
import logging.Logger

class PublisherItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<out Any?>
) : ImageBinding2(bindingComponent, view, bindings[1] as ImageView), ClickListener.ClickHandler {

    constructor(bindingComponent: DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null)
    )

    var dirtyFlags: Long = -1L
    val itemLayout: RelativeLayout
    val titleText: AimTextView
    val thumbnailFrame: FrameLayout
    val clickListener: ClickListener

    init {
        // image belongs to the superclass, which took bindings[1]. Like the other mapped views,
        // its tag is cleared once mapping is done.
        image.setTag(null)
        itemLayout = bindings[0] as RelativeLayout
        itemLayout.tag = null
        titleText = bindings[2] as AimTextView
        titleText.tag = null
        thumbnailFrame = bindings[3] as FrameLayout
        thumbnailFrame.tag = null
        view.setTag(R.id.dataBinding, this)
        clickListener = ClickListener(this, 1)
        invalidateAll()
    }

    override fun setViewModel(viewModel: PublisherDetailModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x10L
        }
        notifyPropertyChanged(51)
        requestRebind()
    }

    /**
     * A selected value of exactly true shares the publisher. False or a null value opens it
     * instead. Without a listener neither call is made.
     */
    override fun onClick(sourceId: Int) {
        val jViewModel = viewModel
        if (jViewModel != null) {
            Logger.debug(jViewModel, "onClick()")
            val publisher = jViewModel.publisher
            val selected = publisher.selected
            val viewModelPublisherSelectedGetValue = selected.value
            if (viewModelPublisherSelectedGetValue == true) {
                val listener = jViewModel.listener
                if (listener != null) {
                    listener.onItemShared(publisher)
                }
            } else {
                val listener = jViewModel.listener
                if (listener != null) {
                    listener.onItemOpened(publisher)
                }
            }
        }
    }

    override fun executeBindings() {
        var tmpFrameVisibility = View.VISIBLE
        var viewModelThumbnailUrlValue: String? = null
        var viewModelBackgroundColorValue: String? = null
        var viewModelTitleValue: String? = null
        var dirtyFlags = 0L

        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val jViewModel = viewModel

        // 0x3F is the union of all six bits. Each inner mask is one field bit plus 0x30 for
        // setViewModel and invalidateAll. For example, a title emission alone sets 0x4, so only
        // the 0x34 branch runs and only titleText is updated below.
        if (dirtyFlags.and(0x3FL) != 0L) {
            if (dirtyFlags.and(0x31L) != 0L) {
                val viewModelThumbnailUrl = jViewModel?.subtitle
                // Slot 0 holds the subtitle LiveData, and its value is what loadThumbnail receives
                // further down. With a null view model the LiveData is null, the slot's observer
                // is dropped and the value stays null.
                updateLiveDataRegistration(0, viewModelThumbnailUrl)
                if (viewModelThumbnailUrl != null) {
                    viewModelThumbnailUrlValue = viewModelThumbnailUrl.value
                }
            }
            if (dirtyFlags.and(0x32L) != 0L) {
                val viewModelLoading = jViewModel?.loading
                updateLiveDataRegistration(1, viewModelLoading)
                // safeUnbox turns a missing loading value into false, so the frame is shown only
                // while loading holds true. For example, a null value gives View.GONE.
                val loading = if (viewModelLoading != null) viewModelLoading.value else null
                val viewModelLoadingCheckResult = ViewDataBinding.safeUnbox(loading)
                if (dirtyFlags.and(0x32L) != 0L) {
                    dirtyFlags = dirtyFlags or (
                        if (viewModelLoadingCheckResult) 0x80L else 0x40L
                        )
                }
                tmpFrameVisibility = if (viewModelLoadingCheckResult) View.VISIBLE else View.GONE
            }
            if (dirtyFlags.and(0x34L) != 0L) {
                val viewModelTitle = jViewModel?.title
                updateLiveDataRegistration(2, viewModelTitle)
                if (viewModelTitle != null) {
                    viewModelTitleValue = viewModelTitle.value
                }
            }
            if (dirtyFlags.and(0x38L) != 0L) {
                // The imageUrl value is held as a colour string and is parsed only when the
                // background is applied below.
                val viewModelBackgroundColor = jViewModel?.imageUrl
                updateLiveDataRegistration(3, viewModelBackgroundColor)
                viewModelBackgroundColorValue =
                    if (viewModelBackgroundColor != null) viewModelBackgroundColor.value else null
            }
        }

        if (dirtyFlags.and(0x31L) != 0L) {
            // Runs whenever 0x31 matches, including with a null value when the view model or the
            // subtitle is missing.
            this.image.loadThumbnail(viewModelThumbnailUrlValue)
        }

        if (dirtyFlags.and(0x20L) != 0L) {
            // Only the invalidate bit installs the click handler. In practice that happens once
            // after init, since invalidateAll leaves dirtyFlags at 0x20.
            this.itemLayout.setOnClickListener(clickListener)
        }

        if (dirtyFlags.and(0x38L) != 0L) {
            val backgroundColor = viewModelBackgroundColorValue
            // A null colour value leaves the previous background in place rather than clearing it.
            if (backgroundColor != null) {
                this.itemLayout.setBackgroundColor(backgroundColor.parseColor())
            }
        }

        if (dirtyFlags.and(0x34L) != 0L) {
            BindingAdapters.setText(this.titleText, viewModelTitleValue)
        }

        if (dirtyFlags.and(0x32L) != 0L) {
            this.thumbnailFrame.visibility = tmpFrameVisibility
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x20L
        }
        requestRebind()
    }

    /**
     * Slots 0 to 3 match the registrations in executeBindings, in order: subtitle, loading, title,
     * imageUrl. Any other slot returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelThumbnailUrl(`object` as MutableLiveData<*>?, fieldId)
            }
            1 -> {
                return onChangeViewModelLoading(`object` as MutableLiveData<*>?, fieldId)
            }
            2 -> {
                return onChangeViewModelTitle(`object` as MutableLiveData<*>?, fieldId)
            }
            3 -> {
                return onChangeViewModelBackgroundColor(`object` as MutableLiveData<*>?, fieldId)
            }
        }
        return false
    }

    /**
     * Handles slot 0 emissions. The 0x1 bit it sets reaches only the thumbnail branch, and only
     * fieldId 0 counts.
     */
    private fun onChangeViewModelThumbnailUrl(
        localViewModelThumbnailUrl: MutableLiveData<*>?,
        fieldId: Int
    ): Boolean {
        when(fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x1L
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Handles slot 1 emissions. Bit 0x2 leads only to the frame visibility being recomputed.
     */
    private fun onChangeViewModelLoading(
        localViewModelLoading: MutableLiveData<*>?,
        fieldId: Int
    ): Boolean {
        when(fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x2L
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Handles slot 2 emissions. Bit 0x4 refreshes only the title text.
     */
    private fun onChangeViewModelTitle(
        localViewModelTitle: MutableLiveData<*>?,
        fieldId: Int
    ): Boolean {
        when(fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x4L
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Handles slot 3 emissions. Bit 0x8 reapplies only the background colour.
     */
    private fun onChangeViewModelBackgroundColor(
        localViewModelBackgroundColor: MutableLiveData<*>?,
        fieldId: Int
    ): Boolean {
        when(fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x8L
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Only variable id 51 is accepted. Any other id returns false and leaves the binding
     * unchanged.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as PublisherDetailModel?)
            return true
        }
        return false
    }
}
