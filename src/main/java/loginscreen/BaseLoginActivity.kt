package loginscreen

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.renvolia.framework.firebaseauth.controller.activity.AuthBaseActivity
import ui.BasePresenter
import screen.ScreenViewModel

/** Base of the log-in / sign-up screen: its view model starts it through [onRetry], which shows the sign-in choices. */
abstract class BaseLoginActivity : AuthBaseActivity<ScreenViewModel, ViewDataBinding, Class<out Fragment>>(), BasePresenter.Callbacks {

    /** Shows the sign-in choices (again) */
    override fun onRetry() = showContent()
}
