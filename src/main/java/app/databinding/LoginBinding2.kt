/*
 * Connects a LoginPresenter to a login screen's e-mail field, terms text and action button, in
 * both directions. Changes arrive through setViewModel, onFieldChange and invalidateAll, each of
 * which ORs a bit into mDirtyFlags. executeBindings takes a snapshot of those bits, clears them,
 * and updates only the views whose mask matches. Going back the other way, the two inverse
 * listeners copy the field's text and focus into the view model. afterTextChanged clears a stale
 * error, and handleClick checks the address before calling onSubmit.
 */
package app.databinding

import adapters.BindingAdapters
import android.os.SystemClock
import android.util.SparseIntArray
import android.view.MotionEvent
import android.text.Editable
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import app.login.LoginPresenter
import callback.AddTextWatcher
import listeners.ClickListener
import com.nornevan.c98fm.R
import com.bellavex.view.view.LoginEditText
import com.renvolia.framework.mvvvm.view.AIMLinkTextView
import com.renvolia.framework.mvvvm.view.AimButton
import com.renvolia.framework.mvvvm.view.linkifyText
import edittext.LoginEditTextAdapter
import text.Strings
import validation.EmailValidator

/**
 * Reads slots 0 to 3 of the bindings array: slot 2 goes to the base class as the action button, 1
 * is the e-mail field, 3 is the terms text and 0 is the root layout, which only has its tag
 * cleared.
 */
class LoginBinding2 private constructor(
    controller: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>,
) : ActionButtonBinding(controller, root, bindings[2] as AimButton),
    AddTextWatcher.Listener,
    ClickListener.Listener {

    /**
     * Reads the field's current text through BindingAdapters and writes it into viewModel.email;
     * executeBindings attaches it with handleTextChange, and when no view model is set the edit is
     * dropped.
     */
    val emailTextAttrChanged: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val emailEmail = BindingAdapters.getTextFromEditTextView(emailField)
            val viewModel = mViewModel
            if (viewModel != null) {
                viewModel.email = emailEmail
            }
        }
    }

    /**
     * Copies the field's focus state into viewModel.emailFocused; the focus listener set in
     * executeBindings calls it on every focus change.
     */
    val emailFocusAttrChanged: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val emailFocused = emailField.hasFocus()
            val viewModel = mViewModel
            if (viewModel != null) {
                viewModel.emailFocused = emailFocused
            }
        }
    }

    // variables
    var mDirtyFlags: Long = -0x1L
    // views
    val emailField: LoginEditText
    val termsText: AIMLinkTextView
    // listeners
    val mCallback2: AddTextWatcher
    val mCallback1: ClickListener

    init {
        this.buttonAction.setTag(null)
        (bindings[0] as RelativeLayout).setTag(null)
        this.emailField = bindings[1] as LoginEditText
        this.emailField.setTag(null)
        this.termsText = bindings[3] as AIMLinkTextView
        this.termsText.setTag(null)
        root.setTag(R.id.dataBinding, this)
        // listeners
        mCallback2 = AddTextWatcher(this)
        // Both listeners are built once but attached to views only by the first executeBindings
        // after invalidateAll; the id 2 given here is not read, because handleClick ignores
        // viewId.
        mCallback1 = ClickListener(this, 2)
        // mDirtyFlags starts with every bit set, and this call narrows it to 0x40, the bit that
        // marks a full rebind.
        invalidateAll()
    }

    /**
     * mapBindings fills an 8-slot array from root; sViewsWithIds assigns slots 4 to 7, which this
     * class never reads.
     */
    constructor(controller: DataBindingComponent?, root: View) :
        this(controller, root,
            ViewDataBinding.mapBindings(controller, root, 8, null, sViewsWithIds))

    /**
     * Registering in slot 0 means property changes on the view model reach onFieldChange with
     * localFieldId 0; bit 0x1 then refreshes everything that depends on the view model itself.
     */
    override fun setViewModel(viewModel: LoginPresenter<*>?) {
        updateRegistration(0, viewModel)
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(51)
        requestRebind()
    }

    /**
     * Only a non-blank address that EmailValidator accepts is submitted; otherwise the click does
     * nothing, and nothing happens while the view model is null.
     */
    override fun handleClick(viewId: Int) {
        val viewModel = mViewModel
        if (viewModel != null) {
            EmailValidator(8)
            // Only submit a non-blank, valid e-mail address
            if (!Strings.isBlank(viewModel.email) && EmailValidator.isValid(viewModel.email)) {
                if (!Strings.isBlank(viewModel.email)) {
                    viewModel.email = viewModel.email.trim { it <= ' ' }
                }
                viewModel.onSubmit()
            }
        }
    }

    /** Typing in the e-mail field clears the error shown for the address before. */
    override fun afterTextChanged(text: Editable?) {
        // Notifying property 14 comes back through onFieldChange as bit 0x4, so the next
        // executeBindings calls setError(null); if emailError is already null, nothing is
        // notified.
        val viewModel = mViewModel
        if (viewModel != null && viewModel.emailError != null) {
            viewModel.emailError = null
            viewModel.notifyPropertyChanged(14)
        }
    }

    /**
     * Only changes from slot 0 count; property 0 maps to bit 0x1, and properties 13, 14, 15, 47
     * and 48 map to bits 0x2, 0x4, 0x8, 0x10 and 0x20; any other id returns false and leaves the
     * flags untouched.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
            }
            13 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                }
            }
            14 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4L
                }
            }
            15 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x8L
                }
            }
            47 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x10L
                }
            }
            48 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x20L
                }
            }
            else -> return false
        }
        return true
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Replaces the flags rather than ORing into them, since 0x40 is included in every mask that
     * executeBindings tests.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L
        }
        requestRebind()
    }

    /**
     * The snapshot is taken and reset under the lock, so a change that arrives during the pass
     * sets fresh bits for the next pass. For example, a change to property 14 sets 0x4, which
     * matches the error mask 0x45 but not the text mask 0x43, so the typed text is left alone.
     */
    public override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel = mViewModel
        var emailFocusedViewModelAndroidDatabindingAdapterViewBindingAdaptersFocusChangeWatcherAdapter = false
        var viewModelLabels: List<String>? = null
        var viewModelUrls: List<String>? = null
        var emailValue: String? = null
        var emailError: String? = null
        if ((dirtyFlags and 0x7fL) != 0L) {
            emailValue = if ((dirtyFlags and 0x43L) != 0L && viewModel != null) viewModel.email else null
            if ((dirtyFlags and 0x71L) != 0L && viewModel != null) {
                viewModelUrls = viewModel.urls
                viewModelLabels = viewModel.labels
            } else {
                viewModelLabels = null
                viewModelUrls = null
            }
            if ((dirtyFlags and 0x49L) != 0L && viewModel != null) {
                // Holds viewModel.emailFocused, read only when a focus-related bit (0x49) is set.
                emailFocusedViewModelAndroidDatabindingAdapterViewBindingAdaptersFocusChangeWatcherAdapter = viewModel.emailFocused
            }
            emailError = if ((dirtyFlags and 0x45L) != 0L && viewModel != null) viewModel.emailError else null
        }
        // Only a full rebind attaches the click, focus and text listeners, so they are installed
        // once per invalidateAll.
        if ((dirtyFlags and 0x40L) != 0L) {
            this.buttonAction.setOnClickListener(mCallback1)
            emailField.setOnFocusChangeListener { _, _ -> emailFocusAttrChanged.onChange() }
            BindingAdapters.handleTextChange(emailField, mCallback2, emailTextAttrChanged)
        }
        if ((dirtyFlags and 0x43L) != 0L) {
            BindingAdapters.setTextToEditTextView(emailField, emailValue)
        }
        if ((dirtyFlags and 0x45L) != 0L) {
            emailField.setError(emailError)
        }
        if ((dirtyFlags and 0x49L) != 0L) {
            val field: View = emailField
            // Acting only when the view model and the view disagree keeps the focus listener's
            // write-back from starting another round. A wanted focus is produced by a synthetic
            // down-and-up touch at (0,0), and an unwanted focus is cleared.
            if (emailFocusedViewModelAndroidDatabindingAdapterViewBindingAdaptersFocusChangeWatcherAdapter != field.hasFocus()) {
                if (emailFocusedViewModelAndroidDatabindingAdapterViewBindingAdaptersFocusChangeWatcherAdapter) {
                    // Simulate a tap so the field takes focus
                    field.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_DOWN, 0.0f, 0.0f, 0))
                    field.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP, 0.0f, 0.0f, 0))
                } else {
                    field.clearFocus()
                }
            }
        }
        if ((dirtyFlags and 0x41L) != 0L) {
            LoginEditTextAdapter.setPresenter(emailField, viewModel)
        }
        // Fires for the view model itself (0x1), properties 47 and 48 (0x10, 0x20) or a full
        // rebind; the string resource is linkified using the view model's url and label lists,
        // which are null when there is no view model.
        if ((dirtyFlags and 0x71L) != 0L) {
            val theText = termsText.resources.getString(R.string.login_terms_and_privacy)
            termsText.linkifyText(viewModelUrls, viewModelLabels, theText)
        }
    }

    companion object {
        /**
         * Gives slots 4 to 7 of the bindings array to views that have ids but no bound
         * expressions.
         */
        val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.imgHeader, 4)
            put(R.id.imgLogo, 5)
            put(R.id.txtSounds, 6)
            put(R.id.lytSignInButtons, 7)
        }
    }

    /**
     * Only variable id 51 is accepted, and it is cast to LoginPresenter; every other id returns
     * false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == 51) {
            setViewModel(variable as LoginPresenter<*>?)
            return true
        }
        return false
    }
}
