package feed

/** Builds the HTTP headers sent with a feed request. */
abstract class HeaderBuilder {
    abstract fun getHeaders(): HashMap<String, String>
}
