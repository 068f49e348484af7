/*
 * Converts a batch to and from a JSON object with the required Endpoint and Events keys. Both
 * values are decoded by adapters that Moshi supplies, so each map value goes through whatever
 * Event adapter Moshi resolves. Unknown keys are skipped, and writing always puts Endpoint before
 * Events.
 */
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class EventsBatchJsonAdapter(moshi: Moshi) : JsonAdapter<EventsBatch>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Endpoint", "Events")

  private val endpointAdapter: JsonAdapter<Endpoint> = moshi.adapter(Endpoint::class.java,
      emptySet(), "endpoint")

  /**
   * Built from a parameterized Map<String, Event> type so that Moshi can supply an adapter for the
   * map values.
   */
  private val eventsAdapter: JsonAdapter<Map<String, Event>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Event::class.java), emptySet(), "events")

  public override fun fromJson(reader: JsonReader): EventsBatch {
    var endpoint: Endpoint? = null
    var events: Map<String, Event>? = null
    var result: EventsBatch? = null
    var endpointFlag = false
    var eventsFlag = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Either key given as JSON null fails immediately with unexpectedNull, while a key that
        // never appears is reported only after the whole object is read.
        0 -> {
          // endpoint
          endpoint = endpointAdapter.fromJson(reader) ?: throw unexpectedNull("endpoint", "Endpoint",
              reader)
          endpointFlag = true
        }
        1 -> {
          // events
          events = eventsAdapter.fromJson(reader) ?: throw unexpectedNull("events", "Events", reader)
          eventsFlag = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Endpoint is checked first, so if both keys are absent the error names Endpoint. The !!
    // cannot fail because each flag is set only after a non-null value was stored.
    result = EventsBatch(
      endpoint = if (endpointFlag) {
          endpoint!!
        }
        else {
          throw missingProperty("endpoint", "Endpoint", reader)
        },
      events = if (eventsFlag) {
          events!!
        }
        else {
          throw missingProperty("events", "Events", reader)
        }
    )
    return result
  }

  public override fun toJson(writer: JsonWriter, value: EventsBatch?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Endpoint")
    endpointAdapter.toJson(writer, value.endpoint)
    writer.name("Events")
    eventsAdapter.toJson(writer, value.events)
    writer.endObject()
  }

  /**
   * Capacity 33 is the exact length of GeneratedJsonAdapter(EventsBatch).
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("EventsBatch").append(')') } 
}
