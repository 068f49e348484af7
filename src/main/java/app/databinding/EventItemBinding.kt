/*
 * Binds one event row's views to the LiveData fields of an EventDetailModel and sends taps on the
 * row container to the model's view. Three routes only set bits in dirtyFlags and ask for a
 * rebind: observed LiveData changes arrive through onFieldChange, a new model through setViewModel
 * or setVariable, and a full refresh through invalidateAll. executeBindings then takes and clears
 * those bits under the lock and refreshes only the views whose inputs are marked. Bits 0x1 to 0x20
 * stand for the six LiveData fields, 0x40 for a new model and 0x80 for a full rebind, so every
 * field mask below is one field bit plus 0xC0.
 */
package app.databinding

import adapters.BindingAdapters
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.w_2
import app.queue.EventDetailModel
import com.nornevan.c98fm.R
import com.renvolia.framework.mvvvm.view.AimTextView
import listeners.ClickListener
import listeners.ClickListener.ClickHandler
import logging.Logger
import utils.ContextUtils

/**
 * Indices 1 to 4 of the mapped views go to TwoIconItemBaseBinding, and init keeps indices 0 and 5,
 * so the array must hold these six views in this order or the casts fail.
 */
class EventItemBinding private constructor(bindingComponent: DataBindingComponent?,
                            root: View,
                            bindings: Array<Any?>) : TwoIconItemBaseBinding(bindingComponent, root, bindings[2] as ImageView, bindings[1] as ImageView, bindings[4] as AimTextView, bindings[3] as AimTextView), ClickHandler {

    /**
     * Created with id 1 and attached to eventContainer; it calls back into handleClick, which does
     * not look at the id.
     */
    val clickListener: ClickListener
    /**
     * Pending-change bits, read and written only inside synchronized(this); the starting -1 is
     * replaced by 0x80 when init calls invalidateAll.
     */
    var dirtyFlags : Long = -1
    val eventContainer: RelativeLayout
    val titleView: AimTextView

    // The views are looked up before the base class receives them
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null))

    /**
     * clickListener must be assigned before invalidateAll, because the 0x80 pass it schedules
     * attaches that listener to eventContainer.
     */
    init {
        leftIcon.tag = null
        rightIcon.tag = null
        eventContainer = bindings[0] as RelativeLayout
        eventContainer.tag = null
        titleView = bindings[5] as AimTextView
        titleView.tag = null
        primaryText.tag = null
        secondaryText.tag = null
        root.setTag(R.id.dataBinding, this)
        clickListener = ClickListener(this, 1)
        invalidateAll()
    }

    /**
     * Stays true from construction until the first executeBindings clears the 0x80 bit.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Replaces the flags instead of ORing into them; 0x80 is in every mask of executeBindings, so
     * one pass refreshes every view and attaches the listener.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x80L
        }
        requestRebind()
    }

    // Marks the matching dirty bit when an observed LiveData changes
    override fun onFieldChange(localFieldId: Int, field: Any?, fieldId: Int): Boolean {
        // localFieldId is the index passed to updateLiveDataRegistration in executeBindings: 0
        // subtitle, 1 loading, 2 title, 3 category, 4 description, 5 imageUrl; any other index
        // returns false.
        when (localFieldId) {
            0 -> return onChangeViewModelSubtitle(field as w_2<String?>, fieldId)
            1 -> return onChangeViewModelLoading(field as w_2<Boolean?>, fieldId)
            2 -> return onChangeViewModelTitle(field as w_2<String?>, fieldId)
            3 -> return onChangeViewModelCategory(field as w_2<String?>, fieldId)
            4 -> return onChangeViewModelDescription(field as w_2<String?>, fieldId)
            5 -> return onChangeViewModelImageUrl(field as w_2<String?>, fieldId)
        }
        return false
    }

    private fun onChangeViewModelSubtitle(viewModelSubtitle: w_2<String?>, fieldId: Int): Boolean {
        // Only fieldId 0 marks the field and returns true; other ids leave dirtyFlags unchanged.
        // The five handlers below follow the same rule with their own bit.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = (dirtyFlags) or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelLoading(viewModelLoading: w_2<Boolean?>, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = (dirtyFlags) or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelTitle(viewModelTitle: w_2<String?>, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = (dirtyFlags) or 0x4L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelCategory(viewModelCategory: w_2<String?>, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = (dirtyFlags) or 0x8L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelDescription(viewModelDescription: w_2<String?>, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = (dirtyFlags) or 0x10L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelImageUrl(viewModelImageUrl: w_2<String?>, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = (dirtyFlags) or 0x20L
            }
            return true
        }
        return false
    }

    /**
     * Bit 0x40 is in every field mask, so the next pass reads all six LiveData from the new model
     * and moves each registration to it; 51 is the same id that setVariable accepts.
     */
    override fun setViewModel(viewModel: EventDetailModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = (dirtyFlags) or 0x40L
        }
        notifyPropertyChanged(51)
        requestRebind()
    }

    /**
     * A null model or a null view makes the tap do nothing; otherwise the tap is logged and the
     * model's event is handed to showEvent.
     */
    override fun handleClick(id: Int) {
        val eventDetailModel : EventDetailModel? = this.viewModel
        if (eventDetailModel != null) {
            Logger.log(eventDetailModel, "onClick()")
            val eventDetailView : EventDetailModel.EventDetailView? = eventDetailModel.view
            if (eventDetailView != null) {
               eventDetailView.showEvent(eventDetailModel.event)
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0L
        var loadingSynchronizedAndroidxLifecycleWLiveData: androidx.lifecycle.MutableLiveData<Boolean>? = null
        // Copying and clearing under the lock means a change that arrives while views are being
        // set marks the cleared field again and leads to another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val viewModel = this.viewModel
        var subtitle: String? = null
        var title: String? = null
        var category: CharSequence? = null
        var description: CharSequence? = null
        var imageUrl: CharSequence? = null
        var titleViewColor: Int = 0
        if ((dirtyFlags and 255L) != 0L) {

            // Example: after only a subtitle change dirtyFlags is 0x1, so only this mask (193 =
            // 0xC1) matches, and only subtitle is read and leftIcon reloaded.
            if ((dirtyFlags and 193L) != 0L) {
                val subtitleAndroidxLifecycleWLiveData = viewModel?.subtitle
                // With a null viewModel the registration for index 0 is moved to null and subtitle
                // stays null.
                updateLiveDataRegistration(0, subtitleAndroidxLifecycleWLiveData)

                subtitleAndroidxLifecycleWLiveData?.let {
                    subtitle = it.value
                }
            }
            if ((dirtyFlags and 194L) != 0L) {
                loadingSynchronizedAndroidxLifecycleWLiveData = viewModel?.loading
                updateLiveDataRegistration(1, loadingSynchronizedAndroidxLifecycleWLiveData)
                // safeUnbox gives false for a null value, so a missing model or an unset loading
                // value colours titleView with shuffle_coral.
                val viewModelLoadingSynchronized = ViewDataBinding.safeUnbox(loadingSynchronizedAndroidxLifecycleWLiveData?.value)
                if ((dirtyFlags and 194L) != 0L) {
                    dirtyFlags = if (viewModelLoadingSynchronized) {
                        dirtyFlags or 512L
                    } else {
                        dirtyFlags or 256L
                    }
                }
                titleViewColor = if (viewModelLoadingSynchronized) {
                    ViewDataBinding.getColorFromResource(this.titleView, R.color.otb_grey)
                } else {
                    ViewDataBinding.getColorFromResource(this.titleView, R.color.shuffle_coral)
                }
            } else {
                titleViewColor = 0
            }
            if ((dirtyFlags and 196L) != 0L) {
                val titleAndroidxLifecycleWLiveData = viewModel?.title
                updateLiveDataRegistration(2, titleAndroidxLifecycleWLiveData)
                titleAndroidxLifecycleWLiveData?.let {
                    title = it.value
                }
            }
            if ((dirtyFlags and 200L) != 0L) {
                val categoryAndroidxLifecycleWLiveData = viewModel?.category
                updateLiveDataRegistration(3, categoryAndroidxLifecycleWLiveData)

                categoryAndroidxLifecycleWLiveData?.let {
                    category = it.value
                }
            }
            if ((dirtyFlags and 208L) != 0L) {
                val descriptionAndroidxLifecycleWLiveData = viewModel?.description
                updateLiveDataRegistration(4, descriptionAndroidxLifecycleWLiveData)
                descriptionAndroidxLifecycleWLiveData?.let {
                    description = it.value
                }
            }
            if ((dirtyFlags and 224L) != 0L) {
                val imageUrlAndroidxLifecycleWLiveData = viewModel?.imageUrl
                updateLiveDataRegistration(5, imageUrlAndroidxLifecycleWLiveData)
                imageUrlAndroidxLifecycleWLiveData?.let {
                    imageUrl = it.value
                }
            }
        }
        // Each setter uses the same mask as the read above it, so a view is only written in a pass
        // that computed its value; the subtitle string goes to loadImage for leftIcon and title
        // for rightIcon.
        if ((dirtyFlags and 193L) != 0L) {
            ContextUtils.loadImage(leftIcon, subtitle)
        }
        if ((dirtyFlags and 196L) != 0L) {
            ContextUtils.loadImage(rightIcon, title)
        }
        // Click listener is attached on a full rebind only
        if ((dirtyFlags and 128L) != 0L) {
            eventContainer.setOnClickListener(this.clickListener)
        }
        // titleView shows the category text, while its colour follows loading through mask 194.
        if ((dirtyFlags and 200L) != 0L) {
            BindingAdapters.setText(this.titleView, category)
        }
        if ((dirtyFlags and 194L) != 0L) {
            this.titleView.setTextColor(titleViewColor)
        }
        // description fills primaryText and imageUrl fills secondaryText, each through
        // BindingAdapters.setText.
        if ((dirtyFlags and 208L) != 0L) {
            BindingAdapters.setText(this.primaryText, description)
        }
        if ((dirtyFlags and 224L) != 0L) {
            BindingAdapters.setText(this.secondaryText, imageUrl)
        }
    }

    /**
     * Only id 51 is handled; any other id returns false and changes nothing.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as EventDetailModel?)
            return true
        }
        return false
    }
}
