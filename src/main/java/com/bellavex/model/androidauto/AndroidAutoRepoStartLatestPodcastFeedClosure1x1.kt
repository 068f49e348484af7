package com.bellavex.model.androidauto

// Callback that does nothing.
internal object AndroidAutoRepoStartLatestPodcastFeedClosure1x1 : () -> Unit {
    /**
     * As an object, every use shares this one stateless instance.
     */
    override fun invoke() {}
}
