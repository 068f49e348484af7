/*
 * Binds a settings screen of rows, switches and texts to a ButtonViewModel, and sends the user's
 * taps and switch changes back to it. The view model's eight LiveData fields (Wi-Fi only, name,
 * email, marketing, HD streams, partner-app flag, enabled, auto delete) each own one bit of
 * mDirtyFlags, and so do the view model itself and a full invalidation. A LiveData change or a new
 * view model sets its bit and requests a rebind. executeBindings then takes and clears those bits
 * and updates only the views whose mask overlaps them. Each view listener carries a numeric source
 * id that onClick or onCheckedChanged switches on: most ids call the navigator, and some write
 * preferences or send analytics.
 */
package app.databinding

import adapters.BindingAdapters
import androidx.databinding.adapters.CompoundButtonBindingAdapter as CompoundButtonAdapter
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import callback.OnCheckedChangeListener
import callback.OnClickListener
import com.nornevan.c98fm.R
import com.bellavex.model.analytics.BellaVexAnalytics
import com.bellavex.model.user.ReportingManager
import com.renvolia.framework.analytics.Analytics
import com.renvolia.framework.mvvvm.view.AimTextView
import logging.Logger
import app.base.BaseViewModel
import settings.ButtonViewModel

/**
 * Acts as the binding, as the click handler and as the checked-change handler at once, so every
 * listener built in the constructor calls back into this object.
 */
class ActivityProfileBinding : ButtonBinding2, OnClickListener.ClickHandler, OnCheckedChangeListener.CheckHandler {
    /**
     * Reverse half of the two-way binding: when the user flips the switch, its isChecked state is
     * written into the view model's autoDelete LiveData. With no view model, or no LiveData, the
     * change stays on the view only. The LiveData write then sets dirty bit 0x80, and the rebind's
     * setChecked finds the same value already shown.
     */
    val autoDeleteSwitchInverseListener: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val autoDeleteChecked: Boolean = autoDeleteSwitch.isChecked
            val model = viewModel
            if (model != null) {
                val autoDelete: MutableLiveData<Boolean>? = model.autoDelete
                if (autoDelete != null) {
                    autoDelete.value = autoDeleteChecked
                }
            }
        }
    }

    /**
     * Same write-back as the auto delete listener, for the HD streams switch and the hdStreams
     * LiveData, whose change later sets dirty bit 0x10.
     */
    val hdStreamsSwitchInverseListener: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val hdStreamsChecked: Boolean = hdStreamsSwitch.isChecked
            val model = viewModel
            if (model != null) {
                val hdStreams: MutableLiveData<Boolean>? = model.hdStreams
                if (hdStreams != null) {
                    hdStreams.value = hdStreamsChecked
                }
            }
        }
    }

    /**
     * Same write-back for the marketing switch and the marketing LiveData, which sets dirty bit
     * 0x8. onCheckedChanged id 13 also writes this LiveData for the same change.
     */
    val marketingSwitchInverseListener: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val marketingChecked: Boolean = marketingSwitch.isChecked
            val model = viewModel
            if (model != null) {
                val marketing: MutableLiveData<Boolean>? = model.marketing
                if (marketing != null) {
                    marketing.value = marketingChecked
                }
            }
        }
    }

    // Bits 0x1..0x80 follow the view model's live data, 0x100 the view model itself, 0x200 the first binding.
    var mDirtyFlags = -1L

    /**
     * Each view below is taken from a fixed slot of the bindings array in the constructor. The
     * slot numbers must match the layout's binding order, or the casts there fail.
     */
    val closeButton: ImageView
    val notificationsRow: LinearLayout
    val privacyRow: LinearLayout
    val wifiOnlyRow: LinearLayout
    val wifiOnlySwitch: SwitchCompat
    val autoDeleteRow: LinearLayout
    val autoDeleteSwitch: SwitchCompat
    val hdStreamsRow: LinearLayout
    val hdStreamsSwitch: SwitchCompat
    val marketingRow: LinearLayout
    val dataUsageText: AimTextView
    val helpButton: LinearLayout
    val marketingSwitch: SwitchCompat
    val termsText: AimTextView
    val supportText: AimTextView
    val accountText: AimTextView
    val contactText: AimTextView
    val shareRow: RelativeLayout
    val rateRow: RelativeLayout
    val userLayout: LinearLayout
    val titleText: AimTextView
    val subtitleText: AimTextView
    val signOutText: AimTextView
    val interestsRow: LinearLayout
    val favouritesRow: LinearLayout
    /**
     * One listener per interactive view. Each holds this binding and a source id, and that id
     * picks the branch in onClick or onCheckedChanged. Wi-Fi only is wired as a click, while auto
     * delete, HD streams and marketing are checked-change listeners.
     */
    val clickListenerSupport: OnClickListener
    val clickListenerSignIn: OnClickListener
    val checkedListenerHdStreams: OnCheckedChangeListener
    val clickListenerNotifications: OnClickListener
    val clickListenerShare: OnClickListener
    val clickListenerSignOut: OnClickListener
    val clickListenerAccount: OnClickListener
    val clickListenerDataUsage: OnClickListener
    val clickListenerRate: OnClickListener
    val clickListenerInterests: OnClickListener
    val checkedListenerMarketing: OnCheckedChangeListener
    val clickListenerCloseImage: OnClickListener
    val clickListenerWifiOnly: OnClickListener
    val clickListenerContact: OnClickListener
    val clickListenerPrivacy: OnClickListener
    val clickListenerHelp: OnClickListener
    val clickListenerTerms: OnClickListener
    val checkedListenerAutoDelete: OnCheckedChangeListener
    val clickListenerFavourites: OnClickListener

    /**
     * Looks up 27 views (slots 0 to 26) under the root view and passes them to the private
     * constructor, which casts them by slot.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 27, null, null))
    /**
     * Slot 3 must be a Button. It goes to the superclass as its button, which executeBindings
     * later hides or shows as the sign-in control.
     */
    private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) : super(component, view, bindings[3] as Button) {
        // Every bound view has its tag cleared after lookup, so that no view keeps a lookup tag.
        button.setTag(null)
        val view0 = bindings[0] as LinearLayout
        view0.setTag(null)
        closeButton = bindings[1] as ImageView
        closeButton.setTag(null)
        notificationsRow = bindings[10] as LinearLayout
        notificationsRow.setTag(null)
        privacyRow = bindings[11] as LinearLayout
        privacyRow.setTag(null)
        wifiOnlyRow = bindings[12] as LinearLayout
        wifiOnlyRow.setTag(null)
        wifiOnlySwitch = bindings[13] as SwitchCompat
        wifiOnlySwitch.setTag(null)
        autoDeleteRow = bindings[14] as LinearLayout
        autoDeleteRow.setTag(null)
        autoDeleteSwitch = bindings[15] as SwitchCompat
        autoDeleteSwitch.setTag(null)
        hdStreamsRow = bindings[16] as LinearLayout
        hdStreamsRow.setTag(null)
        hdStreamsSwitch = bindings[17] as SwitchCompat
        hdStreamsSwitch.setTag(null)
        marketingRow = bindings[18] as LinearLayout
        marketingRow.setTag(null)
        dataUsageText = bindings[19] as AimTextView
        dataUsageText.setTag(null)
        helpButton = bindings[2] as LinearLayout
        helpButton.setTag(null)
        marketingSwitch = bindings[20] as SwitchCompat
        marketingSwitch.setTag(null)
        termsText = bindings[21] as AimTextView
        termsText.setTag(null)
        supportText = bindings[22] as AimTextView
        supportText.setTag(null)
        accountText = bindings[23] as AimTextView
        accountText.setTag(null)
        contactText = bindings[24] as AimTextView
        contactText.setTag(null)
        shareRow = bindings[25] as RelativeLayout
        shareRow.setTag(null)
        rateRow = bindings[26] as RelativeLayout
        rateRow.setTag(null)
        userLayout = bindings[4] as LinearLayout
        userLayout.setTag(null)
        titleText = bindings[5] as AimTextView
        titleText.setTag(null)
        subtitleText = bindings[6] as AimTextView
        subtitleText.setTag(null)
        signOutText = bindings[7] as AimTextView
        signOutText.setTag(null)
        interestsRow = bindings[8] as LinearLayout
        interestsRow.setTag(null)
        favouritesRow = bindings[9] as LinearLayout
        favouritesRow.setTag(null)
        // Stores this binding on the root view under R.id.dataBinding, so that the binding can
        // later be found from the view.
        view.setTag(R.id.dataBinding, this)
        // Source ids: 1 close, 2 help, 3 sign in, 4 sign out, 5 interests, 6 favourites, 7
        // notifications, 8 privacy, 9 Wi-Fi only, 10 auto delete, 11 HD streams, 12 data usage, 13
        // marketing, 14 terms, 15 support, 16 account, 17 contact, 18 share, 19 rate. A duplicate
        // or renumbered id would send a view to the wrong branch.
        clickListenerSupport = OnClickListener( this, 15)
        clickListenerSignIn = OnClickListener( this, 3)
        checkedListenerHdStreams = OnCheckedChangeListener( this, 11)
        clickListenerNotifications = OnClickListener( this, 7)
        clickListenerShare = OnClickListener( this, 18)
        clickListenerSignOut = OnClickListener( this, 4)
        clickListenerAccount = OnClickListener( this, 16)
        clickListenerDataUsage = OnClickListener( this, 12)
        clickListenerRate = OnClickListener( this, 19)
        clickListenerInterests = OnClickListener( this, 5)
        checkedListenerMarketing = OnCheckedChangeListener( this, 13)
        clickListenerCloseImage = OnClickListener( this, 1)
        clickListenerWifiOnly = OnClickListener( this, 9)
        clickListenerContact = OnClickListener( this, 17)
        clickListenerPrivacy = OnClickListener( this, 8)
        clickListenerHelp = OnClickListener( this, 2)
        clickListenerTerms = OnClickListener( this, 14)
        checkedListenerAutoDelete = OnCheckedChangeListener( this, 10)
        clickListenerFavourites = OnClickListener( this, 6)
        // Must come after every field is set. It sets the 0x200 bit, so the first executeBindings
        // attaches all listeners and refreshes every value.
        invalidateAll()
    }

    /**
     * Marks bit 0x100. Every value mask in executeBindings includes it, so a new view model
     * rereads all eight LiveData fields and registers observers on the new ones. Listeners are not
     * reattached, because they read viewModel only when an event arrives.
     */
    override fun setViewModel(viewModel: ButtonViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x100L
        }
        // 51 is the same variable id that setVariable accepts, so observers of this binding hear
        // about the view model change.
        notifyPropertyChanged(51)
        requestRebind()
    }

    /**
     * Replaces all bits with 0x200 instead of OR-ing it in. That bit is in every mask, so the next
     * pass refreshes all values and also reattaches every listener.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x200L
        }
        requestRebind()
    }

    /**
     * Any set dirty bit, including one left from the initial -1 value, counts as a pending
     * binding.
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
     * Called for observed LiveData. localFieldId is the index given to updateLiveDataRegistration
     * in executeBindings (0 Wi-Fi only through 7 auto delete), and each handler sets bit 1 shl
     * localFieldId. An unknown index returns false, so no rebind follows.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelWifiOnly(observable as MutableLiveData<Boolean>?, fieldId)
            }
            1 -> {
                return onChangeViewModelTitle(observable as MutableLiveData<String>?, fieldId)
            }
            2 -> {
                return onChangeViewModelSubtitle(observable as MutableLiveData<String>?, fieldId)
            }
            3 -> {
                return onChangeViewModelMarketing(observable as MutableLiveData<Boolean>?, fieldId)
            }
            4 -> {
                return onChangeViewModelHdStreams(observable as MutableLiveData<Boolean>?, fieldId)
            }
            5 -> {
                return onChangeViewModelHideAccountRows(observable as MutableLiveData<Boolean>?, fieldId)
            }
            6 -> {
                return onChangeViewModelEnabled(observable as MutableLiveData<Boolean>?, fieldId)
            }
            7 -> {
                return onChangeViewModelAutoDelete(observable as MutableLiveData<Boolean>?, fieldId)
            }
        }
        return false
    }
    /**
     * Only fieldId 0 (a change of the whole LiveData value) marks the bit and returns true. Any
     * other fieldId is ignored. The seven handlers below follow the same pattern with bits 0x2
     * through 0x80.
     */
    private fun onChangeViewModelWifiOnly(ViewModelWifiOnly: MutableLiveData<Boolean>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
    return false
    }
    private fun onChangeViewModelTitle(ViewModelTitle: MutableLiveData<String>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
                return true
            }
        }
    return false
    }
    private fun onChangeViewModelSubtitle(ViewModelSubtitle: MutableLiveData<String>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
                return true
            }
        }
    return false
    }
    private fun onChangeViewModelMarketing(ViewModelMarketing: MutableLiveData<Boolean>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
                return true
            }
        }
    return false
    }
    private fun onChangeViewModelHdStreams(ViewModelHdStreams: MutableLiveData<Boolean>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
                }
                return true
            }
        }
    return false
    }
    private fun onChangeViewModelHideAccountRows(ViewModelHideAccountRows: MutableLiveData<Boolean>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x20L
                }
                return true
            }
        }
    return false
    }
    private fun onChangeViewModelEnabled(ViewModelEnabled: MutableLiveData<Boolean>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x40L
                }
                return true
            }
        }
    return false
    }
    private fun onChangeViewModelAutoDelete(ViewModelAutoDelete: MutableLiveData<Boolean>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x80L
                }
                return true
            }
        }
    return false
    }

    /**
     * Updates views from the view model in two phases: first it reads the values whose bits are
     * dirty, then it applies them to the views under the same masks. Each mask is one LiveData bit
     * plus 0x300. For example, if only the marketing LiveData changed, the flags are 0x8: only the
     * marketing switch is reset, and listeners are not reattached because 0x8 and 0x200 share no
     * bit.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and triggers another pass, instead of being lost.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        // Read once, so the whole pass uses one view model even if setViewModel runs meanwhile.
        // With a null model every LiveData reads as null, and safeUnbox turns null into false.
        val model = viewModel
        var wifiOnlyChecked = false
        var marketingChecked = false
        var hdStreamsChecked = false
        var accountRowsVisibility = 0
        var userLayoutVisibility = 0
        var rowBackground = 0
        var autoDeleteChecked = false
        var title: String? = null
        var subtitle: String? = null
        var rowAlpha = 0.0f
        var signInVisibility = 0
        // 0x3ff covers all ten tracked bits (eight LiveData fields, the view model and
        // invalidateAll). If none is set, nothing is read.
        if ((dirtyFlags and 0x3ffL) != 0L) {
            // Re-registering on each read moves the observer to the current view model's LiveData,
            // or removes it when the LiveData is null, so later changes reach onFieldChange with
            // index 0.
            if ((dirtyFlags and 0x301L) != 0L) {
                val wifiOnly = model?.wifiOnly
                updateLiveDataRegistration(0, wifiOnly)
                wifiOnlyChecked = ViewDataBinding.safeUnbox(wifiOnly?.value)
            }
            if ((dirtyFlags and 0x302L) != 0L) {
                val titleData = model?.name
                updateLiveDataRegistration(1, titleData)
                title = titleData?.value
            }
            if ((dirtyFlags and 0x304L) != 0L) {
                val subtitleData = model?.email
                updateLiveDataRegistration(2, subtitleData)
                subtitle = subtitleData?.value
            }
            if ((dirtyFlags and 0x308L) != 0L) {
                val marketing = model?.marketing
                updateLiveDataRegistration(3, marketing)
                marketingChecked = ViewDataBinding.safeUnbox(marketing?.value)
            }
            if ((dirtyFlags and 0x310L) != 0L) {
                val hdStreams = model?.hdStreams
                updateLiveDataRegistration(4, hdStreams)
                hdStreamsChecked = ViewDataBinding.safeUnbox(hdStreams?.value)
            }
            // Reads isPartnerApp. When it is true the privacy, marketing and account rows become
            // GONE (8), otherwise VISIBLE (0). A null value unboxes to false, so the rows stay
            // visible.
            val hideAccountRowsFlags = dirtyFlags and 0x320L
            if (hideAccountRowsFlags != 0L) {
                val hideAccountRows = model?.isPartnerApp
                updateLiveDataRegistration(5, hideAccountRows)
                val hidden = ViewDataBinding.safeUnbox(hideAccountRows?.value)
                // Extra bits record which branch of the conditional expression was taken.
                if (hideAccountRowsFlags != 0L) {
                    // 131072 is 0x20000 and 65536 is 0x10000. These bits are set only on the local
                    // copy of the flags, not on mDirtyFlags.
                    dirtyFlags = dirtyFlags or (if (hidden) 131072L else 65536L)
                }
                accountRowsVisibility = if (hidden) 8 else 0
            }
            // The enabled flag drives five derived values at once. Example: with enabled false,
            // the user layout becomes INVISIBLE (4), the sign-in button becomes VISIBLE (0), and
            // the rows fade to alpha 0.2. A null value or a null model also gives false.
            val enabledFlags = dirtyFlags and 0x340L
            if (enabledFlags != 0L) {
                val enabledData = model?.enabled
                updateLiveDataRegistration(6, enabledData)
                val enabled = ViewDataBinding.safeUnbox(enabledData?.value)
                if (enabledFlags != 0L) {
                    // Marks one branch bit per derived value: one set of four bits for enabled,
                    // the other set for disabled.
                    dirtyFlags = if (enabled) {
                        dirtyFlags or 0x800L or 0x2000L or 0x8000L or 524288L
                    } else {
                        dirtyFlags or 0x400L or 0x1000L or 0x4000L or 262144L
                    }
                }
                userLayoutVisibility = if (enabled) 0 else 4
                signInVisibility = if (enabled) 4 else 0
                rowAlpha = if (enabled) 1.0f else 0.2f
                rowBackground = if (enabled) android.R.attr.selectableItemBackground else android.R.color.transparent
            }
            // Index 7 is the auto delete LiveData, and it matches bit 0x80 in
            // onChangeViewModelAutoDelete.
            if ((dirtyFlags and 0x380L) != 0L) {
                val autoDelete = model?.autoDelete
                updateLiveDataRegistration(7, autoDelete)
                autoDeleteChecked = ViewDataBinding.safeUnbox(autoDelete?.value)
            }
        }
        // Applied whenever enabled, the view model or invalidateAll is dirty. The Wi-Fi, auto
        // delete, HD and marketing rows get only the alpha change, not a new background.
        if ((dirtyFlags and 0x340L) != 0L) {
            button.visibility = signInVisibility
            notificationsRow.background = ColorDrawable(rowBackground)
            privacyRow.background = ColorDrawable(rowBackground)
            userLayout.visibility = userLayoutVisibility
            interestsRow.background = ColorDrawable(rowBackground)
            favouritesRow.background = ColorDrawable(rowBackground)
            // View alpha is set only when the build SDK is 11 or higher, so below that the rows
            // keep full opacity.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                notificationsRow.alpha = rowAlpha
                privacyRow.alpha = rowAlpha
                wifiOnlyRow.alpha = rowAlpha
                autoDeleteRow.alpha = rowAlpha
                hdStreamsRow.alpha = rowAlpha
                marketingRow.alpha = rowAlpha
                interestsRow.alpha = rowAlpha
                favouritesRow.alpha = rowAlpha
            }
        }
        // Listeners are attached only on a full invalidation. setViewModel does not reattach them,
        // because every handler reads the current viewModel when an event arrives.
        if ((dirtyFlags and 0x200L) != 0L) {
            button.setOnClickListener(clickListenerSignIn)
            closeButton.setOnClickListener(clickListenerCloseImage)
            notificationsRow.setOnClickListener(clickListenerNotifications)
            privacyRow.setOnClickListener(clickListenerPrivacy)
            wifiOnlySwitch.setOnClickListener(clickListenerWifiOnly)
            // Each two-way switch gets both its checked listener and its inverse listener, so a
            // toggle runs the handler and also writes the state back into the view model.
            CompoundButtonAdapter.setListeners(autoDeleteSwitch, checkedListenerAutoDelete, autoDeleteSwitchInverseListener)
            CompoundButtonAdapter.setListeners(hdStreamsSwitch, checkedListenerHdStreams, hdStreamsSwitchInverseListener)
            dataUsageText.setOnClickListener(clickListenerDataUsage)
            helpButton.setOnClickListener(clickListenerHelp)
            CompoundButtonAdapter.setListeners(marketingSwitch, checkedListenerMarketing, marketingSwitchInverseListener)
            termsText.setOnClickListener(clickListenerTerms)
            supportText.setOnClickListener(clickListenerSupport)
            accountText.setOnClickListener(clickListenerAccount)
            contactText.setOnClickListener(clickListenerContact)
            shareRow.setOnClickListener(clickListenerShare)
            rateRow.setOnClickListener(clickListenerRate)
            signOutText.setOnClickListener(clickListenerSignOut)
            interestsRow.setOnClickListener(clickListenerInterests)
            favouritesRow.setOnClickListener(clickListenerFavourites)
        }
        // Hides or shows the three account-related views together, using the visibility computed
        // from isPartnerApp.
        if ((dirtyFlags and 0x320L) != 0L) {
            privacyRow.visibility = accountRowsVisibility
            marketingRow.visibility = accountRowsVisibility
            accountText.visibility = accountRowsVisibility
        }
        // setChecked changes the switch only when the value differs. That keeps a rebind which
        // follows a user toggle from firing the checked listener again.
        if ((dirtyFlags and 0x301L) != 0L) {
            CompoundButtonAdapter.setChecked(wifiOnlySwitch, wifiOnlyChecked)
        }
        if ((dirtyFlags and 0x380L) != 0L) {
            CompoundButtonAdapter.setChecked(autoDeleteSwitch, autoDeleteChecked)
        }
        if ((dirtyFlags and 0x310L) != 0L) {
            CompoundButtonAdapter.setChecked(hdStreamsSwitch, hdStreamsChecked)
        }
        if ((dirtyFlags and 0x308L) != 0L) {
            CompoundButtonAdapter.setChecked(marketingSwitch, marketingChecked)
        }
        // Title shows the view model's name and subtitle its email. Both are null when the model
        // or the LiveData is missing.
        if ((dirtyFlags and 0x302L) != 0L) {
            BindingAdapters.setText(titleText, title)
        }
        if ((dirtyFlags and 0x304L) != 0L) {
            BindingAdapters.setText(subtitleText, subtitle)
        }
    }

    /**
     * Runs when a view whose listener carries a given source id is clicked. Each branch reads
     * viewModel at that moment, and nothing happens when it is null or the id is unknown. Most
     * branches log the action name and then call the navigator.
     */
    override fun onClick(sourceId: Int) {
        when (sourceId) {
            // Rate, sign out, share, help, terms and close cast the navigator to SettingsNavigator
            // before calling it. A null navigator skips the call, but the log line is still
            // written.
            19 -> {
                var model: ButtonViewModel? = viewModel
                if (model!=null) {
                    Logger.log(
                        model,
                        "rate()"
                    )
                    val cbModel = model.navigator as ButtonViewModel.SettingsNavigator?
                    if (cbModel!=null) {
                        cbModel.rate()
                    }
                }
            }
            4 -> {
                var model: ButtonViewModel? = viewModel
                if (model!=null) {
                    Logger.log(
                        model,
                        "signOut()"
                    )
                    val cbModel = model.navigator as ButtonViewModel.SettingsNavigator?
                    if (cbModel!=null) {
                        cbModel.signOut()
                    }
                }
            }
            // Notifications, favourites, interests and privacy log first and stop only when
            // enabled is exactly false. A null enabled value lets the navigation go ahead.
            7 -> {
                var model: ButtonViewModel? = viewModel
                if (model!=null) {
                    Logger.log(
                        model,
                        "manageNotifications()"
                    )

                    if (model.enabled.value == false)
                        return

                    val cbModel = model.navigator
                    if (cbModel!=null) {
                        cbModel.openNotifications()
                    }
                }
            }
            3 -> {
                var model: ButtonViewModel? = viewModel
                if (model!=null) {
                    Logger.log(
                        model,
                        "signIn()"
                    )
                    val cbModel = model.navigator as ButtonViewModel.SettingsNavigator?
                    if (cbModel!=null) {
                        cbModel.signOut()
                    }
                }
            }
            // Support, contact, account and data usage (ids 15, 17, 16, 12) all call onRowClicked,
            // with no log line and no enabled check.
            15 -> {
                var model: ButtonViewModel? = viewModel
                if (model!=null) {
                    model.onRowClicked()
                }
            }
            // Wi-Fi only has no two-way binding. The tap flips the stored preference instead of
            // reading the switch. Example: a stored false, or a missing key or null preferences,
            // gives true and sends "ON". Skipped when enabled is false.
            9 -> {
                var model: ButtonViewModel? = viewModel
                if (model!=null && model.enabled.value != false) {
                    val preferences = model.preferences
                    // Toggles the stored value.
                    val wifiOnly = !(preferences?.getBoolean("SettingsWifiOnly", false) ?: false)
                    Logger.log(model, "onWifiOnly($wifiOnly)")
                    val analytics = Analytics
                    // The analytics event is built and sent before the preference is written, so
                    // it goes out even when the preferences are null.
                    val event = analytics.createEvent(BellaVexAnalytics.Event.DATA_USAGE_SWITCHED_STATUS, null)
                    event.putPlaceHolderValue(BellaVexAnalytics.PlaceHolder.DATA_USAGE_STATUS, if (wifiOnly) "ON" else "OFF")
                    analytics.sendEvent(event)
                    val editablePreferences = model.preferences
                    if (editablePreferences != null) {
                        val editor = editablePreferences.edit()
                        editor.putBoolean("SettingsWifiOnly", wifiOnly)
                        // commit writes synchronously on the click thread.
                        editor.commit()
                    }
                }
            }
            17 -> {
                var model: ButtonViewModel? = viewModel
                if (model!=null) {
                    model.onRowClicked()
                }
            }
            6 -> {
                var model: ButtonViewModel? = viewModel
                if (model!=null) {
                    Logger.log(
                        model,
                        "manageFavouriteStations()"
                    )

                    if (model.enabled.value == false)
                        return

                    val cbModel = model.navigator
                    if (cbModel!=null) {
                        cbModel.changeFavourites()
                    }
                }
            }
            18 -> {
                var model: ButtonViewModel? = viewModel
                if (model!=null) {
                    Logger.log(
                        model,
                        "share()"
                    )
                    val cbModel = model.navigator as ButtonViewModel.SettingsNavigator?
                    if (cbModel!=null) {
                        cbModel.share()
                    }
                }
            }
            2 -> {
                var model: ButtonViewModel? = viewModel
                if (model!=null) {
                    Logger.log(
                        model,
                        "help()"
                    )
                    val cbModel = model.navigator as ButtonViewModel.SettingsNavigator?
                    if (cbModel!=null) {
                        cbModel.help()
                    }
                }
            }
            14 -> {
                var model: ButtonViewModel? = viewModel
                if (model!=null) {
                    Logger.log(
                        model,
                        "terms()"
                    )
                    val cbModel = model.navigator as ButtonViewModel.SettingsNavigator?
                    if (cbModel!=null) {
                        cbModel.terms()
                    }
                }
            }
            1 -> {
                var model: ButtonViewModel? = viewModel
                if (model!=null) {
                    Logger.log(
                        model,
                        "close()"
                    )
                    val cbModel = model.navigator as ButtonViewModel.SettingsNavigator?
                    if (cbModel!=null) {
                        cbModel.finish()
                    }
                }
            }
            16 -> {
                var model: ButtonViewModel? = viewModel
                if (model!=null) {
                    model.onRowClicked()
                }
            }
            5 -> {
                var model: ButtonViewModel? = viewModel
                if (model!=null) {
                    Logger.log(
                        model,
                        "manageInterests()"
                    )

                    if (model.enabled.value == false)
                    return

                    val cbModel = model.navigator
                    if (cbModel!=null) {
cbModel.changeInterests()
                    }
                }
            }
            8 -> {
                var model: ButtonViewModel? = viewModel
                if (model!=null) {
                    Logger.log(
                        model,
                        "managePrivacy()"
                    )

                    if (model.enabled.value == false)
                        return

                    val cbModel = model.navigator
                    if (cbModel!=null) {
                        cbModel.privacy()
                    }
                }
            }
            12 -> {
                var model: ButtonViewModel? = viewModel
                if (model!=null) {
                    model.onRowClicked()
                }
            }
        }
    }

    /**
     * Handles the three checked-change listeners by source id. Auto delete and HD streams persist
     * the new state only while enabled is not false, and the marketing switch is not gated.
     */
    override fun onCheckedChanged(sourceId: Int, checked: Boolean) {
        when (sourceId) {
            10 -> {
                val model: ButtonViewModel? = viewModel
                // A null enabled value passes this check, so the setting is saved.
                if (model != null && model.enabled.value != false) {
                    Logger.log(model, "onAutoDeleteDownloads($checked)")
                    val preferences = model.preferences
                    if (preferences != null) {
                        val editor = preferences.edit()
                        editor.putBoolean("SettingsAutoDeleteDownloads", checked)
                        editor.commit()
                    }
                }
            }
            11 -> {
                val model: ButtonViewModel? = viewModel
                if (model != null && model.enabled.value != false) {
                    Logger.log(model, "onHDStreams($checked)")
                    val preferences = model.preferences
                    if (preferences != null) {
                        val editor = preferences.edit()
                        editor.putBoolean("SettingsHDStreams", checked)
                        editor.commit()
                    }
                }
            }
            // Marketing updates the LiveData, reports the opt-in and saves it, even when the
            // screen is disabled. The LiveData write also sets dirty bit 0x8, so the switch is
            // rebound to the same value.
            13 -> {
                val model: ButtonViewModel? = viewModel
                if (model != null) {
                    model.marketing.value = checked
                    ReportingManager.reportMarketingOptIn(checked)
                    val preferences = model.preferences
                    if (preferences != null) {
                        val editor = preferences.edit()
                        // The opt-in is stored per user id.
                        editor.putBoolean("SettingMarketingOptIn${model.user?.uid}", checked)
                        editor.commit()
                    }
                }
            }
        }
    }

    /**
     * Only variable id 51 is accepted, and it is routed through setViewModel, so dirty marking and
     * notification stay the same. Any other id returns false and leaves the binding unchanged.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as ButtonViewModel?)
            return true
        }
        return false
    }
}
