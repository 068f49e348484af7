package plugin

import com.obleno.mercury.plugin.internal.db.MercuryEventDatabase
import events.EventSink
import payload.PayloadMapper

/** What an analytics plugin runs on: where mapped events go, how stored events are uploaded, and their store. */
interface PluginDependencies {
    val eventSink: EventSink
    val payloadMapper: PayloadMapper
    val database: MercuryEventDatabase
}
