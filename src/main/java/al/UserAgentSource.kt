package al

/**
 * Builds the user agent from the declared library versions and the registered ones: "name/version name/version"
 */
class UserAgentSource(
    private val versions: Set<VersionInfo>,
    private val registry: VersionRegistry?
) {
    fun getUserAgent(): String {
        val all = LinkedHashSet(versions)
        registry?.let { all.addAll(it.getRegisteredVersions()) }
        return all.joinToString(" ")
    }
}
