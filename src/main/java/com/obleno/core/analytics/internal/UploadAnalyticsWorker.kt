package com.obleno.core.analytics.internal

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import logging.Logger

/**
 * Uploads a batch of the ad SDK's analytics events to its analytics service (AWS Pinpoint). The service is not
 * rebuilt: the batch is logged and the work reported done.
 */
class UploadAnalyticsWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val batchId = inputData.getString("work_uuid")
        val projectId = inputData.getString("pinpoint_project_id")
        Logger.info(this, "Analytics batch $batchId for project $projectId not uploaded: no analytics service")
        return Result.success()
    }
}
