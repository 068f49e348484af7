/*
 * Requires a Pair result and then posts a ReloadFeedsRunnable to the main looper, carrying the
 * registration outcome.
 */
package com.bellavex.viewmodel.activity.choosemarket

import android.os.Handler
import android.os.Looper
import android.util.Pair

import app.auth.AsyncTaskCallback

class MainThreadCallback(private val success: Boolean, private val viewModel: ChooseMarketActivityVM) : AsyncTaskCallback<Any> { override fun onResult(result: Any?) { (result as Pair<*, *>).run { Handler(Looper.getMainLooper()).post(ReloadFeedsRunnable(success, viewModel)) } } }
