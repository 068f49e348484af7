/*
 * Runs on the main thread after the token refresh and completes anonymous registration. On success
 * it saves the user and stops each non-null app-level feed. It then reopens all of them through
 * one multi-feed wrapper and resets onboarding state once the counts match. On failure it logs,
 * shows an error, signs out and tells the view that registration failed.
 */
package com.bellavex.viewmodel.activity.choosemarket

import app.auth.AuthManager

import com.bellavex.AppInstance

import com.renvolia.framework.feed.createMultiFeedChannelWrapper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import logging.Logger

class ReloadFeedsRunnable(private val success: Boolean, private val viewModel: ChooseMarketActivityVM) : Runnable {
    override fun run() {
        if(success) {
            AuthManager
                .saveUser(viewModel.user)

            Logger.debug(ref = viewModel, message = "reloadFeeds()")

            val app = AppInstance.instance
            if (app != null) {
                // If the app instance or its feed list is missing, nothing is reloaded and
                // onboarding state is never reset.
                app.startupHelper.appLevelFeeds?.run {

                    // Re-load feeds
                    forEach {
                        it?.stopFeed()
                    }

                    CoroutineScope(Dispatchers.Main).launch {
                        createMultiFeedChannelWrapper(this, this@run).apply {
                            openSubscription {
                                // Completion is judged by size alone: the block acts only when the
                                // updated feed count equals the result map size, for example both
                                // at 3. A null updatedFeeds never matches.
                                if (updatedFeeds?.size == resultFeedMap.size) {
                                    // All feeds have reloaded
                                    Logger.info(
                                        ref = this@apply,
                                        message = "Feeds finished re-loading"
                                    )

                                    isSubscribed = true

                                    resultFeedMap.clear()
                                    updatedFeeds?.clear()

                                    if (!this.allResultsSucceeded()) {
                                        Logger.warn(
                                            ref = this@apply,
                                            message = "Not all feeds were able to re-load"
                                        )
                                    } else Logger.info(
                                        ref = this@apply,
                                        message = "All feeds re-loaded successfully"
                                    )

                                    // Reached only on the success path, once the sizes match. This
                                    // is the call that stores the onboarding flag and notifies the
                                    // view.
                                    viewModel.resetOnboardingState()
                                }

                            }

                        }
                    }
                }
            }
        } else {
            Logger.warn(ref = viewModel, message = "Error: There was a problem registering with API")
            viewModel.view?.showError(exception = Exception("Error: There was a problem registering with API"))
            // The view is told of the failure only after signOut has been called.
            AuthManager.getInstance().signOut()
            viewModel.view?.onRegistrationFailed()
        }
    }
}
