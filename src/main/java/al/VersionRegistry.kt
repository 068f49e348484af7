package al

/**
 * Library versions registered at run time, besides those the components declare
 */
class VersionRegistry {

    private val versions = LinkedHashSet<VersionInfo>()

    @Synchronized
    fun register(libraryName: String, version: String) {
        versions.add(VersionInfo(libraryName, version))
    }

    @Synchronized
    fun getRegisteredVersions(): Set<VersionInfo> = LinkedHashSet(versions)

    companion object {
        /** The shared registry, created on first use */
        @Volatile
        @JvmStatic
        var instance: VersionRegistry? = null
    }
}
