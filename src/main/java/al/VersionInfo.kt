package al

/**
 * A library and its version, as reported in the user agent
 */
data class VersionInfo(val libraryName: String, val version: String) {
    override fun toString(): String = "$libraryName/$version"
}
