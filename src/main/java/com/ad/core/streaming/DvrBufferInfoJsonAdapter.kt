/*
 * Reads and writes DvrBufferInfo as a JSON object with three required numeric keys,
 * max-buffer-size, start and latest, and maps the hyphenated key to maxBufferSize. One long
 * adapter serves all three fields. Reading accepts keys in any order and skips unknown ones, while
 * writing emits them in that fixed order.
 */
package com.ad.core.streaming

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Converts raw JSON into [DvrBufferInfo] and back.
 */
@Suppress("unused")
internal class DvrBufferInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DvrBufferInfo>() {
    /**
     * Index order here sets the branch numbers below: 0 is max-buffer-size, 1 is start, 2 is
     * latest and -1 is anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "max-buffer-size",
        "start",
        "latest"
    )

    /**
     * Requested for the primitive long type and shared by all three fields.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "maxBufferSize"
    )

    override fun fromJson(reader: JsonReader): DvrBufferInfo {
        var _reader = reader
        var maxBufferSize: Long? = null
        var start: Long? = null
        var latest: Long? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // A later duplicate key overwrites the earlier one. An explicit null throws
                // unexpectedNull, naming both the property and its JSON key.
                0 -> maxBufferSize = longAdapter.fromJson(_reader) ?: throw unexpectedNull(
                    "maxBufferSize",
                    "max-buffer-size",
                    _reader
                )
                1 -> start = longAdapter.fromJson(_reader) ?: throw unexpectedNull(
                    "start",
                    "start",
                    _reader
                )
                2 -> latest = longAdapter.fromJson(_reader) ?: throw unexpectedNull(
                    "latest",
                    "latest",
                    _reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    // skipName followed by skipValue drops the unknown key together with its whole
                    // value, however deeply nested.
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // Each absent key throws. {"max-buffer-size":3600,"start":100,"latest":200} yields
        // DvrBufferInfo(3600, 100, 200).
        return DvrBufferInfo(
            maxBufferSize = maxBufferSize
                ?: throw missingProperty("maxBufferSize", "max-buffer-size", _reader),
            start = start ?: throw missingProperty("start", "start", _reader),
            latest = latest ?: throw missingProperty("latest", "latest", _reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DvrBufferInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("max-buffer-size")
        longAdapter.toJson(writer, value.maxBufferSize)
        writer.name("start")
        longAdapter.toJson(writer, value.start)
        writer.name("latest")
        longAdapter.toJson(writer, value.latest)
        writer.endObject()
    }

    /**
     * 35 is the exact length of GeneratedJsonAdapter(DvrBufferInfo): 21 + 13 + 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("DvrBufferInfo").append(')')
    }
}
