/*
 * Reads and writes Endpoint as a JSON object, handing the nested user, demographic and location
 * objects to adapters from the shared Moshi instance. ChannelType is the only field with a
 * default, so the read path tracks just its bit. If ChannelType is present, the constructor is
 * called directly. If it is absent, the cached synthetic defaults constructor fills in CUSTOM.
 * Writing emits all five names in constructor order.
 */
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// GENERATED CODE
internal class EndpointJsonAdapter(moshi: Moshi) : JsonAdapter<Endpoint>() {
    /**
     * Indexes 0 to 4 follow this order and the constructor's parameter order.
     */
    private val options: `JsonReader`.`Options` = `JsonReader`.`Options`.of("Address", "User",
            "Demographic", "ChannelType", "Location")

    private val nullableStringAdapter: `JsonAdapter`<String?> = moshi.adapter(String::class.java,
    emptySet(), "address")

    private val nullableEndpointUserAdapter: `JsonAdapter`<EndpointUser?> =
    moshi.adapter(EndpointUser::class.java, emptySet(), "user")

    private val nullableEndpointDemographicAdapter: `JsonAdapter`<EndpointDemographic?> =
    moshi.adapter(EndpointDemographic::class.java, emptySet(), "demographic")

    /**
     * Typed as non-null String for ChannelType; reading still checks its result for null.
     */
    private val nullableStringAdapter_: `JsonAdapter`<String> = moshi.adapter(String::class.java,
    emptySet(), "channelType")

    private val nullableEndpointLocationAdapter: `JsonAdapter`<EndpointLocation?> =
    moshi.adapter(EndpointLocation::class.java, emptySet(), "location")

    @Volatile
    private var constructorRef: Constructor<Endpoint>? = null

    override fun fromJson(reader: `JsonReader`): Endpoint {
        var _reader: JsonReader = reader
        // Starts with all bits set; only bit 3, ChannelType's parameter index, is ever cleared.
        var mask0: Int = -1
        var address: String? = null
        var user: EndpointUser? = null
        var demographic: EndpointDemographic? = null
        var channelType: String? = null
        var location: EndpointLocation? = null

        _reader.beginObject()
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // Nullable fields accept null or absence alike and need no mask bit, since they
                // have no defaults.
                0 -> address = nullableStringAdapter.fromJson(_reader)
                1 -> user = nullableEndpointUserAdapter.fromJson(_reader)
                2 -> demographic = nullableEndpointDemographicAdapter.fromJson(_reader)
                3 -> {
                    // Unlike the other fields, an explicit null ChannelType throws instead of
                    // falling back to CUSTOM.
                    channelType = nullableStringAdapter_.fromJson(_reader) ?: throw
                            Util.unexpectedNull("channelType", "ChannelType", _reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> location = nullableEndpointLocationAdapter.fromJson(_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // Equal to 0xfffffff7 only when ChannelType was read, which also guarantees channelType is
        // non-null for the cast below. Example: a body without ChannelType leaves mask0 at -1, so
        // the else branch runs and the constructor supplies CUSTOM.
        if (mask0 == 0xfffffff7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Endpoint(
                address = address,
                user = user,
                demographic = demographic,
                channelType = channelType as kotlin.String,
                location = location
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Endpoint> =
            this.constructorRef ?: Endpoint::class.java.getDeclaredConstructor(String::class.java,
                    EndpointUser::class.java, EndpointDemographic::class.java, String::class.java,
                    EndpointLocation::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The remaining set bits belong to parameters without defaults, so only bit 3 affects
            // the result; the final null fills the marker parameter.
            return localConstructor.newInstance(
                address, 
                user, 
                demographic, 
                channelType, 
                location, 
                mask0, 
                null
            )
        }
    }

    /**
     * The nested adapters write each sub-object, so a null user, demographic or location goes
     * through those adapters rather than being skipped here.
     */
    override fun toJson(writer: `JsonWriter`, value: Endpoint?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Address")
        nullableStringAdapter.toJson(writer, value.address)
        writer.name("User")
        nullableEndpointUserAdapter.toJson(writer, value.user)
        writer.name("Demographic")
        nullableEndpointDemographicAdapter.toJson(writer, value.demographic)
        writer.name("ChannelType")
        nullableStringAdapter_.toJson(writer, value.channelType)
        writer.name("Location")
        nullableEndpointLocationAdapter.toJson(writer, value.location)
        writer.endObject()
    }


    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Endpoint").append(')') }
}
