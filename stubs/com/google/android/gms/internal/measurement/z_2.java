// Stand-in for a class that the shrinker put in Play services' measurement package (z_2): the app's consumption sync task.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.Callable;

import api.ConsumptionUploader;

public final class z_2 implements Callable<Boolean> {
    private final ConsumptionUploader uploader;
    private final int kind;

    public z_2(ConsumptionUploader uploader, int kind) {
        this.uploader = uploader;
        this.kind = kind;
    }

    /** Kind 1: sends the stored consumptions; true when a request went out. */
    @Override
    public Boolean call() {
        if (kind != 1) {
            throw new IllegalStateException("No sync task of kind " + kind);
        }
        return uploader.sendConsumptions();
    }
}
