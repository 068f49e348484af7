/*
 * A factory that returns the same ContentDataSource instance, passed in at construction, on every
 * createDataSource call.
 */
package com.renvolia.framework.player.exo.common

import com.google.android.exoplayer2.upstream.DataSource

class ContentDataSourceFactory(private val dataSource: ContentDataSource) : DataSource.Factory {

    override fun createDataSource(): DataSource {
        return dataSource
    }
}
