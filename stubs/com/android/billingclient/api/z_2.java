// Stand-in for a class the shrinker put in the billing package (z_2): the SDK's journey upload, one of the consumption sync tasks.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import api.ConsumptionUploader;
import api.MultiHandler;
import api.NamedRequestCallback;
import app.storage.ActionLock;
import app.storage.JourneyCvcStore;
import com.google.gson.Gson;
import com.norrilor.serendipity.internal.journey.Journey;
import com.norrilor.serendipity.internal.servicelayer.retrofit.request.RequestServiceLayer;
import com.norrilor.serendipity.internal.servicelayer.serialisable.framework.FrameworkData;
import info.DeviceInfo;
import network.ServiceProvider;

public final class z_2 implements Callable<Boolean> {
    private final ConsumptionUploader uploader;
    private final int kind;

    public z_2(ConsumptionUploader uploader, int kind) {
        this.uploader = uploader;
        this.kind = kind;
    }

    /** Kind 1: sends the journeys not yet sent; their send status is stored when the request ends. True when one went out. */
    @Override
    public Boolean call() {
        if (kind != 1) {
            throw new IllegalStateException("No sync task of kind " + kind);
        }
        ArrayList<Journey> journeys;
        synchronized (ActionLock.journeyLock) {
            journeys = new JourneyCvcStore(uploader.context).loadPendingJourneys();
        }
        if (journeys.isEmpty()) return false;
        FrameworkData framework = uploader.framework;
        RequestServiceLayer request = new RequestServiceLayer(framework.getClientId(), framework.getFrameworkId(),
                DeviceInfo.getSdkVersion(uploader.context), DeviceInfo.getAppVersion(uploader.context),
                uploader.store.getConfigVersion(), uploader.store.getConfigRevision(), uploader.context.getPackageName());
        request.setBimbles(journeys);
        ServiceProvider.getInstance(uploader.store).getService()
                .post2ServiceLayer(framework.getAuthenticationToken(), request, "core", "bimbles")
                .enqueue(new NamedRequestCallback(uploader, "bimbles", new Gson(), new MultiHandler(uploader, journeys)));
        return true;
    }
}
