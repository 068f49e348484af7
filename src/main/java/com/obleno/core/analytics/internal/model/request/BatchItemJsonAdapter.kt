/*
 * Converts BatchItem to and from a JSON object with one key, BatchItem, whose value is a
 * string-keyed map of EventsBatch. The map itself is handled by an adapter obtained from the
 * shared Moshi instance. Reading requires that key with a non-null value, and writing always emits
 * it.
 */
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

// GENERATED CODE
internal class BatchItemJsonAdapter(moshi: Moshi) : JsonAdapter<BatchItem>() {
    /**
     * Index 0 from selectName means the BatchItem key; any other name gives -1 and is skipped.
     */
    private val options: `JsonReader`.`Options` = `JsonReader`.`Options`.of("BatchItem")

    private val eventsBatchMapAdapter: `JsonAdapter`<Map<String, EventsBatch>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
        EventsBatch::class.java), emptySet(), "eventsBatchMap")

    override fun fromJson(reader: `JsonReader`): BatchItem {
        var _reader: JsonReader = reader
        var eventsBatchMap: Map<String, EventsBatch>? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // An explicit JSON null here fails at once; a repeated key overwrites the earlier
                // map.
                0 -> eventsBatchMap = eventsBatchMapAdapter.fromJson(_reader) ?: throw
                        Util.unexpectedNull("eventsBatchMap", "BatchItem", _reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // If the key never appeared, the map is still null and missingProperty is thrown.
        var result = BatchItem(
            eventsBatchMap = eventsBatchMap ?: throw Util.missingProperty("eventsBatchMap",
        "BatchItem", _reader)
        )
        return result
    }

    override fun toJson(writer: `JsonWriter`, value: BatchItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("BatchItem")
        eventsBatchMapAdapter.toJson(writer, value.eventsBatchMap)
        writer.endObject()
    }


    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("BatchItem").append(')') }
}
