package almostdonescreen

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.renvolia.framework.firebaseauth.controller.activity.AuthBaseActivity
import almostdonenav.AlmostDoneNavigator
import screen.ScreenViewModel

/** Base of the almost-done screen, the last step of the sign-up. */
abstract class BaseAlmostDoneActivity : AuthBaseActivity<ScreenViewModel, ViewDataBinding, Class<out Fragment>>(), AlmostDoneNavigator.Callbacks
