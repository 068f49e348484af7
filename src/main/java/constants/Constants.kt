package constants

/** Values the location SDK stores in place of missing data. */
object Constants {
    /** The postcode stored for a classified map tile that has no postcodes. */
    const val placeholderPostcode = "none"
}
