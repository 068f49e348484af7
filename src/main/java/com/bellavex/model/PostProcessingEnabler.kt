/*
 * A Gson factory that wraps the normal adapter of every type so that objects implementing
 * PostProcessable get gsonPostProcess called right after deserialization; writing passes straight
 * through.
 */
package com.bellavex.model

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException

internal class PostProcessingEnabler : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // getDelegateAdapter skips this factory, so the wrapper does not wrap itself and recurse.
        val delegate: TypeAdapter<T> = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<T>() {
            @Throws(IOException::class)
            override fun write(out: JsonWriter, value: T) {
                delegate.write(out, value)
            }

            @Throws(IOException::class)
            override fun read(`in`: JsonReader): T {
                val obj: T = delegate.read(`in`)
                // A null result fails the is check, so nothing is called.
                if (obj is PostProcessable) {
                    (obj as? PostProcessable)?.gsonPostProcess()
                }
                return obj
            }
        }
    }
}
