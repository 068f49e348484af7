package activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The first screen of the app, which the start-up sends on: to the carrier (Digicel) login or to onboarding.
 * The start-up asks under one name, the screen answers under another.
 */
abstract class CoreActivity : AppCompatActivity() {

    abstract fun launchDigicelLogin2()

    abstract fun launchOnboarding2()

    open fun launchCarrierLogin() = launchDigicelLogin2()

    open fun launchOnboarding() = launchOnboarding2()
}
