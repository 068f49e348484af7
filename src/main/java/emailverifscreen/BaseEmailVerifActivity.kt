package emailverifscreen

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.renvolia.framework.firebaseauth.controller.activity.AuthBaseActivity
import emailverifnav.EmailVerifNavigator
import screen.ScreenViewModel

/** Base of the e-mail verification screen. */
abstract class BaseEmailVerifActivity : AuthBaseActivity<ScreenViewModel, ViewDataBinding, Class<out Fragment>>(), EmailVerifNavigator.Callbacks
