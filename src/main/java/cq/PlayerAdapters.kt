package cq

import app.media2.MediaItem
import app.media2.Playable
import app.media2.Source
import app.media2.Track
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * The gson adapters that let a stored player item keep its sources, streams and media items, which are
 * held under their interfaces: each value is written with the name of its class and read back as that class.
 */
object PlayerAdapters {
    @JvmField val sourceAdapters: TypeAdapterFactory = LabelledAdapterFactory(Playable::class.java)
    @JvmField val streamAdapter: TypeAdapterFactory = LabelledAdapterFactory(Source::class.java)
    @JvmField val itemAdapter: TypeAdapterFactory = LabelledAdapterFactory(MediaItem::class.java)
    @JvmField val trackAdapter: TypeAdapterFactory = LabelledAdapterFactory(Track::class.java)

    private class LabelledAdapterFactory(private val base: Class<*>) : TypeAdapterFactory {

        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            if (type.rawType != base) return null
            return object : TypeAdapter<T>() {

                override fun write(out: JsonWriter, value: T?) {
                    if (value == null) {
                        out.nullValue()
                        return
                    }
                    @Suppress("UNCHECKED_CAST")
                    val adapter = gson.getAdapter(value.javaClass as Class<Any>)
                    out.beginObject()
                    out.name("type").value(value.javaClass.name)
                    out.name("value")
                    adapter.write(out, value)
                    out.endObject()
                }

                override fun read(reader: JsonReader): T? {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull()
                        return null
                    }
                    var className: String? = null
                    var result: Any? = null
                    reader.beginObject()
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "type" -> className = reader.nextString()
                            "value" -> {
                                val name = className ?: throw JsonParseException("value of a ${base.name} without its type")
                                result = gson.getAdapter(Class.forName(name)).read(reader)
                            }
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                    @Suppress("UNCHECKED_CAST")
                    return result as T?
                }
            }
        }
    }
}
