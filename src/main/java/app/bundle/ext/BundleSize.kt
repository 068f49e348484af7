package app.bundle.ext

import android.os.Bundle
import android.util.Size
import android.util.SizeF

/**
 * Convenience function for size
 * Inserts a Size value into the mapping of the given Bundle, replacing any existing value for the
 * given key. The value may be null.
 *
 * @param key a String
 * @param value a Size object, or null
 */
fun putSize(bundle: Bundle, key: String, value : Size?) = bundle.putSize(key, value)

/**
 * Convenience function for size
 * Inserts a SizeF value into the mapping of the given Bundle, replacing any existing value for the
 * given key. The value may be null.
 *
 * @param key a String
 * @param value a SizeF object, or null
 */
fun putSizeF(bundle: Bundle, key: String, value : SizeF?) = bundle.putSizeF(key, value)
