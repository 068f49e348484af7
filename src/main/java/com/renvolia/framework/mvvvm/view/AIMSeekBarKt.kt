/*
 * Attaches an AIMSeekBarChangeListener wrapping the given listener, which may be null, to this
 * seek bar.
 */
package com.renvolia.framework.mvvvm.view

fun AIMSeekBar.setSeekBarListener(listener: AIMSeekBar.SeekBarListener?) {
    this.run {
        setOnSeekBarChangeListener(
            AIMSeekBarChangeListener(
                listener
            )
        )
    }
}
