/*
 * Handles the result of a plan check. A successful body is parsed as JSON, and data.has_valid_plan
 * is saved to preferences under digicel_has_valid_plan before the view model's view is told the
 * outcome. Network failures and parsing errors only end the check with onCheckFinished.
 */
package app.subscription

import app.subscription.DigicelRestrictContentViewModel.DigicelRestrictContentView as RestrictContentView
import com.bellavex.AppInstance
import logging.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class SubscriptionCheckCallback(private val callback: DigicelRestrictContentViewModel) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Logger.error(this, "onFailure()")
        Logger.error(this, "Exception: ${e.message}")

        callback.view?.onCheckFinished()
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            if (response.isSuccessful) {
                // A null body makes the !! throw. That lands in the catch below, the same as
                // malformed JSON or a missing data or has_valid_plan key.
                with(response.body!!.string()) {
                    Logger.info(this@SubscriptionCheckCallback, this)

                    JSONObject(this).apply {
                        getJSONObject("data").apply {
                            val hasValidPlan = getBoolean("has_valid_plan")

                            // A null instance or null preferences skips the save without error.
                            // apply() writes asynchronously, and the view is notified only after
                            // it is called.
                            AppInstance.instance?.preferences?.edit()
                                ?.putBoolean("digicel_has_valid_plan", hasValidPlan)
                                ?.apply()

                            // notify the view when the user has no valid plan
                            if (!hasValidPlan)
                                (callback.view as RestrictContentView?)?.onNoValidPlan()

                            (callback.view as RestrictContentView?)?.onCheckFinished()
                            (callback.view as RestrictContentView?)?.onCheckSucceeded()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error(this, "Exception: ${e.message}")

            (callback.view as RestrictContentView?)?.onCheckFinished()
        }
    }
}
