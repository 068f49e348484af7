package com.bellavex.model.user

import java.io.Serializable

/** One of the user's favourites (a category, podcast, series, show, station or stream) by its content id. */
data class ID(var id: Int) : Serializable
