package com.obleno.core.analytics.internal.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A batch of analytics events waiting to be uploaded to Pinpoint: the upload work finds it by
 * [uuid] and sends its events, stored as JSON.
 */
@Entity(tableName = "pinpoint_task")
data class AWSPinpointTask(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val uuid: String,
    val json: String?
)
