/*
 * Bundles the inputs Core.init reads: only the feed source and the exit handler come from the
 * caller, while the logger settings and the activity provider come from shared singletons.
 */
package com.renvolia.framework.core

import app.logging.AppLogger
import com.bellavex.model.closebehaviour.CloseBehaviour
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.framework.feed.FeedConfig
import lifecycle.ActivityProvider
import logger.Logger as Settings
import app.startup.ExitHandler
import updates.UpdateTask

class CoreConfig(
    configFeedSource:FeedConfig,
    exitHandler:CloseBehaviour,
) {
    val settings:Settings = AppLogger.instance
    val configFeedSource:FeedConfig = configFeedSource
    val exitHandler:ExitHandler = exitHandler
    /**
     * Fixed at false, so Core never shows the connectivity dialog.
     */
    val requiresConnection:Boolean = false
    val lifecycleManager:ActivityProvider = AppLifecycleManager.instance
    val updateTasks:Array<UpdateTask> = emptyArray()
}
