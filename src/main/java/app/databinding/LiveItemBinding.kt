/*
 * Binds one live item card to a LiveDetailModel: a cover image, a title, a subtitle and an
 * included listen button. Setting the model, or a change in its imageUrl, title or subtitle
 * LiveData, sets a bit in dirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits under the lock and refreshes only the views whose bits are set. The listen button is
 * a nested binding: it receives the model's playback value, shares the lifecycle owner and is
 * executed at the end of every pass. A tap on the card goes through handleClick to the model's
 * listener.
 */
package app.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.nornevan.c98fm.R
import com.renvolia.framework.mvvvm.view.AimTextView
import app.queue.LiveDetailModel
import app.list.LinearListViewModel as ListenButtonViewModel
import utils.ContextUtils
import logging.Logger
import adapters.BindingAdapters
import listeners.ClickListener

/**
 * The bindings array holds seven slots from mapBindings: 0 root LinearLayout, 1 card container, 2
 * cover image, 3 title, 4 subtitle, 5 listen container and 6 the included listen button binding.
 * Slots 2 and 6 are handed to the base class.
 */
class LiveItemBinding private constructor(
        bb: DataBindingComponent?,
        view: View,
        bindings: Array<Any?>
) : ImageHolderBinding(bb, view, bindings[2] as ImageView, bindings[6] as LinearBinding?),
        ClickListener.ClickHandler {

    constructor(bb: DataBindingComponent?, root: View) :
            this(bb, root, ViewDataBinding.mapBindings(bb, root, 7, includes, null))

    /**
     * Bits are 0x1 image LiveData, 0x2 listen button, 0x4 title, 0x8 subtitle, 0x10 model and 0x20
     * full rebind. The field starts at -1, invalidateAll in init replaces it, and every read or
     * write goes through synchronized(this).
     */
    private var dirtyFlags = -1L
    private val cardContainer: FrameLayout
    private val titleText: AimTextView
    private val subtitleText: AimTextView
    private val listenContainer: FrameLayout
    private val itemClickCallback: ClickListener
    // the card's image and the included listen button, as the base binding holds them
    private val image: ImageView get() = imageView
    private val listenButton: LinearBinding get() = includedLayout

    init {
        image.setTag(null)
        (bindings[0] as LinearLayout).setTag(null)
        cardContainer = bindings[1] as FrameLayout
        cardContainer.setTag(null)
        titleText = bindings[3] as AimTextView
        titleText.setTag(null)
        subtitleText = bindings[4] as AimTextView
        subtitleText.setTag(null)
        listenContainer = bindings[5] as FrameLayout
        listenContainer.setTag(null)
        // the included listen button reports its changes to this binding
        val containedBinding: ViewDataBinding? = listenButton
        if (containedBinding != null) {
            // Registers the listen button as contained in this binding, so its rebinds are tied to
            // this binding's passes.
            setContainedBinding(containedBinding)
        }
        view.setTag(R.id.dataBinding, this)
        itemClickCallback = ClickListener(this, 1)
        // Runs last, once every field above is assigned, to schedule the first full bind.
        invalidateAll()
    }

    /**
     * Marking 0x10 makes the image, playback, title and subtitle blocks all run again, since each
     * of their masks contains it; observers of variable id 51 are notified before the rebind is
     * requested.
     */
    override fun setViewModel(x: LiveDetailModel?) {
        viewModel = x
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x10L
        }
        notifyPropertyChanged(51)
        requestRebind()
    }

    override fun executeBindings() {
        // Taking and clearing the bits in one locked step means a change flagged while this pass
        // runs sets fresh bits for the next pass instead of being lost.
        val dirtyFlags = synchronized(this) {
            val flags = this.dirtyFlags
            this.dirtyFlags = 0L
            flags
        }
        var javaLangStringVmIconCoverError: String?
        var vmListenButton: ListenButtonViewModel?
        var vmTitleAridExistsValueToString: String?
        var vmSubtitleAridExistsValueToString: String?

        val vm = viewModel
        // 0x3D is the union of every mask read below. Bit 0x2 from the listen button is not in it,
        // because that binding redraws itself through executeBindingsOn.
        if ((dirtyFlags and 0x3DL) != 0L) {
            if ((dirtyFlags and 0x31L) != 0L) {
                val vmImageUrl: MutableLiveData<String>? = if (vm != null) vm.imageUrl else null
                // Moves the slot 0 observer to the current model's imageUrl, or drops it when
                // there is no model, so onChangeVmIconCover reacts only to the LiveData now shown.
                updateLiveDataRegistration(0, vmImageUrl)
                javaLangStringVmIconCoverError = if (vmImageUrl != null) vmImageUrl.value else null
            } else {
                javaLangStringVmIconCoverError = null
            }
            vmListenButton = if ((dirtyFlags and 0x30L) != 0L && vm != null) vm.playback else null
            if ((dirtyFlags and 0x34L) != 0L) {
                val vmTitle: MutableLiveData<String>? = if (vm != null) vm.title else null
                updateLiveDataRegistration(2, vmTitle)
                vmTitleAridExistsValueToString = if (vmTitle != null) vmTitle.value else null
            } else {
                vmTitleAridExistsValueToString = null
            }
            if ((dirtyFlags and 0x38L) != 0L) {
                val vmSubtitle: MutableLiveData<String>? = if (vm != null) vm.subtitle else null
                updateLiveDataRegistration(3, vmSubtitle)
                vmSubtitleAridExistsValueToString = if (vmSubtitle != null) vmSubtitle.value else null
            } else {
                vmSubtitleAridExistsValueToString = null
            }
        } else {
            vmSubtitleAridExistsValueToString = null
            vmListenButton = null
            vmTitleAridExistsValueToString = null
            javaLangStringVmIconCoverError = null
        }
        // Example: after only the title LiveData changes, the bits are 0x4. This 0x31 test fails
        // and the image is not reloaded, while the 0x34 title block runs.
        if ((dirtyFlags and 0x31L) != 0L) {
            ContextUtils.loadImage(image, javaLangStringVmIconCoverError)
        }
        if ((dirtyFlags and 0x20L) != 0L) {
            cardContainer.setOnClickListener(itemClickCallback)
        }
        if ((dirtyFlags and 0x34L) != 0L) {
            BindingAdapters.setText(titleText, vmTitleAridExistsValueToString)
        }
        if ((dirtyFlags and 0x38L) != 0L) {
            BindingAdapters.setText(subtitleText, vmSubtitleAridExistsValueToString)
        }
        if ((dirtyFlags and 0x30L) != 0L) {
            listenButton.setViewModel(vmListenButton)
        }
        // Runs the listen button's pending bindings on every pass, right after it may have
        // received a new model.
        executeBindingsOn(listenButton)
    }

    /**
     * Replaces the bits with 0x20 rather than ORing them in; because 0x20 is in every mask above,
     * the next pass reads and sets everything. The listen button is invalidated as well.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x20L
        }
        listenButton.invalidateAll()
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        if (listenButton.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * Local ids match the registration slots: 0 image, 2 title and 3 subtitle LiveData, and 1 the
     * listen button binding. Each handler sets its bit only for field id 0 and returns whether it
     * did; unknown ids return false.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        @Suppress("UNCHECKED_CAST")
        when (localFieldId) {
            0 -> {
                return onChangeVmIconCover(
                        obj as MutableLiveData<String>?,
                        fieldId
                )
            }
            1 -> {
                return onChangeListenButton(
                        obj as LinearBinding?,
                        fieldId
                )
            }
            2 -> {
                return onChangeVmTitle(
                        obj as MutableLiveData<String>?,
                        fieldId
                )
            }
            3 -> {
                return onChangeVmSubtitle(
                        obj as MutableLiveData<String>?,
                        fieldId
                )
            }
            else -> return false
        }
    }

    private fun onChangeVmIconCover(
            vmIconCover: MutableLiveData<String>?,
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

    private fun onChangeListenButton(
            listenButton: LinearBinding?,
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

    private fun onChangeVmTitle(
            vmTitle: MutableLiveData<String>?,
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

    private fun onChangeVmSubtitle(
            vmSubtitle: MutableLiveData<String>?,
            FieldId: Int
    ): Boolean {
        when (FieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x8L
                }
                return true
            }
        }
        return false
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        listenButton.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * The source id is not read. Without a model nothing happens. Otherwise the click is logged,
     * and if the model has a listener, the model's live value is passed to showLive.
     */
    override fun handleClick(sourceId: Int) {

        val ViewListenerOnClickVmAnonymousInViewModelListener = viewModel

        if (ViewListenerOnClickVmAnonymousInViewModelListener != null) {
            Logger.log(ViewListenerOnClickVmAnonymousInViewModelListener, "onClick()")

            val listener = ViewListenerOnClickVmAnonymousInViewModelListener.listener

            if (listener != null) {

                val userData = ViewListenerOnClickVmAnonymousInViewModelListener.live
                listener.showLive(userData)
            }
        }
    }

    companion object {
        /**
         * Seven binding slots. Slot 5, the listen container, hosts the listen_button_white layout,
         * whose binding is stored in slot 6.
         */
        private val includes = ViewDataBinding.IncludedLayouts(7)
        init {
            includes.setIncludes(5, arrayOf("listen_button_white"), intArrayOf(6), intArrayOf(R.layout.listen_button_white))
        }
    }

    /**
     * Only variable id 51, the id setViewModel notifies, is taken; any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as LiveDetailModel?)
            return true
        }
        return false
    }
}
