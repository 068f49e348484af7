package almostdoneui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.auth.AuthManager
import app.databinding.LoginBinding3
import com.bellavex.AppInstance
import com.bellavex.view.activity.help.HelpActivity
import com.nornevan.c98fm.R
import com.renvolia.framework.firebaseauth.controller.activity.AuthBaseActivity
import onboarding.SignUpViewModel
import player.PlayerViewModel

/**
 * The last sign-up step's content, shown in the almost-done screen: the user's date of birth, gender and marketing
 * choice; its button registers the user, then home opens (or, when the sign-up was not on the way home, the screen
 * closes).
 */
class AlmostDoneFragment : Fragment(R.layout.fragment_at_almost_done), SignUpViewModel.Navigator,
    PlayerViewModel.PlayerNavigator {

    val viewModel = SignUpViewModel()

    var binding: LoginBinding3? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = DataBindingUtil.inflate<LoginBinding3>(inflater, R.layout.fragment_at_almost_done, container, false)
        viewModel.navigator = this
        viewModel.user = AuthManager.getInstance().afbUser
        viewModel.prefs = AppInstance.instance?.preferences
        b.setViewModel(viewModel)
        binding = b
        return b.root
    }

    override fun onSignUpComplete() {
        (activity as? AuthBaseActivity<*, *, *>)?.openHome()
    }

    override fun showHelp() {
        startActivity(Intent(requireContext(), HelpActivity::class.java))
    }

    /** The sign-up was on the way home (SignUpViewModel.onSignUpFinished) */
    override fun showPlayer() = onSignUpComplete()

    override fun hidePlayer() {
        activity?.finish()
    }
}
