package validation

import android.util.Patterns

/** Checks e-mail addresses: the address pattern, and at least [minLength] characters. */
class EmailValidator(private val minLength: Int) {

    fun accepts(email: String?): Boolean = email != null && email.trim().length >= minLength && isValid(email)

    companion object {
        @JvmStatic
        fun isValid(email: String?): Boolean =
            email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
    }
}
