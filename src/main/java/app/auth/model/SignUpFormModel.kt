/*
 * Holds sign-up form input, checks it field by field and copies it onto the user record. validate
 * sets per-field error text, reports failures through its listener, and returns true only when
 * every check passes. updateUser writes the provider, full name and password to the user.
 */
package app.auth.model

import logging.Logger
import java.net.URLDecoder

class SignUpFormModel : BaseFormModel<SignUpFormModel.ValidationListener>() {
  var confirmPassword: String? = null
  var newPassword: String? = null
  var repeatedPassword: String? = null
  var confirmPasswordError: String? = null
  var warningMessages: MutableList<String> = arrayListOf()
  var errorMessages: MutableList<String> = arrayListOf()

  interface ValidationListener : BaseFormModel.Listener<SignUpFormModel> {
    fun onValidationStarted()
    fun onPasswordInvalid()
    fun onConfirmPasswordInvalid()
    fun onPasswordMismatch()
  }

  override fun updateUser() {
    user?.run {
      provider = "password"
      // The joined name is URL-decoded, so "Mary+Ann" and "Lee" give "Mary Ann Lee", and a
      // malformed percent sequence throws IllegalArgumentException.
      name = URLDecoder.decode("${this@SignUpFormModel.firstName} ${this@SignUpFormModel.lastName}", "UTF-8")
      this.password = this@SignUpFormModel.password
    }
  }

  /**
   * Every check runs with no early exit, so all error texts refresh in one call, and the listener
   * failure callbacks fire only after every result is known.
   */
  override fun validate(): Boolean {
    listener?.onValidationStarted()
    var firstNameValid = !Logger.isInvalid(firstName)
    if (!firstNameValid) {
      firstNameError = "Please enter a valid first name"
      // The same id is notified whether the error is set or cleared, so the view also drops a
      // stale message.
      notifyPropertyChanged(22)
    } else {
      firstNameError = null
      notifyPropertyChanged(22)
    }
    Logger.log(this, "AFB:- first name valid == $firstNameValid")
    var lastNameValid = !Logger.isInvalid(lastName)
    if (!lastNameValid) {
      lastNameError = "Please enter a valid last name"
      notifyPropertyChanged(30)
    } else {
      lastNameError = null
      notifyPropertyChanged(30)
    }
    Logger.log(this, "AFB:- last name valid == $lastNameValid")
    val passwordValid = isPasswordValid(password)
    Logger.log(this, "AFB:- password valid == $passwordValid")
    // A null confirmPassword always fails, even when password is null too.
    val confirmPasswordValid = if (confirmPassword != null) confirmPassword == password else false
    confirmPasswordError = if (!confirmPasswordValid) {
      "Please ensure both passwords match"
    } else null
    notifyPropertyChanged(8)
    Logger.log(this, "AFB:- confirm password is valid == $confirmPasswordValid")
    // Nulls count as empty here, so two null fields pass, while "abc" against null fails.
    val verifyPasswordValid = newPassword.orEmpty() == repeatedPassword.orEmpty()
    if (!passwordValid) {
      listener?.onPasswordInvalid()
    }
    if (!confirmPasswordValid) listener?.onConfirmPasswordInvalid()
    if (!verifyPasswordValid) listener?.onPasswordMismatch()
    return firstNameValid && lastNameValid && passwordValid && confirmPasswordValid && verifyPasswordValid
  }

}
