/*
 * Converts the location object to and from a JSON object with six capitalised keys. Reading stores
 * each recognised value in a local with a matching flag and skips unknown keys. Only after the
 * closing brace does it build the object and copy in the values whose keys appeared. Writing emits
 * all six keys in a fixed order.
 */
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class EndpointLocationJsonAdapter(moshi: Moshi) : JsonAdapter<EndpointLocation>() {
  /**
   * selectName returns the index of a name in this table, so the when branches 0 to 5 in fromJson
   * depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("City", "Country", "Latitude",
      "Longitude", "PostalCode", "Region")

  /**
   * One nullable String adapter serves City, Country, PostalCode and Region.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "city")

  /**
   * Uses the boxed Double type so that Latitude or Longitude can hold a JSON null.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "latitude")

  public override fun fromJson(reader: JsonReader): EndpointLocation {
    var city: String? = null
    var country: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var postalCode: String? = null
    var region: String? = null
    var result: EndpointLocation? = null
    // The flags tell an absent key from an explicit null: a key present with null still sets its
    // flag and overwrites the default with null.
    var cityFlag = false
    var countryFlag = false
    var latitudeFlag = false
    var longitudeFlag = false
    var postalCodeFlag = false
    var regionFlag = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // city
          city = stringAdapter.fromJson(reader)
          cityFlag = true
        }
        1 -> {
          // country
          country = stringAdapter.fromJson(reader)
          countryFlag = true
        }
        2 -> {
          // latitude
          latitude = doubleAdapter.fromJson(reader)
          latitudeFlag = true
        }
        3 -> {
          // longitude
          longitude = doubleAdapter.fromJson(reader)
          longitudeFlag = true
        }
        4 -> {
          // postalCode
          postalCode = stringAdapter.fromJson(reader)
          postalCodeFlag = true
        }
        5 -> {
          // region
          region = stringAdapter.fromJson(reader)
          regionFlag = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each property keeps the default that EndpointLocation() gives it unless its flag is set, so
    // input {"City":"Oslo"} changes only city.
    result = EndpointLocation()
    result.city = if (cityFlag) city else result.city
    result.country = if (countryFlag) country else result.country
    result.latitude = if (latitudeFlag) latitude else result.latitude
    result.longitude = if (longitudeFlag) longitude else result.longitude
    result.postalCode = if (postalCodeFlag) postalCode else result.postalCode
    result.region = if (regionFlag) region else result.region
    return result
  }

  public override fun toJson(writer: JsonWriter, value: EndpointLocation?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("City")
    stringAdapter.toJson(writer, value.city)
    writer.name("Country")
    stringAdapter.toJson(writer, value.country)
    writer.name("Latitude")
    doubleAdapter.toJson(writer, value.latitude)
    writer.name("Longitude")
    doubleAdapter.toJson(writer, value.longitude)
    writer.name("PostalCode")
    stringAdapter.toJson(writer, value.postalCode)
    writer.name("Region")
    stringAdapter.toJson(writer, value.region)
    writer.endObject()
  }

  /**
   * Capacity 38 is the exact length of GeneratedJsonAdapter(EndpointLocation): 21 + 16 + 1.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("EndpointLocation").append(')') } 
}
