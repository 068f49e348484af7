/*
 * Reads and writes DvrMetadata as a JSON object whose one required key, buffer-info, holds the
 * nested buffer details. In both directions the nested object goes whole to the adapter that the
 * Moshi instance supplies for DvrBufferInfo, and other keys are skipped.
 */
package com.ad.core.streaming

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Converts raw JSON into [DvrMetadata] and back.
 */
@Suppress("unused")
internal class DvrMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<DvrMetadata>() {
    private val options: JsonReader.Options = JsonReader.Options.of("buffer-info")

    /**
     * Looked up once at construction, so the Moshi instance must already be able to supply it.
     */
    private val bufferInfoAdapter: JsonAdapter<DvrBufferInfo> =
        moshi.adapter(DvrBufferInfo::class.java, emptySet(), "bufferInfo")

    override fun fromJson(reader: JsonReader): DvrMetadata {
        var _reader = reader
        var bufferInfo: DvrBufferInfo? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // A repeated buffer-info overwrites the earlier one, and null throws.
                0 -> bufferInfo = bufferInfoAdapter.fromJson(_reader) ?: throw unexpectedNull(
                    "bufferInfo",
                    "buffer-info",
                    _reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // {"buffer-info":{...}} yields DvrMetadata, and a missing key throws missingProperty.
        return DvrMetadata(
            bufferInfo = bufferInfo ?: throw missingProperty(
                "bufferInfo",
                "buffer-info",
                _reader
            )
        )
    }

    /**
     * Null is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: DvrMetadata?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("buffer-info")
        bufferInfoAdapter.toJson(writer, value.bufferInfo)
        writer.endObject()
    }

    /**
     * 33 is the exact length of GeneratedJsonAdapter(DvrMetadata): 21 + 11 + 1.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("DvrMetadata").append(')')
    }
}
