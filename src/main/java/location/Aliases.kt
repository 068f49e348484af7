package location

/** The location listener and request under the names the providers give them. */
typealias LocationEventListener = geolocation.LocationListener

typealias RequestParams = geolocation.LocationRequest
