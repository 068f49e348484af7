package app.store

import com.google.gson.reflect.TypeToken

/** The type of the stored ad metadata (key to value), for Gson. */
class AdMetadataTypeToken : TypeToken<MutableMap<String, String>>()
