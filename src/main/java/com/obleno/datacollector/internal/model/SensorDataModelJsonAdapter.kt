package com.obleno.datacollector.internal.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SensorDataModelJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : JsonAdapter<SensorDataModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("x", "y", "z", "timestamp", "isBackground", "accuracy")

    override fun fromJson(reader: JsonReader): SensorDataModel {
        var x: Double? = null
        var y: Double? = null
        var z: Double? = null
        var timestamp: Long? = null
        var isBackground: Boolean? = null
        var accuracy: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> x = reader.nextDouble()
                1 -> y = reader.nextDouble()
                2 -> z = reader.nextDouble()
                3 -> timestamp = reader.nextLong()
                4 -> isBackground = reader.nextBoolean()
                5 -> accuracy = reader.nextInt()
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SensorDataModel(
            x = x ?: throw missing("x", reader),
            y = y ?: throw missing("y", reader),
            z = z ?: throw missing("z", reader),
            timestamp = timestamp ?: throw missing("timestamp", reader),
            isBackground = isBackground ?: throw missing("isBackground", reader),
            accuracy = accuracy ?: throw missing("accuracy", reader)
        )
    }

    private fun missing(name: String, reader: JsonReader) =
        JsonDataException("Required value '$name' missing at ${reader.path}")

    override fun toJson(writer: JsonWriter, value: SensorDataModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("x").value(value.x)
        writer.name("y").value(value.y)
        writer.name("z").value(value.z)
        writer.name("timestamp").value(value.timestamp)
        writer.name("isBackground").value(value.isBackground)
        writer.name("accuracy").value(value.accuracy.toLong())
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SensorDataModel)"
}
