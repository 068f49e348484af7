package com.renvolia.framework.player

import app.media2.PlayableSource

/** A service that plays a pre-roll (an ad before the stream); the player reports its start and end as pre-roll events. */
interface PreRollSource : PlayableSource
