package location

/** What a location provider tells the location manager about the running request. */
interface ListenerCallback {
    /** The provider cannot serve requests here (no Play services ...): the next provider is tried. */
    fun onProviderNotSupported(provider: LocationProvider<*>)

    fun cancelTimeout()

    /** The request goes on (after the settings were changed): its timeout starts again. */
    fun retryRequest()
}
