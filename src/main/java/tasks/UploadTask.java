package tasks;

import java.util.concurrent.Callable;

import api.ConsumptionUploader;

/**
 * The consumption upload, one of the sync tasks run together: true when there was data to send.
 */
public final class UploadTask implements Callable<Boolean> {
    private final ConsumptionUploader uploader;

    public UploadTask(ConsumptionUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public Boolean call() {
        return uploader.sendConsumptions();
    }
}
