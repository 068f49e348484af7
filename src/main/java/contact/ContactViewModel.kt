package contact

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bellavex.model.shows.ShowItem

/**
 * The contact dialog of a show: which of the show's contact ways (WhatsApp, text, Twitter) there are, and the
 * dialog that acts on the user's choice.
 */
class ContactViewModel : ViewModel() {

    /** What the dialog does for each contact button. */
    interface ContactActions {
        fun onViewModelChanged(viewModel: ViewModel)
        fun onWhatsappClicked()
        fun onTextClicked()
        fun onTwitterClicked()

        /** The buttons under the layout's names. */
        fun openWhatsapp() = onWhatsappClicked()
        fun openEmail() = onTextClicked()
        fun openTwitter() = onTwitterClicked()
    }

    @JvmField
    var actions: ContactActions? = null

    var show: ShowItem? = null

    val hasWhatsapp = MutableLiveData<Boolean>(false)
    val hasText = MutableLiveData<Boolean>(false)
    val hasTwitter = MutableLiveData<Boolean>(false)

    /** Takes the dialog and the show, and hands the dialog this view model to bind. */
    fun init(actions: ContactActions, show: ShowItem) {
        this.actions = actions
        this.show = show
        val contacts = show.contacts
        hasWhatsapp.value = !contacts?.whatsapp.isNullOrEmpty()
        hasText.value = !contacts?.text.isNullOrEmpty()
        hasTwitter.value = !contacts?.twitter.isNullOrEmpty()
        actions.onViewModelChanged(this)
    }
}
