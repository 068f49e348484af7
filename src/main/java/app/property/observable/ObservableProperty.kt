/*
 * A property delegate holding one value. Every assignment first calls beforeChange, which does
 * nothing unless overridden, then stores the value without comparing it to the old one.
 */
package app.property.observable

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(private var value: V) {
    public operator fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    public operator fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        beforeChange(property)
        this.value = value
    }

    open fun beforeChange(property: KProperty<*>) {
    }
}
