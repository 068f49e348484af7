package hp

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import app.auth.AuthManager
import app.auth.model2.User2
import com.renvolia.framework.firebaseauth.views.datepicker.DatePickerHandler
import lp.GenderInput

/**
 * The base of the account forms' view models: the user being signed up, the profile fields that the form
 * binds (date of birth, gender, marketing) with their errors, the busy state, and the screen's navigator.
 * The date picker hands the chosen date to [onDateSet].
 */
abstract class BaseViewModel<N : BaseViewModel.Navigator<*>> : BaseObservable(), DatePickerHandler.DateSetListener {

    /** The screen that shows the form; [VM] is the form's view model. */
    interface Navigator<VM>

    var navigator: N? = null

    lateinit var user: User2

    var dob: String? = null
    var dobError: String? = null
    var gender: GenderInput? = null
    /** The gender drop-down's choices; the last is its prompt, shown until one is chosen. */
    val genders = arrayListOf(GenderInput("Male"), GenderInput("Female"), GenderInput("Prefer not to say"), GenderInput("Enter Gender"))
    var genderError: String? = null
    var marketing: Boolean? = null

    val busy = ObservableBoolean(false)

    fun setBusy(isBusy: Boolean) {
        busy.set(isBusy)
    }

    /** The form now works on [user]. */
    open fun onUserBound(user: User2) {
        this.user = user
    }

    /** Keeps the form's user as the signed-in user. */
    open fun registerOrUpdateUser() {
        AuthManager.saveUser(user)
    }
}
