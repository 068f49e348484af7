/*
 * Routes a Boolean result from an async request back to one of four view models. The value of kind
 * chooses the receiver and also fixes how owner is cast.
 */
package podcast.detail

import app.auth.AsyncTaskCallback
import app.queue.NowPlayingViewModel
import logging.Logger
import onboarding.SignUpViewModel

/** Hands the result of a request to the view model that sent it; [kind] tells which receiver [owner] is. */
internal class EpisodeLikeResultCallback(private val owner: Any, private val kind: Int) : AsyncTaskCallback<Any?> {
    override fun onResult(result: Any?) {
        // kind 0 is PodcastLikeViewModel, 1 is SignUpViewModel and 3 is PodcastShareViewModel. Any
        // other value, 2 included, casts owner to NowPlayingViewModel, so an owner of a mismatched
        // type throws ClassCastException.
        when (kind) {
            0 -> {
                val viewModel = owner as PodcastLikeViewModel
                val liked = result as Boolean?
                Logger.log(viewModel, "Like sent ($liked)")
                // A null result is logged but leaves likedState at its last value.
                if (liked != null) {
                    viewModel.likedState.l(liked)
                }
            }
            1 -> {
                val viewModel = owner as SignUpViewModel
                // Unlike the other branches, a null result is not skipped here; it is passed on as
                // false.
                val liked = result as Boolean?
                viewModel.handleRegistrationResult(liked ?: false)
            }
            3 -> {
                val viewModel = owner as PodcastShareViewModel
                val liked = result as Boolean?
                Logger.log(viewModel, "Like sent ($liked)")
                if (liked != null) {
                    viewModel.likedState.l(liked)
                }
            }
            else -> {
                val viewModel = owner as NowPlayingViewModel
                val liked = result as Boolean?
                Logger.log(viewModel, "Like sent ($liked)")
                if (liked != null) {
                    viewModel.likedState.l(liked)
                }
            }
        }
    }
}
