/*
 * Connects a PodcastSubscriptionDialogFragmentVM to a subscription dialog: offering artwork, title
 * and description, two price labels, package backgrounds, a progress bar, and five click targets.
 * Five LiveData values are observed in slots 0 to 4 (selected package, isSubscribing, offering,
 * monthly price, annual price). Each slot reports through onFieldChange as a dirty bit from 0x1 to
 * 0x10; setViewModel adds 0x20, and invalidateAll sets 0x40. executeBindings takes a snapshot of
 * the bits, re-registers the affected LiveData and updates the matching views. Clicks reach
 * handleClick through ClickListener ids 1 to 5.
 */
package app.databinding

import adapters.BindingAdapters
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import listeners.ClickListener
import com.nornevan.c98fm.R
import com.bellavex.AppInstance
import com.bellavex.model.offering.OfferingItem
import com.bellavex.model.user.ShuffleUser
import com.bellavex.viewmodel.fragment.home.podcasts.subscriptions.PodcastSubscriptionDialogFragmentVM
import com.revenuecat.purchases.PackageType
import utils.ContextUtils
import utils.DrawableUtils
import session.SessionManager
import app.base.BaseViewModel

/**
 * Six views are handed to the base class constructor; bindings slots 2, 6, 7, 8, 10 and 11 are
 * kept in this class's own fields.
 */
public class PodcastSubscriptionBinding2 private constructor(
    controller: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>,
) : PodcastSubscriptionBinding(controller, root,
    bindings[9] as Button,
    bindings[1] as ImageView,
    bindings[5] as RelativeLayout,
    bindings[0] as LinearLayout,
    bindings[4] as TextView,
    bindings[3] as TextView,
), ClickListener.Listener {

    // variables
    var mDirtyFlags: Long = -0x1L
    // views
    val cancelText: TextView
    val loadingProgress: ProgressBar
    val closeImage: ImageView
    val stateText: TextView
    val annualPackageLayout: RelativeLayout
    val ctaText: TextView
    // listeners
    val mCallback11: ClickListener
    val mCallback1: ClickListener
    val mCallback5: ClickListener
    val mCallback2: ClickListener
    val mCallback8: ClickListener

    /**
     * Clears the tags on bound views, registers the binding on the root, builds the click
     * listeners and ends with invalidateAll, so the first executeBindings attaches them.
     */
    init {
        this.subscribeButton.setTag(null)
        this.artwork.setTag(null)
        this.contentLayout.setTag(null)
        this.cancelText = bindings[10] as TextView
        this.cancelText.setTag(null)
        this.loadingProgress = bindings[11] as ProgressBar
        this.loadingProgress.setTag(null)
        this.closeImage = bindings[2] as ImageView
        this.closeImage.setTag(null)
        this.stateText = bindings[6] as TextView
        this.stateText.setTag(null)
        this.annualPackageLayout = bindings[7] as RelativeLayout
        this.annualPackageLayout.setTag(null)
        this.ctaText = bindings[8] as TextView
        this.ctaText.setTag(null)
        this.contentLayout.setTag(null)
        this.descriptionText.setTag(null)
        this.titleText.setTag(null)
        root.setTag(R.id.dataBinding, this)
        // listeners
        mCallback11 = ClickListener(this, 5)
        mCallback1 = ClickListener(this, 3)
        mCallback5 = ClickListener(this, 1)
        mCallback2 = ClickListener(this, 4)
        mCallback8 = ClickListener(this, 2)
        invalidateAll()
    }

    /**
     * mapBindings fills a 13-slot array from root; VIEWS assigns slot 12, which this class does
     * not read.
     */
    constructor(controller: DataBindingComponent?, root: View) :
        this(controller, root,
            ViewDataBinding.mapBindings(controller, root, 13, null, VIEWS))

    /**
     * Sets bit 0x20, which is part of every LiveData mask, so a new view model makes the next pass
     * re-read and re-register all five values.
     */
    override fun setViewModel(viewModel: PodcastSubscriptionDialogFragmentVM?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(51)
        requestRebind()
    }

    /**
     * Branches 1 to 3 are ignored while isSubscribing holds true; a null value counts as not
     * subscribing. Branch 1 closes the dialog, and branches 2 and 3 store the monthly or annual
     * package in selectedPackage, which comes back through slot 0 and redraws both backgrounds.
     */
    override fun handleClick(viewId: Int) {
        when (viewId) {
            1 -> {
                val viewModel = this.viewModel
                if (viewModel != null && viewModel.isSubscribing.value != true) {
                    viewModel.callback?.close()
                }
            }
            2 -> {
                val viewModel = this.viewModel
                if (viewModel != null && viewModel.isSubscribing.value != true) {
                    viewModel.selectedPackage.setValue(viewModel.monthlyPackage)
                }
            }
            3 -> {
                val viewModel = this.viewModel
                if (viewModel != null && viewModel.isSubscribing.value != true) {
                    viewModel.selectedPackage.setValue(viewModel.annualPackage)
                }
            }
            // While no purchase is running, a guest is sent to openRestrictedContent without
            // touching isSubscribing, unless the app id matches the exception; a null AppInstance
            // also counts as not matching. Everyone else sets isSubscribing to true before
            // onSubscribe, which locks branches 1 to 4 until the value changes.
            4 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    val isLoading = viewModel.isSubscribing
                    if (isLoading.value != true) {
                        var handled = false
                        // The session user is cast straight to ShuffleUser, so any other user type
                        // fails here.
                        val user = SessionManager.getInstance().user as ShuffleUser
                        // Guests have to sign in before purchasing, except for the "digicel" brand
                        if (user.isGuest()) {
                            if (AppInstance.instance?.appId != "digicel") {
                                viewModel.callback?.openRestrictedContent()
                                handled = true
                            }
                        }
                        if (!handled) {
                            isLoading.setValue(true)
                            viewModel.callback?.onSubscribe()
                        }
                    }
                }
            }
            // The cancel text always forwards to onCheckSubscribe, even while a purchase is
            // running.
            5 -> {
                val viewModel = this.viewModel
                if (viewModel != null) {
                    viewModel.onCheckSubscribe()
                }
            }
        }
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Returns true while any dirty bit is set.
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    public override fun invalidateAll() {
        synchronized(this) {
            // Replaces the flags with 0x40, which every mask in executeBindings includes, so the
            // next pass recomputes every view and attaches the listeners.
            mDirtyFlags = 0x40L
        }
        requestRebind()
    }

    /**
     * The flags are read and cleared under the lock, so changes that arrive during the pass set
     * bits for a later pass.
     */
    public override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = this.viewModel
        var ctaLabel: String? = null
        var monthlyBackground: Drawable? = null
        var annualBackground: Drawable? = null
        var loadingVisibility = 0
        var mViewModelMIOfferingObservableTitle: String? = null
        var mViewModelMIOfferingObservableImageUrl: String? = null
        var mViewModelMIOfferingObservableDescription: String? = null
        var stateLabel: String? = null
        if ((dirtyFlags and 0x7fL) != 0L) {
            // 0x61 covers the selected package (0x1), a new view model (0x20) and a full rebind
            // (0x40).
            val packageFlags = dirtyFlags and 0x61L
            if (packageFlags != 0L) {
                val selectedPackage = viewModel?.selectedPackage
                // Re-registering on each pass moves observation to the current view model's
                // selectedPackage, so later changes set 0x1 through onFieldChange.
                updateLiveDataRegistration(0, selectedPackage)
                val selected = selectedPackage?.value
                val packageType = selected?.packageType
                val isAnnual = packageType == PackageType.ANNUAL
                val isMonthly = packageType == PackageType.MONTHLY
                if (packageFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (isAnnual) 0x100L else 0x80L
                }
                if ((dirtyFlags and 0x61L) != 0L) {
                    dirtyFlags = dirtyFlags or if (isMonthly) 0x400L else 0x200L
                }
                // The selected drawable goes to the layout matching the package type; for example,
                // an annual selection gives annualPackageLayout the selected background and
                // contentLayout the plain one. With nothing selected, or a type that is neither
                // annual nor monthly, both layouts get the plain drawable.
                annualBackground = if (isAnnual) DrawableUtils.getDrawableFromResource(annualPackageLayout.context, R.drawable.shuffle_package_background_selected)
                    else DrawableUtils.getDrawableFromResource(annualPackageLayout.context, R.drawable.shuffle_package_background)
                monthlyBackground = if (isMonthly) DrawableUtils.getDrawableFromResource(contentLayout.context, R.drawable.shuffle_package_background_selected)
                    else DrawableUtils.getDrawableFromResource(contentLayout.context, R.drawable.shuffle_package_background)
            }
            val loadingFlags = dirtyFlags and 0x62L
            if (loadingFlags != 0L) {
                val isLoadingObservable = viewModel?.isSubscribing
                updateLiveDataRegistration(1, isLoadingObservable)
                // A missing view model or a null value unboxes to false, so the progress bar is
                // hidden unless isSubscribing holds true.
                val isLoading = ViewDataBinding.safeUnbox(isLoadingObservable?.value)
                if (loadingFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (isLoading) 0x1000L else 0x800L
                }
                loadingVisibility = if (!isLoading) View.GONE else View.VISIBLE
            }
            if ((dirtyFlags and 0x64L) != 0L) {
                val mIOfferingObservable = viewModel?.offering
                updateLiveDataRegistration(2, mIOfferingObservable)
                // With no offering value, the title, image URL and description stay null, and
                // those nulls are passed on to the views.
                val item: OfferingItem? = mIOfferingObservable?.value
                if (item != null) {
                    mViewModelMIOfferingObservableTitle = item.title
                    mViewModelMIOfferingObservableImageUrl = item.imageUrl
                    mViewModelMIOfferingObservableDescription = item.description
                }
            }
            if ((dirtyFlags and 0x68L) != 0L) {
                // The monthly price feeds stateText, and the annual price, read below, feeds
                // ctaText.
                val stateTextObservable = viewModel?.monthlyPriceText
                updateLiveDataRegistration(3, stateTextObservable)
                stateLabel = stateTextObservable?.value
            }
            if ((dirtyFlags and 0x70L) != 0L) {
                val ctaTextObservable = viewModel?.annualPriceText
                updateLiveDataRegistration(4, ctaTextObservable)
                ctaLabel = ctaTextObservable?.value
            }
        }
        // Only a full rebind attaches the click listeners, so they are set once per invalidateAll.
        if ((dirtyFlags and 0x40L) != 0L) {
            this.subscribeButton.setOnClickListener(mCallback2)
            this.contentLayout.setOnClickListener(mCallback8)
            this.cancelText.setOnClickListener(mCallback11)
            this.closeImage.setOnClickListener(mCallback5)
            this.annualPackageLayout.setOnClickListener(mCallback1)
        }
        // Each view group below is updated only when its value's bit, 0x20 or 0x40 is set; for
        // example, a change in slot 3 sets 0x8, which matches only 0x68, so only stateText is
        // rewritten.
        if ((dirtyFlags and 0x64L) != 0L) {
            ContextUtils.loadImage(this.artwork, mViewModelMIOfferingObservableImageUrl)
            BindingAdapters.setTextToEditTextView(this.descriptionText, mViewModelMIOfferingObservableDescription)
            BindingAdapters.setTextToEditTextView(this.titleText, mViewModelMIOfferingObservableTitle)
        }
        if ((dirtyFlags and 0x61L) != 0L) {
            this.contentLayout.setBackground(monthlyBackground)
            this.annualPackageLayout.setBackground(annualBackground)
        }
        if ((dirtyFlags and 0x62L) != 0L) {
            this.loadingProgress.setVisibility(loadingVisibility)
        }
        if ((dirtyFlags and 0x68L) != 0L) {
            BindingAdapters.setTextToEditTextView(this.stateText, stateLabel)
        }
        if ((dirtyFlags and 0x70L) != 0L) {
            BindingAdapters.setTextToEditTextView(this.ctaText, ctaLabel)
        }
    }

    /**
     * Each LiveData slot reports change with fieldId 0 and maps to bit 1 shifted left by the slot
     * number, giving 0x1 for slot 0 up to 0x10 for slot 4; any other slot or fieldId returns false
     * and leaves the flags untouched.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                    }
                    return true
                }
                return false
            }
            1 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x2L
                    }
                    return true
                }
                return false
            }
            2 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x4L
                    }
                    return true
                }
                return false
            }
            3 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x8L
                    }
                    return true
                }
                return false
            }
            4 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x10L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    companion object {
        /**
         * Holds one id, placed in slot 12 of the 13-slot bindings array.
         */
        val VIEWS: SparseIntArray = SparseIntArray()

        init {
            VIEWS.put(R.id.lytSubscriptionTypes, 12)
        }
    }

    /**
     * Only variable id 51 is accepted, and it is cast to the dialog's view model; every other id
     * returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as PodcastSubscriptionDialogFragmentVM?)
            return true
        }
        return false
    }
}
