package download

/** Any download manager, whatever its configuration. */
typealias DownloadManager = zm.DownloadManagerRef<*>
