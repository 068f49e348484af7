/*
 * Removes app events whose names a server-fetched settings JSON marks as deprecated, and keeps
 * per-event lists of deprecated parameters for the others. loadDeprecatedEvents parses that JSON
 * into the shared deprecatedEventNames set and deprecatedEvents list, and filterEvents later drops
 * matching events from a batch in place, but only while enabled is true. Both methods return early
 * once FensaTix reports this class.
 */
package app.analytics

import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import app.fensatix.FensaTix
import app.internal.JsonArrayUtils
import com.facebook.FacebookSdk
import org.json.JSONObject

object DeprecatedEventFilter {

  @JvmField
  val deprecatedEvents = ArrayList<DeprecatedEventConfig>()
  @JvmField
  val deprecatedEventNames = HashSet<String>()

  @JvmField
  var enabled: Boolean = false
  /**
   * deprecatedParams is a var so it can be swapped from the empty default once the JSON array has
   * been read.
   */
  class DeprecatedEventConfig(val eventName: String, var deprecatedParams: List<String>)

  @JvmStatic
  fun filterEvents(events: ArrayList<AppEvent>) {

    if (FensaTix.isReported(DeprecatedEventFilter::class.java)) {
      return
    }

    try {

      if (!enabled) {
        return
      }

      // The iterator's own remove is used so that deleting during traversal does not throw
      // ConcurrentModificationException.
      val it = events.iterator()
      while (it.hasNext()) {
        val event = it.next()
        if (deprecatedEventNames.contains(event.name)) {
          it.remove()
        }
      }
    } catch (e: Throwable) {
      FensaTix.recordCrash(DeprecatedEventFilter::class.java, e)
    }
  }

  @Synchronized
  fun loadDeprecatedEvents() {
    if (FensaTix.isReported(this)) {
      return
    }
    try {
      val applicationId = FacebookSdk.getApplicationId()
      val settings = FetchedAppSettingsManager.queryAppSettings(applicationId, false)
      if (settings != null) {
        val rawJsonConfig = settings.restrictiveDataSetting
        // A null or empty setting leaves the previously loaded names and configs untouched.
        if (rawJsonConfig != null && rawJsonConfig.length > 0) {
          val rawConfig = JSONObject(rawJsonConfig)
          val keys = rawConfig.keys()
          // Only the configs list is reset here, so names added to deprecatedEventNames by earlier
          // loads stay in the set.
          deprecatedEvents.clear()
          while (keys.hasNext()) {
            val eventName = keys.next()
            // getJSONObject throws when a value is not an object; the Exception catch below then
            // silently ends the whole load. For example,
            // {"a":{"is_deprecated_event":true},"b":{"deprecated_param":["x"]}} adds "a" to the
            // name set and a config b with params [x].
            val eventSettings = rawConfig.getJSONObject(eventName)
            if (eventSettings != null) {
              // this returns true if the event should be deprecated
              val isDeprecatedEvent = eventSettings.optBoolean("is_deprecated_event")
              if (isDeprecatedEvent) {
                deprecatedEventNames.add(eventName)
              } else {
                val paramsJsonArray = eventSettings.optJSONArray("deprecated_param")
                val config = DeprecatedEventConfig(eventName, ArrayList())
                if (paramsJsonArray != null) {
                  config.deprecatedParams = JsonArrayUtils.toList(paramsJsonArray)
                }
                deprecatedEvents.add(config)
              }
            }
          }
        }
      }
    } catch (e: Exception) {
      // swallow
    } catch (e: Throwable) {
      // Only non-Exception throwables such as Errors reach this handler.
      FensaTix.recordCrash(this, e)
    }
  }
}
