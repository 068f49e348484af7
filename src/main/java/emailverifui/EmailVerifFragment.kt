package emailverifui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.ButtonPairBinding
import com.nornevan.c98fm.R
import com.renvolia.framework.firebaseauth.controller.activity.AuthBaseActivity
import emailverifvm.EmailVerifViewModel

/**
 * The e-mail verification message, shown in the e-mail verification screen: its buttons go on once the address is
 * verified, and reload the user's verification state.
 */
class EmailVerifFragment : Fragment(R.layout.fragment_at_email_verif) {

    var binding: ButtonPairBinding? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DataBindingUtil.inflate<ButtonPairBinding>(inflater, R.layout.fragment_at_email_verif, container, false)
        b.setViewModel((activity as? AuthBaseActivity<*, *, *>)?.viewModel as? EmailVerifViewModel)
        binding = b
        return b.root
    }
}
