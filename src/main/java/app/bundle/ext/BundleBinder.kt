package app.bundle.ext

import android.os.Bundle
import android.os.IBinder

/**
 * Convenience function for binder
 * Inserts a binder value into the mapping of the given Bundle, replacing any existing value for
 * the given key. The value may be null.
 *
 * @param key a String
 * @param value a Binder object, or null
 */
fun putBinder(bundle: Bundle, key: String, value : IBinder?) = bundle.putBinder(key, value)
