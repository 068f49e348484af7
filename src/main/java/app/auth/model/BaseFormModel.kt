package app.auth.model

import androidx.databinding.BaseObservable
import app.auth.model2.User2

/**
 * Base of the account forms: the fields the user types, their error texts, the user they are written to
 * ([updateUser]) once they [validate], and the form's [listener].
 */
abstract class BaseFormModel<L : BaseFormModel.Listener<*>> : BaseObservable() {

    /** The screen that shows a form of type [M]. */
    interface Listener<M>

    @JvmField var listener: L? = null
    @JvmField var user: User2? = null

    @JvmField var firstName: String? = null
    @JvmField var lastName: String? = null
    @JvmField var email: String? = null
    @JvmField var phone: String? = null
    @JvmField var password: String? = null

    @JvmField var firstNameError: String? = null
    @JvmField var lastNameError: String? = null
    @JvmField var emailError: String? = null
    @JvmField var phoneError: String? = null
    @JvmField var passwordError: String? = null

    /** Checks the fields, setting their error texts; whether all are valid. */
    abstract fun validate(): Boolean

    fun isValid(): Boolean = validate()

    /** Writes the fields to [user]. */
    open fun updateUser() {
        user?.let {
            it.email = email
            it.password = password
        }
    }

    /** A password the account service takes: at least [MIN_PASSWORD_LENGTH] characters, not only blanks. */
    fun isPasswordValid(password: String?): Boolean {
        val valid = password != null && password.isNotBlank() && password.length >= MIN_PASSWORD_LENGTH
        passwordError = if (valid) null else "Please enter a password of at least $MIN_PASSWORD_LENGTH characters"
        return valid
    }

    companion object {
        const val MIN_PASSWORD_LENGTH = 6
    }
}
