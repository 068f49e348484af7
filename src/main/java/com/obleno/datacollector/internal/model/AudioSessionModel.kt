package com.obleno.datacollector.internal.model

/** Where audio goes now (the selected route) and the devices available. */
data class AudioSessionModel(
    val currentRoute: CurrentRouteModel?,
    val availableRoutes: CurrentRouteModel?
)
