/*
 * Receives the startup result for the Android Auto service. On a successful or repeated
 * initialisation, it marks the repo initialised, updates the selected series for the current user
 * and runs the service's queued operations. Any other status, including null, clears both flags
 * and leaves queued operations unrun.
 */
package com.bellavex.service

import com.bellavex.model.androidauto.AndroidAutoRepo
import com.bellavex.model.series.SeriesRepo
import com.bellavex.model.startup.StartupHelper
import com.bellavex.model.startup.StartupHelper.StartupCallback.Status
import com.bellavex.model.user.ShuffleUser

import app.auth.AuthManager

import logging.Logger

class StartupResultHandler(val service: BellaVexAndroidAutoService) :
    StartupHelper.StartupCallback {

    override fun onCompleteWithStatus(status: Status?) {
        when (status) {
            Status.STATUS_INITIALISED -> {
                Logger.logInfo(this, "App initialisation successful")
                AndroidAutoRepo.isInitialised = true
                AndroidAutoRepo.isInitialising = false
                // The current user is cast to ShuffleUser, so this line expects a signed-in user
                // of that type.
                SeriesRepo.updateSelected(AuthManager.getCurrentUser() as ShuffleUser)
                // Pending operations run only after the initialised flag is set.
                service.executePendingOperations()
            }
            Status.ALREADY_INITIALISED -> {
                Logger.logInfo(this, "App was already initialised")
                AndroidAutoRepo.isInitialised = true
                AndroidAutoRepo.isInitialising = false
                SeriesRepo.updateSelected(AuthManager.getCurrentUser() as ShuffleUser)
                service.executePendingOperations()
            }
            else -> {
                Logger.logWarning(this, "There was a problem initialising the app")
                AndroidAutoRepo.isInitialised = false
                AndroidAutoRepo.isInitialising = false
            }
        }
    }
}
