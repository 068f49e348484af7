package activity

import com.bellavex.view.activity.base.BaseActivity

/**
 * The first screen of the app, which the start-up sends on: to the carrier (Digicel) login or to onboarding.
 */
abstract class CoreActivity : BaseActivity() {

    abstract fun launchCarrierLogin()

    abstract fun launchOnboarding()
}
