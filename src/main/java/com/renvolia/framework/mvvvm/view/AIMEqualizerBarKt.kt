/*
 * Installs a seek bar change listener closure on an AIMEqualizerBar, built from the bar itself and
 * null.
 */
package com.renvolia.framework.mvvvm.view

fun AIMEqualizerBar.bindSeekBarListener() {
    this.setOnSeekBarChangeListener(AIMEqualizerBarSetOnSeekBarChangeListenerClosure(this, null))
}
