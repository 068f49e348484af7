/*
 * Binds a sign-up form to a SignUpViewModel in both directions; the form has a date field, a
 * gender spinner, a help link, an opt-in switch and a submit button. From model to view: the model
 * is registered as an observable, so each property change id it reports sets one bit in
 * dirtyFlags, and its marketingOptIn LiveData sets another. executeBindings then rewrites only the
 * views behind the set bits. From view to model: three inverse listeners copy the field text, the
 * selected spinner item and the switch state back into the model, while handleClick and
 * handleCheckedChanged handle help, submit and the switch.
 */
package app.databinding

import android.graphics.Color
import android.text.InputType
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.nornevan.c98fm.R
import com.bellavex.view.view.LoginSpinner
import com.renvolia.framework.firebaseauth.views.datepicker.AFBDatePickerEditText
import com.renvolia.framework.mvvvm.view.AimButton
import com.renvolia.framework.mvvvm.view.AimTextView
import java.lang.ref.WeakReference
import listeners.CheckedListener
import listeners.ClickListener
import onboarding.SignUpViewModel
import adapters.BindingAdapters
import androidx.databinding.adapters.CompoundButtonBindingAdapter as CompoundButtonAdapter
import app.account.UserUpdateCallback
import app.auth.AsyncTaskCallback
import app.auth.AuthManager
import app.spinner.LoginSpinnerAdapter
import lp.GenderInput as SpinnerItem
import app.spinner.SpinnerItemSelectedListener
import logging.Logger

/**
 * Six slots from mapBindings: 0 root, 1 date field, 2 spinner, 3 help text, 4 switch and 5 submit
 * button.
 */
class LoginBinding3 private constructor(
        bb: DataBindingComponent?,
        view: View,
        bindings: Array<Any?>
) : ViewModelBinding4(view, bb), CheckedListener.CheckHandler, ClickListener.ClickHandler {

    constructor(bb: DataBindingComponent?, root: View) :
            this(bb, root, ViewDataBinding.mapBindings(bb, root, 6, null, null))

    /**
     * These three inverse listeners are created before init runs, so they exist when the first
     * full bind attaches them.
     */
    private val dateListener = DateChangeListener()
    private val spinnerListener = SpinnerSelectionListener()
    private val switchListener = SwitchCheckedListener()
    /**
     * Bits are 0x1 marketingOptIn LiveData, 0x2 model as a whole, 0x4 dob, 0x8 dobError, 0x10
     * genderError, 0x20 gender, 0x40 genders and 0x80 full rebind. All access is guarded by
     * synchronized(this).
     */
    private var dirtyFlags = -1L

    private val root: FrameLayout
    private val datePicker: AFBDatePickerEditText
    private val spinner: LoginSpinner
    private val helpText: AimTextView
    private val rememberSwitch: SwitchCompat
    private val loginButton: AimButton

    private val switchCallback: CheckedListener
    private val loginCallback: ClickListener
    private val helpCallback: ClickListener

    init {
        root = bindings[0] as FrameLayout
        root.setTag(null)
        datePicker = bindings[1] as AFBDatePickerEditText
        datePicker.setTag(null)
        spinner = bindings[2] as LoginSpinner
        spinner.setTag(null)
        helpText = bindings[3] as AimTextView
        helpText.setTag(null)
        rememberSwitch = bindings[4] as SwitchCompat
        rememberSwitch.setTag(null)
        loginButton = bindings[5] as AimButton
        loginButton.setTag(null)
        view.setTag(R.id.dataBinding, this)
        // Source ids: 2 for the switch, 3 for submit and 1 for help. handleClick and
        // handleCheckedChanged switch on these ids.
        switchCallback = CheckedListener(this, 2)
        loginCallback = ClickListener(this, 3)
        helpCallback = ClickListener(this, 1)
        invalidateAll()
    }

    override fun setViewModel(v: SignUpViewModel?) {
        // Observes the model itself in slot 1, so its property change notifications reach
        // onChangeViewModel.
        updateRegistration(1, v)
        viewModel = v
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2L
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
        val viewModel = this.viewModel
        var javaLangStringViewModelDate: String?
        var viewModelNationaliteDropdown: ArrayList<SpinnerItem>?
        var viewModelNationaliteErr: String?
        var javaLangStringViewModelError: String?
        var viewModelNationaliteItem: SpinnerItem?
        var viewModelRemember: Boolean
        // Each property is read only when its own bit, the model bit 0x2 or the full-rebind bit
        // 0x80 is set. For example, mask 0x86 for dob is 0x80, 0x4 and 0x2 together.
        if ((dirtyFlags and 0xFFL) != 0L) {
            // read viewModel.date
            javaLangStringViewModelDate =
                    if ((dirtyFlags and 0x86L) != 0L && viewModel != null) viewModel.dob else null
            // read viewModel.nationaliteDropdown
            viewModelNationaliteDropdown =
                    if ((dirtyFlags and 0xC2L) != 0L && viewModel != null) viewModel.genders else null
            // read viewModel.nationaliteErr
            viewModelNationaliteErr =
                    if ((dirtyFlags and 0x92L) != 0L && viewModel != null) viewModel.genderError else null
            // read viewModel.dateErr
            javaLangStringViewModelError =
                    if ((dirtyFlags and 0x8AL) != 0L && viewModel != null) viewModel.dobError else null
            // read viewModel.nationaliteItem
            viewModelNationaliteItem =
                    if ((dirtyFlags and 0xA2L) != 0L && viewModel != null) viewModel.gender else null
            if ((dirtyFlags and 0x83L) != 0L) {
                val viewModelRememberLiveData: MutableLiveData<Boolean>? =
                        if (viewModel != null) viewModel.marketingOptIn else null
                // Slot 0 follows the current model's marketingOptIn. A null LiveData or a null
                // value unboxes to false, which leaves the switch unchecked.
                updateLiveDataRegistration(0, viewModelRememberLiveData)
                // read viewModel.remember.value
                viewModelRemember = ViewDataBinding.safeUnbox(viewModelRememberLiveData?.value)
            } else {
                viewModelRemember = false
            }
        } else {
            javaLangStringViewModelDate = null
            viewModelNationaliteDropdown = null
            viewModelNationaliteErr = null
            javaLangStringViewModelError = null
            viewModelNationaliteItem = null
            viewModelRemember = false
        }
        // Attached once per full rebind. The text watcher feeds dateListener, and setListeners
        // installs one checked-change listener that calls both switchCallback and switchListener.
        if ((dirtyFlags and 0x80L) != 0L) {
            if (ViewDataBinding.getBuildSdkInt() >= 3) {
                datePicker.setInputType(InputType.TYPE_DATETIME_VARIATION_DATE)
            }

            BindingAdapters.setTextWatcher(datePicker, null, dateListener)

            helpText.setOnClickListener(helpCallback)

            CompoundButtonAdapter.setListeners(rememberSwitch, switchCallback, switchListener)

            loginButton.setOnClickListener(loginCallback)
        }
        if ((dirtyFlags and 0x86L) != 0L) {

            BindingAdapters.setText(datePicker, javaLangStringViewModelDate)
        }
        if ((dirtyFlags and 0x8AL) != 0L) {

            datePicker.setError(javaLangStringViewModelError)
        }
        // The date field gets the whole model as its callback whenever the model is replaced.
        if ((dirtyFlags and 0x82L) != 0L) {

            datePicker.callback = viewModel
        }
        // Colours the currently shown spinner row red and puts the error text on it. A null error,
        // or no selected row, leaves the row unchanged.
        if ((dirtyFlags and 0x92L) != 0L) {
            // shows the nationality error on the selected spinner row
            val spinnerSelectedView = spinner.selectedView as TextView?
            if (spinnerSelectedView != null && viewModelNationaliteErr != null) {
                spinnerSelectedView.setTextColor(Color.RED)
                spinnerSelectedView.text = viewModelNationaliteErr
            }
        }
        // Builds a fresh adapter from genders, uses the popup row layout and preselects the last
        // entry. With three items, index 2 is chosen; with a null list, index 0.
        if ((dirtyFlags and 0xC2L) != 0L) {

            fun ArrayAdapter<SpinnerItem>.commit() {
                this.setDropDownViewResource(R.layout.spinner_item_popup)
                spinner.adapter = this
                spinner.setSelection(viewModelNationaliteDropdown?.size?.minus(1) ?: 0)
            }
            LoginSpinnerAdapter(spinner.context, viewModelNationaliteDropdown).commit()
        }
        // This block runs after the adapter block. When the model changes, bit 0x2 is in both
        // masks, so the new adapter is in place before the position of gender is looked up. A new
        // item-selected wrapper around spinnerListener is installed each time this block runs.
        if ((dirtyFlags and 0xA2L) != 0L) {
            spinner.onItemSelectedListener = SpinnerItemSelectedListener(spinnerListener)
            if (viewModelNationaliteItem != null) {
                @Suppress("UNCHECKED_CAST")
                spinner.setSelection((spinner.adapter as ArrayAdapter<SpinnerItem>).getPosition(viewModelNationaliteItem))
            }
        }
        if ((dirtyFlags and 0x83L) != 0L) {

            CompoundButtonAdapter.setChecked(rememberSwitch, viewModelRemember)
        }
    }

    /**
     * Replaces the bits with 0x80, which every mask contains, so the next pass rebinds every view
     * and reattaches the listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x80L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Slot 0 is the marketingOptIn LiveData and slot 1 is the model; other slots are ignored.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                return onChangeViewModelRemember(
                        obj as MutableLiveData<Boolean>?,
                        fieldId
                )
            }
            1 -> {
                return onChangeViewModel(
                        obj as SignUpViewModel?,
                        fieldId
                )
            }
            else -> return false
        }
    }

    /**
     * Maps the model's property change ids to bits: 0 (all properties) to 0x2, 11 to 0x4, 12 to
     * 0x8, 24 to 0x10, 43 to 0x20 and 26 to 0x40. Any other id returns false and marks nothing.
     */
    private fun onChangeViewModel(
            ViewModel: SignUpViewModel?,
            FieldId: Int
    ): Boolean {
        when (FieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x2L
                }
                return true
            }
            11 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x4L
                }
                return true
            }
            12 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x8L
                }
                return true
            }
            24 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x10L
                }
                return true
            }
            43 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x20L
                }
                return true
            }
            26 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x40L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeViewModelRemember(
            Remember: MutableLiveData<Boolean>?,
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
     * Writes the switch state into marketingOptIn; switchListener writes the same value on the
     * same change. When the following pass calls setChecked, the switch is already in that state.
     */
    override fun handleCheckedChanged(sourceId: Int, checked: Boolean) {
        val ViewModel = viewModel
        if (ViewModel != null) {
            ViewModel.marketingOptIn.value = checked
        }
    }

    /**
     * Source 1 (help) asks the model's navigator, cast to SignUpViewModel.Navigator, to show help.
     * Source 3 (submit) does nothing unless validateForm passes; it then saves the profile. If
     * Logger.textEquals(provider, "password") is true for the user, it marks the model busy and
     * logs in through AuthManager with a UserUpdateCallback passed in a WeakReference. Any other
     * user, or a null user, goes to submitSignUp.
     */
    override fun handleClick(sourceId: Int) {
        val ViewModel = viewModel
        when (sourceId) {
            1 -> {
                if (ViewModel != null) {
                    val navigator = ViewModel.navigator as SignUpViewModel.Navigator?
                    navigator?.showHelp()
                }
            }
            3 -> {
                if (ViewModel != null) {
                    val validLoggedIn = ViewModel.validateForm()
                    if (validLoggedIn) {
                        ViewModel.saveProfile()

                        val user = ViewModel.user
                        val isPasswordUser = user?.let { u ->
                            Logger.textEquals(u.getProvider(), "password")
                        } ?: false
                        if (isPasswordUser) {

                            val auth = ViewModel.user
                            if (auth != null) {
                                val callback = UserUpdateCallback(ViewModel)
                                val reference = WeakReference<AsyncTaskCallback<AuthManager.LoginResult>>(callback)
                                ViewModel.setBusy(true)
                                AuthManager.getInstance().login(auth, reference)
                            }
                        } else {

                            ViewModel.submitSignUp()
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Copies the date field's text into dob whenever the text watcher reports a change; without a
     * model, nothing is written.
     */
    inner class DateChangeListener : InverseBindingListener {

        override fun onChange() {
            val dataSet = BindingAdapters.getTextString(datePicker)
            val ViewModelObject = viewModel
            if (ViewModelObject != null) {

                ViewModelObject.dob = dataSet
            }
        }
    }

    /**
     * Copies the spinner's selected item, or null when nothing is selected, into gender.
     */
    inner class SpinnerSelectionListener : InverseBindingListener {

        override fun onChange() {
            val dataSet = spinner.selectedItem as SpinnerItem?
            val ViewModelObject = viewModel
            if (ViewModelObject != null) {

                ViewModelObject.gender = dataSet
            }
        }
    }

    /**
     * Copies the switch state into marketingOptIn when both the model and its LiveData exist.
     */
    inner class SwitchCheckedListener : InverseBindingListener {

        override fun onChange() {
            val dataSet = rememberSwitch.isChecked
            val ViewModelAnonymous = viewModel

            if (ViewModelAnonymous != null) {
                val ViewModelObjectRemember = ViewModelAnonymous.marketingOptIn

                if (ViewModelObjectRemember != null) {

                    ViewModelObjectRemember.value = dataSet
                }
            }
        }
    }

    /**
     * Only id 51 is taken and routed to setViewModel; other ids return false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as SignUpViewModel?)
            return true
        }
        return false
    }
}
