package app.resources

/** The parameters of an ad read from its web page's scripts, kept by entry name. */
class AdParametersWrapper {

    /** The value read for each entry so far, by the entry's name. */
    val values = HashMap<String, String>()

    /** One parameter read from the page, under [name]. */
    class Entry(val name: String)
}
