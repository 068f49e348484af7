/*
 * A predicate that is true for weak references whose referent has already been garbage-collected.
 */
package com.obleno.obfuscated.references

import java.lang.ref.WeakReference

object ClearedReferenceFilter : Function1<WeakReference<*>, Boolean> {

    override fun invoke(w: WeakReference<*>): Boolean = w.get() == null
}
