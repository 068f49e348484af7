package callbacks;

import com.norrilor.serendipity.internal.servicelayer.serialisable.consumption.RetrofitConsumption;

import api.ConsumptionUploader;
import app.storage.ConsumptionDatabase;
import storage.StorageLocks;

/**
 * Told how the upload of the consumption data went: the consumptions sent are marked sent, and on a failure they
 * are put back as unsent for the next sync.
 */
public final class ConsumptionCallback implements ResultCallback {
    private final ConsumptionUploader uploader;
    private final RetrofitConsumption consumptionData;

    public ConsumptionCallback(ConsumptionUploader uploader, RetrofitConsumption consumptionData) {
        this.uploader = uploader;
        this.consumptionData = consumptionData;
    }

    @Override
    public void onSuccess() {
        updateSentState(true);
    }

    @Override
    public void onFailure() {
        updateSentState(false);
    }

    private void updateSentState(boolean sent) {
        synchronized (StorageLocks.CONSUMPTION) {
            new ConsumptionDatabase(uploader.context).updateSentState(consumptionData, sent);
        }
    }
}
