/*
 * Holds the details of one ad: its duration, optional identifiers and context strings, and whether
 * it has a companion. Two instances are equal when all six fields match, and hashCode combines the
 * same six fields.
 */
package ads.details

class AdDetails(
    val duration: Double,
    val adId: String?,
    val czId: String?,
    val interactiveUrl: String?,
    val oblenoContext: String?,
    val hasCompanion: Boolean
) {

    override fun toString(): String =
        "AdDetails(duration=$duration, adId=$adId, czId=$czId, interactiveUrl=$interactiveUrl, oblenoContext=$oblenoContext, hasCompanion=$hasCompanion)"

    /**
     * Duration is compared with Double.compareTo rather than ==, so two NaN durations count as
     * equal while 0.0 and -0.0 do not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return other is AdDetails &&
                duration.compareTo(other.duration) == 0 &&
                adId == other.adId &&
                czId == other.czId &&
                interactiveUrl == other.interactiveUrl &&
                oblenoContext == other.oblenoContext &&
                hasCompanion == other.hasCompanion
    }

    override fun hashCode(): Int {
        // Double.hashCode follows the same bit-level rules as compareTo, so equal instances hash
        // alike; each null string adds 0.
        var result = duration.hashCode()
        result = 31 * result + (adId?.hashCode() ?: 0)
        result = 31 * result + (czId?.hashCode() ?: 0)
        result = 31 * result + (interactiveUrl?.hashCode() ?: 0)
        result = 31 * result + (oblenoContext?.hashCode() ?: 0)
        result = 31 * result + (if (hasCompanion) 1 else 0)
        return result
    }

}
