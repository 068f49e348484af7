package app.auth.viewmodel

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import app.auth.model2.User2
import app.player.PlayerController

/**
 * Base of the account forms' view models (password, forgot password): the user the form is for, its e-mail
 * address, and the titles and website addresses of the form's links (terms, privacy), paired in order.
 * The form's layout observes it.
 */
abstract class FormViewModel : PlayerController(), Observable {

    /** The form's view, told how its submission went. */
    interface Navigator {
        fun onFormError(message: String?)
        fun onFormSubmitted()
    }

    private val callbacks = PropertyChangeRegistry()
    private var formUser: User2? = null

    /** The titles of the form's links */
    @JvmField val linkTitles: MutableList<String> = ArrayList()

    /** The website addresses of the form's links, in the order of [linkTitles] */
    @JvmField val linkTerms: MutableList<String> = ArrayList()

    var email: String? = null
    var errorMessage: String? = null
        protected set

    fun setLabels(labels: List<String>) {
        linkTitles.clear()
        linkTitles.addAll(labels)
        notifyChange()
    }

    fun setWebsiteUrls(urls: List<String>) {
        linkTerms.clear()
        linkTerms.addAll(urls)
        notifyChange()
    }

    fun setUser(user: User2?) {
        formUser = user
    }

    fun getUser(): User2? = formUser

    /** Fills the fields from the user, where the form has none yet */
    open fun initialiseFields() {
        if (email.isNullOrEmpty()) email = formUser?.email
        errorMessage = null
        notifyChange()
    }

    /** Shows [message] as the form's error and tells the view */
    protected open fun fail(message: String?) {
        errorMessage = message
        notifyChange()
        (listener as? Navigator)?.onFormError(message)
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    /** Tells the layout that every field may have changed */
    fun notifyChange() {
        callbacks.notifyCallbacks(this, 0, null)
    }
}
