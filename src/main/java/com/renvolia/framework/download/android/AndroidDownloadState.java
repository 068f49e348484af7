/*
 * Download state whose only constructor sets cancelled to false; because the field is final, it
 * never changes afterwards.
 */
package com.renvolia.framework.download.android;

import kotlin.reflect.jvm.internal.impl.load.kotlin.h_2;

public final class AndroidDownloadState extends h_2 {

    public final boolean cancelled;

    public AndroidDownloadState() {
        this.cancelled = false;
    }

}
