package app.subscription

import app.subscription.RestrictContentViewModel.RestrictContentView
import com.bellavex.AppInstance
import logging.Logger
import okhttp3.e_2
import okhttp3.f_2
import okhttp3.y_2
import org.json.JSONObject
import java.io.IOException

class SubscriptionCheckCallback(private val callback: RestrictContentViewModel) : f_2 {

    override fun onFailure(call: e_2, e: IOException) {
        Logger.error(this, "onFailure()")
        Logger.error(this, "Exception: ${e.message}")

        callback.view?.onCheckFinished()
    }

    override fun onResponse(call: e_2, response: y_2) {
        try {
            if (response.c()) {
                with(response.h!!.d()) {
                    Logger.info(this@SubscriptionCheckCallback, this)

                    JSONObject(this).apply {
                        getJSONObject("data").apply {
                            val hasValidPlan = getBoolean("has_valid_plan")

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
