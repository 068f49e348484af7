/*
 * Drives a sign-up form: it collects a date of birth and gender, validates them, copies them onto
 * the bound user, and then registers or updates that user with the API. A date picker result
 * enters through onDateSet as a day/month/year string. validateForm checks that date against a
 * sixteen-year minimum and checks gender, setting error text that bound views observe.
 * submitSignUp or registerOrUpdateUser chooses between registering and updating, and either result
 * handler fetches a user token before onSignUpFinished binds the user, finishes auth navigation,
 * shows or hides the player and writes preferences.
 */
package onboarding

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.core.content.edit
import androidx.lifecycle.w_2
import app.media.StringUtils
import com.bellavex.model.api.Api
import com.bellavex.model.user.ReportingManager
import com.bellavex.model.user.ShuffleUser
import com.bellavex.model.user.User
import app.auth.AuthManager
import player.PlayerViewModel
import hp.BaseViewModel
import lp.GenderInput
import logging.Logger
import app.auth.model2.User2
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class SignUpViewModel : BaseViewModel<SignUpViewModel.Navigator>() {

    /**
     * Used only by validateDob. With SimpleDateFormat's two-letter year pattern, a year of more
     * than two digits is parsed literally when the format parses text, so the four-digit years
     * that onDateSet writes keep their own value.
     */
    val dateFormat = SimpleDateFormat("dd/MM/yy")
    val marketingOptIn = w_2<Boolean>()

    var pendingTags: MutableList<String> = mutableListOf()
    var pendingNames: MutableList<String> = mutableListOf()

    /**
     * Must be set before onUserRegistered or onSignUpFinished runs for their preference writes to
     * happen; while it is null those writes are skipped.
     */
    var prefs: SharedPreferences? = null


    override fun onUserBound(user: User2) {
        // Binding is done explicitly through super.onUserBound.
    }

    /**
     * Binds through the base class and runs the base registerOrUpdateUser rather than this class's
     * override. The edits use commit = true, so they are written synchronously. The opt-in key is
     * per user (prefix plus uid), while ShowFavourites is one shared key set true on every call.
     */
    fun onUserRegistered(user: ShuffleUser) {
        super.onUserBound(user)
        super.registerOrUpdateUser()

        if (marketingOptIn.d() == true) {
            prefs?.edit(commit = true) {
                putBoolean("SettingMarketingOptIn" + user.uid, true)
            }
        }

        prefs?.edit(commit = true) {
            putBoolean("ShowFavourites", true)
        }
    }

    fun onSignUpFinished() {
        // Both calls run; the local onUserBound override does nothing.
        super.onUserBound(user).also { onUserBound(user) }

        // The navigating flag is read before finishNavigation is called, so it decides whether the
        // player is shown or hidden. The cast lets a null navigator through, and the safe call
        // then does nothing.
        if (AuthManager.getInstance().navigating) {
            AuthManager.getInstance().finishNavigation()
            (navigator as PlayerViewModel.PlayerNavigator?)?.showPlayer()
        } else {
            AuthManager.getInstance().finishNavigation()
            (navigator as PlayerViewModel.PlayerNavigator?)?.hidePlayer()
        }

        if (marketingOptIn.d() == true) {
            // Unlike onUserRegistered, this path reports the opt-in before storing it.
            ReportingManager.reportMarketingOptIn(true)
            prefs?.edit(commit = true) {
                putBoolean("SettingMarketingOptIn" + user.uid, true)
            }
        }

        prefs?.edit(commit = true) {
            putBoolean("ShowFavourites", true)
        }
    }

    /**
     * month is zero-based, hence month + 1. Month values 0..8 (numbers 1..9) and days 1..9 go
     * through StringUtils.zeroPad, while month 9 skips padding and yields "10" directly. The year
     * is written in full.
     */
    override fun onDateSet(year: Int, month: Int, dayOfMonth: Int) {
        val monthText: String
        val yearText: String = "" + year
        val monthNumberText: String = "" + (month + 1)
        val dayText: String = "" + dayOfMonth
        if (month >= 0 && month < 9) {
            monthText = StringUtils.zeroPad("0", month + 1)
        } else {
            monthText = monthNumberText
        }
        var paddedDay: String
        if (1 <= dayOfMonth && dayOfMonth < 10) {
            paddedDay = StringUtils.zeroPad("0", dayOfMonth)
        } else {
            paddedDay = dayText
        }
        // Stored as dd/MM/yyyy
        dob = paddedDay + "/" + monthText + "/" + yearText
        notifyPropertyChanged(11)
    }


    /**
     * A new user whose sign-up is incomplete, with no anonymous login started, goes to
     * registerUser. Every other user gets createDate set to the current epoch seconds and
     * notifications enabled, then goes to updateUser. A null callback value counts as failure
     * through success == true.
     */
    override fun registerOrUpdateUser() {
        setBusy(true)

        if (!user.isSignUpComplete && !session.AuthState.anonymousLoginStarted) {
            Logger.info(this, "AFB:- User is new user, registering user with API...")
            User.registerUser(user as ShuffleUser) { success -> handleRegistrationResult(success == true) }

            return
        }

        Logger.info(
            this,
            "AFB:- User sign up is complete or user is being linked to an anonymous user, updating API with user..."
        )
        user.createDate = System.currentTimeMillis() / 1000L
        (user as ShuffleUser).notificationsEnabled = true
        User.updateUser(user as ShuffleUser) { success -> handleRegistrationResultRetry(success == true) }
    }

    /**
     * On success, the token request chains into onSignUpFinished. On failure, busy is cleared and
     * the error is logged.
     */
    fun handleRegistrationResult(success: Boolean) {
        if (success) {
            Logger.info(this, "AFB:- Sign up complete get user token from API...")
            Api.getUserToken(user.uid) { onSignUpFinished() }
            return
        }

        setBusy(false)
        Logger.error(this, "AFB:- Error: There was a problem registering with the API")
        Handler(Looper.getMainLooper()).post({  })
    }

    /**
     * Follows the same flow as handleRegistrationResult and serves as the callback for the update
     * path.
     */
    fun handleRegistrationResultRetry(success: Boolean) {
        if (success) {
            Logger.info(this, "AFB:- Sign up complete get user token from API...")
            Api.getUserToken(user.uid) { onSignUpFinished() }
            return
        }

        setBusy(false)
        Logger.error(this, "AFB:- Error: There was a problem registering with the API")
        Handler(Looper.getMainLooper()).post({  })
    }

    interface Navigator : BaseViewModel.Navigator<SignUpViewModel> {
        fun onSignUpComplete()
        fun showHelp()
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }

    /**
     * Does nothing without a user. A dd/MM/yyyy dob is rewritten as yyyy-MM-dd. If dob is null or
     * fails to parse, return@let leaves only the inner let, so user.dob is set to null. A null
     * gender text or either placeholder label is stored as "unknown".
     */
    fun saveProfile() {
        user?.let {
            var formattedDob: String? = null
            dob?.let {
                val inputFormat = SimpleDateFormat("dd/MM/yyyy")
                val outputFormat = SimpleDateFormat("yyyy-MM-dd")
                var date: Date? = null
                // parsing input
                try {
                    date = inputFormat.parse(it)
                } catch (e: ParseException) {
                    e.printStackTrace()
                    return@let
                }
                // format output
                formattedDob = outputFormat.format(date)
            }
            user.dob = formattedDob

            val genderText = gender?.text
            user.gender = if (genderText == null || genderText == "Prefer not to say" || genderText == "Enter Gender") "unknown" else genderText

            user.setMarketing(marketing)
        }
    }

    /**
     * Branches the same way as registerOrUpdateUser, but it also marks email verification complete
     * on both paths and, for new users, records that the verification request was sent.
     */
    fun submitSignUp() {
        setBusy(true)

        if (!user.isSignUpComplete && !session.AuthState.anonymousLoginStarted) {
            Logger.info(this, "AFB:- User is new user, registering user with API...")
            user.setEmailVerificationRequestSent(true)
            (user as ShuffleUser).isEmailVerificationComplete = true
            User.registerUser(user as ShuffleUser) { success -> handleRegistrationResult(success == true) }

            return
        }

        Logger.info(
            this,
            "AFB:- User sign up is complete or user is being linked to an anonymous user, updating API with user..."
        )
        user.createDate = System.currentTimeMillis() / 1000L
        (user as ShuffleUser).notificationsEnabled = true
        (user as ShuffleUser).isEmailVerificationComplete = true
        User.updateUser(user as ShuffleUser) { success -> handleRegistrationResultRetry(success == true) }
    }

    /**
     * Null, blank or unparsable input fails. Otherwise the parsed date is compared with now minus
     * 16 years, and compareTo > -1 means the birth date is at or before that point. The parsed
     * date falls at midnight while the cutoff keeps the current time of day, so a birth date
     * exactly sixteen years ago today passes. Both outcomes set dobError and notify, so a later
     * valid call clears the message.
     */
    fun validateDob(dob: String?): Boolean {
        var isValid = false
        val format: DateFormat = dateFormat
        var validDate = !Logger.isBlank(dob)
        if (validDate) {
            // a date that parses is treated as correctly formatted
            try {
                format.parse(dob)
            } catch (e: ParseException) {
                // parsing exception means format is wrong
                validDate = false
            }
        }

        dob?.let {
            if (validDate) {
                val date = format.parse(it)
                val cal = Calendar.getInstance()
                cal.timeInMillis = date.time

                val sixteenYearsAgo = Calendar.getInstance()
                // current timestamp
                sixteenYearsAgo.timeInMillis = System.currentTimeMillis()
                // subtract 16 years from today
                sixteenYearsAgo.add(Calendar.YEAR, -16)

                if (sixteenYearsAgo.compareTo(cal) > -1) {
                    isValid = true
                }
            }
        }

        if (isValid) {
            dobError = null
            notifyPropertyChanged(12)
        } else {
            dobError = "Sorry, you need to be 16 or over to use this app"
            notifyPropertyChanged(12)
            Handler(Looper.getMainLooper()).post({ })
        }

        return isValid
    }

    /**
     * Fails on null gender, null text or empty text; on success the error is cleared and the
     * change notified.
     */
    fun validateGender(gender: GenderInput?): Boolean {
        if (gender == null || gender.text == null || gender.text?.length == 0) {
            genderError = "Please set a gender"
            notifyPropertyChanged(24)
            Handler(Looper.getMainLooper()).post { }

            return false
        }
        genderError = null
        notifyPropertyChanged(24)

        return true
    }

    /**
     * Both validators run without short-circuit, so each error field is refreshed on every call.
     */
    fun validateForm(): Boolean {
        var validForm = false
        val dobValid = validateDob(dob)
        val genderValid = validateGender(gender)

        Logger.debug(this, "AFB:- dob is valid == $dobValid")
        Logger.debug(this, "AFB:- gender is valid == $genderValid")

        if (dobValid
            && genderValid
        ) {
            validForm = true
        }

        return validForm
    }
}
