/*
 * Builds a UserAgentSource from every VersionInfo in the dependency container plus a process-wide
 * VersionRegistry created on first use. Its companion offers string-building and map helpers as
 * Java statics.
 */
package app.util

import al.UserAgentSource
import al.VersionInfo
import al.VersionRegistry
import android.net.Uri
import fj.DependencyContainer
import fj.InstanceFactory
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import uc.PlaybackListener
import we.ListenerRegistry

class StringHelpers : InstanceFactory, ListenerRegistry.Action {

    constructor(eventInfo: PlaybackListener.EventInfo, name: String, start: Long, end: Long)

    constructor()

    override fun create(container: DependencyContainer): Any {
        // Every VersionInfo bound in the container is passed on to the source.
        val versions = container.getAll(VersionInfo::class.java)
        // Lazily creates the shared registry with double-checked locking
        var registry = VersionRegistry.instance
        if (registry == null) {
            synchronized(VersionRegistry::class.java) {
                // Reading instance again inside the lock stops two threads that both saw null from
                // each creating a registry.
                registry = VersionRegistry.instance
                if (registry == null) {
                    registry = VersionRegistry()
                    VersionRegistry.instance = registry
                }
            }
        }
        return UserAgentSource(versions, registry)
    }

    /**
     * The cast rejects any object that isn't a PlaybackListener with ClassCastException; the run
     * block is empty, so nothing is called on a matching listener.
     */
    override fun invoke(o: Any) = (o as PlaybackListener).run { }

    companion object {
        @JvmStatic
        fun appendUri(prefix: String, uri: Uri?): String = StringBuilder(prefix).append(uri).toString()

        @JvmStatic
        fun appendLongAndText(builder: StringBuilder, value: Long, text: String?): String {
            builder.append(value)
            builder.append(text)
            return builder.toString()
        }

        /**
         * Only the first count args reach String.format. A larger count pads with nulls and a
         * negative one throws NegativeArraySizeException; for example, args ["a", "b"] with count
         * 1 and "%s" give "a".
         */
        @JvmStatic
        fun formatArgs(args: Array<Any?>, count: Int, format: String, nullCheckMessage: String?): String =
            String.format(format, *Arrays.copyOf(args, count))

        @JvmStatic
        fun builderOfIntParts(capacity: Int, first: String?, second: Int, third: String?, fourth: Int): StringBuilder =
            StringBuilder(capacity).append(first).append(second).append(third).append(fourth)

        @JvmStatic
        fun builderOfStringParts(capacity: Int, first: String?, second: String?, third: String?, fourth: String?): StringBuilder =
            StringBuilder(capacity).append(first).append(second).append(third).append(fourth)

        @JvmStatic
        fun builderOf(first: String, second: String?, third: String?): StringBuilder =
            StringBuilder(first).append(second).append(third)

        /**
         * The map is copied before it is wrapped, so later changes to the passed HashMap don't
         * show through, and the result rejects writes with UnsupportedOperationException.
         */
        @JvmStatic
        fun unmodifiableCopy(map: HashMap<Any?, Any?>): Map<Any?, Any?> = Collections.unmodifiableMap(HashMap(map))

        /**
         * Throws on every call, whatever the arguments.
         */
        @JvmStatic
        fun throwNull(first: Int, second: Int, type: Class<*>?) {
            throw NullPointerException()
        }
    }
}
