package emailverifscreen

import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.renvolia.framework.firebaseauth.controller.activity.AuthBaseActivity
import emailverifnav.EmailVerifNavigator
import screen.ScreenViewModel

/** Base of the e-mail verification screen. */
abstract class BaseEmailVerifActivity : AuthBaseActivity<ScreenViewModel, ViewDataBinding, Class<out Fragment>>(), EmailVerifNavigator.Callbacks {

    override fun showError(message: String?) {
        if (!message.isNullOrEmpty()) Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}
