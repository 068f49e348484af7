package cn

/** The location types under the names the location manager gives them. */
typealias LocationListener = geolocation.LocationListener

typealias LocationRequest = geolocation.LocationRequest

typealias LocationProvider = location.LocationProvider<*>

typealias ProviderCallback = location.ListenerCallback
