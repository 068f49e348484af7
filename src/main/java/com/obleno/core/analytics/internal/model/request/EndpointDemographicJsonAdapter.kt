/*
 * Reads and writes EndpointDemographic as a JSON object of seven nullable string fields. While
 * reading, a bit mask records which keys were present. When all seven appear, the constructor is
 * called directly. Otherwise Kotlin's synthetic defaults constructor is found by reflection,
 * cached, and called with the mask, so missing fields take their device defaults. Writing emits
 * all seven names in a fixed order.
 */
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// GENERATED CODE
internal class EndpointDemographicJsonAdapter(moshi: Moshi) : JsonAdapter<EndpointDemographic>() {
    /**
     * selectName returns the index in this list, which matches the bit cleared in the mask;
     * unknown names give -1.
     */
    private val options: `JsonReader`.`Options` = `JsonReader`.`Options`.of("Make", "Model",
            "ModelVersion", "Timezone", "AppVersion", "Platform", "PlatformVersion")

    private val nullableStringAdapter: `JsonAdapter`<String?> = moshi.adapter(String::class.java,
    emptySet(), "make")

    /**
     * Cached synthetic constructor; volatile so a lookup on one thread is seen by others, though
     * two threads may both look it up on first use.
     */
    @Volatile
    private var constructorRef: Constructor<EndpointDemographic>? = null

    override fun fromJson(reader: `JsonReader`): EndpointDemographic {
        var _reader: JsonReader = reader
        // All 32 bits start set, meaning every parameter uses its default; each key read clears
        // its own bit, so bit i cleared means field i came from JSON.
        var mask0: Int = -1
        var make: String? = null
        var model: String? = null
        var modelVersion: String? = null
        var timeZone: String? = null
        var appVersion: String? = null
        var platform: String? = null
        var platformVersion: String? = null

        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> {
                    // A JSON null still clears the bit, so the field becomes null rather than its
                    // default.
                    make = nullableStringAdapter.fromJson(_reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    model = nullableStringAdapter.fromJson(_reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    modelVersion = nullableStringAdapter.fromJson(_reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    timeZone = nullableStringAdapter.fromJson(_reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    appVersion = nullableStringAdapter.fromJson(_reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    platform = nullableStringAdapter.fromJson(_reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    platformVersion = nullableStringAdapter.fromJson(_reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // 0xffffff80 has only the low seven bits cleared, which happens only when all seven keys
        // were read. Example: a body with just Make and Model leaves mask0 at 0xfffffffc, so the
        // else branch runs.
        if (mask0 == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return EndpointDemographic(
                make = make,
                model = model,
                modelVersion = modelVersion,
                timeZone = timeZone,
                appVersion = appVersion,
                platform = platform,
                platformVersion = platformVersion
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<EndpointDemographic> =
            this.constructorRef ?: EndpointDemographic::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Bits still set make the synthetic constructor use defaults for those parameters,
            // e.g. Timezone falls back to the device default zone; the trailing null fills the
            // marker parameter.
            return localConstructor.newInstance(
                make, 
                model, 
                modelVersion, 
                timeZone, 
                appVersion, 
                platform, 
                platformVersion, 
                mask0, 
                null
            )
        }
    }

    /**
     * Fields are written in the same order as the options list; null values go through the
     * nullable string adapter rather than being skipped here.
     */
    override fun toJson(writer: `JsonWriter`, value: EndpointDemographic?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Make")
        nullableStringAdapter.toJson(writer, value.make)
        writer.name("Model")
        nullableStringAdapter.toJson(writer, value.model)
        writer.name("ModelVersion")
        nullableStringAdapter.toJson(writer, value.modelVersion)
        writer.name("Timezone")
        nullableStringAdapter.toJson(writer, value.timeZone)
        writer.name("AppVersion")
        nullableStringAdapter.toJson(writer, value.appVersion)
        writer.name("Platform")
        nullableStringAdapter.toJson(writer, value.platform)
        writer.name("PlatformVersion")
        nullableStringAdapter.toJson(writer, value.platformVersion)
        writer.endObject()
    }


    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("EndpointDemographic").append(')') }
}
