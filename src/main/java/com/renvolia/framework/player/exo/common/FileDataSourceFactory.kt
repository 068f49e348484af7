/*
 * A factory that returns the single FileDataSource it was built with on every createDataSource
 * call, so all callers share that instance.
 */
package com.renvolia.framework.player.exo.common

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.FileDataSource

class FileDataSourceFactory(private val fileDataSource: FileDataSource) : DataSource.Factory {

    override fun createDataSource(): DataSource {
        return fileDataSource
    }
}
