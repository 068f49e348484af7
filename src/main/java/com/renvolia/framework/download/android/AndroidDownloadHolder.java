/*
 * Holds one eagerly created, shared instance with no state of its own.
 */
package com.renvolia.framework.download.android;

public final class AndroidDownloadHolder {

    public static final AndroidDownloadHolder INSTANCE = new AndroidDownloadHolder();

}
