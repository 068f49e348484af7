/*
 * Sends one asynchronous result to one of several receivers, chosen by the kind number given at
 * construction. The target must match that kind, or the cast throws. Kind 0 continues anonymous
 * registration, 1 clears a series selection, 2 hands a pair to PairResultHandler, and any other
 * value logs an un-like.
 */
package com.bellavex.viewmodel.activity.choosemarket

import android.util.Pair

import app.auth.AsyncTaskCallback
import app.auth.AuthManager.LoginResult

import com.bellavex.model.series.SeriesItem

import handlers.PairResultHandler

import logging.Logger

import app.like.viewmodel.LikeViewModel

class DispatchCallback(private val target: Any, private val kind: Int) : AsyncTaskCallback<Any> {
    override fun onResult(result: Any?) {
        when (kind) {
            0 -> (target as ChooseMarketActivityVM).run {
                (result as LoginResult?)?.run {
                    // A null result runs neither branch. With no error and a user present,
                    // registration goes on. Otherwise any error is shown and onboarding state is
                    // reset.
                    if (error == null && user != null) {
                        registerAnonymousUser()
                    } else {
                        error?.run { view?.showError(this) }
                        resetOnboardingState()
                    }

                }
            }
            1 -> (target as SeriesItem).run {
                (result as Boolean?)
                selected.value = false
            }
            2 -> PairResultHandler.handlePairResult(target as PairResultHandler, result as Pair<*, *>)
            else -> (target as LikeViewModel).run {
                (result as Boolean?)

                Logger.info(
                    ref = this@run,
                    message = "Un-Like sent"
                )
            }
        }

    }
}
