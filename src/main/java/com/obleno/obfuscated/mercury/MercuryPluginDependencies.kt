/*
 * Creates the plugin's collaborators lazily from the config and the Android context, so each one
 * is built on first access and then reused. Reading one property can build others. The scheduler
 * pulls in the database and the work manager, and the mapper pulls in the local store and the same
 * sink exposed as eventSink.
 */
package com.obleno.obfuscated.mercury

import android.content.Context
import plugin.PluginDependencies
import com.obleno.common.log.DefaultLogger
import com.obleno.mercury.plugin.config.ConfigMercuryAnalyticsPlugin
import com.obleno.mercury.plugin.internal.db.MercuryEventDatabase
import store.LocalEventStore
import events.EventMapper
import events.EventScheduler
import events.EventSink
import payload.PayloadMapper
import kotlinx.coroutines.h0_2
import androidx.work.WorkManager
import kotlin.coroutines.CoroutineContext

internal class MercuryPluginDependencies(
    config: ConfigMercuryAnalyticsPlugin,
    context: Context
) : PluginDependencies {

    val eventScheduler by lazy {
        EventScheduler(
            config.mercuryEndpoint,
            database,
            workManager,
            config.eventBatchSize
        )
    }
    override val eventSink: EventSink by lazy { EventSink() }
    val eventMapper by lazy { EventMapper(context, localStore, eventSink) }
    val coroutineContext: CoroutineContext by lazy { h0_2.c }

    override val payloadMapper by lazy { PayloadMapper() }

    override val database by lazy {
        MercuryEventDatabase.getInstance(context)
    }

    /**
     * WorkManager.getInstance throws IllegalStateException when WorkManager has not been
     * initialized. The error is then logged and the scheduler receives null instead, so building
     * the dependencies does not fail.
     */
    private val workManager by lazy {
        try {
            WorkManager.getInstance(context)
        } catch (cause: IllegalStateException) {
            DefaultLogger.e(
                TAG,
                "error using RemoteWorkManager. Please ensure your work manager " +
                        "configuration is setup correctly. ", cause
            )
            null
        }
    }
    private val localStore by lazy { LocalEventStore(context) }

    companion object {
        const val TAG = "MercuryPluginDependencies"
    }
}
