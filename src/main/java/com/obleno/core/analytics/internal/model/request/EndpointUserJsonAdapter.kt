/*
 * Converts the user object to and from a JSON object with one required UserId key, skipping any
 * other keys on read.
 */
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class EndpointUserJsonAdapter(moshi: Moshi) : JsonAdapter<EndpointUser>() {
  private val options: JsonReader.Options = JsonReader.Options.of("UserId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  public override fun fromJson(reader: JsonReader): EndpointUser {
    var userId: String? = null
    var result: EndpointUser? = null
    var userIdFlag = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails at once with unexpectedNull, and a repeated UserId key overwrites
        // the earlier value.
        0 -> {
          // userId
          userId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("userId", "UserId", reader)
          userIdFlag = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key check waits until the whole object is read, so an absent UserId fails with
    // missingProperty after endObject. The !! cannot throw because the flag is set only after a
    // non-null value was stored.
    result = EndpointUser(
      userId = if (userIdFlag) {
          userId!!
        }
        else {
          throw missingProperty("userId", "UserId", reader)
        }
    )
    return result
  }

  public override fun toJson(writer: JsonWriter, value: EndpointUser?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("UserId")
    stringAdapter.toJson(writer, value.userId)
    writer.endObject()
  }

  /**
   * Capacity 34 is the exact length of GeneratedJsonAdapter(EndpointUser): 21 + 12 + 1.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("EndpointUser").append(')') } 
}
