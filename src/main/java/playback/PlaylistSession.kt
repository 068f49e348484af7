package playback

import app.media2.PlayableTrack

/** A playback session on a stream whose url is a playlist (m3u, pls ...) to resolve before playing. */
interface PlaylistSession : PlayableTrack
