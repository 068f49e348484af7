/*
 * Shows a bottom sheet of contact options for one show and carries out the chosen one. The show
 * arrives in the fragment arguments under "intent_show" and is read in onAttach. onCreateView then
 * hands it to a ContactViewModel, with this dialog as the action handler. Each click handler
 * passes the show, a contact type and the matching contact value to ContactManager, then closes
 * the sheet.
 */
package app.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.databinding.SingleViewModelBinding
import com.nornevan.c98fm.R
import com.bellavex.model.contact.ContactManager
import com.bellavex.model.shows.ContactsItem
import com.bellavex.model.shows.ShowItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import contact.ContactViewModel
import contact.ContactViewModel.ContactActions
import logging.Logger

class ContactDialog : BottomSheetDialogFragment(), ContactActions {

    private lateinit var showItem: ShowItem

    private lateinit var binding: SingleViewModelBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // Without arguments, showItem stays unset, and reading it in onCreateView throws.
            showItem = it.getSerializable("intent_show") as ShowItem
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        Logger.log(this, "onCreateView()")

        val bi  = DataBindingUtil.inflate<SingleViewModelBinding>(inflater, R.layout.fragment_contact_dialog, container, false)
        // Assigned before viewModel.init, so onViewModelChanged can reach the binding if init
        // calls it.
        binding = bi

        val viewModel = ViewModelProvider(this).get(ContactViewModel::class.java)

        viewModel.init(this, showItem)

        binding.apply {
            setLifecycleOwner(this@ContactDialog)
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The contact value is null when the show has no contacts, and it is passed on unchanged.
     */
    override fun onWhatsappClicked() { ContactManager.contact(activity, showItem, ContactsItem.Type.WHATSAPP, showItem.contacts?.whatsapp) ; dismiss() }

    override fun onTextClicked() { ContactManager.contact(activity, showItem, ContactsItem.Type.TEXT, showItem.contacts?.text) ; dismiss() }

    override fun onTwitterClicked() { ContactManager.contact(activity, showItem, ContactsItem.Type.TWITTER, showItem.contacts?.twitter) ; dismiss() }

    override fun onViewModelChanged(viewModel: ViewModel) {
        binding.setModel(viewModel as ContactViewModel)
    }

}
