/*
 * Converts an event to and from a JSON object, requiring EventType and Timestamp and treating the
 * other eight keys as optional. Reading records in a bit mask which optional keys appeared. If all
 * eight appeared it calls the constructor directly; otherwise it calls Kotlin's synthetic defaults
 * constructor through reflection, so that absent keys take their declared defaults. That
 * constructor is looked up once and cached in a volatile field. Writing emits all ten keys in the
 * declared order.
 */
package com.obleno.core.analytics.internal.model.request

import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

internal class EventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Event>() {
  /**
   * selectName returns the index in this list, and indices 0 to 9 also match the constructor
   * parameter positions that the mask bits stand for.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("EventType", "Attributes",
      "Metrics", "Timestamp", "ClientSdkVersion", "AppPackageName", "AppTitle", "AppVersionCode",
      "SdkName", "Session")

  /**
   * Used for the two required keys; its fromJson results are still null-checked below.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventType")

  /**
   * Map values are decoded as Any, so Moshi hands back its generic JSON types; for example,
   * numbers come back as Double.
   */
  private val mapAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(
      Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(),
      "attributes")

  /**
   * Same String type as stringAdapter, but typed nullable so that optional keys may hold null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "clientSdkVersion")

  private val sessionAdapter: JsonAdapter<Session?> = moshi.adapter(Session::class.java,
      emptySet(), "session")

  /**
   * Caches the reflected defaults constructor. Two threads may both look it up on first use, and
   * the later write simply replaces the earlier one.
   */
  @Volatile
  private var constructorRef: Constructor<Event>? = null

  override fun fromJson(reader: JsonReader): Event {
    var eventType: String? = null
    var attributes: Map<String, Any>? = null
    var metrics: Map<String, Any>? = null
    var timestamp: String? = null
    var clientSdkVersion: String? = null
    var appPackageName: String? = null
    var appTitle: String? = null
    var appVersionCode: String? = null
    var sdkName: String? = null
    var session: Session? = null
    // Starts with every bit set. Bit n stands for constructor parameter n, and a set bit tells the
    // defaults constructor to use that parameter's default. Bits 0 and 3 (eventType, timestamp)
    // are never cleared because those parameters have no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // eventType
          eventType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("eventType",
              "EventType", reader)
        }
        1 -> {
          // attributes
          attributes = mapAdapter.fromJson(reader)
          // Clears bit 1 for attributes. A present JSON null also clears it, so null is passed
          // instead of the default.
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          // metrics
          metrics = mapAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        3 -> {
          // timestamp
          timestamp = stringAdapter.fromJson(reader) ?: throw unexpectedNull("timestamp",
              "Timestamp", reader)
        }
        4 -> {
          // clientSdkVersion
          clientSdkVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFEF.toInt()
        }
        5 -> {
          // appPackageName
          appPackageName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFDF.toInt()
        }
        6 -> {
          // appTitle
          appTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFBF.toInt()
        }
        7 -> {
          // appVersionCode
          appVersionCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFF7F.toInt()
        }
        8 -> {
          // sdkName
          sdkName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFEFF.toInt()
        }
        9 -> {
          // session
          session = sessionAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFDFF.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFC09 is -1 with bits 1, 2 and 4 to 9 cleared (0x3F6 = 2+4+16+32+64+128+256+512),
    // meaning every optional key appeared. If only EventType, Timestamp and Attributes are
    // present, the mask is 0xFFFFFFFD, so the reflective path runs and the seven other optional
    // parameters get their defaults.
    return if (mask0 == 0xFFFFFC09.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Event(
        eventType = eventType ?: throw missingProperty("eventType", "EventType", reader),
        timestamp = timestamp ?: throw missingProperty("timestamp", "Timestamp", reader),
        attributes = attributes,
        metrics = metrics,
        clientSdkVersion = clientSdkVersion,
        appPackageName = appPackageName,
        appTitle = appTitle,
        appVersionCode = appVersionCode,
        sdkName = sdkName,
        session = session
      )
    }
    else {
      // Reflectively invoke the synthetic defaults constructor, then return its result
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Event> = this.constructorRef ?:
          Event::class.java.getDeclaredConstructor(String::class.java, Map::class.java, Map::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Session::class.java, Int::class.javaPrimitiveType,
          DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      // The trailing null fills the DefaultConstructorMarker slot. A missing EventType or
      // Timestamp still throws missingProperty before the call.
      localConstructor.newInstance(
          eventType ?: throw missingProperty("eventType", "EventType", reader),
          attributes,
          metrics,
          timestamp ?: throw missingProperty("timestamp", "Timestamp", reader),
          clientSdkVersion,
          appPackageName,
          appTitle,
          appVersionCode,
          sdkName,
          session,
          mask0,
          null
      )
    }
  }

  /**
   * Throws on a null event rather than writing JSON null; the optional fields go through the
   * nullable adapters.
   */
  override fun toJson(writer: JsonWriter, value: Event?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("EventType")
    stringAdapter.toJson(writer, value.eventType)
    writer.name("Attributes")
    mapAdapter.toJson(writer, value.attributes)
    writer.name("Metrics")
    mapAdapter.toJson(writer, value.metrics)
    writer.name("Timestamp")
    stringAdapter.toJson(writer, value.timestamp)
    writer.name("ClientSdkVersion")
    nullableStringAdapter.toJson(writer, value.clientSdkVersion)
    writer.name("AppPackageName")
    nullableStringAdapter.toJson(writer, value.appPackageName)
    writer.name("AppTitle")
    nullableStringAdapter.toJson(writer, value.appTitle)
    writer.name("AppVersionCode")
    nullableStringAdapter.toJson(writer, value.appVersionCode)
    writer.name("SdkName")
    nullableStringAdapter.toJson(writer, value.sdkName)
    writer.name("Session")
    sessionAdapter.toJson(writer, value.session)
    writer.endObject()
  }

  /**
   * Capacity 27 is the exact length of GeneratedJsonAdapter(Event).
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Event").append(')') } 
}
