package com.bellavex.model.user

import logging.Logger

/** Debug trace of the user requests (the user's JSON sent, the follow/unfollow steps), tagged as [User]. */
internal fun logx(message: String) = Logger.debug(User, message)
