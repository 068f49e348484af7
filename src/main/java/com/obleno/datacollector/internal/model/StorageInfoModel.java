package com.obleno.datacollector.internal.model;

import com.squareup.moshi.Json;

/**
 * Sizes (in bytes) of the device's internal and external storage; the external ones are null without one.
 */
public final class StorageInfoModel {
    @Json(name = "internalTotal")
    public final long internalTotal;

    @Json(name = "internalFull")
    public final long internalFull;

    @Json(name = "externalFree")
    public final Long externalFree;

    @Json(name = "externalTotal")
    public final Long externalTotal;

    public StorageInfoModel(long internalTotal, long internalFull, Long externalFree, Long externalTotal) {
        this.internalTotal = internalTotal;
        this.internalFull = internalFull;
        this.externalFree = externalFree;
        this.externalTotal = externalTotal;
    }
}
