package accountcreatescreen

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.renvolia.framework.firebaseauth.controller.activity.AuthBaseActivity
import accountcreatenav.AccountCreateNavigator
import screen.ScreenViewModel

/** Base of the create-account screen: it shows its form when its view model starts and goes on to verify the address. */
abstract class BaseAccountCreateActivity : AuthBaseActivity<ScreenViewModel, ViewDataBinding, Class<out Fragment>>(), AccountCreateNavigator.Callbacks
