package app.queue

/** The playback and download state of a podcast episode: the [ContentViewModel] of an [EpisodeViewModel]. */
open class EpisodeDownloadViewModel : ContentViewModel()
