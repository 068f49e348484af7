package com.renvolia.framework.base.download

/** The choices a download manager is configured with. */
interface AIMDownloadManagerConfig {

    /** Where downloaded files go: the app's own storage or the shared media store. */
    enum class StorageType {
        PRIVATE,
        PUBLIC
    }

    /** Whether downloads run all at once or one after another. */
    enum class ExecutionMethodType {
        PARALLEL,
        SEQUENTIAL
    }
}
