package app.auth.viewmodel

import app.auth.model2.User2
import app.player.PlayerController

/**
 * Base of the account forms' view models (password, forgot password): the user the form is for, its e-mail
 * address, and the labels and website addresses of the form's links (terms, privacy), paired in order.
 */
abstract class FormViewModel : PlayerController() {

    /** The form's view, told how its submission went. */
    interface Navigator {
        fun onFormError(message: String?)
        fun onFormSubmitted()
    }

    private var formUser: User2? = null
    private val linkLabels = ArrayList<String>()
    private val linkUrls = ArrayList<String>()

    var email: String? = null
    var errorMessage: String? = null
        protected set

    fun setLabels(labels: List<String>) {
        linkLabels.clear()
        linkLabels.addAll(labels)
    }

    fun setWebsiteUrls(urls: List<String>) {
        linkUrls.clear()
        linkUrls.addAll(urls)
    }

    fun setUser(user: User2?) {
        formUser = user
    }

    fun getUser(): User2? = formUser

    /** The form's links: each label with its website address */
    val links: List<Pair<String, String>>
        get() = linkLabels.zip(linkUrls)

    /** Fills the fields from the user, where the form has none yet */
    open fun initialiseFields() {
        if (email.isNullOrEmpty()) email = formUser?.email
        errorMessage = null
    }

    /** Shows [message] as the form's error and tells the view */
    protected fun fail(message: String?) {
        errorMessage = message
        (listener as? Navigator)?.onFormError(message)
    }
}
