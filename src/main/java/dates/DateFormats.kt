package dates

/**
 * The date patterns the feeds' dates come in, tried in turn: ISO 8601 with or without milliseconds and
 * offset (a trailing "Z" is first replaced by "+0000"), RFC 822, and plain date-time.
 */
object DateFormats {
    @JvmField
    val PARSE_FORMATS: List<String> = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
        "yyyy-MM-dd'T'HH:mm:ssZ",
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss",
        "EEE, dd MMM yyyy HH:mm:ss Z",
        "yyyy-MM-dd HH:mm:ss"
    )
}
